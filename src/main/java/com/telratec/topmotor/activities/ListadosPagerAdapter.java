package com.telratec.topmotor.activities;

import android.support.v4.app.Fragment;

import com.telratec.topmotor.R;
import com.telratec.topmotor.ui.MaintenanceListFragment;
import com.telratec.topmotor.ui.OthersListFragment;
import com.telratec.topmotor.ui.ReceiptsFragment;
import com.telratec.topmotor.ui.RefuelListFragment;

import java.util.Locale;

public final class ListadosPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final ListadosActivity activity;
	
	public ListadosPagerAdapter(ListadosActivity activity,
			android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public Fragment getItem(int i) {
		// currentFragment ends up as the page created last, which may not be the one on screen,
		// because the pager can build neighbouring pages ahead of time.
		if(i == 0) {
			activity.gasFragment = new RefuelListFragment();
			activity.currentFragment = activity.gasFragment;
		}
		else if(i == 1) {
			activity.maintenanceFragment = new MaintenanceListFragment();
			activity.currentFragment = activity.maintenanceFragment;
		}
		else if(i == 2) {
			activity.receiptsFragment = new ReceiptsFragment();
			activity.currentFragment = activity.receiptsFragment;
		}
		else if(i == 3) {
			activity.othersFragment = new OthersListFragment();
			activity.currentFragment = activity.othersFragment;
		}
		// Any index outside 0 to 3 returns whatever currentFragment already held.
		return activity.currentFragment;
	}
	
	@Override
	public int getCount() {
		return 4;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are uppercased with the device's default locale; a position outside 0 to 3 gets a
		// null title.
		Locale l = Locale.getDefault();
		switch (position) {
		
		case 0:
			return activity.getString(R.string.listado1).toUpperCase(l);
			
		case 1:
			return activity.getString(R.string.listado2).toUpperCase(l);
			
		case 2:
			return activity.getString(R.string.listado3).toUpperCase(l);
			
		case 3:
			return activity.getString(R.string.listado4).toUpperCase(l);
		}
		return null;
	}
}
