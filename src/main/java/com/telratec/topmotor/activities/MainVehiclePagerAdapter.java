package com.telratec.topmotor.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class MainVehiclePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final MainActivity activity;
	
	public MainVehiclePagerAdapter(MainActivity activity,
			android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Fragment getItem(int i) {
		Bundle args = new Bundle();
		args.putString("idvehiculo", (String)activity.vehicles.get(i).get("id"));
		// Each page is also stored as currentFragment, so the field holds the page built most
		// recently, which may be a neighbour rather than the visible page.
		activity.currentFragment = new com.telratec.topmotor.ui.VehicleDetailFragment();
		activity.currentFragment.setArguments(args);
		return activity.currentFragment;
	}
	
	@Override
	public int getCount() {
		return activity.vehicles.size();
	}
}
