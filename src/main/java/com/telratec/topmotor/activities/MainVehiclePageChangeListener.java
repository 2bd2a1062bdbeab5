package com.telratec.topmotor.activities;

/**
 * Selects the vehicle at the given position. Each entry needs "id" and "nombre" keys.
 */
final class MainVehiclePageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	final MainActivity activity;
	
	MainVehiclePageChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onPageSelected(int position) {
		activity.databaseUpdater.setSelectedVehicle(activity.vehicles.get(position).get("id"), activity.vehicles.get(position).get("nombre"));
	}
}
