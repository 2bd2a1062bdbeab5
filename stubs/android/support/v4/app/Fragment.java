// Stand-in for the support library's Fragment (android.support.v4.app.Fragment, shrunk names),
// a thin class over android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
	/** The host activity, set when the fragment is attached. */
	public FragmentActivity t;
	/** The arguments. */
	public Bundle h;
	/** Set by the fragments' view builders; read by nothing. */
	public boolean F;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		t = (FragmentActivity) activity;
		h = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container);
	}

	/** Builds the fragment's view (onCreateView). */
	public View a(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		a(requestCode, resultCode, data);
	}

	/** Result of an activity this fragment started (onActivityResult). */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	/** setArguments. */
	public void a(Bundle args) {
		setArguments(args);
		h = args;
	}

	/** startActivity. */
	public void a(Intent intent) {
		startActivity(intent);
	}

	/** startActivityForResult; the result comes back to this fragment. */
	public void a(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	/** getActivity. */
	public final FragmentActivity c() {
		return (FragmentActivity) getActivity();
	}

	/** getResources. */
	public final Resources d() {
		return getResources();
	}
}
