package in.lormeren.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.Datahelper.ActorHelper;
import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.FetchActorModel;
import in.lormeren.android.model.FetchMovieModel;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * Actor profile screen, opened from a cast or crew row of MovieProfileActivity with the extra
 * "actorId". It shows the actor's name, photo, bio, about text, photos, filmography and latest
 * news, loaded through FetchActorModel, with ActorHelper's "Actor" and "PersonShort" tables as the
 * offline cache.
 */
public class ActorProfileActivity extends BaseActivityNew {

	public static final String TAG = ActorProfileActivity.class.getSimpleName();

	public static int SHOW_PROGRESS_DIALOG = 1;
	public static int FETCH_ACTOR_PROFILE = 3;
	public static int SHOW_ACTOR_UI = 5;
	private static final int DISPLAY_ERROR = 10;

	ProgressBar mProgress;
	FetchActorModel mModel;
	ActorHelper objActorHelper = null;
	private ImageLoader imgLoader;
	private PublisherAdView adView;
	String strActorId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both tables are created before any lookup, because checkingEntryId and the model read them.
		objActorHelper = new ActorHelper(ActorProfileActivity.this);
		objActorHelper.creatingActorTable("Actor", objActorHelper.generatingActorFields());
		objActorHelper.creatingActorTable("PersonShort", objActorHelper.generatingActorShortFields());

		imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();
		strActorId = getIntent().getStringExtra("actorId");
		if (TextUtils.isEmpty(strActorId)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_actor_profile);

		adView = new PublisherAdView(this);
		adView.setAdSizes(AdSize.BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);
		layout.addView(adView);
		adView.loadAd(new PublisherAdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build());

