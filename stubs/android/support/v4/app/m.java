// Stand-in for the support library's FragmentManager (android.support.v4.app.m): hands on to the
// host activity's android.app.FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class m {
	private final Activity activity;

	m(Activity activity) {
		this.activity = activity;
	}

	FragmentManager manager() {
		return activity.getFragmentManager();
	}
}
