package com.telratec.topmotor.model;

/**
 * One due alert of a vehicle.
 */
public final class EventItem {
	/**
	 * The event's _id.
	 */
	public String id;
	public String name;
	/**
	 * "F" for a date alert, "D" for a distance alert.
	 */
	public String kind;
	/**
	 * Expense type of the event ("M", "S", "I"): the tab the notification opens.
	 */
	public String tab;
	/**
	 * Days ("F") or distance ("D") left; negative once overdue.
	 */
	public String dueValue;

	public EventItem(String id, String name, String kind, String tab, String dueValue) {
		this.id = id;
		this.name = name;
		this.kind = kind;
		this.tab = tab;
		this.dueValue = dueValue;
	}
}
