/*
 * Shows one movie's profile screen: poster and header, a photo strip, cast and crew, an HTML
 * synopsis and a grid of related articles. onCreate reads the synopsis passed in the intent,
 * prepares the movie tables, links the model and the helper to each other, then shows the progress
 * bar and queues FETCH_MOVIE_PROFILE. performBackground loads the model from the local store when
 * checkingEntryId reports the entry as stored, and through startLoadingModel otherwise. It then
 * posts SHOW_MOVIE_UI or DISPLAY_ERROR, which performForeground turns into loadUi or a toast and
 * finish. loadUi fills each section from the shared mModel and installs click handlers that open
 * actor, photo, listing and article screens, while memory and null failures send the user back to
 * the article browser.
 */
package in.lormeren.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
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

import in.lormeren.android.Datahelper.MovieHelper;
import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.FetchMovieModel;
import in.lormeren.android.model.SetFixtureSocialModel;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;

/**
 * Extends BaseActivityNew, which supplies the overridden message hooks performBackground and
 * performForeground, sendEmptyMessageSync and sendEmptyMessageAsync, getTracker, and the
 * click-listener type that lets loadMenuLayout pass this activity to setOnClickListener.
 */
public class MovieProfileActivity extends BaseActivityNew {

	private static final int LOGIN_TO_TWITTER = 8;

	private static final int UPDATE_STATUS_TO_TWITTER = 9;
	private static final int DISPLAY_ERROR = 10;

	/**
	 * Message codes shared by the send calls and by the what checks in performBackground and
	 * performForeground. Each must stay distinct from the others, e.g. SHOW_MOVIE_UI 5 and
	 * DISPLAY_ERROR 10 select different branches.
	 */
	public static int SHOW_PROGRESS_DIALOG = 1;

	public static int HIDE_PROGRESS_DIALOG = 2;

	public static int FETCH_MOVIE_PROFILE = 3;

	private static final int MSG_MOVIE_LOADING_FROM_FILE = 4;
	public static int SHOW_MOVIE_UI = 5;
	public static int SET_SOCIAL_FIXTURE = 6;
	/**
	 * Intent extra key under which the caller passes the ArticlesModel.Synopsis; onCreate finishes
	 * at once when it is missing.
	 */
	public static final String KEY_SYNOPSIS_OBJECT = "KEY_SYNOPSIS_OBJECT";

	ProgressBar mProgress;
	ExpandableHeightGridView gridView;
	public static final String TAG = MovieProfileActivity.class.getSimpleName();

	/**
	 * Shared by every loader below; performBackground fills it, and the UI methods read it once
	 * SHOW_MOVIE_UI arrives.
	 */
	FetchMovieModel mModel;
	public Activity mContext;

	ImageButton mSettingsIcon;
	ImageButton mShare;
	LinearLayout mMenuLayout;
	TextView mShareAll, relText;
	Button mBookmyshow, mListings;
	private PublisherAdView adView;
	// ImageLoader for loading the images
	private ImageLoader imgLoader;
	LinearLayout relatedArticlesLinearLayoutGridView; 
	private ArticlesModel.Synopsis mSynopsis;
	ImageView mOneindialogo; 
	ProgressDialog csDialog;
	public boolean csboolean = false;
	/**
	 * Rebuilt on each photo tap from mModel.mPhotoList and handed to the photo viewer together
	 * with iPhotoPosition, the index of the tapped photo.
	 */
	public ArrayList<String> csPhotoList = new ArrayList<String>();
	public int iPhotoPosition = 0;
	Bitmap csUvBitMap;
	public static final String BIGIMAGE_URL_LIST = "imageURL";
	/**
	 * Intent key for the list of share URLs, which runs parallel to the image URL list sent to the
	 * photo viewer.
	 */
	public static final String SHARE_URL_LIST = "ShareURLs"; // Sharing the
																// Share image
	Dialog csdialog;
	/**
	 * Set by loadMovieHeader and sent as the photo viewer's "player_name" extra; it stays null
	 * until the header has loaded.
	 */
	String movie_title;
	SharedPreferences mSharedPreferences = null;
	MovieHelper objMovieHelper = null;

