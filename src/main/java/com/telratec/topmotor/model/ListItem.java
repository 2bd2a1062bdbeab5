package com.telratec.topmotor.model;

import java.util.ArrayList;

public final class ListItem {
	public String label;
	public String extra;
	public String value;
	/**
	 * Starts as an empty list rather than null, so children can be added without a null check.
	 */
	public ArrayList children = new ArrayList();

}
