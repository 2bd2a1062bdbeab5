// Stand-in for HoloGraphLibrary's LinePoint: one point of a line.
package com.echo.holographlibrary;

public class LinePoint {
	float x;
	float y;

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
