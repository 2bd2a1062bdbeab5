// Stand-in for HoloGraphLibrary's PieSlice (com.echo.holographlibrary.g): one slice of a PieGraph.
package com.echo.holographlibrary;

public class g {
	/** Colour. */
	public int a;
	/** Value; the slice's share of the sum of all values. */
	public float b;
}
