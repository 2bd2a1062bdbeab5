/*
 * Names the marcas_gasolinas table and its columns, used by FuelBrandDao.
 */
package com.telratec.topmotor.data;

public final class FuelBrandColumns {

    // Table
	public static String tableName = "marcas_gasolinas";
	
    // Columns
    public static String idColumn = "_id";
    public static String nameColumn = "nombre";
    public static String backgroundColorColumn = "color_fondo";
    public static String textColorColumn = "color_letra";
    /**
     * FuelBrandDao.getAll lists only rows whose value here is 'Y'.
     */
    public static String activeColumn = "active";
 
	
}
