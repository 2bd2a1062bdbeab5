// Stand-in for HoloGraphLibrary's LinePoint (com.echo.holographlibrary.e): one point of a line.
package com.echo.holographlibrary;

public class e {
	/** x. */
	public float a;
	/** y. */
	public float b;
}
