package com.telratec.topmotor.data;

/**
 * Key/value settings table. DatabaseHelper copies these names into its SQL strings when its class
 * loads.
 */
public final class SettingsTable {
    public static String configTable = "config";
    public static String paramColumn = "param";
    public static String valueColumn = "value";
}
