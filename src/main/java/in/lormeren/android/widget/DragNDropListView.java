package in.lormeren.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import in.lormeren.android.R;

/**
 * A ListView whose rows are reordered by dragging them by their handle (R.id.ImageView01). While a
 * row is dragged a copy of it is drawn under the finger; on release the DropListener gets the
 * adapter positions the row came from and was dropped on. Position 0 is the section title row, and
 * rows after the content end position (another section) are neither dragged nor dropped on.
 */
public class DragNDropListView extends ListView {

	private DropListener csDropListener;
	private RemoveListener csRemoveListener;
	private DragListener csDragListener;
	private int iContentEndPosition;

	private boolean bIsDragging = false;
	private int iStartPosition;
	private View csDragView;
	private Bitmap csDragBitmap;
	private int iDragLeft;
	private int iDragOffsetY;
	private int iDragY;

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the adapter position of the last draggable row; rows after it cannot be dragged.
	 */
	public void setContentEndPosition(int position) {
		iContentEndPosition = position;
	}

	public void setDropListener(DropListener listener) {
		csDropListener = listener;
	}

	/**
	 * Kept for the caller; no gesture of this list removes a row.
	 */
	public void setRemoveListener(RemoveListener listener) {
		csRemoveListener = listener;
	}

	public void setDragListener(DragListener listener) {
		csDragListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taking the down event when it is on a handle gives this view the whole gesture, so the
		// list neither scrolls nor clicks the row while it is dragged.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
				&& startDrag((int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!bIsDragging) {
			return super.onTouchEvent(ev);
		}
		int iX = (int) ev.getX();
		int iY = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			iDragY = iY;
			if (csDragListener != null) {
				csDragListener.onDrag(iX, iY, this);
			}
			// Near the top or bottom edge the list scrolls, so rows off screen can be reached.
			int iEdge = getHeight() / 6;
			if (iY < iEdge) {
				// With a 600 px tall list iEdge is 100, so a finger at y=20 scrolls by (20-100)/4
				// = -20 px (up) and one at y=580 by (580-500)/4 = 20 px (down).
				scrollListBy((iY - iEdge) / 4);
			} else if (iY > getHeight() - iEdge) {
				scrollListBy((iY - getHeight() + iEdge) / 4);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			iDragY = iY;
			// dropPosition reads only iDragY and the list's children, so it still works after
			// stopDrag has cleared the drag state.
			stopDrag();
			if (csDropListener != null) {
				csDropListener.onDrop(iStartPosition, dropPosition());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (csDragBitmap != null) {
			// Drawn after the rows so the copy lies on top, keeping the finger at the same point
			// of the row where it was grabbed.
			canvas.drawBitmap(csDragBitmap, iDragLeft, iDragY - iDragOffsetY, null);
		}
	}

	/**
	 * Starts a drag when the touch is on the handle of a draggable row.
	 */
	private boolean startDrag(int x, int y) {
		int iPosition = pointToPosition(x, y);
		if (iPosition == INVALID_POSITION || iPosition > iContentEndPosition) {
			return false;
		}
		// pointToPosition gives an adapter position; the child index is that minus the first
		// visible position.
		View csRow = getChildAt(iPosition - getFirstVisiblePosition());
		View csHandle = csRow.findViewById(R.id.ImageView01);
		if (csHandle == null || csHandle.getVisibility() != View.VISIBLE
				|| csRow.getWidth() == 0 || csRow.getHeight() == 0) {
			return false;
		}
		Rect csHandleRect = new Rect();
		csHandle.getDrawingRect(csHandleRect);
		// The handle's drawing rect is in its own coordinates and must be moved into the list's
		// before it is compared with the touch point.
		offsetDescendantRectToMyCoords(csHandle, csHandleRect);
		if (!csHandleRect.contains(x, y)) {
			return false;
		}

		bIsDragging = true;
		iStartPosition = iPosition;
		csDragView = csRow;
		iDragLeft = csRow.getLeft();
		// A touch at y=230 on a row whose top is 200 gives an offset of 30, so with the finger at
		// 400 the copy's top is drawn at 370.
		iDragOffsetY = y - csRow.getTop();
		iDragY = y;
		if (csDragListener != null) {
			csDragListener.onStartDrag(csRow);
		}
		// The copy is taken after onStartDrag, so it shows the drag colours the listener set.
		csDragBitmap = Bitmap.createBitmap(csRow.getWidth(), csRow.getHeight(), Bitmap.Config.ARGB_8888);
		csRow.draw(new Canvas(csDragBitmap));
		invalidate();
		return true;
	}

	private void stopDrag() {
		bIsDragging = false;
		csDragBitmap = null;
		if (csDragListener != null) {
			csDragListener.onStopDrag(csDragView);
		}
		csDragView = null;
		invalidate();
	}

	/**
	 * The adapter position of the row under the finger, kept between 1 (after the title row) and
	 * the content end position.
	 */
	private int dropPosition() {
		int iTo = getLastVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			// The first child whose bottom is below the finger is the row under it; a finger below
			// every child keeps the last visible position.
			if (iDragY < getChildAt(i).getBottom()) {
				iTo = getFirstVisiblePosition() + i;
				break;
			}
		}
		if (iTo > iContentEndPosition) {
			iTo = iContentEndPosition;
		}
		// Keeps a drop above the first content row from landing on the title row.
		if (iTo < 1) {
			iTo = 1;
		}
		return iTo;
	}
}
