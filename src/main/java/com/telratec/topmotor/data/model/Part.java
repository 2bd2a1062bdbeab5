/*
 * Holds one piezas row, built by PartDao.fromCursor from columns 0 and 1.
 */
package com.telratec.topmotor.data.model;

public final class Part {
    
    public int id;
    public String name;

}
