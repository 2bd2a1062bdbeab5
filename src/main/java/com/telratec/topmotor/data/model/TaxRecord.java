package com.telratec.topmotor.data.model;

/**
 * A receipt (insurance or tax, table recibos) joined with its expense event.
 */
public final class TaxRecord {

	public int id;
	public String receiptNumber;
	public String policyNumber;
	public String company;
	public String infoPhone;
	public String assistancePhone;
	public String fromDate;
	public String toDate;
	public String bonus;
	public String coverage;
	public String deductible;
	/**
	 * Fields of the event: its date, amount, title and notes.
	 */
	public String paymentDate;
	public String amount;
	public String concept;
	public String notes;

}
