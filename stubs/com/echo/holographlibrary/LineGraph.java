// Stand-in for HoloGraphLibrary's LineGraph (com.echo.holographlibrary.LineGraph): draws its lines
// point to point on a scale from 0 to the maximum x and from 0 to the y range, and fills the area
// under the chosen line.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class LineGraph extends View {
	private final ArrayList<Line> lines = new ArrayList<Line>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float maxY;
	private float maxX;
	private int lineToFill = -1;

	public LineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	public void removeAllLines() {
		lines.clear();
		invalidate();
	}

	public void addLine(Line line) {
		lines.add(line);
		invalidate();
	}

	/** The y scale runs from min to max; the graph draws from 0, so min is not kept. */
	public void setRangeY(float min, float max) {
		maxY = max;
		invalidate();
	}

	/** The line with this index has the area under it filled; an index with no line fills none. */
	public void setLineToFill(int index) {
		lineToFill = index;
		invalidate();
	}

	/** The x scale runs from 0 to max. */
	public void setMaxX(float max) {
		maxX = max;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float dot = paint.getStrokeWidth();
		float left = getPaddingLeft() + dot;
		float top = getPaddingTop() + dot;
		float width = getWidth() - getPaddingRight() - dot - left;
		float bottom = getHeight() - getPaddingBottom() - dot;
		float height = bottom - top;
		float rangeX = maxX;
		float rangeY = maxY;
		for (Line line : lines) {
			for (LinePoint point : line.points) {
				if (maxX <= 0) {
					rangeX = Math.max(rangeX, point.x);
				}
				if (maxY <= 0) {
					rangeY = Math.max(rangeY, point.y);
				}
			}
		}
		if (rangeX <= 0) {
			rangeX = 1;
		}
		if (rangeY <= 0) {
			rangeY = 1;
		}
		for (int i = 0; i < lines.size(); i++) {
			Line line = lines.get(i);
			if (line.points.isEmpty()) {
				continue;
			}
			Path path = new Path();
			for (int j = 0; j < line.points.size(); j++) {
				LinePoint point = line.points.get(j);
				float x = left + width * point.x / rangeX;
				float y = bottom - height * point.y / rangeY;
				if (j == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			if (i == lineToFill) {
				Path fill = new Path(path);
				fill.lineTo(left + width * line.points.get(line.points.size() - 1).x / rangeX, bottom);
				fill.lineTo(left + width * line.points.get(0).x / rangeX, bottom);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(line.color);
				paint.setAlpha(60);
				canvas.drawPath(fill, paint);
			}
			paint.setColor(line.color);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			for (LinePoint point : line.points) {
				canvas.drawCircle(left + width * point.x / rangeX, bottom - height * point.y / rangeY, dot, paint);
			}
		}
	}
}
