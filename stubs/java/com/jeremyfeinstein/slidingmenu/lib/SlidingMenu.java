// Stand-in for the SlidingMenu library's SlidingMenu: a simple side menu without sliding animation, shadow or fade.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the content ("above") view and the menu ("behind") view. The menu is hidden until shown;
 * then it lies over the left of the content, as wide as this view less the behind offset, and a
 * touch on the content strip to its right hides it again.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_NONE = 2;

	private View mContent;
	private View mMenu;
	private int iBehindOffset;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Replaces the content view; it fills this view, under the menu. */
	public void setContent(View view) {
		if (mContent != null) {
			removeView(mContent);
		}
		mContent = view;
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Replaces the menu view; it stays hidden until showMenu or toggle. */
	public void setMenu(View view) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = view;
		view.setVisibility(View.GONE);
		// Clickable, so a touch on the menu's own background does not reach the content below.
		view.setClickable(true);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int res) {
		setMenu(LayoutInflater.from(getContext()).inflate(res, this, false));
	}

	/** The side menu always sits on the left. */
	public void setMode(int mode) {
	}

	/** The stand-in draws no shadow. */
	public void setShadowWidthRes(int resId) {
	}

	/** Sets how much of the content stays visible beside the open menu. */
	public void setBehindOffsetRes(int resId) {
		iBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** The stand-in does not fade the menu. */
	public void setFadeDegree(float degree) {
	}

	/** The content cannot be dragged to open the menu; only showMenu and toggle open it. */
	public void setTouchModeAbove(int mode) {
	}

	public void showMenu() {
		if (mMenu != null) {
			// The menu just appears over the content, while the library slides the content aside
			// to uncover it.
			mMenu.setVisibility(View.VISIBLE);
		}
	}

	public void toggle() {
		if (mMenu != null) {
			mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMenu != null) {
			mMenu.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - iBehindOffset);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMenu != null && mMenu.getVisibility() == View.VISIBLE && ev.getX() >= mMenu.getWidth()) {
			mMenu.setVisibility(View.GONE);
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
