// Stand-in for HoloGraphLibrary's Bar (com.echo.holographlibrary.Bar): one bar of a BarGraph.
package com.echo.holographlibrary;

public class Bar {
	int color;
	/** Shown under the bar. */
	String name;
	/** The bar's height. */
	float value;
	/** Shown above the bar. */
	String valueString;

	public void setColor(int color) {
		this.color = color;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void setValueString(String valueString) {
		this.valueString = valueString;
	}
}
