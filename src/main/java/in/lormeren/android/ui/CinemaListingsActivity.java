/*
 * Shows the cinemas that list one movie. The movie's header arrives as a Serializable intent
 * extra. onCreate fills the header views, shows a spinner and posts FETCH_CINEMA_LISTINGS to the
 * base class's background thread. There performBackground loads CinemaListingsModel and posts
 * SHOW_LISTINGS_UI or DISPLAY_ERROR back to the main thread, and performForeground builds one
 * tappable row per cinema. A tap opens TheatreAddressActivity with that cinema's name, address and
 * timings. Any failure during setup sends the user to ArticleBrowserActivity. The lifecycle
 * callbacks start and stop the comScore, Quantcast and EasyTracker analytics.
 */
package in.lormeren.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.CinemaListingsModel;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.io.Serializable;

public class CinemaListingsActivity extends BaseActivityNew {

	public static final String TAG = CinemaListingsActivity.class.getSimpleName();
	public static final String KEY_MOVIE_DETAIL = "KEY_MOVIE_DETAIL";

	protected static final String KEY_THEATRE_ID = "theatreId";
	protected static final String KEY_ADDRESS_ID = "addressId";
	protected static final String KEY_TIMINGS_ID = "timingsId";

	/**
	 * Message codes shared by the two handlers. Code 1 is handled on the background thread; codes
	 * 2 and 3 are handled on the main thread.
	 */
	public static int FETCH_CINEMA_LISTINGS = 1;
	public static int SHOW_LISTINGS_UI = 2;
	public static int DISPLAY_ERROR = 3;

	TextView mListings, csNoCinemaNames;
	CinemaListingsModel mModel;
	ImageView mOneindialogo;
	View mProgress;
	LinearLayout mCinemaLayout;
	private MovieHeader mMovieHeader;
	private ImageLoader imgLoader;
	/**
	 * Hides the base class's Context field of the same name. Typing it as Activity is what allows
	 * getLayoutInflater in loadCinemaTheatreListing.
	 */
	private Activity mContext;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {

			mContext = this;
			imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();

			Intent i = getIntent();
			if (i != null) {
				mMovieHeader = (MovieHeader) i.getSerializableExtra(KEY_MOVIE_DETAIL);
			}

			// Without a header there is nothing to show, so the activity closes before inflating
			// any layout.
			if (mMovieHeader == null) {
				finish();
			} else {
				setContentView(R.layout.activity_cinema_listings);

				hideSearchAndSettings();

				mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
				mOneindialogo.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						Intent i = new Intent(CinemaListingsActivity.this, ArticleBrowserActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("checkingpush", "SPLASHSCREEN");
						i.putExtra("selectedposition", 0);
						i.putExtra("channelid", 0);
						CinemaListingsActivity.this.startActivity(i);
					}
				});
				mProgress = findViewById(R.id.loading_indicator);
				mCinemaLayout = (LinearLayout) findViewById(R.id.cinemalayout);
				// A new model is built for each load, and the movie name is set on it before the
				// fetch message is posted, because the background load reads the model.
				mModel = new CinemaListingsModel(getApplicationContext(), null);
				mModel.setMovieName(mMovieHeader.title);

				loadMovieHeader();

