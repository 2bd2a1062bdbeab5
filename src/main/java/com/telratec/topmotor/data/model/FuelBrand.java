/*
 * Holds one fuel brand row, filled by FuelBrandDao.fromCursor; text color is not kept.
 */
package com.telratec.topmotor.data.model;

public final class FuelBrand {
    
    public int id;
    public String name;
    public String colorBackground;

}
