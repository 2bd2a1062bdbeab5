// Stand-in for HoloGraphLibrary's Line: the points of one line of a LineGraph, drawn in its colour.
package com.echo.holographlibrary;

import java.util.ArrayList;

public class Line {
	final ArrayList<LinePoint> points = new ArrayList<LinePoint>();
	/** Colour, read when the line is drawn. */
	int color;

	public void setColor(int color) {
		this.color = color;
	}

	public void addPoint(LinePoint point) {
		points.add(point);
	}
}
