// Stand-in for the support library's FragmentActivity (android.support.v4.app), a thin class over
// android.app.Activity, which hosts android.app.Fragment itself.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
	/** The fragment manager (getSupportFragmentManager), under its shrunk field name. */
	public final m b = new m(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pagers rebuild their pages from their adapters on every create, so fragments saved
		// by an earlier instance (e.g. before recreate()) are not brought back.
		super.onCreate(null);
	}
}
