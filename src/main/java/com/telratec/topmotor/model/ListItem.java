package com.telratec.topmotor.model;

import java.util.ArrayList;

public final class ListItem {
	public String vehicleId;
	public String unitSymbol;
	public String vehicleName;
	/**
	 * Starts as an empty list rather than null, so alerts can be added without a null check.
	 */
	public ArrayList alerts = new ArrayList();

}
