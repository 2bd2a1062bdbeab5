// Stand-in for the support library's FragmentActivity under its shrunk name (android.support.v4.app.g);
// its fragment manager is the inherited field b.
package android.support.v4.app;

public class g extends FragmentActivity {
}
