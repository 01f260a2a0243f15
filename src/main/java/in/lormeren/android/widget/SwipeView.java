package in.lormeren.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal pager: the children added to it (in XML or in code) are pages laid side by side,
 * each as wide as the view. A swipe moves to the next or previous page and the view always comes to
 * rest on a page; the OnPageChangedListener is told when the page changes.
 */
public class SwipeView extends HorizontalScrollView {

	/**
	 * Told when the shown page changes, by a swipe or by scrollToPage.
	 */
	public interface OnPageChangedListener {
		void onPageChanged(int oldPage, int newPage);
	}

	private LinearLayout csChildContainer;
	private OnPageChangedListener csPageChangedListener;
	private int iCurrentPage = 0;
	private float fDownX;
	private float fDownY;

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		csChildContainer = new LinearLayout(context);
		csChildContainer.setOrientation(LinearLayout.HORIZONTAL);
		// super.addView is called because the overridden addView methods below would put the row
		// inside itself.
		super.addView(csChildContainer, -1, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
	}

	// Pages go into the inner row, since a HorizontalScrollView holds only one child.
	@Override
	public void addView(View child) {
		csChildContainer.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		csChildContainer.addView(child, index);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		csChildContainer.addView(child, params);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		csChildContainer.addView(child, index, params);
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		csPageChangedListener = listener;
	}

	public int getCurrentPage() {
		return iCurrentPage;
	}

	/**
	 * Shows the given page at once.
	 */
	public void scrollToPage(int page) {
		// Before the first layout the width is 0, so this scrolls to 0, but onLayout then scrolls
		// to the stored page.
		scrollTo(page * getWidth(), 0);
		setCurrentPage(page);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every page is made exactly as wide as this view.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			int iWidth = MeasureSpec.getSize(widthMeasureSpec);
			for (int i = 0; i < csChildContainer.getChildCount(); i++) {
				csChildContainer.getChildAt(i).getLayoutParams().width = iWidth;
			}
		}
		// The widths are set on the layout params before the row is measured, so the row uses
		// them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// After a size change the old scroll offset would fall between pages, so the stored
			// page is scrolled to again.
			scrollTo(iCurrentPage * getWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			fDownX = ev.getX();
			fDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getY() - fDownY) > Math.abs(ev.getX() - fDownX)) {
			// Mostly vertical moves are left to the pages (their ScrollView and ListView).
			return false;
		}
		// Left to HorizontalScrollView, which takes over horizontal drags.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bHandled = super.onTouchEvent(ev);
		int iAction = ev.getActionMasked();
		if (iAction == MotionEvent.ACTION_UP || iAction == MotionEvent.ACTION_CANCEL) {
			snapToPage();
		}
		return bHandled;
	}

	/**
	 * Settles on the nearest page, or on the next page in the swipe's direction when the view was
	 * dragged more than a quarter of its width.
	 */
	private void snapToPage() {
		int iWidth = getWidth();
		int iPageCount = csChildContainer.getChildCount();
		if (iWidth == 0 || iPageCount == 0) {
			return;
		}
		int iScrollX = getScrollX();
		// With a width of 400 on page 1 (scroll 400), a release at 520 rounds to page 1; the delta
		// of 120 is over 100, so it moves to page 2. At 480 (delta 80) it stays on page 1.
		int iPage = (iScrollX + iWidth / 2) / iWidth;
		if (iPage == iCurrentPage) {
			int iDelta = iScrollX - iCurrentPage * iWidth;
			if (iDelta > iWidth / 4) {
				iPage++;
			} else if (iDelta < -iWidth / 4) {
				iPage--;
			}
		}
		// Keeps a swipe past the first or last page on that page.
		iPage = Math.max(0, Math.min(iPage, iPageCount - 1));
		smoothScrollTo(iPage * iWidth, 0);
		setCurrentPage(iPage);
	}

	private void setCurrentPage(int page) {
		int iOldPage = iCurrentPage;
		iCurrentPage = page;
		// The listener hears only real changes, not a snap back to the same page.
		if (iOldPage != page && csPageChangedListener != null) {
			csPageChangedListener.onPageChanged(iOldPage, page);
		}
	}
}
