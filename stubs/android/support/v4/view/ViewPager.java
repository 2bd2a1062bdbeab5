// Stand-in for the support library's ViewPager (android.support.v4.view.ViewPager): shows one page
// of its adapter at a time; a horizontal fling or setCurrentItem switches pages.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.r;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
	private r adapter;
	private Fragment[] pages = new Fragment[0];
	private int currentItem;
	private be listener;
	private boolean flung;
	private final GestureDetector gestures;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				int before = currentItem;
				setCurrentItem(velocityX < 0 ? currentItem + 1 : currentItem - 1);
				flung = currentItem != before;
				return flung;
			}
		});
	}

	/** Builds every page of the adapter and shows the first. */
	public void setAdapter(r adapter) {
		this.adapter = adapter;
		currentItem = 0;
		int count = adapter.b();
		pages = new Fragment[count];
		for (int i = 0; i < count; i++) {
			pages[i] = adapter.instantiateItem(this, i);
		}
		adapter.finishUpdate(this);
		showCurrent();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		if (adapter == null || pages.length == 0) {
			return;
		}
		item = Math.max(0, Math.min(item, pages.length - 1));
		if (item == currentItem) {
			return;
		}
		currentItem = item;
		showCurrent();
		if (listener != null) {
			listener.a(item);
		}
	}

	public void setOnPageChangeListener(be listener) {
		this.listener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The pages' fragments put their views here as they are built.
		super.addView(child, index, params);
		showCurrent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			flung = false;
		}
		gestures.onTouchEvent(ev);
		return flung;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestures.onTouchEvent(ev);
		return true;
	}

	private void showCurrent() {
		for (int i = 0; i < pages.length; i++) {
			View view = pages[i] == null ? null : pages[i].getView();
			if (view != null) {
				view.setVisibility(i == currentItem ? View.VISIBLE : View.GONE);
			}
		}
	}
}
