/*
 * Shows cricket fixtures either as a scrollable list or as a month calendar grid, whichever of the
 * two views the layout leaves visible. onCreate binds a fixtures model to a database helper, sets
 * up views and listeners, then posts a load message. performBackground loads from the network or
 * from a saved file. performForeground copies the model's sorted fixtures into mMatchList and
 * tells both adapters to redraw. The list adapter, the grid adapter, the grid click handler and
 * getCountingMatches all read mMatchList together with the shown month and year, which the arrow
 * buttons change.
 */
package in.lormeren.android.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.Datahelper.FixtureHelper;
import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchBBBModel;
import in.lormeren.android.model.FetchFixturesModel;
import in.lormeren.android.model.FetchFixturesModel.Match;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

public class CricketFixtures extends BaseActivityNew {

	/**
	 * Also the page name reported to the tracker in onResume.
	 */
	private static final String TAG = "CricketFixtures";
	/**
	 * Set on every banner built here: once in onCreate and again in each rotation branch.
	 */
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/**
	 * Codes 1 and 3 are acted on in performBackground, and codes 2 and 4 in performForeground.
	 */
	private static final int START_GETTING_FIXTURES = 1;
	private static final int FIXTURE_LOADING_DONE = 2;
	private static final int MSG_FIXTURE_LOADING_FROM_FILE = 3;
	private static final int FIXTURE_LOADING_FROM_FILE_DONE = 4;
	private PublisherAdView adView;
	/**
	 * Rebuilt each time the layout is set up; its rows come from mMatchList, not from
	 * ArrayAdapter's own storage.
	 */
	private CricketFixturesAdapter mAdapter = null;
	ProgressBar mProgressBar;
	private ImageLoader MyImages;
	private FetchFixturesModel mFixtureModel;
	/**
	 * The one fixture list that both adapters, the grid click handler and getCountingMatches read.
	 * It is filled only in performForeground, which clears it and copies the model's sorted list.
	 * The rotation rebuilds do not replace it.
	 */
	private ArrayList<FetchFixturesModel.Match> mMatchList = new ArrayList<FetchFixturesModel.Match>();
	private FetchBBBModel mBBBModel;
	CalenderGridAdapter csGridAdapter;
	ListView mListView;
	GridView csGrid;
	ImageView nxtcsImage;
	ImageView prevImage;
	TextView csDateandmonth;
	String strDate;

	RelativeLayout csHeaderView;

	ImageButton mMenuIcon;
	LinearLayout mMenuLayout;
	ImageView mOneindialogo;
	TextView mPreferences;
	ImageButton mSearch;

	/**
	 * year and month are the month shown in the grid, with month 0-based (0 January to 11
	 * December), and the arrows change them. iCurrentMonth, iCurrentYear and dayOfMonth hold
	 * today's date as read at setup and are used only to highlight today's cell.
	 */
	int year = 0;
	int month;
	int iCurrentMonth = 0;
	int iCurrentYear = 0;

	String monthName;
	int dayOfMonth;
	/**
	 * Day count of the shown month, which is also the grid's cell count.
	 */
	int TotalNoOfDays;
	ArrayList csarrStr = new ArrayList();
	
	/**
	 * Scratch list that getCountingMatches refills on every call.
	 */
	ArrayList CriMatchListsub = null;
	FixtureHelper objFixturehelper = null;
	

