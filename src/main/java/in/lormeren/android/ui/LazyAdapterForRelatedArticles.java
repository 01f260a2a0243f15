package in.lormeren.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchMovieModel;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for the movie profile's related-news grid: image and title of each related news item,
 * position i being item i of the list (the grid's click handler indexes the same list).
 */
public class LazyAdapterForRelatedArticles extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<FetchMovieModel.RelatedNews> mData;
	private final ImageLoader imgLoader;

	public LazyAdapterForRelatedArticles(Context context,
			ArrayList<FetchMovieModel.RelatedNews> list) {
		mContext = context;
		mData = list;
		imgLoader = ((LormeRenApp) context.getApplicationContext()).getImageDownloader();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.custom_gridview_relatedarticles, parent, false);
		}
		FetchMovieModel.RelatedNews news = mData.get(position);
		// No click listener on the cell: the grid's OnItemClickListener opens the article.
		ImageView articleImage = (ImageView) view.findViewById(R.id.image);
		TextView articleText = (TextView) view.findViewById(R.id.title);
		imgLoader.DisplayImage(news.imageURL, R.drawable.loading, articleImage, 1);
		articleText.setText(news.title);
		return view;
	}
}
