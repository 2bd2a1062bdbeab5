// Stand-in for the support library's FragmentPagerAdapter (android.support.v4.app.r): one fragment
// per page, added to the pager through the host's android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

public abstract class r {
	private final m fragmentManager;
	private FragmentTransaction transaction;

	public r(m fm) {
		this.fragmentManager = fm;
	}

	/** The fragment of a page (getItem). */
	public abstract Fragment a(int position);

	/** The number of pages (getCount). */
	public abstract int b();

	/** The title of a page. */
	public CharSequence b(int position) {
		return null;
	}

	/** Adds the page's fragment to the pager; its view goes into the pager. */
	public Fragment instantiateItem(ViewGroup container, int position) {
		FragmentManager manager = fragmentManager.manager();
		if (transaction == null) {
			transaction = manager.beginTransaction();
		}
		String tag = "android:switcher:" + container.getId() + ":" + position;
		android.app.Fragment old = manager.findFragmentByTag(tag);
		if (old != null) {
			transaction.remove(old);
		}
		Fragment fragment = a(position);
		transaction.add(container.getId(), fragment, tag);
		return fragment;
	}

	/** Runs the pending page changes. */
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.manager().executePendingTransactions();
		}
	}
}
