package in.lormeren.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen photo viewer for the movie and player photo strips: pages through the full-size
 * images from the tapped one, shows "n / N" and shares the current photo's share URL.
 */
public class PhotoViewerActivity extends Activity {

	ViewPager csViewPager;
	TextView csPageDetails;
	ArrayList<String> csImageList;
	ArrayList<String> csShareList;
	String strTitle;
	ImageLoader imgLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo_viewer);
		imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();

		// Both lists are in strip order, so the start position indexes either.
		Intent i = getIntent();
		strTitle = i.getStringExtra("player_name");
		csImageList = i.getStringArrayListExtra("ArrayValuesImgs");
		csShareList = i.getStringArrayListExtra(MovieProfileActivity.SHARE_URL_LIST);
		int iPosition = i.getIntExtra("ArrayValuesPositions", 0);

		csPageDetails = (TextView) findViewById(R.id.pagedetails);
		csViewPager = (ViewPager) findViewById(R.id.horizontal_pager);
		csViewPager.setAdapter(new PhotoPagerAdapter());
		csViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageDetails(position);
			}
		});
		csViewPager.setCurrentItem(iPosition);
		showPageDetails(csViewPager.getCurrentItem());

		findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, strTitle);
				shareIntent.putExtra(Intent.EXTRA_TEXT,
						csShareList.get(csViewPager.getCurrentItem()));
				startActivity(Intent.createChooser(shareIntent, "Share Via"));
			}
		});
	}

	private void showPageDetails(int position) {
		csPageDetails.setText((position + 1) + " / " + csImageList.size());
	}

	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return csImageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView photo = new ImageView(PhotoViewerActivity.this);
			photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imgLoader.DisplayImage(csImageList.get(position), R.drawable.loading, photo, 1);
			container.addView(photo);
			return photo;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
