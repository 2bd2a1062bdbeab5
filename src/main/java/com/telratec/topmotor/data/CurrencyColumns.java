/*
 * Names the moneda table and its columns; CurrencyDao sorts by the order column, which Currency
 * does not hold.
 */
package com.telratec.topmotor.data;

public final class CurrencyColumns {

    // Table
	public static String tableName = "moneda";
	
    // Columns
    public static String idColumn = "_id";
    public static String nameColumn = "nombre";
    public static String symbolColumn = "simbolo";
    public static String orderColumn = "orden";
 
	
}
