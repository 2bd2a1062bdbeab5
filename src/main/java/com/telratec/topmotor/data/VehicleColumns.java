/*
 * Names the vehiculos table and its columns: name, plate, purchase date, fuel, and the ids of the
 * vehicle's measure unit, currency and volume unit.
 */
package com.telratec.topmotor.data;

public final class VehicleColumns {
    
	// Table
	public static String tableName = "vehiculos";
	
    // Columns
    public static String idColumn = "_id";
    public static String nameColumn = "nombre";
	public static String plateColumn = "matricula";
	public static String purchaseDateColumn = "fecha_compra";
	public static String fuelColumn = "combustible";
	public static String measureUnitIdColumn = "unidad_medida_id";
	public static String currencyIdColumn = "moneda_id";
	public static String volumeUnitIdColumn = "unidad_volumen_id";

}
