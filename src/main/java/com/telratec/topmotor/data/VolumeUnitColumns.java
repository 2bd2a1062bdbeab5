/*
 * Names the unidad_volumen table and its id, name and symbol columns.
 */
package com.telratec.topmotor.data;

public final class VolumeUnitColumns {

	// Table
	public static String tableName = "unidad_volumen";
	
    // Columns
    public static String idColumn = "_id";
    public static String nameColumn = "nombre";
    public static String symbolColumn = "simbolo";

    
}
