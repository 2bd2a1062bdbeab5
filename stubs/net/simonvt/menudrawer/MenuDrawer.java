// Stand-in for the MenuDrawer library's side menu (net.simonvt.menudrawer.MenuDrawer): a layout put
// in the activity's content that holds the content view and, behind it at the start side, the menu
// view; opening slides the content aside to show the menu.
package net.simonvt.menudrawer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MenuDrawer extends FrameLayout {
	private static final int STATE_CLOSED = 0;
	private static final int STATE_OPEN = 8;

	private final Activity activity;
	private final FrameLayout menuContainer;
	private final FrameLayout contentContainer;
	private int drawerState = STATE_CLOSED;
	private int slideDrawable;

	private MenuDrawer(Activity activity) {
		super(activity);
		this.activity = activity;
		int menuWidth = (int) (240 * activity.getResources().getDisplayMetrics().density);
		menuContainer = new FrameLayout(activity);
		menuContainer.setVisibility(View.INVISIBLE);
		addView(menuContainer, new FrameLayout.LayoutParams(menuWidth,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
		contentContainer = new FrameLayout(activity);
		addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Puts a drawer in the activity's content; the views already there become its content. */
	public static MenuDrawer attach(Activity activity) {
		MenuDrawer drawer = new MenuDrawer(activity);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			drawer.contentContainer.addView(child);
		}
		content.addView(drawer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return drawer;
	}

	/** Replaces the content view with the given layout. */
	public void setContentView(int layoutResId) {
		contentContainer.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, contentContainer, true);
	}

	/** Replaces the menu view with the given layout. */
	public void setMenuView(int layoutResId) {
		menuContainer.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, menuContainer, true);
	}

	/** The drawable shown as the action bar's up indicator. */
	public void setSlideDrawable(int drawableRes) {
		slideDrawable = drawableRes;
	}

	/** Shows the slide drawable on the action bar's home button, which then toggles the menu. */
	public void setDrawerIndicatorEnabled(boolean enabled) {
		ActionBar actionBar = activity.getActionBar();
		if (actionBar == null) {
			return;
		}
		actionBar.setDisplayHomeAsUpEnabled(enabled);
		actionBar.setHomeAsUpIndicator(enabled ? slideDrawable : 0);
	}

	/** 0 closed, 8 open. */
	public int getDrawerState() {
		return drawerState;
	}

	private void closeMenu() {
		drawerState = STATE_CLOSED;
		contentContainer.setTranslationX(0);
		menuContainer.setVisibility(View.INVISIBLE);
	}

	private void openMenu() {
		drawerState = STATE_OPEN;
		menuContainer.setVisibility(View.VISIBLE);
		int width = menuContainer.getLayoutParams().width;
		contentContainer.setTranslationX(getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -width : width);
	}

	/** Opens the menu when closed, else closes it (toggleMenu). */
	public final void m() {
		if (drawerState == STATE_OPEN) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	/** closeMenu. */
	public final void n() {
		closeMenu();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While open, a touch on the content closes the menu.
		if (drawerState == STATE_OPEN && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			float x = ev.getX();
			boolean onMenu = getLayoutDirection() == LAYOUT_DIRECTION_RTL
					? x >= getWidth() - menuContainer.getWidth() : x < menuContainer.getWidth();
			if (!onMenu) {
				closeMenu();
				return true;
			}
		}
		return false;
	}
}
