// Stand-in for the support library's ViewPager.SimpleOnPageChangeListener (android.support.v4.view.be).
package android.support.v4.view;

public class be {
	/** Called when a page becomes the current one (onPageSelected). */
	public void a(int position) {
	}
}
