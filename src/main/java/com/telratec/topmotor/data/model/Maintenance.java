/*
 * Holds one maintenance row: id, type, place and due date and distance.
 */
package com.telratec.topmotor.data.model;

public final class Maintenance {
    
    public int id;
	public String type;
	public String place;
	public String dateUntil;
	public String distanceUntil;

}
