/*
 * Shows the rows of several ListAdapters as one list, in the order they were added. Each
 * position-based method walks the pieces and subtracts each piece's count until the position falls
 * inside one piece. It then asks that piece with the local position. View types are kept apart by
 * adding to each piece's types the view type counts of the pieces before it. One shared observer
 * passes any piece's change on to this adapter's observers.
 */
package in.lormeren.android.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * One list made of several adapters shown one after another, in the order they were added.
 * Positions and view types are passed to each piece with its offset.
 */
public class MergeAdapter extends BaseAdapter {

	private ArrayList<ListAdapter> csPieces = new ArrayList<ListAdapter>();

	/**
	 * Shared by every piece. It resends a piece's onChanged as a change of the whole list.
	 */
	private DataSetObserver csObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// The anonymous observer has no method of this name, so the call reaches the enclosing
			// adapter.
			notifyDataSetChanged();
		}
	};

	/**
	 * Appends an adapter after the ones already added.
	 */
	public void addAdapter(ListAdapter adapter) {
		csPieces.add(adapter);
		adapter.registerDataSetObserver(csObserver);
	}

	@Override
	public int getCount() {
		int iTotal = 0;
		for (ListAdapter piece : csPieces) {
			iTotal += piece.getCount();
		}
		return iTotal;
	}

	@Override
	public Object getItem(int position) {
		// With pieces of 1 and 5 rows, position 3 passes the first piece (3 >= 1) and becomes 2,
		// so the second piece's item 2 is returned. A position past the end gives null.
		for (ListAdapter piece : csPieces) {
			int iSize = piece.getCount();
			if (position < iSize) {
				return piece.getItem(position);
			}
			position -= iSize;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		for (ListAdapter piece : csPieces) {
			int iSize = piece.getCount();
			if (position < iSize) {
				return piece.getItemId(position);
			}
			position -= iSize;
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (ListAdapter piece : csPieces) {
			int iSize = piece.getCount();
			if (position < iSize) {
				return piece.getView(position, convertView, parent);
			}
			position -= iSize;
		}
		return null;
	}

	@Override
	public int getViewTypeCount() {
		int iTotal = 0;
		for (ListAdapter piece : csPieces) {
			iTotal += piece.getViewTypeCount();
		}
		// With no pieces the sum is 0, and ListView rejects a view type count below 1.
		return Math.max(iTotal, 1);
	}

	@Override
	public int getItemViewType(int position) {
		// Pieces A with 1 type and B with 2 types give B's type 1 the merged type 2 out of 3 in
		// all.
		int iTypeOffset = 0;
		for (ListAdapter piece : csPieces) {
			int iSize = piece.getCount();
			if (position < iSize) {
				int iType = piece.getItemViewType(position);
				// A negative type (IGNORE_ITEM_VIEW_TYPE) is passed on as it is.
				return iType < 0 ? iType : iType + iTypeOffset;
			}
			position -= iSize;
			iTypeOffset += piece.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		for (ListAdapter piece : csPieces) {
			if (!piece.areAllItemsEnabled()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		for (ListAdapter piece : csPieces) {
			int iSize = piece.getCount();
			if (position < iSize) {
				return piece.isEnabled(position);
			}
			position -= iSize;
		}
		return false;
	}
}
