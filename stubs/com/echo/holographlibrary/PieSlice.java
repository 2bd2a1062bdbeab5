// Stand-in for HoloGraphLibrary's PieSlice: one slice of a PieGraph.
package com.echo.holographlibrary;

public class PieSlice {
	int color;
	/** The slice's share of the sum of all values. */
	float value;

	public void setColor(int color) {
		this.color = color;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
