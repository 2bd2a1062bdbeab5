// Stand-in for HoloGraphLibrary's Line (com.echo.holographlibrary.c): the points of one line of a
// LineGraph, drawn in its colour.
package com.echo.holographlibrary;

import java.util.ArrayList;

public class c {
	final ArrayList<e> points = new ArrayList<e>();
	/** Colour, read when the line is drawn. */
	public int b;

	/** Adds a point (addPoint). */
	public void a(e point) {
		points.add(point);
	}
}
