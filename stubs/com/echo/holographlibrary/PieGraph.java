// Stand-in for HoloGraphLibrary's PieGraph (com.echo.holographlibrary.PieGraph): draws its slices
// as a ring, in the order given, each sized by its share of the sum of the values.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PieGraph extends View {
	private final ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void removeSlices() {
		slices.clear();
		invalidate();
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = 0;
		for (PieSlice slice : slices) {
			total += Math.max(slice.value, 0);
		}
		if (total <= 0) {
			return;
		}
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2;
		float ring = radius / 2;
		float cx = getPaddingLeft() + width / 2;
		float cy = getPaddingTop() + height / 2;
		float r = radius - ring / 2;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStrokeWidth(ring);
		float start = -90;
		for (PieSlice slice : slices) {
			float sweep = 360 * Math.max(slice.value, 0) / total;
			paint.setColor(slice.color);
			canvas.drawArc(oval, start, sweep, false, paint);
			start += sweep;
		}
	}
}
