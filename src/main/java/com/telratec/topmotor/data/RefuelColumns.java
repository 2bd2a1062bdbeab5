/*
 * Names the repostajes table and its columns for volume, unit price and fuel brand id.
 */
package com.telratec.topmotor.data;

public final class RefuelColumns {
    
	// Table
	public static String tableName = "repostajes";
	
    // Columns
    public static String idColumn = "_id";
    public static String volumeColumn = "volumen";
	public static String unitPriceColumn = "precio_unitario";
	public static String fuelBrandIdColumn = "_marca_gasolina_id";
    
}
