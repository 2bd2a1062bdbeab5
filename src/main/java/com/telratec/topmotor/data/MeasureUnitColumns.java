/*
 * Names the unidad_medida table and its id, name and symbol columns.
 */
package com.telratec.topmotor.data;

public final class MeasureUnitColumns {

	// Table
	public static String tableName = "unidad_medida";
	
    // Columns
    public static String idColumn = "_id";
    public static String nameColumn = "nombre";
    public static String symbolColumn = "simbolo";

    
}
