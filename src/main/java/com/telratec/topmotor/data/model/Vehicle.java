package com.telratec.topmotor.data.model;

/**
 * One row of vehiculos. Plain mutable holder with public fields and no validation.
 */
public final class Vehicle {

	public int id;
	public String name;
	public String plate;
	/**
	 * yyyy-MM-dd.
	 */
	public String purchaseDate;
	/**
	 * Fuel code: "GA", "DI", "GS" or "OT".
	 */
	public String fuelType;
	public int distanceUnitId;
	public int currencyId;
	public int volumeUnitId;

}
