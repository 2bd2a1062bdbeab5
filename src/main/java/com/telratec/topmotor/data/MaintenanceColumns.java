/*
 * Names the mantenimientos table and its columns, used by MaintenanceDao.
 */
package com.telratec.topmotor.data;

public final class MaintenanceColumns {
    
	// Table
	public static String tableName = "mantenimientos";
	
    // Columns
    public static String idColumn = "_id";
    public static String typeColumn = "tipo_mantenimiento";
	public static String placeColumn = "lugar";
	public static String dateUntilColumn = "fecha_hasta";
	/**
	 * MaintenanceDao adds this to the linked event's distance to get the due distance.
	 */
	public static String distanceUntilColumn = "distancia_hasta";
    
}
