/*
 * Holds one refuel: vehicle, date, volume, unit price and fuel brand id.
 */
package com.telratec.topmotor.data.model;

public final class Refuel {
    
	public int id;
	public int vehicleId;
	public String date;
    public String volume;
    public float unitPrice;
    public int fuelBrandId;
	
}
