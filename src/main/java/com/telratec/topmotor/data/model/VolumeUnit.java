/*
 * Holds one volume unit: its id, name and symbol.
 */
package com.telratec.topmotor.data.model;

public final class VolumeUnit {

    public int id;
    public String name;
    public String symbol;

}
