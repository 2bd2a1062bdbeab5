/*
 * Names the pieza_mantenimiento table, which links parts to maintenances with quantity, prices and
 * notes.
 */
package com.telratec.topmotor.data;

public final class MaintenancePartColumns {
    
    // Table
    public static String tableName = "pieza_mantenimiento";
    
    // Columns
    public static String partIdColumn  = "pieza_id";
    public static String maintenanceIdColumn = "mantenimiento_id";
    public static String quantityColumn = "cantidad";
    public static String unitPriceColumn = "precio_unitario";
	/**
	 * MaintenanceDao.insertPart stores its price argument here, not in the unit price column.
	 */
	public static String totalPriceColumn = "precio_total";
	public static String notesColumn = "observaciones";
    
}
