/*
 * Holds one measure unit: its id, name and symbol.
 */
package com.telratec.topmotor.data.model;

public final class MeasureUnit {

    public int id;
    public String name;
    public String symbol;

}
