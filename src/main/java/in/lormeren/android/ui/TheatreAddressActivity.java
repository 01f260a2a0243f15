/*
 * Shows one theatre's address and its list of show timings, both taken from the launching intent's
 * extras. onCreate and onConfigurationChanged build the screen the same way: read the extras, copy
 * the timings into ctList, set the layout, then let loadCinemaTimingsList inflate one row per
 * timing. An InflateException, OutOfMemoryError or NullPointerException during setup sends the
 * user to ArticleBrowserActivity through AvoidingMemoryIssues; other exceptions are only printed.
 * Analytics starts in onStart and stops in onStop, and a page view is tracked on each resume.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.R;
import in.lormeren.android.model.CinemaListingsModel;
import in.lormeren.android.utils.Util;

import java.util.ArrayList;

public class TheatreAddressActivity extends BaseActivityNew {

	public static final String TAG = "TheatreAddressActivity";
	protected static final String KEY_THEATRE_ID = "theatreId";

	private String theatreId;
	/**
	 * Filled from the timingsId extra before loadCinemaTimingsList runs, which iterates over it.
	 */
	ArrayList<String> ctList;
	private ArrayList<String> timingsList;
	private String addressId;
	private CinemaListingsModel cinemaModel;
	/**
	 * The activity itself, whose layout inflater builds the timing rows.
	 */
	private Activity theatreContext;
	View mProgressBar;
	ImageView mOneindialogo;
	public static final String SHARE_URL_LIST = "ShareURLs";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		theatreContext = TheatreAddressActivity.this;
		try {
		Intent i = getIntent();
		if (i != null) {
			theatreId = i.getStringExtra(KEY_THEATRE_ID);
			addressId = i.getStringExtra("addressId");
			Log.i(TAG, "Cinema Address : " + addressId);
			timingsList = i.getStringArrayListExtra("timingsId");
			ctList = new ArrayList<String>();
			// If the timingsId extra is absent, the list is null and this loop throws
			// NullPointerException. The catch below turns that into a jump to
			// ArticleBrowserActivity.
			for (String timing : timingsList) {
				ctList.add(timing);
				Log.i(TAG, "Cinema Timings : " + timing);
			}
		}
		// Built without a handler and given the theatre id as its name.
		cinemaModel = new CinemaListingsModel(getApplicationContext(), null);
		cinemaModel.setTheatreName(theatreId);

		setContentView(R.layout.activity_theatre_address);
		 hideSearchAndSettings();
		TextView addressView = (TextView) findViewById(R.id.addressText);
		addressView.setText(addressId);
		// Must follow setContentView, because it looks up the timings container in the new layout.
		loadCinemaTimingsList();
		mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
		mOneindialogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(TheatreAddressActivity.this,
						ArticleBrowserActivity.class);
				// Uses the same extras SplashScreenActivity sends, with selectedposition and
				// channelid both 0.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				i.putExtra("checkingpush", "SPLASHSCREEN");
				i.putExtra("selectedposition", 0);
				i.putExtra("channelid", 0);

				startActivity(i);
			}
		});
		} catch(InflateException e1) {
			AvoidingMemoryIssues(this);
			e1.printStackTrace();
		} catch (OutOfMemoryError e2) {
			AvoidingMemoryIssues(this);
			e2.printStackTrace();
		} catch (NullPointerException e3) {
			AvoidingMemoryIssues(this);
			e3.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Leaves this screen for ArticleBrowserActivity after a setup failure. If starting it throws
	 * InflateException, the same intent is built and started once more.
	 */
	public void AvoidingMemoryIssues(Context context) {
		try {
			Intent csIntent = new Intent(TheatreAddressActivity.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);

		} catch (InflateException e1) {
			Intent csIntent = new Intent(TheatreAddressActivity.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		}
		
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Rebuilds the screen exactly as onCreate does, except that a logo click finishes this
		// activity instead of opening ArticleBrowserActivity.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			try {
				theatreContext = TheatreAddressActivity.this;
				Intent i = getIntent();
				if (i != null) {
					theatreId = i.getStringExtra(KEY_THEATRE_ID);
					addressId = i.getStringExtra("addressId");
					Log.i(TAG, "Cinema Address : " + addressId);
					timingsList = i.getStringArrayListExtra("timingsId");
					ctList = new ArrayList<String>();
					for (String timing : timingsList) {
						ctList.add(timing);
						Log.i(TAG, "Cinema Timings : " + timing);
					}
				}
				cinemaModel = new CinemaListingsModel(getApplicationContext(),
						null);
				cinemaModel.setTheatreName(theatreId);

				setContentView(R.layout.activity_theatre_address);
				 hideSearchAndSettings();
				TextView addressView = (TextView) findViewById(R.id.addressText);
				addressView.setText(addressId);
				loadCinemaTimingsList();
				mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
				mOneindialogo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						finish();
					}
				});
			} catch(InflateException e1) {
				AvoidingMemoryIssues(this);
				e1.printStackTrace();
			} catch (OutOfMemoryError e2) {
				AvoidingMemoryIssues(this);
				e2.printStackTrace();
			} catch (NullPointerException e3) {
				AvoidingMemoryIssues(this);
				e3.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Same rebuild as the landscape branch, with the same error handling.
			try {

				theatreContext = TheatreAddressActivity.this;
				Intent i = getIntent();
				if (i != null) {
					theatreId = i.getStringExtra(KEY_THEATRE_ID);
					addressId = i.getStringExtra("addressId");
					Log.i(TAG, "Cinema Address : " + addressId);
					timingsList = i.getStringArrayListExtra("timingsId");
					ctList = new ArrayList<String>();
					for (String timing : timingsList) {
						ctList.add(timing);
						Log.i(TAG, "Cinema Timings : " + timing);
					}
				}
				cinemaModel = new CinemaListingsModel(getApplicationContext(),
						null);
				cinemaModel.setTheatreName(theatreId);

				setContentView(R.layout.activity_theatre_address);
				 hideSearchAndSettings();
				TextView addressView = (TextView) findViewById(R.id.addressText);
				addressView.setText(addressId);
				loadCinemaTimingsList();
				mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
				mOneindialogo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						finish();
					}
				});
			} catch(InflateException e1) {
				AvoidingMemoryIssues(this);
				e1.printStackTrace();
			} catch (OutOfMemoryError e2) {
				AvoidingMemoryIssues(this);
				e2.printStackTrace();
			} catch (NullPointerException e3) {
				AvoidingMemoryIssues(this);
				e3.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * No messages are handled here, and the model is created without a handler.
	 */
	@Override
	protected void performBackground(Message msg) {

	}

	@Override
	protected void performForeground(Message msg) {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The Quantcast and EasyTracker sessions start here and are stopped in onStop in reverse
		// order.
		QuantcastClient.activityStart(this,"YOUR_QUANTCAST_API_KEY", null, null);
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
		// The tracker may be null, so both this page view and the stop in onDestroy are guarded.
		if(getTracker() != null){
			getTracker().trackPageView("TheatreAddress");
			Log.v("", "!!!!!!!!!!!!!!!!!!!!!!!! onResume TheatreAddress");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(getTracker() != null){
			getTracker().stop();
		}
	}

	private void loadCinemaTimingsList() {
		try {
			
		LinearLayout cinemaTimingsLayout = (LinearLayout) findViewById(R.id.cinemaTimingsList);
		// Adds one inflated row per timing, in list order. If an exception occurs partway, the
		// rows already added stay and the exception is only printed.
		for (String ce : ctList) {
			View convertView = theatreContext.getLayoutInflater().inflate(
					R.layout.cinema_timing_layout, null);
			TextView timings = (TextView) convertView
					.findViewById(R.id.cinemaTimings);
			Util.setTextViewFont(timings,TheatreAddressActivity.this);
			timings.setText(ce);

			cinemaTimingsLayout.addView(convertView);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
