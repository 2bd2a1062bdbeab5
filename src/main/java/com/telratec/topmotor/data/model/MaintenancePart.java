/*
 * Holds one part line of a maintenance, built by MaintenanceDao.getPartsForMaintenance.
 */
package com.telratec.topmotor.data.model;

public final class MaintenancePart {
    
    public int id;
    public int partId;
    public String totalPrice;
    public String quantity;
	public String notes;
}
