// Stand-in for HoloGraphLibrary's Bar (com.echo.holographlibrary.Bar): one bar of a BarGraph.
package com.echo.holographlibrary;

public class Bar {
	/** Colour. */
	public int a;
	/** Name, shown under the bar. */
	public String b;
	/** Value, the bar's height. */
	public float c;
	/** Value text, shown above the bar. */
	public String f;
}
