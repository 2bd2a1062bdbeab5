/*
 * Names the notificaciones table and its columns; NotificationDao deletes rows by the event id
 * column.
 */
package com.telratec.topmotor.data;

public final class NotificationColumns {
    
    // Table
    public static String tableName = "notificaciones";
    
    // Columns
    public static String eventIdColumn = "id_evento";
    public static String dateColumn = "fecha";
    public static String distanceColumn = "distancia";
    
}
