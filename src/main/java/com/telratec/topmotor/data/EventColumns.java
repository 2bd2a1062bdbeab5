/*
 * Names the eventos table and its columns, from which MaintenanceDao builds its maintenance event
 * query.
 */
package com.telratec.topmotor.data;

public final class EventColumns {
    
    // Table
    public static String tableName = "eventos";
    
    // Columns
    public static String idColumn = "_id";
    public static String dateColumn = "fecha";
    public static String amountColumn = "importe";
    public static String distanceColumn = "distancia";
    /**
     * MaintenanceDao keeps only rows with the value 'M' here and joins tipo_gasto_id to the
     * maintenance _id.
     */
    public static String expenseTypeColumn = "tipo_gasto";
    public static String expenseTypeIdColumn = "tipo_gasto_id";
    public static String vehicleIdColumn = "vehiculo_id";
    public static String weekdayColumn = "dia_semana";
    public static String titleColumn = "titulo";
    public static String notesColumn = "observaciones";

}
