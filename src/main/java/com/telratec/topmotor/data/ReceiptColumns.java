/*
 * Names the recibos table and its columns: receipt and policy numbers, company, assistance and
 * company phones, validity start and end dates, bonus, coverage and deductible. Each value is the
 * literal column name used in SQL.
 */
package com.telratec.topmotor.data;

public final class ReceiptColumns {
    
	// Table
	public static String tableName = "recibos";

    // Columns
	public static String idColumn = "_id";
	public static String receiptNumberColumn = "num_recibo";
	public static String policyNumberColumn = "num_poliza";
	public static String companyColumn = "company";
	public static String assistancePhoneColumn = "tfono_asistencia";
	public static String companyPhoneColumn = "tfono_company";
	public static String dateFromColumn = "fecha_desde";
	public static String dateUntilColumn = "fecha_hasta";
	public static String bonusColumn = "bonificacion";
	public static String coverageColumn = "cobertura";
	public static String deductibleColumn = "franquicia";
	
}