	/**
	 * Any InflateException or OutOfMemoryError in setup sends the user to the article browser
	 * through AvoidingMemoryIssues. Other exceptions are only printed, which can leave the screen
	 * partly built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setContentView(R.layout.cricket_fixtures_main);
			// Create the banner ad view and load a request.
			adView = new PublisherAdView(this);
			adView.setAdSizes(AdSize.BANNER);
			adView.setAdUnitId(MY_AD_UNIT_ID);
			LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);
			layout.addView(adView);
			// The emulator is registered as a test device, so requests made from it are served
			// test ads.
			adView.loadAd(new PublisherAdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

			// Create the fixture table in the database
			objFixturehelper = new FixtureHelper(this);
			// The table is created before the model is built and bound to the helper just below.
			objFixturehelper.creatingFixtureTable(objFixturehelper.generatingFixtureFields(), "FixtureEntry");

			MyImages = ((LormeRenApp) getApplication()).getImageDownloader();
			mFixtureModel = new FetchFixturesModel(getApplicationContext(),null);

			// call to pass Object as a Parameter
			mFixtureModel.getobJForFixtuerhelper(objFixturehelper);
			//Binding the Object to the FetchFixtureModel
			objFixturehelper.getFecthObject(mFixtureModel);
				
			mBBBModel = new FetchBBBModel(mContext,null);
			mAdapter = new CricketFixturesAdapter(this);

			// Today's date is read once, and the shown month and year start equal to today's. For
			// example, on 15 March 2024 dayOfMonth is 15, month is 2 and year is 2024.
			Calendar localCalendar = Calendar.getInstance();
			dayOfMonth = localCalendar.get(Calendar.DAY_OF_MONTH);
			iCurrentMonth = localCalendar.get(Calendar.MONTH);
			month = iCurrentMonth;
			iCurrentYear = localCalendar.get(Calendar.YEAR);
			year = iCurrentYear;

			//ProgressBar
			mProgressBar = (ProgressBar) findViewById(R.id.loadingIndicator);
			csGrid = (GridView) findViewById(R.id.androidgrid);

			prevImage = (ImageView) findViewById(R.id.prevImg);
			nxtcsImage = (ImageView) findViewById(R.id.nextImg);
			csDateandmonth = (TextView) findViewById(R.id.mothandyear);
			monthName = getMonthName1(month);
			// For example, month 2 and year 2024 give "March-2024".
			strDate = monthName + "-" + year;

			if (null != csDateandmonth) {
				csDateandmonth.setText(strDate);
			}

			// For example, NumofDays(1, 2024) is 29, so the grid gets 29 cells.
			TotalNoOfDays = NumofDays(month, year);
			csGridAdapter = new CalenderGridAdapter(TotalNoOfDays);
			mAdapter = new CricketFixturesAdapter(this);

			mListView = (ListView) findViewById(R.id.androidlist);
			// Use the list when it is visible, otherwise the calendar grid
			if (mListView.getVisibility() == View.VISIBLE) {
				mListView.setAdapter(mAdapter);
			} else if (mListView.getVisibility() == View.GONE) {
				hideSearch();
				gridViewWorkSpace();
			}

			mMenuIcon = (ImageButton) findViewById(R.id.id_menuicon);
			// The menu icon, the menu layout and the preferences entry all route to onClick below.
			mMenuIcon.setOnClickListener(this);

			mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
			mMenuLayout.setOnClickListener(this);

			mPreferences = (TextView) findViewById(R.id.id_preferences);
			mPreferences.setOnClickListener(this);

			// Lormeren logo closes this screen when clicked
			mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
			mOneindialogo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});

			mSearch = (ImageButton) findViewById(R.id.search);
			mSearch.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Util.logd(TAG, "on click of search");
					onSearchRequested();
				}
			});

			Intent intent = getIntent();
			// A search launch forwards the query to CricketFixturesSearch and finishes this
			// screen. finish does not return, so the load message below is still posted.
			if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
				String query = intent.getStringExtra(SearchManager.QUERY);
				mFixtureModel.setFixtureFilter(query);
				Intent i = new Intent();
				i.putExtra("query", query);
				i.setClass(this, CricketFixturesSearch.class);
				startActivity(i);
				finish();
				Util.logd(TAG, "query is" + query);
			}

			// When offline, saved fixtures are loaded from file straight away. When online,
			// START_GETTING_FIXTURES is posted, and its handler checks the network again, falling
			// back to the file if the connection has dropped.
			if (!Util.isNetworkAvailable(getApplicationContext())) {				
				sendEmptyMessageAsync(MSG_FIXTURE_LOADING_FROM_FILE);
			} else {
				sendEmptyMessageAsync(START_GETTING_FIXTURES);
			}	
		} catch (InflateException e) {
			// A NullPointerException, for example from a view id missing in the layout, is only
			// printed, unlike the inflate and memory errors.
			AvoidingMemoryIssues(CricketFixtures.this);
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError er) {
			AvoidingMemoryIssues(CricketFixtures.this);
			er.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start call here is matched by a stop call in onStop.
		QuantcastClient.activityStart(this,"YOUR_QUANTCAST_API_KEY",null,null);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		QuantcastClient.activityStop();

	}

	/**
	 * Android calls this instead of recreating the activity only for changes the activity declares
	 * it handles. Both orientation branches repeat onCreate's setup on a fresh layout and build a
	 * new FetchFixturesModel without the helper bindings that onCreate makes. They start no
	 * background load; each posts FIXTURE_LOADING_DONE so that performForeground refreshes from
	 * whatever the new model holds.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// code to be executed when the screen rotates to landscape mode
			try {
				// Setting the layout again discards the old views, so every view field below is
				// looked up afresh.
				setContentView(R.layout.cricket_fixtures_main);
				// Create the banner ad view and load a request.
				adView = new PublisherAdView(this);
				adView.setAdSizes(AdSize.BANNER);
				adView.setAdUnitId(MY_AD_UNIT_ID);
				LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);
				layout.addView(adView);
				adView.loadAd(new PublisherAdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
				mFixtureModel = new FetchFixturesModel(getApplicationContext(),
						null);
				Calendar localCalendar = Calendar.getInstance();
				dayOfMonth = localCalendar.get(Calendar.DAY_OF_MONTH);
				iCurrentMonth = localCalendar.get(Calendar.MONTH);
				// The shown month resets to today's month on rotation, even if the user had moved
				// away with the arrows.
				month = iCurrentMonth;

				iCurrentYear = localCalendar.get(Calendar.YEAR);
				year = iCurrentYear;

				Log.v("", "DATE : " + dayOfMonth + " - " + month + " - "
						+ year);
				csGrid = (GridView) findViewById(R.id.androidgrid);
				// ProgressBar
				mProgressBar = (ProgressBar) findViewById(R.id.loadingIndicator);
				prevImage = (ImageView) findViewById(R.id.prevImg);
				nxtcsImage = (ImageView) findViewById(R.id.nextImg);
				csDateandmonth = (TextView) findViewById(R.id.mothandyear);
				monthName = getMonthName1(month);
				strDate = monthName + "-" + year;
				if (null != csDateandmonth) {

					csDateandmonth.setText(strDate);
				}
				TotalNoOfDays = NumofDays(month, year);
				csGridAdapter = new CalenderGridAdapter(TotalNoOfDays);
				mAdapter = new CricketFixturesAdapter(this);
				mListView = (ListView) findViewById(R.id.androidlist);

				// Use the list when it is visible, otherwise the calendar grid
				if (mListView.getVisibility() == View.VISIBLE) {
					mListView.setAdapter(mAdapter);
				} else if (mListView.getVisibility() == View.GONE) {
					hideSearch();
					gridViewWorkSpace();
				}

				// The progress bar is hidden here directly, because this path starts no background
				// load.
				mProgressBar.setVisibility(View.GONE);

				mMenuIcon = (ImageButton) findViewById(R.id.id_menuicon);
				mMenuIcon.setOnClickListener(this);

				mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
				mMenuLayout.setOnClickListener(this);

				mPreferences = (TextView) findViewById(R.id.id_preferences);
				mPreferences.setOnClickListener(this);

				mSearch = (ImageButton) findViewById(R.id.search);
				mSearch.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Util.logd(TAG, "on click of search");
						onSearchRequested();
					}
				});

				Intent intent = getIntent();
				if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
					String query = intent
							.getStringExtra(SearchManager.QUERY);
					mFixtureModel.setFixtureFilter(query);
					Intent i = new Intent();
					i.putExtra("query", query);
					i.setClass(this, CricketFixturesSearch.class);
					startActivity(i);
					finish();
					Util.logd(TAG, "query is" + query);
				}

				// Goes straight to performForeground. If the new model's sorted list is empty
				// there, the toast and finish follow.
				sendEmptyMessageAsync(FIXTURE_LOADING_DONE);
			} catch (InflateException e) {
				AvoidingMemoryIssues(CricketFixtures.this);
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError er) {
				AvoidingMemoryIssues(CricketFixtures.this);
				er.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// code to be executed when the screen rotates to portrait mode
			try {
				// Same steps as the landscape branch, without the date log.
				setContentView(R.layout.cricket_fixtures_main);
				// Create the banner ad view and load a request.
				adView = new PublisherAdView(this);
				adView.setAdSizes(AdSize.BANNER);
				adView.setAdUnitId(MY_AD_UNIT_ID);
				LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);
				layout.addView(adView);
				adView.loadAd(new PublisherAdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
				mFixtureModel = new FetchFixturesModel(getApplicationContext(),
						null);
				Calendar localCalendar = Calendar.getInstance();
				dayOfMonth = localCalendar.get(Calendar.DAY_OF_MONTH);
				iCurrentMonth = localCalendar.get(Calendar.MONTH);
				month = iCurrentMonth;
				iCurrentYear = localCalendar.get(Calendar.YEAR);
				year = iCurrentYear;

				csGrid = (GridView) findViewById(R.id.androidgrid);
				// ProgressBar
				mProgressBar = (ProgressBar) findViewById(R.id.loadingIndicator);
				prevImage = (ImageView) findViewById(R.id.prevImg);
				nxtcsImage = (ImageView) findViewById(R.id.nextImg);
				csDateandmonth = (TextView) findViewById(R.id.mothandyear);
				monthName = getMonthName1(month);
				strDate = monthName + "-" + year;
				if (null != csDateandmonth) {
					csDateandmonth.setText(strDate);
				}
				TotalNoOfDays = NumofDays(month, year);
				csGridAdapter = new CalenderGridAdapter(TotalNoOfDays);
				mAdapter = new CricketFixturesAdapter(this);
				mListView = (ListView) findViewById(R.id.androidlist);

				// Use the list when it is visible, otherwise the calendar grid
				if (mListView.getVisibility() == View.VISIBLE) {
					mListView.setAdapter(mAdapter);
				} else if (mListView.getVisibility() == View.GONE) {
					hideSearch();
					gridViewWorkSpace();
				}

				mProgressBar.setVisibility(View.GONE);

				mMenuIcon = (ImageButton) findViewById(R.id.id_menuicon);
				mMenuIcon.setOnClickListener(this);

				mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
				mMenuLayout.setOnClickListener(this);

				mPreferences = (TextView) findViewById(R.id.id_preferences);
				mPreferences.setOnClickListener(this);

				mSearch = (ImageButton) findViewById(R.id.search);
				mSearch.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Util.logd(TAG, "on click of search");
						onSearchRequested();
					}
				});

				Intent intent = getIntent();
				if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
					String query = intent
							.getStringExtra(SearchManager.QUERY);
					mFixtureModel.setFixtureFilter(query);
					Intent i = new Intent();
					i.putExtra("query", query);
					i.setClass(this, CricketFixturesSearch.class);
					startActivity(i);
					finish();
					Util.logd(TAG, "query is" + query);

				}
				sendEmptyMessageAsync( FIXTURE_LOADING_DONE );

			} catch (InflateException e) {
				AvoidingMemoryIssues(CricketFixtures.this);
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError er) {
				AvoidingMemoryIssues(CricketFixtures.this);
				er.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Restarts at the article browser after an inflate or memory error
	public void AvoidingMemoryIssues(Context context) {
		// The intent is built against this activity but started through the given context.
		// CLEAR_TOP closes any activities above an article browser already in the task. The extras
		// ask for position 0 and channel 0 with the SPLASHSCREEN marker.
		try {
			Intent csIntent = new Intent(CricketFixtures.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		} catch (InflateException e) {
			Intent csIntent = new Intent(CricketFixtures.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		comScore.onExitForeground();
		// Closes the menu on leaving, so it is not still open when the user returns.
		mMenuLayout.setVisibility(View.INVISIBLE);
	}

	// on click method overriden
	@Override
	public void onClick(View v) {
		// The base class's handler runs first for every click.
		super.onClick(v);
		if (v.equals(mMenuIcon)) {
			Util.logd(TAG, "in onclick");
			// isShown is also false when an ancestor is hidden, in which case the tap opens the
			// menu.
			if (mMenuLayout.isShown()) {
				Util.logd(TAG, "menu shown");
				mMenuLayout.setVisibility(View.INVISIBLE);
			} else {
				Util.logd(TAG, "menu showing");
				mMenuLayout.setVisibility(View.VISIBLE);
				mMenuLayout.bringToFront();
			}
		} else {
			// Any click other than the menu icon closes the menu before acting.
			mMenuLayout.setVisibility(View.INVISIBLE);
			if (v.equals(mPreferences)) {
				// Handle preferences specially, as we have a
				// special preferences activity
				Util.displayPreferences(CricketFixtures.this);
			}
		}
	}

	// on search requests
	@Override
	// to search the Cricket Fixtures
	public boolean onSearchRequested() {
		super.onSearchRequested();
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A search made while this screen is already on top arrives here, not in onCreate. It
		// re-filters the existing model and reloads, and performForeground then replaces the
		// contents of mMatchList.
		super.onNewIntent(intent);

		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			mFixtureModel.setFixtureFilter(query);
			Util.logd(TAG, "query is" + query);
			sendEmptyMessageAsync(START_GETTING_FIXTURES );
		}
	}

	// Grid View Work Space
	public void gridViewWorkSpace() {
		// Attaches the grid adapter plus three listeners: previous month, next month and day tap.
		// Each month change builds a new adapter, because the cell count is fixed in the adapter's
		// constructor.
		csGrid.setAdapter(csGridAdapter);
		prevImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The pre-decrement changes the field before the test. From January 2024
					// (month 0) it becomes -1, so the else branch sets December and year 2023.
					int iDecreseMonth = --month;
					if (iDecreseMonth > -1) {
						monthName = getMonthName1(month);
						strDate = monthName + "-" + year;
						csDateandmonth.setText(strDate);
						TotalNoOfDays = NumofDays(iDecreseMonth, year);
						csGridAdapter = new CalenderGridAdapter(TotalNoOfDays);
						csGrid.setAdapter(csGridAdapter);
					} else {
						month = 11;
						year = --year;
						monthName = getMonthName1(month);
						strDate = monthName + "-" + year;
						csDateandmonth.setText(strDate);
						TotalNoOfDays = NumofDays(month, year);
						csGridAdapter = new CalenderGridAdapter(TotalNoOfDays);
						csGrid.setAdapter(csGridAdapter);
					}

				} catch (OutOfMemoryError e) {
					AvoidingMemoryIssues(CricketFixtures.this);
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		nxtcsImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// From December 2024 (month 11), ++ gives 12, which wraps to January (0) of
					// 2025.
					int iDecreseMonth = ++month;
					if (iDecreseMonth > 11) {
						month = 0;
						year = ++year;
						monthName = getMonthName1(month);
						strDate = monthName + "-" + year;
						csDateandmonth.setText(strDate);
						TotalNoOfDays = NumofDays(month, year);
						csGridAdapter = new CalenderGridAdapter(TotalNoOfDays);
						csGrid.setAdapter(csGridAdapter);

					} else {
						monthName = getMonthName1(iDecreseMonth);
						strDate = monthName + "-" + year;
						csDateandmonth.setText(strDate);
						TotalNoOfDays = NumofDays(iDecreseMonth, year);
						csGridAdapter = new CalenderGridAdapter(TotalNoOfDays);
						csGrid.setAdapter(csGridAdapter);

					}

				} catch (OutOfMemoryError e) {
					AvoidingMemoryIssues(CricketFixtures.this);
					e.printStackTrace();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// this one is called when the Grid List Clicked
		csGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				// Grid positions start at 0, so position 0 is day 1.
				int iPosi = position + 1;
				if (mFixtureModel != null) {
					for (int i = 0; i < mMatchList.size(); i++) {
						FetchFixturesModel.Match match = mMatchList.get(i);
						// mFixtureTime is seconds since the epoch stored as text; multiplying by
						// 1000 gives the milliseconds Date expects. A non-numeric value throws
						// NumberFormatException, which is not caught here.
						Date d = new Date(Long.parseLong(match.mFixtureTime)
								* 1000);

						// Day, month and year are taken in the device's default time zone.
						int csday = getProperDate1(d);
						int csMonth = getProperMonth(d);

						// The day, month and year are compared. One activity is started, for the
						// first match of that day; it lists all of that day's.
						if (month == csMonth && iPosi == csday && year == getProperYear(d)) {
							Intent csIntent = new Intent(CricketFixtures.this,
									CricketFixturesNotifyActivity.class);
							// Passes the day, the 0-based month and the year, not a match index.
							csIntent.putExtra("gridposition", iPosi);
							csIntent.putExtra("gridmonth", month);
							csIntent.putExtra("gridyear", year);

							startActivity(csIntent);
							break;

						}
					}
				}
			}
		});
	}

	/**
	 * Maps a 0-based month index to its English name; any value outside 0 to 11 gives "Unknown".
	 */
	private String getMonthName1(int iPosition) {
		String csDate;
		switch (iPosition) {
		case 0:
			csDate = "January";
			return csDate;
		case 1:
			csDate = "February";
			return csDate;
		case 2:
			csDate = "March";
			return csDate;
		case 3:
			csDate = "April";
			return csDate;
		case 4:
			csDate = "May";
			return csDate;
		case 5:
			csDate = "June";
			return csDate;
		case 6:
			csDate = "July";
			return csDate;
		case 7:
			csDate = "August";
			return csDate;
		case 8:
			csDate = "September";
			return csDate;
		case 9:
			csDate = "October";
			return csDate;
		case 10:
			csDate = "November";
			return csDate;
		case 11:
			csDate = "December";
			return csDate;
		default:
			csDate = "Unknown";
			return csDate;
		}
	}