				// Trace: code 1 goes to performBackground; if startLoadingModel succeeds, code 2
				// is posted to the main thread, which hides this spinner and builds the rows.
				mProgress.setVisibility(View.VISIBLE);
				sendEmptyMessageAsync(FETCH_CINEMA_LISTINGS);
			}

		} catch (InflateException e) {
			// Every failure in setup, including OutOfMemoryError, which is not an Exception, is
			// handled the same way: the user is sent to the article browser with the top of the
			// task cleared, and the stack trace is printed.
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		} catch (NullPointerException e) {
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		} catch (Exception e) {
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		}
	}

	/**
	 * Opens ArticleBrowserActivity with CLEAR_TOP and extras selecting position 0 and channel 0.
	 * If that launch throws InflateException, the same launch is tried once more; a second failure
	 * is not caught.
	 */
	public void AvoidingMemoryIssues(Context context) {
		try {
			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		} catch (InflateException e) {
			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		}

	}

	/**
	 * For landscape and portrait alike, this repeats all of onCreate's setup. It inflates the
	 * layout again, rereads the header, builds a new model and posts a new fetch, so the listings
	 * are loaded again after every rotation. Any other orientation value changes nothing.
	 */
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			try {
				mContext = this;
				imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();

				Intent i = getIntent();
				if (i != null) {
					mMovieHeader = (MovieHeader) i.getSerializableExtra(KEY_MOVIE_DETAIL);
				}

				if (mMovieHeader == null) {
					finish();
				} else {
					setContentView(R.layout.activity_cinema_listings);

					hideSearchAndSettings();

					mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
					mOneindialogo.setOnClickListener(new View.OnClickListener() {

						public void onClick(View arg0) {
							Intent i = new Intent(CinemaListingsActivity.this, ArticleBrowserActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.putExtra("checkingpush", "SPLASHSCREEN");
							i.putExtra("selectedposition", 0);
							i.putExtra("channelid", 0);
							CinemaListingsActivity.this.startActivity(i);
						}
					});
					mProgress = findViewById(R.id.loading_indicator);
					mCinemaLayout = (LinearLayout) findViewById(R.id.cinemalayout);
					mModel = new CinemaListingsModel(getApplicationContext(), null);
					mModel.setMovieName(mMovieHeader.title);

					loadMovieHeader();

					mProgress.setVisibility(View.VISIBLE);
					sendEmptyMessageAsync(FETCH_CINEMA_LISTINGS);
				}

			} catch (InflateException e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			} catch (NullPointerException e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			} catch (Exception e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			try {
				mContext = this;
				imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();

				Intent i = getIntent();
				if (i != null) {
					mMovieHeader = (MovieHeader) i.getSerializableExtra(KEY_MOVIE_DETAIL);
				}

				if (mMovieHeader == null) {
					finish();
				} else {
					setContentView(R.layout.activity_cinema_listings);

					hideSearchAndSettings();

					mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
					mOneindialogo.setOnClickListener(new View.OnClickListener() {

						public void onClick(View arg0) {
							Intent i = new Intent(CinemaListingsActivity.this, ArticleBrowserActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.putExtra("checkingpush", "SPLASHSCREEN");
							i.putExtra("selectedposition", 0);
							i.putExtra("channelid", 0);
							CinemaListingsActivity.this.startActivity(i);
						}
					});
					mProgress = findViewById(R.id.loading_indicator);
					mCinemaLayout = (LinearLayout) findViewById(R.id.cinemalayout);
					mModel = new CinemaListingsModel(getApplicationContext(), null);
					mModel.setMovieName(mMovieHeader.title);

					loadMovieHeader();

					mProgress.setVisibility(View.VISIBLE);
					sendEmptyMessageAsync(FETCH_CINEMA_LISTINGS);
				}

			} catch (InflateException e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			} catch (NullPointerException e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			} catch (Exception e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		comScore.onEnterForeground();

		// Page-view tracking happens only when the superclass supplies a tracker.
		if (null != getTracker()) {
			getTracker().trackPageView("CinemaListings");
			Log.v("", "!!!!!!!!!!!!!!!!!!!!!!!! onResume CinemaListings");

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != getTracker()) {
			getTracker().stop();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Quantcast and EasyTracker sessions start here and stop in onStop, which pairs them with
		// the visible lifespan.
		QuantcastClient.activityStart(this, "QUANTCAST_API_KEY", null, null);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		// super.onStop runs first, so the base class deletes cached images before the analytics
		// sessions are stopped.
		super.onStop();
		EasyTracker.getInstance().activityStop(this);

		QuantcastClient.activityStop();
	}

	@Override
	protected void performBackground(Message msg) {
		// Runs on the background thread, so startLoadingModel may block without freezing the UI.
		// Views are never touched here; the outcome is sent back only as a message code.
		if (msg.what == FETCH_CINEMA_LISTINGS) {
			if (mModel.startLoadingModel()) {
				sendEmptyMessageSync(SHOW_LISTINGS_UI);
			} else {
				Log.v(TAG, "error in CinemaListingsModel");
				sendEmptyMessageSync(DISPLAY_ERROR);
			}
		}

	}

	@Override
	protected void performForeground(Message msg) {
		// Success and failure take the same path. Either way the spinner is hidden and loadUi
		// renders whatever entries the model holds, which shows the no-timings text when there are
		// none.
		if (msg.what == SHOW_LISTINGS_UI) {
			mProgress.setVisibility(View.GONE);
			loadUi();
		} else if (msg.what == DISPLAY_ERROR) {
			mProgress.setVisibility(View.GONE);
			loadUi();
		}
	}

	private void loadUi() {
		loadCinemaTheatreListing();

		mCinemaLayout.setVisibility(View.VISIBLE);
	}

	private void loadCinemaTheatreListing() {
		try {
			LinearLayout cinemaNamesLayout = (LinearLayout) findViewById(R.id.cinemaNamesList);
			csNoCinemaNames = (TextView) findViewById(R.id.notimings);
			// Exactly one of the list and the no-timings text is visible. For example, zero
			// entries shows the text and hides the list, and three entries shows the list.
			if (mModel.mCinemaEntry.size() > 0) {
				cinemaNamesLayout.setVisibility(View.VISIBLE);
				csNoCinemaNames.setVisibility(View.GONE);
			} else {
				csNoCinemaNames.setVisibility(View.VISIBLE);
				cinemaNamesLayout.setVisibility(View.GONE);
			}
			// Rows are appended to the layout and never replaced, so each rendering expects a
			// freshly inflated layout.
			for (CinemaListingsModel.CinemaEntry ce : mModel.mCinemaEntry) {
				LayoutInflater inflater = mContext.getLayoutInflater();
				View convertView = inflater.inflate(R.layout.cinema_name_layout, null);

				TextView cinemaName = (TextView) convertView.findViewById(R.id.cinemaName);
				Util.setTextViewFont(cinemaName, this);
				cinemaName.setText(ce.cinemaName);

				// The entry is stored as the row's tag, so the shared click logic reads the data
				// of the row that was tapped rather than a captured loop variable.
				convertView.setTag(ce);
				convertView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Intent i = new Intent();
						i.putExtra(KEY_THEATRE_ID, ((CinemaListingsModel.CinemaEntry) v.getTag()).cinemaName);
						i.putExtra(KEY_ADDRESS_ID, ((CinemaListingsModel.CinemaEntry) v.getTag()).cinemaAddress);
						i.putStringArrayListExtra(KEY_TIMINGS_ID, ((CinemaListingsModel.CinemaEntry) v.getTag()).timings);
						i.setClass(CinemaListingsActivity.this.mContext, TheatreAddressActivity.class);
						startActivity(i);

					}
				});

				cinemaNamesLayout.addView(convertView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadMovieHeader() {
		try {
			ImageView poster = (ImageView) findViewById(R.id.imgPoster);
			// The poster loads asynchronously and shows the loading drawable until it arrives; the
			// final argument is passed through to the image loader unchanged.
			imgLoader.DisplayImage(mMovieHeader.poster, R.drawable.loading, poster, 4);

			TextView movieName = (TextView) findViewById(R.id.movieName);
			movieName.setText(mMovieHeader.title);

			TextView movieRelease = (TextView) findViewById(R.id.releaseText);
			// Each label is a localized prefix joined to the raw header value, so a null field
			// shows as the text "null".
			movieRelease.setText(getString(R.string.movie_release) + mMovieHeader.release);

			TextView movieGenre = (TextView) findViewById(R.id.genreText);
			movieGenre.setText(getString(R.string.movie_genre) + mMovieHeader.genre);

			TextView movieCertification = (TextView) findViewById(R.id.certificationText);
			movieCertification.setText(getString(R.string.movie_certification) + mMovieHeader.certificationtext);

			// The listings label and the booking button are always hidden on this screen.
			mListings = (TextView) findViewById(R.id.listings);
			mListings.setVisibility(View.GONE);

			Button bookMyShowButton = (Button) findViewById(R.id.bookmyshow);
			bookMyShowButton.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Carried between activities as an intent extra, which is why it is Serializable. Only title,
	 * poster, genre, release and certificationtext are read here.
	 */
	public static class MovieHeader implements Serializable {
		public String movieID;
		public String title;
		public String poster;
		public String genre;
		public String release;
		public String certificationtext;

	}

}
