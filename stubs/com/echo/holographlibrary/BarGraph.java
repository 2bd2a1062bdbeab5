// Stand-in for HoloGraphLibrary's BarGraph (com.echo.holographlibrary.BarGraph): draws its bars
// left to right, scaled to the largest value, with the name below and the value text above each.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BarGraph extends View {
	private final ArrayList<Bar> bars = new ArrayList<Bar>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** Replaces the bars and redraws. */
	public void setBars(ArrayList<Bar> points) {
		bars.clear();
		bars.addAll(points);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bars.isEmpty()) {
			return;
		}
		float textHeight = paint.getTextSize() * 1.5f;
		float left = getPaddingLeft();
		float top = getPaddingTop() + textHeight;
		float bottom = getHeight() - getPaddingBottom() - textHeight;
		float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) bars.size();
		float max = 0;
		for (Bar bar : bars) {
			max = Math.max(max, bar.value);
		}
		for (int i = 0; i < bars.size(); i++) {
			Bar bar = bars.get(i);
			float x0 = left + slot * i + slot * 0.15f;
			float x1 = left + slot * (i + 1) - slot * 0.15f;
			float height = max > 0 ? (bottom - top) * Math.max(bar.value, 0) / max : 0;
			paint.setColor(bar.color);
			canvas.drawRect(x0, bottom - height, x1, bottom, paint);
			paint.setColor(Color.DKGRAY);
			float cx = (x0 + x1) / 2;
			if (bar.valueString != null) {
				canvas.drawText(bar.valueString, cx, bottom - height - paint.getTextSize() * 0.4f, paint);
			}
			if (bar.name != null) {
				canvas.drawText(bar.name, cx, bottom + paint.getTextSize() * 1.2f, paint);
			}
		}
	}
}