	/**
	 * monthno is 0-based. February gets 29 days when the year divides by 400, or divides by 4 and
	 * is nonzero, so 2024 gives 29 and 2023 gives 28. A month outside 0 to 11 gives 0, which makes
	 * an empty grid.
	 */
	public int NumofDays(int monthno, int iYearNo) {
		int iDays;
		switch (monthno) {
		case 0:
			iDays = 31;
			break;
		case 1:
			if (iYearNo % 400 == 0 || (iYearNo % 4 == 0 && iYearNo != 0)) {
				iDays = 29;
			} else {
				iDays = 28;
			}
			break;
		case 2:
			iDays = 31;
			break;
		case 3:
			iDays = 30;
			break;
		case 4:
			iDays = 31;
			break;
		case 5:
			iDays = 30;
			break;
		case 6:
			iDays = 31;
			break;
		case 7:
			iDays = 31;
			break;
		case 8:
			iDays = 30;
			break;
		case 9:
			iDays = 31;
			break;
		case 10:
			iDays = 30;
			break;
		case 11:
			iDays = 31;
			break;
		default:
			iDays = 0;
			break;
		}
		return iDays;
	}

	/**
	 * Returns the 0-based month of d in the device zone, so it compares directly with the month
	 * field.
	 */
	private int getProperMonth( Date d ) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(d);
		int csDay = localCalendar.get(Calendar.DATE);
		int csMonth = localCalendar.get(Calendar.MONTH);
		String csDate = getMonthName1(csMonth);
		return csMonth;
	}
	/**
	 * Returns the calendar year of d in the device zone.
	 */
	private int getProperYear( Date d ) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(d);
		int csDay = localCalendar.get(Calendar.DATE);
		int csMonth = localCalendar.get(Calendar.MONTH);
		int csYear = localCalendar.get(Calendar.YEAR);
		return csYear;
	}
	/**
	 * Returns the day of month of d, 1 to 31, in the device zone.
	 */
	private int getProperDate1(Date d) {
		Calendar localCalendar = Calendar.getInstance();
		localCalendar.setTime(d);
		int csDay = localCalendar.get(Calendar.DAY_OF_MONTH);
		int csMonth = localCalendar.get(Calendar.MONTH);
		String csDate = getMonthName1(csMonth);
		return csDay;
	}

	/**
	 * Row adapter for the list view. matchStatus is a single field shared by all rows:
	 * updateMatchStatus sets it and the caller reads it straight afterwards, both in getView and
	 * in the button's click handler.
	 */
	private class CricketFixturesAdapter extends ArrayAdapter<Match> {

		private final Context context;
		private static final int MATCH_COMPLETED = 1;
		private static final int MATCH_ONGOING = 2;
		private static final int MATCH_UPCOMING = 3;
		private static final int PLAY_STOPED = 4;
		private int matchStatus = 0;
		String csUv;
		String csUva;
		ArrayList<HashMap<String, String>> al = new ArrayList<HashMap<String, String>>();

		public CricketFixturesAdapter(Context context) {
			super(context, R.layout.cricket_fixtures_list_item);
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count comes from the outer mMatchList, so notifyDataSetChanged after
			// performForeground refills the list is enough to redraw.
			if(mFixtureModel != null){		    	
				return mMatchList.size();
			}else{
				return 0;
			}	
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public int getItemViewType(int i) {
			// Every row reports the same type, so any recycled view can be reused for any row.
			return 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int i, View v, ViewGroup vg) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (v == null) {
				v = inflater
						.inflate(R.layout.cricket_fixtures_list_item, null, false);

			}
			final Match match = mMatchList.get(i);
			Util.logd(TAG, "match.mFixtureTime " + match.mFixtureTime);
			// Must run before the button text is built below, since that text reads the shared
			// matchStatus field.
			updateMatchStatus(match);
			TextView date_header = (TextView) v
					.findViewById(R.id.demoheader_title);
			final Date d = new Date(Long.parseLong(match.mFixtureTime) * 1000);
			String properDate = getProperDate(d);
			date_header.setVisibility(View.VISIBLE);
			// For example, 21 March 2024 is formatted as "21/03/2024 (Thursday)" in the device
			// zone.
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy (EEEE)");  
			Long l = Long.parseLong(match.mFixtureTime);
			String dateString = formatter.format(new Date(l*1000));
			Log.d("DATETETE", dateString+"");
			date_header.setText(dateString);
			csUv = properDate;
			csUva = date_header.getText().toString();

			HashMap<String, String> map = new HashMap();
			map.put("uvdate", csUva);
			al.add(map);

			// A row hides its header when the previous row's getProperDate string matches its own,
			// for example both "21st March". Only adjacent rows are compared, so same-day matches
			// share one header when they sit together, as they do in the sorted list.
			if (i != 0) {
				int lastPosition = i - 1;
				FetchFixturesModel.Match lastMatch = mMatchList.get(lastPosition);
				Date lastDate = new Date(Long.parseLong(lastMatch.mFixtureTime) * 1000);
				String lastMatchProperDate = getProperDate(lastDate);
				Log.v("", "lastMatch - " + lastMatchProperDate
						+ " current - " + properDate);
				if (lastMatchProperDate.equals(properDate)) {
					date_header.setVisibility(View.GONE);
				}
			}

			final int fixtureType = match.mFixtureType;
			ImageView first_country_flag = (ImageView) v
					.findViewById(R.id.firstCountryFlag);
			MyImages.DisplayImage( match.mHomeTeam.mTeamLogoUrl,
					R.drawable.loading, first_country_flag,
					4);
			
			// Tapping a flag opens the ranking screen with the fixture type and that side's team
			// id; the away flag below does the same for the away team.
			first_country_flag.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {

						Intent intent = new Intent();
						intent.putExtra("fixtureType", fixtureType);
						intent.putExtra("TeamId", match.mHomeTeam.mTeamId);
						intent.setClass(CricketFixtures.this,
								CricketRankActivity.class);
						startActivity(intent);
					} catch (OutOfMemoryError e) {
						AvoidingMemoryIssues(CricketFixtures.this);
						e.printStackTrace();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			TextView first_country_name = (TextView) v
					.findViewById(R.id.firstCountryName);
			first_country_name.setText(match.mHomeTeam.mTeamName);

			ImageView second_country_flag = (ImageView) v
					.findViewById(R.id.SecondCountryFlag);
			MyImages.DisplayImage( match.mAwayTeam.mTeamLogoUrl,
					R.drawable.loading, second_country_flag,
					4);

			second_country_flag
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						Intent intent = new Intent();
						intent.putExtra("fixtureType", fixtureType);
						intent.putExtra("TeamId", match.mAwayTeam.mTeamId);
						intent.setClass(CricketFixtures.this,
								CricketRankActivity.class);
						startActivity(intent);
					} catch (OutOfMemoryError e) {
						AvoidingMemoryIssues(CricketFixtures.this);
						e.printStackTrace();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			TextView second_country_name = (TextView) v
					.findViewById(R.id.SecondCountryName);
			second_country_name.setText(match.mAwayTeam.mTeamName);

			int[] COLORS = Util.COLORS;
			RelativeLayout matchDetails = (RelativeLayout) v
					.findViewById(R.id.match_details);
			// A fresh random pick on every bind, so a row's background can change each time it is
			// redrawn. COLORS holds color resource ids, resolved through getColor.
			Random random = new Random();
			int color_index = random.nextInt(COLORS.length - 1);
			matchDetails.setBackgroundColor(getResources().getColor(
					COLORS[color_index]));

			Button timing_info = (Button) v.findViewById(R.id.timing_info);
			String timing_text = null;
			// If no status branch has ever matched, matchStatus is still 0 and timing_text stays
			// null, which leaves the button blank.
			if (matchStatus == MATCH_UPCOMING) {
				// For example, "7:30 PM IST notify me".
				timing_text = getMatchStartTiming(d) + " notify me";
			} else if (matchStatus == MATCH_ONGOING) {
				timing_text = "Watch now";
			} else if (matchStatus == MATCH_COMPLETED) {
				timing_text = "Match Completed";
			} else if (matchStatus == PLAY_STOPED) {
				timing_text = "Play Stoped";
			}
			timing_info.setText(timing_text);

			// The status is worked out again at click time, because by then the shared field may
			// hold another row's status. An upcoming match adds a calendar event titled "Home vs
			// Away" at the venue. Any other status opens the live screen with the entry id and
			// this row's formatted date.
			timing_info.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						updateMatchStatus(match);
						if (matchStatus == MATCH_UPCOMING) {
							String mTeamName = match.mHomeTeam.mTeamName;
							String mTeamName1 = match.mAwayTeam.mTeamName;
							addToCalendar(CricketFixtures.this, d, mTeamName
									+ " vs " + mTeamName1, match.mVenueName);

						} else {
							// The tapped row's own match date is handed on.
							Log.v("", "csDate   :" + dateString);

							Intent intent = new Intent();
							intent.putExtra("fixtureType", fixtureType);
							intent.setClass(CricketFixtures.this,
									CricketLiveActivity.class);
							intent.putExtra("entryId",
									match.mFixtureEntry.mEntryId);
							intent.putExtra("csDateToLive", dateString);
							startActivity(intent);

						}
					} catch (OutOfMemoryError e) {
						AvoidingMemoryIssues(CricketFixtures.this);
						e.printStackTrace();

					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				    }
			});

			TextView venue_info = (TextView) v.findViewById(R.id.venue_info);
			TextView final_score = (TextView) v.findViewById(R.id.final_score);
			venue_info.setText(match.mVenueName);
			final_score.setText(match.mFinalScore);
			return v;

		}

		/**
		 * Checks in this order: upcoming, then live, then completed, then all three "false", which
		 * means play stopped. Any other combination, such as a flag that is neither "true" nor
		 * "false", leaves the previous value. The flags must be non-null, because equalsIgnoreCase
		 * on null throws NullPointerException.
		 */
		private void updateMatchStatus(Match match) {
			if (match.mIsUpcoming.equalsIgnoreCase("true")) {
				matchStatus = MATCH_UPCOMING;
			} else if (match.mIsLive.equalsIgnoreCase("true")) {
				matchStatus = MATCH_ONGOING;
			} else if (match.mIsCompleted.equalsIgnoreCase("true")) {
				matchStatus = MATCH_COMPLETED;
			} else if (match.mIsCompleted.equalsIgnoreCase("false")
					&& match.mIsLive.equalsIgnoreCase("false")
					&& match.mIsUpcoming.equalsIgnoreCase("false")) {
				matchStatus = PLAY_STOPED;
			}
		}

		/**
		 * Opens the calendar's event editor through ACTION_EDIT with the event item type.
		 * beginTime is in milliseconds since the epoch and no alarm is set. FLAG_ACTIVITY_NEW_TASK
		 * lets the start work even from a context that is not an activity.
		 */
		public void addToCalendar(Context context, Date d, String title,
				String eventLocation) {

			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");

			intent.putExtra("allDay", false);
			intent.putExtra("hasAlarm", 0);

			intent.putExtra("title", title);
			intent.putExtra("beginTime", d.getTime());
			intent.putExtra("eventLocation", eventLocation);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intent);
		}

		/**
		 * For example, 21 March gives "21st March". There is no year, so the same day in two
		 * different years gives equal strings.
		 */
		public String getProperDate(Date epochDate) {
			Calendar localCalendar = Calendar.getInstance();
			localCalendar.setTime(epochDate);
			int csDay = localCalendar.get(Calendar.DAY_OF_MONTH);
			int csMonth = localCalendar.get(Calendar.MONTH);
			String csDate = getMonthName(csMonth);
			return GetFormattedDateNumber(csDay) + " " + csDate;
		}

		/**
		 * Switching the zone after setTime makes the fields recompute in GMT+05:30 whatever the
		 * device zone is. For example, 14:00 UTC is 19:30 IST, giving hr 7, min 30 and PM, so
		 * "7:30 PM IST". A start of exactly 5:30 AM IST (00:00 UTC) returns an empty string. HOUR
		 * runs 0 to 11, so noon shows as 12, and minutes below 10 are padded, as in 9:05.
		 */
		public String getMatchStartTiming(Date epochDate) {
			Calendar localCalendar = Calendar.getInstance();
			localCalendar.setTime(epochDate);
			localCalendar.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
			int am_pm = localCalendar.get(Calendar.AM_PM);
			int hr = localCalendar.get(Calendar.HOUR);
			int min = localCalendar.get(Calendar.MINUTE);
			StringBuilder matchTiming = new StringBuilder();
			if (am_pm == 0 && hr == 5 && min == 30) {
				matchTiming.append("");
			} else {
				if (hr == 0) {
					hr = 12;
				}
				Util.logd(TAG, "hr " + hr + " min " + min + " am_pm " + am_pm);
				matchTiming.append(hr);
				matchTiming.append(":");
				if (min < 10) {
					matchTiming.append("0");
				}
				matchTiming.append(min);
				if (am_pm == 0) {
					matchTiming.append(" AM");
				} else {
					matchTiming.append(" PM");
				}
				matchTiming.append(" IST");
			}

			return matchTiming.toString();
		}

		public String GetFormattedDateNumber(int Day) {

			String Date;

			// 1, 21 and 31 take "st"; 2 and 22 take "nd"; 3 and 23 take "rd"; all others,
			// including 11, 12 and 13, take "th". For example, 22 gives "22nd" and 12 gives
			// "12th".
			if ((1 == Day || 21 == Day || 31 == Day))
				Date = Day + "st";
			else if ((2 == Day || 22 == Day))
				Date = Day + "nd";
			else if ((3 == Day || 23 == Day))
				Date = Day + "rd";
			else
				Date = Day + "th";

			return Date;

		}

		/**
		 * Same mapping as getMonthName1: 0-based month index to name, "Unknown" outside 0 to 11.
		 */
		public String getMonthName(int iPosition) {

			String csDate;
			switch (iPosition) {
			case 0:
				csDate = "January";
				return csDate;
			case 1:
				csDate = "February";
				return csDate;
			case 2:
				csDate = "March";
				return csDate;
			case 3:
				csDate = "April";
				return csDate;
			case 4:
				csDate = "May";
				return csDate;
			case 5:
				csDate = "June";
				return csDate;
			case 6:
				csDate = "July";
				return csDate;
			case 7:
				csDate = "August";
				return csDate;
			case 8:
				csDate = "September";
				return csDate;
			case 9:
				csDate = "October";
				return csDate;
			case 10:
				csDate = "November";
				return csDate;
			case 11:
				csDate = "December";
				return csDate;
			default:
				csDate = "Unknown";
				return csDate;
			}
		}
	}

	// Grid Adapter
	private class CalenderGridAdapter extends BaseAdapter {

		private static final int MATCH_COMPLETED = 1;
		private static final int MATCH_ONGOING = 2;
		private static final int MATCH_UPCOMING = 3;
		private static final int PLAY_STOPED = 4;
		/**
		 * Set from the constructor argument: the number of days in the shown month, and so the
		 * cell count.
		 */
		int MonthYear = 0;
		String timing_text = null;
		int iNoOfMatches = 0;
		boolean bIsMatchCount = false;
		private int matchStatus = 0;

		/**
		 * The count is fixed here, so the month arrows build a new adapter instead of updating
		 * this one.
		 */
		CalenderGridAdapter(int Month) {
			MonthYear = Month;
		}

		@Override
		public int getCount() {
			return MonthYear;
		}

		@Override
		public Object getItem(int position) {
			// There are no item objects; the grid click handler works from the position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater csInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {

				convertView = csInflater.inflate(
						R.layout.cricket_fixtures_list_item, null, false);
			}
			TextView date_header = (TextView) convertView
					.findViewById(R.id.demoheader_title);
			RelativeLayout csRelative = (RelativeLayout) convertView
					.findViewById(R.id.recentmatcheslayout);

			TextView versus = (TextView) convertView.findViewById(R.id.versus);

			// Position 0 shows "1", position 1 shows "2", and so on.
			date_header.setTextSize(24);
			int iDayCount = position + 1;
			date_header.setText(iDayCount + "");

			// Highlights today's cell, but only while the real current month and year are shown. A
			// recycled cell is first reset to the layout's look.
			csRelative.setBackgroundColor(getResources().getColor(R.color.new_design_color_background));
			for (int id : new int[] { R.id.firstCountryFlag, R.id.firstCountryName, R.id.versus,
					R.id.SecondCountryFlag, R.id.SecondCountryName, R.id.matchesCount }) {
				convertView.findViewById(id).setVisibility(View.GONE);
			}
			// For example, with today being 15 March 2024, only cell 15 turns yellow, and only
			// while month 2 of 2024 is shown.
			if (iDayCount == dayOfMonth && year == iCurrentYear
					&& month == iCurrentMonth) {
				csRelative.setBackgroundColor(Color.YELLOW);
			}

			// Every cell scans all matches. Each same-day hit overwrites the team views, so when a
			// day has several matches the last one in the list is shown, along with the count from
			// getCountingMatches, which scans the list again.
			for (int i = 0; i < mMatchList.size(); i++) {
				Match match = mMatchList.get(i);
				updateMatchStatus1(match);
				Date d = new Date(Long.parseLong(match.mFixtureTime) * 1000);

				int csday = getProperDate1(d);
				int csYear = getProperYear(d);
				int csMonth = getProperMonth(d);

				if (csYear == year && csMonth == month && iDayCount == csday) {
					int dayCountTxt = getCountingMatches(iDayCount);

					ImageView first_country_flag = (ImageView) convertView
							.findViewById(R.id.firstCountryFlag);
					MyImages.DisplayImage(
							match.mHomeTeam.mTeamLogoUrl, R.drawable.loading,
							first_country_flag, 4);
					first_country_flag.setVisibility(View.VISIBLE);
					TextView first_country_name = (TextView) convertView
							.findViewById(R.id.firstCountryName);
					first_country_name.setText(match.mHomeTeam.mTeamName);
					first_country_name.setVisibility(View.VISIBLE);

					ImageView second_country_flag = (ImageView) convertView
							.findViewById(R.id.SecondCountryFlag);
					MyImages.DisplayImage(
							match.mAwayTeam.mTeamLogoUrl, R.drawable.loading,
							second_country_flag, 4);
					second_country_flag.setVisibility(View.VISIBLE);

					TextView second_country_name = (TextView) convertView
							.findViewById(R.id.SecondCountryName);
					second_country_name.setText(match.mAwayTeam.mTeamName);
					second_country_name.setVisibility(View.VISIBLE);
					versus.setVisibility(View.VISIBLE);
					Log.e("CricketFixtures",
							"Match ******** " + match.mIsLive);
					if (match.mIsUpcoming.equalsIgnoreCase("true")) {
						timing_text = "notify me";
					} else if (match.mIsLive.equalsIgnoreCase("true")) {
						timing_text = "Watch now";
					} else if (match.mIsCompleted.equalsIgnoreCase("true")) {
						timing_text = "Match Completed";
					} else if (match.mIsCompleted
							.equalsIgnoreCase("false")
							&& match.mIsLive.equalsIgnoreCase("false")
							&& match.mIsUpcoming.equalsIgnoreCase("false")) {
						timing_text = "Play Stoped";
					}

					TextView matchestatus = (TextView) convertView
							.findViewById(R.id.matchesCount);
					matchestatus.setText(dayCountTxt + "" + "matches");
					matchestatus.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

		private void updateMatchStatus1(Match match) {
			if (match.mIsUpcoming.equalsIgnoreCase("true")) {
				matchStatus = MATCH_UPCOMING;
			} else if (match.mIsLive.equalsIgnoreCase("true")) {
				matchStatus = MATCH_ONGOING;
			} else if (match.mIsCompleted.equalsIgnoreCase("true")) {
				matchStatus = MATCH_COMPLETED;
			} else if (match.mIsCompleted.equalsIgnoreCase("false")
					&& match.mIsLive.equalsIgnoreCase("false")
					&& match.mIsUpcoming.equalsIgnoreCase("false")) {
				matchStatus = PLAY_STOPED;
			}
		}
	}

	/**
	 * Counts the matches on day iIndexPosition of the shown month and year by collecting their
	 * list indices in CriMatchListsub. For example, two fixtures on 21 March with March 2024 shown
	 * give 2 for day 21. Returns 0 when the model is null.
	 */
	public int getCountingMatches( int iIndexPosition ) {
		CriMatchListsub = new ArrayList();
		if (mFixtureModel != null) {
			for (int i = 0; i < mMatchList.size(); i++) {
				Match match = mMatchList.get(i);
				Date d = new Date(Long.parseLong(match.mFixtureTime) * 1000);
				int csday = getProperDate1(d);
				int csYear = getProperYear(d);
				int csMonth = getProperMonth(d);
				if (iIndexPosition == csday && csYear == year && csMonth == month) {
					if (!CriMatchListsub.contains(i))
						CriMatchListsub.add(i);
				}
			}
			return CriMatchListsub.size();
		} else {
			return 0;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the exit call in onPause.
		comScore.onEnterForeground();

		// Reports a page view under TAG each time the screen comes back to the foreground.
		if (getTracker() != null) {
			getTracker().trackPageView(TAG);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		if (getTracker() != null) {
			getTracker().stop();
		}
		// The helper is null if onCreate failed before creating it, hence the check.
		if (objFixturehelper != null)
			objFixturehelper.closeDatabase();
	}
	@Override
	protected void performBackground(Message msg) {
		// START_GETTING_FIXTURES loads from the network when it is available and then posts
		// FIXTURE_LOADING_DONE. Without a network, and for MSG_FIXTURE_LOADING_FROM_FILE, the
		// fixtures are read from file. FIXTURE_LOADING_FROM_FILE_DONE is posted only when
		// startLoadingFromFile returns true; otherwise no message follows and the progress bar
		// stays visible.
		if( msg.what == START_GETTING_FIXTURES ){
			// The network is checked again here, since it may have changed after the message was
			// posted.
			if (Util.isNetworkAvailable(getApplicationContext())) {
				// Get list of fixtures
				mFixtureModel.startLoadingModel();
				
				// Update the UI
				sendEmptyMessageSync( FIXTURE_LOADING_DONE );
			} else {
				
				if( mFixtureModel.startLoadingFromFile() ){
					sendEmptyMessageSync( FIXTURE_LOADING_FROM_FILE_DONE );
				}
			}
		} else if( msg.what == MSG_FIXTURE_LOADING_FROM_FILE || 
				   msg.what == START_GETTING_FIXTURES ){
			
			if( mFixtureModel.startLoadingFromFile() ){
				sendEmptyMessageSync( FIXTURE_LOADING_FROM_FILE_DONE );
			}
		}
		

	}

	@Override
	protected void performForeground(Message msg) {

		// Both completion codes hide the progress bar and then refresh from the model's sorted
		// list.
		if( (msg.what == FIXTURE_LOADING_DONE) ||
			(msg.what == FIXTURE_LOADING_FROM_FILE_DONE) ){
			
			mProgressBar.setVisibility(View.GONE);
			Log.v("", "performForeground is called in Config cHANGED ");
			// An empty sorted list is reported as a slow network, and the screen is then closed by
			// finish.
			if( mFixtureModel.getFixtureListSorted().size() != 0 ){
				if(mFixtureModel != null){
					// Each load (a search from onNewIntent too) replaces what is shown.
					mMatchList.clear();
					for (Match m : mFixtureModel.getFixtureListSorted()) {
						mMatchList.add(m);
					}
				}
				
				// Update the UI
				mAdapter.notifyDataSetChanged();
				// The grid adapter is notified too, so its cells redraw their matches for the
				// shown month.
				csGridAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(mContext, "Your Network is very slow, please try again", Toast.LENGTH_SHORT).show();
				finish();
			}
		} else if( msg.what == FIXTURE_LOADING_DONE ){
			Toast.makeText(mContext, "Your Network is very slow, please try again", Toast.LENGTH_SHORT).show();
		}
	}
}
