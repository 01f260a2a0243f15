package in.lormeren.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A one-row section title for a MergeAdapter: a plain TextView showing the title, not enabled
 * (not clickable), standing before the dependent adapter's section.
 */
public class ListTitleAdapter extends BaseAdapter {

	private Context csContext;
	private String strTitle;

	/**
	 * The title row is shown whether or not the dependent section has rows.
	 */
	public ListTitleAdapter(Context context, String title, BaseAdapter dependent) {
		// The dependent adapter is not stored, and nothing in this adapter reads it.
		csContext = context;
		strTitle = title;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return strTitle;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView csTitleView;
		// The style is set only when the view is made, so a reused TextView gets only its text
		// changed.
		if (convertView instanceof TextView) {
			csTitleView = (TextView) convertView;
		} else {
			csTitleView = new TextView(csContext);
			// 8 dp in pixels, for example 16 px on a display with density 2.0.
			int iPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					csContext.getResources().getDisplayMetrics());
			csTitleView.setPadding(iPadding, iPadding, iPadding, iPadding);
			csTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			csTitleView.setTypeface(Typeface.DEFAULT_BOLD);
			// Fixed colours, so the title reads on the list's white background whatever the theme.
			csTitleView.setTextColor(0xFF222222);
			csTitleView.setBackgroundColor(0xFFDDDDDD);
		}
		csTitleView.setText(strTitle);
		return csTitleView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Since areAllItemsEnabled is false, the ListView asks this for each row, and false keeps
		// the title from being clicked or selected.
		return false;
	}
}
