package com.telratec.topmotor.data.model;

public final class Event {
    
    public int id;
    public String date;
    public float amount;
    public int distance;
    public String expenseType;
    public String title;
    public String notes;
    public int vehicleId;
    /**
     * For maintenance events ('M'), holds the maintenance row's _id.
     */
    public int expenseTypeId;
    /**
     * Day of the week of the date (Calendar.DAY_OF_WEEK), column dia_semana.
     */
    public int weekday;

}