	TextView mPrefSetting;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Runtime.getRuntime().freeMemory();

		// Both tables are created before checkingEntryId below queries the helper.
		objMovieHelper = new MovieHelper(MovieProfileActivity.this);
		objMovieHelper.creatingMovieTable("Movie",
				objMovieHelper.generatingMovieFields());
		objMovieHelper.creatingMovieTable("MovieShort",
				objMovieHelper.generatingMovieShortFields());

		mContext = this;
		// ImageLoader class instance
		imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();
		// A missing intent or extra leaves mSynopsis null, and the screen closes with nothing
		// shown; the helper stays open until onDestroy closes it.
		Intent i = getIntent();
		if (i != null)
			mSynopsis = (ArticlesModel.Synopsis) i.getSerializableExtra(KEY_SYNOPSIS_OBJECT);
		if (mSynopsis == null) {

			finish();
		} else {

			mSharedPreferences = this.getSharedPreferences("twitter_oauth",
					MODE_PRIVATE);
			try {
				setContentView(R.layout.activity_movie_profile);

				// hiding Search in action Bar
				hideSearch();
				adView = new PublisherAdView(this);
				adView.setAdSizes(AdSize.BANNER);
				adView.setAdUnitId("YOUR_AD_UNIT_ID");

				// Related articles LinearLayout Grid View
				relatedArticlesLinearLayoutGridView = (LinearLayout) findViewById(R.id.linear_related_articles);
				relText = (TextView) findViewById(R.id.relText);
				// The grid is created in code rather than found in the layout; loadRelatednews
				// later adds it to the related-articles container.
				gridView = new ExpandableHeightGridView(this);
				LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);
				layout.addView(adView);
				adView.loadAd(new PublisherAdRequest.Builder().addTestDevice(
						AdRequest.DEVICE_ID_EMULATOR).build());

				mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
				mOneindialogo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				mProgress = (ProgressBar) findViewById(R.id.loading_indicator);
				// The model and helper are given references to each other, and the movie id is set
				// before any fetch is queued, so the background load targets this entry.
				mModel = new FetchMovieModel(getApplicationContext(), null);
				mModel.getObjForMovieHelper(objMovieHelper);
				objMovieHelper.getObjforFetchMovie(mModel);
				mModel.setMovieId(mSynopsis.mEntryId);
				loadMenuLayout();
				// Offline, the screen can go on only if the entry is already stored; otherwise it
				// shows a toast and closes, and the return skips the grid listener setup below.
				if (!Util.isNetworkAvailable(getApplicationContext())) {
					if (!objMovieHelper.checkingEntryId(
							MovieProfileActivity.this, mSynopsis.mEntryId)) {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.splash_data_unavailable),
								Toast.LENGTH_SHORT).show();
						finish();
						return;
					} else {
						// The progress bar is requested first so that it is visible while
						// FETCH_MOVIE_PROFILE runs in performBackground.
						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
						sendEmptyMessageAsync(FETCH_MOVIE_PROFILE);
					}

				} else {
					sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
					sendEmptyMessageAsync(FETCH_MOVIE_PROFILE);
				}

			} catch (InflateException e) {
				// A layout or memory failure leaves the screen half built, so the user is moved to
				// the article browser instead.
				AvoidingMemoryIssues(MovieProfileActivity.this);
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				AvoidingMemoryIssues(MovieProfileActivity.this);
				e.printStackTrace();
			} catch (NullPointerException e) {
				CallingHomePage();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs after the try block even when it caught an exception, so gridView may
			// not exist yet.
			if (gridView != null)
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The position indexes mModel.mRelatedNews, the same list that loadRelatednews
					// gives to the grid adapter, so each click matches the cell that was tapped.
					Intent intent = new Intent(mContext,
							ArticleViewActivity.class);
					intent.putExtra("entryID",
							mModel.mRelatedNews.get(position).entryId); // Passing
																		// entry
																		// ID
					intent.putExtra("channelid", 0);
					// If an ArticleViewActivity is already in the back stack, CLEAR_TOP removes
					// the activities above it instead of stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				}

			});
		}

	}

	/**
	 * Sends the user to the article browser as if arriving from the splash screen, with position 0
	 * and channel 0; the context argument only supplies startActivity.
	 */
	public void AvoidingMemoryIssues(Context context) {
		try {
			Intent csIntent = new Intent(MovieProfileActivity.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		} catch (InflateException e) {
			Intent csIntent = new Intent(MovieProfileActivity.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		}
	}

	@Override
	protected void hideSearch() {

		// Each view is null-checked because the inflated layout may lack the divider or the search
		// view; INVISIBLE keeps their space in the bar.
		View v = findViewById(R.id.divider1);
		if (v != null) {
			v.setVisibility(View.INVISIBLE);
		}
		v = findViewById(R.id.search);
		if (v != null) {
			v.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (getTracker() != null) {
			getTracker().stop();
		}
		// objMovieHelper is created at the start of onCreate, so it exists here even when onCreate
		// finished early.
		objMovieHelper.closeDatabase(); // closing database
	}

	@Override
	protected void onStart() {

		super.onStart();

		// The analytics sessions start here and stop in onStop, so each visible period is counted.
		QuantcastClient.activityStart(MovieProfileActivity.this,
				"YOUR_QUANTCAST_API_KEY", null, null);

		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		// Stops the analytics sessions in the reverse order of onStart.
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
		QuantcastClient.activityStop();
	}

	/**
	 * Wires the menu icon and the menu panel to this activity's onClick, and gives the share entry
	 * its own listener.
	 */
	private void loadMenuLayout() {

		mSettingsIcon = (ImageButton) findViewById(R.id.id_menuicon);
		mSettingsIcon.setOnClickListener(MovieProfileActivity.this);

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
		mMenuLayout.setOnClickListener(MovieProfileActivity.this);

		mShareAll = (TextView) findViewById(R.id.id_shareall);

		mShareAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_shareall:
					mMenuLayout.setVisibility(View.INVISIBLE);
					// Sharing needs the canonical link from the loaded model; without it the tap
					// only hides the menu. Example: title Foo with link L sends "Foo... - Via
					// Lormeren Android App   L".
					if (mModel.canonical != null) {

						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(
								android.content.Intent.EXTRA_TEXT,
								mModel.mMovieShort.title + "... - Via Lormeren Android App   "
										+ mModel.canonical);
						startActivity(Intent.createChooser(shareIntent,
								"Share Via"));
					}
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Util.logd(TAG, "in onClick");
		if (v.getId() == R.id.id_menuicon) {

			Util.logd(TAG, "in onClick");
			// The panel is looked up again before toggling; isShown is true only when the panel
			// and all its ancestors are visible.
			mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
			if (mMenuLayout.isShown())
				mMenuLayout.setVisibility(View.INVISIBLE);
			else {
				mMenuLayout.setVisibility(View.VISIBLE);
				mMenuLayout.bringToFront();
			}
		} else if (v.equals(mListings)) {
			Util.logd(TAG, "in timings");
			{
				// Copies the loaded movie's header fields into a MovieHeader for the listings
				// screen, so mModel.mMovieShort must already be filled.
				CinemaListingsActivity.MovieHeader listMovieHeader = new CinemaListingsActivity.MovieHeader();
				listMovieHeader.movieID = mModel.mMovieShort.movieID;
				listMovieHeader.title = mModel.mMovieShort.title;
				listMovieHeader.poster = mModel.mMovieShort.poster;
				listMovieHeader.release = mModel.release;
				listMovieHeader.genre = mModel.genre;
				listMovieHeader.certificationtext = mModel.certificate;
				Intent i = new Intent();
				i.putExtra("KEY_MOVIE_DETAIL", listMovieHeader);
				i.setClass(mContext, CinemaListingsActivity.class);
				startActivity(i);
			}
		} else if (v.equals(mBookmyshow)) {

		}

	}

	private void displayPreferences() {
		Intent i = new Intent();
		i.setClass(mContext, PreferencesActivity.class);
		startActivity(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		comScore.onEnterForeground();
		// Runs on every resume, including the first, when the model may not be loaded yet;
		// loadMovieHeader catches and logs any null failure, and loadUi calls it again once the
		// data arrives.
		loadMovieHeader();
	}

	@Override
	protected void performBackground(Message msg) {
		if (msg.what == FETCH_MOVIE_PROFILE) {
			try {
				// Chooses the source. When the entry is stored, startLoadingFromFile is used;
				// otherwise startLoadingModel runs, and its result also sets the shared
				// ArticleBrowserActivity.bIsNetworkIsSlow flag. In both cases success posts
				// SHOW_MOVIE_UI and failure posts DISPLAY_ERROR.
				boolean isFileExists = objMovieHelper.checkingEntryId(
						MovieProfileActivity.this, mSynopsis.mEntryId);
				if (!isFileExists) {
					if (mModel.startLoadingModel()) {
						ArticleBrowserActivity.bIsNetworkIsSlow = false;
						sendEmptyMessageSync(SHOW_MOVIE_UI);
					} else {
						ArticleBrowserActivity.bIsNetworkIsSlow = true;
						sendEmptyMessageSync(DISPLAY_ERROR);
					}
				} else {
					// A failed load from the local store shows the error.
					if (mModel.startLoadingFromFile())
						sendEmptyMessageSync(SHOW_MOVIE_UI);
					else
						sendEmptyMessageSync(DISPLAY_ERROR);
				}
				// The page view is tracked even after a failed load, in which case canonical may
				// be null in the tracked name.
				if (getTracker() != null) {
					getTracker().trackPageView(
							"MovieProfile:" + mModel.canonical);
					Log.v("", "!!!!!!!!!!!!!!!! background 1 :"
							+ mModel.canonical);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				// A null failure during loading abandons this screen for the article browser.
				CallingHomePage();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (msg.what == MSG_MOVIE_LOADING_FROM_FILE) {

			// Loads only from the local store and posts nothing on failure, so the progress bar is
			// left as it is.
			if (mModel.startLoadingFromFile()) {
				sendEmptyMessageAsync(SHOW_MOVIE_UI);
			}
			if (getTracker() != null) {
				getTracker().trackPageView("MovieProfile:" + mModel.canonical);
				Log.v("", "!!!!!!!!!!!!!!!! background 1 :" + mModel.canonical);
			}
		} else if (msg.what == SET_SOCIAL_FIXTURE) {
			// Reports this movie's entry id and canonical link through SetFixtureSocialModel; the
			// outcome is only logged, and no UI message follows.
			SetFixtureSocialModel mSocialModel = new SetFixtureSocialModel(
					getApplicationContext(), null);
			mSocialModel.setEntryId(mModel.getMovieId());
			mSocialModel.setScreenUrl(mModel.canonical);
			mSocialModel.setNetwork("3");

			if (mSocialModel.startLoadingModel()) {
				Util.logd(TAG, "Set social model successful");
			} else {
				Util.logd(TAG, "Set social model failure");
			}
		}

	}

	@Override
	protected void performForeground(Message msg) {
		// SHOW_MOVIE_UI hides the progress bar and builds the screen. DISPLAY_ERROR shows a toast
		// and closes, and it is also posted after a failed local load.
		if (msg.what == SHOW_MOVIE_UI) {

			mProgress.setVisibility(View.GONE);
			loadUi();

		} else if (msg.what == SHOW_PROGRESS_DIALOG) {
			mProgress.setVisibility(View.VISIBLE);
		} else if (msg.what == HIDE_PROGRESS_DIALOG) {
			mProgress.setVisibility(View.GONE);
		} else if (msg.what == DISPLAY_ERROR) {
			mProgress.setVisibility(View.GONE);
			Toast.makeText(mContext, "Your Network is very slow, please try again",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
	}

	/**
	 * Builds the sections in order: header, photo strip, cast and crew, synopsis, then related
	 * articles. It makes movieprofilelayout visible last, so a failure part way through skips that
	 * step.
	 */
	private void loadUi() {
		try {
			loadMovieHeader();
			loadPhotoStrip();
			loadCastandCrew();
			WebView movieSynopsis = (WebView) findViewById(R.id.movieSynopsis);
			if (mModel.synopsis != null) {
				// The synopsis is wrapped in a minimal HTML page so that the WebView justifies it
				// in small text.
				String text = "<html><body><p align=\"justify\"><small>"
						+ mModel.synopsis + "</small></p> </body></html>";
				movieSynopsis.loadData(text, "text/html", "utf-8");

				movieSynopsis.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Returning true stops the WebView from loading the link itself. Only URLs
						// containing "http:" go to HyperlinkOpener; any other URL, such as one
						// starting with "https:", returns false and loads inside the WebView.
						boolean b = false;
						if (url.contains("http:")) {
							Intent intent = new Intent(mContext,
									HyperlinkOpener.class);
							intent.putExtra("hyperlink_url", url);
							mContext.startActivity(intent);
							b = true;
						}
						return b;
					}
				});
			} else {
				// With no synopsis, both the heading and the WebView are removed from the layout.
				TextView syntext = (TextView) findViewById(R.id.synText);
				syntext.setVisibility(View.GONE);
				movieSynopsis.setVisibility(View.GONE);
			}
			// A null mRelatedNews throws here and is caught below, which sends the user home.
			if (mModel.mRelatedNews.size() > 0) {
				loadRelatednews();
			} else {
				relText.setVisibility(View.GONE);
				relatedArticlesLinearLayoutGridView.setVisibility(View.GONE);
			}

			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.movieprofilelayout);
			linearLayout.setVisibility(View.VISIBLE);
		} catch (OutOfMemoryError e) {
			AvoidingMemoryIssues(MovieProfileActivity.this);
			e.printStackTrace();
		} catch (NullPointerException e) {
			CallingHomePage();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds one inflated row per director, writer and cast member, in that order. Director and
	 * writer rows show a fixed role string, while cast rows show each entry's own role. Each row
	 * carries its Person as the view tag, so the click handler reads the person from the tapped
	 * view.
	 */
	private void loadCastandCrew() {

		LinearLayout castCrewLayout = (LinearLayout) findViewById(R.id.castCrewList);

		if (mModel.mDiretors != null) {
			for (FetchMovieModel.Person p : mModel.mDiretors) {
				View convertView = mContext.getLayoutInflater().inflate(
						R.layout.movie_profile_castandcrew, null);

				TextView castName = (TextView) convertView
						.findViewById(R.id.castName);
				castName.setText(p.personName);

				TextView castRole = (TextView) convertView
						.findViewById(R.id.castRole);
				castRole.setText(getString(R.string.director));

				convertView.setTag(p);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callActorProfile((FetchMovieModel.Person) v.getTag());
					}

				});

				castCrewLayout.addView(convertView);

			}

		}

		if (mModel.mWriters != null) {
			for (FetchMovieModel.Person p : mModel.mWriters) {
				View convertView = mContext.getLayoutInflater().inflate(
						R.layout.movie_profile_castandcrew, null);

				TextView castName = (TextView) convertView
						.findViewById(R.id.castName);
				castName.setText(p.personName);

				TextView castRole = (TextView) convertView
						.findViewById(R.id.castRole);
				castRole.setText(getString(R.string.writer));

				convertView.setTag(p);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callActorProfile((FetchMovieModel.Person) v.getTag());
					}

				});

				castCrewLayout.addView(convertView);

			}

		}

		if (mModel.mCastList != null) {
			for (FetchMovieModel.PersonData p : mModel.mCastList) {
				View convertView = mContext.getLayoutInflater().inflate(
						R.layout.movie_profile_castandcrew, null);

				TextView castName = (TextView) convertView
						.findViewById(R.id.castName);
				castName.setText(p.mPerson.personName);

				TextView castRole = (TextView) convertView
						.findViewById(R.id.castRole);
				castRole.setText(p.role);

				convertView.setTag(p.mPerson);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callActorProfile((FetchMovieModel.Person) v.getTag());
					}

				});

				castCrewLayout.addView(convertView);

			}
		}

		// Hides the section when it holds at most one child, counting any child the layout already
		// had. For example, one director and no writers or cast adds one row, and the section is
		// hidden.
		if (castCrewLayout.getChildCount() <= 1) {
			castCrewLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * May run more than once. A view can have only one parent, so the container is cleared before
	 * gridView is added again at the end.
	 */
	public void loadRelatednews() {
		if (relatedArticlesLinearLayoutGridView != null
				&& relatedArticlesLinearLayoutGridView.getChildCount() > 0) {
			relatedArticlesLinearLayoutGridView.removeAllViews();
			relatedArticlesLinearLayoutGridView = (LinearLayout) findViewById(R.id.linear_related_articles);
		}
		gridView.setNumColumns(2);

		// The adapter's list is the same mModel.mRelatedNews that the grid click listener in
		// onCreate indexes.
		gridView.setAdapter(new LazyAdapterForRelatedArticles(
				getApplicationContext(), mModel.mRelatedNews));
		gridView.setExpanded(true);

		if (mModel.mRelatedNews.size() > 0) {
			relText.setVisibility(View.VISIBLE);
			relatedArticlesLinearLayoutGridView.setVisibility(View.VISIBLE);
		} else {
			relText.setVisibility(View.GONE);
			relatedArticlesLinearLayoutGridView.setVisibility(View.GONE);
		}
		relatedArticlesLinearLayoutGridView.addView(gridView);

	}

	private void callActorProfile(FetchMovieModel.Person p) {
		Intent i = new Intent();
		// Only personID is passed to the actor profile screen.
		i.putExtra("actorId", p.personID); // Intent to send actor ID
		i.setClass(mContext, ActorProfileActivity.class);
		startActivity(i);
	}

	/**
	 * Does nothing when mPhotoList is null. Each thumbnail loads photoStrip.shareURL, while the
	 * viewer receives the imageURL list from ConvertingUrl.
	 */
	private void loadPhotoStrip() {
		if (mModel.mPhotoList != null) {
			try{
			LinearLayout parentLayout = (LinearLayout) findViewById(R.id.photoBadge);
			parentLayout.setBackgroundResource(R.drawable.movies_reel);
			for (final FetchMovieModel.PhotoStrip photoStrip : mModel.mPhotoList) {

				View convertView = mContext
						.getLayoutInflater()
						.inflate(R.layout.movie_profile_photolist, null);

				ImageView articleImage = (ImageView) convertView
						.findViewById(R.id.image);
				imgLoader.DisplayImage(photoStrip.shareURL,
						R.drawable.loading, articleImage,
						1);
				convertView.setTag(photoStrip);

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try{
						Intent i = new Intent();
						// The full image URL list, the share URL list and the tapped index are
						// sent, so the viewer can page through every photo. With three photos,
						// tapping the second sends position 1; indexOf returns the first matching
						// position.
						csPhotoList = ConvertingUrl();
						iPhotoPosition = mModel.mPhotoList
								.indexOf(photoStrip);
						i.putExtra("player_name", movie_title);
						i.putExtra("KEY_IMAGE_URL",
								(FetchMovieModel.PhotoStrip) v.getTag());
						i.putExtra("ArrayValuesImgs", csPhotoList);
						i.putExtra(SHARE_URL_LIST, shareUrlList());
						i.putExtra("ArrayValuesPositions",
								iPhotoPosition);
						i.setClass(mContext, PhotoViewerActivity.class);
						startActivity(i);
						}
						catch (OutOfMemoryError e) {

							CallingHomePage();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				parentLayout.addView(convertView);
			}
			HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.photoList);
			// The strip and its scroll view are shown only when
			// ArticleBrowserActivity.bIsVHMIsBelow32 is false.
			if (!ArticleBrowserActivity.bIsVHMIsBelow32) {
				parentLayout.setVisibility(View.VISIBLE);
				hsv.setVisibility(View.VISIBLE);
			} else {
				parentLayout.setVisibility(View.GONE);
				hsv.setVisibility(View.GONE);
			}
			}
			catch(OutOfMemoryError oe){
				// A memory failure while inflating thumbnails sends the user home; other failures
				// are only logged and leave the strip partly built.
				CallingHomePage();
				oe.printStackTrace();
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Same destination and extras as AvoidingMemoryIssues, started from this activity.
	 */
	public void CallingHomePage(){
		try{
		Intent csIntent = new Intent(MovieProfileActivity.this,
				ArticleBrowserActivity.class);
		csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		csIntent.putExtra("checkingpush", "SPLASHSCREEN");
		csIntent.putExtra("selectedposition", 0);
		csIntent.putExtra("channelid", 0);
		startActivity(csIntent);
		} catch (InflateException e) {
			Intent csIntent = new Intent(MovieProfileActivity.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			startActivity(csIntent);
		}
	}
	// Converting Image URL List
	public ArrayList<String> ConvertingUrl() {
		// Keeps mPhotoList order, so an index into mModel.mPhotoList also indexes this list;
		// mPhotoList must be non-null.
		ArrayList<String> csList = new ArrayList<String>();
		for (final FetchMovieModel.PhotoStrip photoStrip : mModel.mPhotoList) {
			csList.add(photoStrip.imageURL);
		}
		return csList;
	}

	// Converting Share URL List
	public ArrayList<String> shareUrlList() {
		// Parallel to ConvertingUrl, with the same order and length, but holding each photo's
		// shareURL.
		ArrayList<String> csList = new ArrayList<String>();
		for (final FetchMovieModel.PhotoStrip photoStrip : mModel.mPhotoList) {
			csList.add(photoStrip.shareURL);
		}
		return csList;
	}

	private void loadMovieHeader() {
		// Called from both onResume and loadUi; null failures, such as an unfilled model, are only
		// logged.
		try{
		ImageView poster = (ImageView) findViewById(R.id.imgPoster);
		if (mModel.mMovieShort.poster != null) {
			imgLoader.DisplayImage(mModel.mMovieShort.poster,
					R.drawable.loading, poster,
					1);
		}
		TextView movieName = (TextView) findViewById(R.id.movieName);
		movieName.setText(mModel.mMovieShort.title);
		Log.v("", "MOVIE URL : "
				+ mModel.mMovieShort.poster
				+ " Movie name : "
				+ mModel.mMovieShort.title);
		movie_title = mModel.mMovieShort.title;

		TextView movieRelease = (TextView) findViewById(R.id.releaseText);
		TextView movieGenre = (TextView) findViewById(R.id.genreText);
		TextView movieCertification = (TextView) findViewById(R.id.certificationText);
		int iOrientation = MovieProfileActivity.this.getResources()
				.getConfiguration().orientation;
		// Tablets in landscape show only the raw values with a leading space. Everywhere else each
		// value follows its label, e.g. getString(R.string.movie_release) + " " + release.
		if ((Util.isTabletDevice(MovieProfileActivity.this) || Util
				.isTablet(MovieProfileActivity.this))
				&& iOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			movieRelease.setText(" " + mModel.release);
			movieGenre.setText(" " + mModel.genre);
			movieCertification.setText(" " + mModel.certificate);
		} else {
			movieRelease.setText(getString(R.string.movie_release) + " "
					+ mModel.release);
			movieGenre.setText(getString(R.string.movie_genre) + " "
					+ mModel.genre);
			movieCertification.setText(getString(R.string.movie_certification)
					+ " " + mModel.certificate);
		}

		// The listings button is wired on every header load; onClick matches it by equality with
		// mListings.
		mListings = (Button) findViewById(R.id.listings);
		mListings.setOnClickListener(this);

		// The trimmed booking value is written back to the model; the booking button is found and
		// given this listener but kept hidden.
		if (mModel.externalBooking != null) {
			mModel.externalBooking = mModel.externalBooking.trim();
			if (mModel.externalBooking != null) {
				mBookmyshow = (Button) findViewById(R.id.bookmyshow);
				mBookmyshow.setVisibility(View.GONE);
				mBookmyshow.setOnClickListener(this);
			}
		}
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
		// Dismisses any dialog still open when the screen leaves the foreground.
		if(csDialog != null)
		{
			csDialog.dismiss();
		}
		
	}

}
