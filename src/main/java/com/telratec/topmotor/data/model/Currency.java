/*
 * Holds one moneda row, filled by CurrencyDao.fromCursor from columns 0 to 2.
 */
package com.telratec.topmotor.data.model;

public final class Currency {

    public int id;
    public String name;
    public String symbol;

}
