package com.telratec.topmotor.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One detail page per vehicle; the page count follows the vehicles list size.
 */
public final class MainVehiclePagerAdapter extends android.support.v4.app.r {
	final MainActivity activity;
	
	public MainVehiclePagerAdapter(MainActivity activity,
			android.support.v4.app.m fm) {
		super(fm);
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Fragment a(int i) {
		// Each page gets a new fragment with the vehicle id under "idvehiculo".
		Bundle args = new Bundle();
		args.putString("idvehiculo", (String)activity.vehicles.get(i).get("id"));
		// currentFragment ends up as the last page built.
		activity.currentFragment = new com.telratec.topmotor.ui.VehicleDetailFragment();
		activity.currentFragment.a(args);
		return activity.currentFragment;
	}
	
	@Override
	public int b() {
		return activity.vehicles.size();
	}
}