		findViewById(R.id.oneindialogo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mProgress = (ProgressBar) findViewById(R.id.loading_indicator);

		mModel = new FetchActorModel(getApplicationContext(), null);
		mModel.getObjForFetchActorModel(objActorHelper);
		objActorHelper.getObjforFetchActor(mModel);
		mModel.setActorId(strActorId);

		// Offline, only an actor already stored locally can be shown.
		if (!Util.isNetworkAvailable(getApplicationContext())
				&& !objActorHelper.checkingEntryId(ActorProfileActivity.this, strActorId)) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.splash_data_unavailable),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		sendEmptyMessageAsync(FETCH_ACTOR_PROFILE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getTracker() != null) {
			getTracker().stop();
		}
		objActorHelper.closeDatabase();
	}

	@Override
	protected void onStart() {
		super.onStart();

		QuantcastClient.activityStart(ActorProfileActivity.this,
				"YOUR_QUANTCAST_API_KEY", null, null);

		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
		QuantcastClient.activityStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		comScore.onEnterForeground();
	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

	@Override
	protected void performBackground(Message msg) {
		// A stored actor is read from the cache; otherwise it is fetched. An exception counts as
		// a failed fetch.
		if (msg.what == FETCH_ACTOR_PROFILE) {
			try {
				if (objActorHelper.checkingEntryId(ActorProfileActivity.this, strActorId)) {
					if (mModel.startLoadingFromFile())
						sendEmptyMessageSync(SHOW_ACTOR_UI);
				} else if (mModel.startLoadingModel()) {
					ArticleBrowserActivity.bIsNetworkIsSlow = false;
					sendEmptyMessageSync(SHOW_ACTOR_UI);
				} else {
					ArticleBrowserActivity.bIsNetworkIsSlow = true;
					sendEmptyMessageSync(DISPLAY_ERROR);
				}
				if (getTracker() != null) {
					getTracker().trackPageView("ActorProfile:" + mModel.mCanonical);
				}
			} catch (Exception e) {
				e.printStackTrace();
				sendEmptyMessageSync(DISPLAY_ERROR);
			}
		}
	}

	@Override
	protected void performForeground(Message msg) {
		if (msg.what == SHOW_ACTOR_UI) {
			mProgress.setVisibility(View.GONE);
			loadUi();
		} else if (msg.what == SHOW_PROGRESS_DIALOG) {
			mProgress.setVisibility(View.VISIBLE);
		} else if (msg.what == DISPLAY_ERROR) {
			mProgress.setVisibility(View.GONE);
			Toast.makeText(mContext, "Your Network is very slow, please try again",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/** Fills the header, bio, photos, filmography and latest news, then shows the page. */
	private void loadUi() {
		Util.logd(TAG, "loadUi " + strActorId);
		imgLoader.DisplayImage(mModel.mActorShort.personPhoto, R.drawable.loading,
				(ImageView) findViewById(R.id.imgPoster), 2);
		((TextView) findViewById(R.id.actorName)).setText(mModel.mActorShort.personName);

		LinearLayout details = (LinearLayout) findViewById(R.id.actor_details);
		for (FetchActorModel.BioShort b : mModel.mBioInfo) {
			TextView bio = new TextView(this);
			bio.setText(b.bioTitle + ": " + b.bioText);
			details.addView(bio);
		}

		WebView about = (WebView) findViewById(R.id.webView1);
		if (!TextUtils.isEmpty(mModel.mAbout)) {
			about.loadDataWithBaseURL(null, "<html><body><p align=\"justify\"><small>"
					+ mModel.mAbout + "</small></p></body></html>", "text/html", "utf-8", null);
		} else {
			about.setVisibility(View.GONE);
		}

		loadPhotoStrip();
		loadFilmography();
		loadLatestNews();
		findViewById(R.id.actorprofilelayout).setVisibility(View.VISIBLE);
	}

	/** Each photo opens the viewer with the full image and share URL lists and its own index. */
	private void loadPhotoStrip() {
		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.photoBadge);
		parentLayout.setBackgroundResource(R.drawable.movies_reel);
		final ArrayList<String> imageUrls = new ArrayList<String>();
		final ArrayList<String> shareUrls = new ArrayList<String>();
		for (FetchActorModel.PhotoStrip p : mModel.mPhotoList) {
			imageUrls.add(p.imageURL);
			shareUrls.add(p.shareURL);
		}
		for (int i = 0; i < mModel.mPhotoList.size(); i++) {
			final FetchActorModel.PhotoStrip photo = mModel.mPhotoList.get(i);
			final int iPhotoPosition = i;
			View convertView = getLayoutInflater().inflate(R.layout.movie_profile_photolist, null);
			imgLoader.DisplayImage(photo.shareURL, R.drawable.loading,
					(ImageView) convertView.findViewById(R.id.image), 2);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The viewer takes a FetchMovieModel.PhotoStrip, so the fields are copied across.
					FetchMovieModel.PhotoStrip ps = new FetchMovieModel.PhotoStrip();
					ps.photoID = photo.photoID;
					ps.title = photo.title;
					ps.imageURL = photo.imageURL;
					ps.shareURL = photo.shareURL;
					ps.description = photo.description;
					Intent i = new Intent();
					i.putExtra("player_name", mModel.mActorShort.personName);
					i.putExtra("KEY_IMAGE_URL", ps);
					i.putExtra("ArrayValuesImgs", imageUrls);
					i.putExtra(MovieProfileActivity.SHARE_URL_LIST, shareUrls);
					i.putExtra("ArrayValuesPositions", iPhotoPosition);
					i.setClass(mContext, PhotoViewerActivity.class);
					startActivity(i);
				}
			});
			parentLayout.addView(convertView);
		}
		if (mModel.mPhotoList.size() == 0 || ArticleBrowserActivity.bIsVHMIsBelow32) {
			findViewById(R.id.photoList).setVisibility(View.GONE);
		}
	}

	/** A film with a movie id opens MovieProfileActivity on a movie synopsis for that id. */
	private void loadFilmography() {
		LinearLayout filmBadge = (LinearLayout) findViewById(R.id.filmBadge);
		for (final FetchActorModel.MovieShort film : mModel.mFilmography) {
			View convertView = addTile(filmBadge, film.poster, film.title);
			if (!TextUtils.isEmpty(film.movieID)) {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArticlesModel.Synopsis synopsis = new ArticlesModel.Synopsis();
						synopsis.mEntryId = film.movieID;
						synopsis.mEntryTitle = film.title;
						synopsis.mEntryImgUrl = film.poster;
						synopsis.mEntryType = "3";
						Intent i = new Intent(mContext, MovieProfileActivity.class);
						i.putExtra(MovieProfileActivity.KEY_SYNOPSIS_OBJECT, synopsis);
						startActivity(i);
					}
				});
			}
		}
		if (mModel.mFilmography.size() == 0) {
			findViewById(R.id.filmList).setVisibility(View.GONE);
		}
	}

	/** A news tile opens ArticleViewActivity with the extras of the movie page's related news. */
	private void loadLatestNews() {
		LinearLayout latestNews = (LinearLayout) findViewById(R.id.latestNews);
		for (final ArticlesModel.Synopsis article : mModel.mLatest) {
			View convertView = addTile(latestNews, article.mEntryImgUrl, article.mEntryTitle);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ArticleViewActivity.class);
					intent.putExtra("entryID", article.mEntryId);
					intent.putExtra("channelid", 0);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		}
		if (mModel.mLatest.size() == 0) {
			findViewById(R.id.latestNewsList).setVisibility(View.GONE);
		}
	}

	/** Adds one image-and-title tile to the given strip and returns it. */
	private View addTile(LinearLayout parent, String imageUrl, String title) {
		View convertView = getLayoutInflater().inflate(R.layout.horizontal_scrollview_view_item, null);
		imgLoader.DisplayImage(imageUrl, R.drawable.loading,
				(ImageView) convertView.findViewById(R.id.image), 2);
		((TextView) convertView.findViewById(R.id.title)).setText(title);
		parent.addView(convertView);
		return convertView;
	}
}
