/*
 * Names the piezas table and its id and name columns.
 */
package com.telratec.topmotor.data;

public final class PartColumns {
    
    // Table
    public static String tableName = "piezas";
    
    // Columns
    public static String idColumn = "_id";
    public static String nameColumn = "nombre";
    
}
