package com.telratec.topmotor.activities;

import android.app.ActionBar;

/**
 * Keeps the action bar navigation in step with the paged content.
 */
final class ListadosPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	final ListadosActivity activity;
	private final ActionBar actionBar;
	
	ListadosPageChangeListener(ListadosActivity activity,
			ActionBar actionBar) {
		this.activity = activity;
		this.actionBar = actionBar;
	}
	
	@Override
	public final void onPageSelected(int position) {
		// Uses the position directly, so page order and tab order must match.
		actionBar.setSelectedNavigationItem(position);
    }
}
