/*
 * Shows the cricket fixtures that match a search query as a scrollable list, with a banner ad and
 * analytics hooks on the activity lifecycle. The query comes from the launching intent or a later
 * search intent and is passed to FetchFixturesModel.setFixtureFilter. A START_GETTING_FIXTURES
 * message then loads the model in performBackground, and FIXTURE_LOADING_DONE is handled in
 * performForeground. That handler copies the sorted fixtures into mMatchList, which the inner
 * adapter reads for both its row count and its rows. An empty result shows a toast and closes the
 * activity. Each row shows a date header only when its day differs from the row above, and its
 * button either opens a calendar event editor or the live match screen.
 */
package in.lormeren.android.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchFixturesModel;
import in.lormeren.android.model.FetchFixturesModel.Match;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Searches the cricket fixtures and displays the matching ones in a list.
 */
public class CricketFixturesSearch extends BaseActivityNew {

	/**
	 * Message codes passed through the base class: START_GETTING_FIXTURES is handled in
	 * performBackground and FIXTURE_LOADING_DONE in performForeground.
	 */
	private static final int START_GETTING_FIXTURES = 1;
	private static final int FIXTURE_LOADING_DONE = 2;
	private CricketFixturesAdapter mAdapter = null;
	private FetchFixturesModel mFixtureModel;

	/**
	 * The adapter's real data source: getCount and getView read this list, while the
	 * ArrayAdapter's own storage is kept empty.
	 */
	private ArrayList<Match> mMatchList = new ArrayList<Match>();
	private PublisherAdView adView;

	ProgressBar mProgressBar;
	ImageButton mMenuIcon;
	ImageButton mSearch;
	LinearLayout mMenuLayout;
	ListView mListView;
	TextView mPreferences;
	ImageView mOneindialogo;
	private ImageLoader imgLoader;
	private final static String TAG = "CricketFixtures";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cricket_fixtures_main);
		
		// The banner is built in code and added to the linear_adview container; the request marks
		// the emulator as a test device.
		adView = new PublisherAdView(this);
		adView.setAdSizes(AdSize.BANNER);
		adView.setAdUnitId("/0000000/banner-ad-unit-placeholder");
		LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);
		layout.addView(adView);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);
		
		// Shared image loader from the application object, used by getView to fetch the team
		// logos.
		imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();

		// Without a network the activity finishes at once, and none of the views, listeners, model
		// or adapter below are set up on this path.
		if (!Util.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplicationContext(),
					R.string.splash_network_unavailable, Toast.LENGTH_SHORT)
					.show();
			this.finish();

		} else {

			mFixtureModel = new FetchFixturesModel(getApplicationContext(), null);
			mAdapter = new CricketFixturesAdapter(this);

			mListView = (ListView) findViewById(R.id.androidlist);
			mListView.setAdapter(mAdapter);

			mProgressBar = (ProgressBar) findViewById(R.id.loadingIndicator);
			mMenuIcon = (ImageButton) findViewById(R.id.id_menuicon);
			// The menu icon, menu layout and preferences all use the activity as their listener,
			// so their taps are routed through onClick below.
			mMenuIcon.setOnClickListener(this);

			mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
			mMenuLayout.setOnClickListener(this);

			mPreferences = (TextView) findViewById(R.id.id_preferences);
			mPreferences.setOnClickListener(this);
			
			mOneindialogo = (ImageView)findViewById(R.id.oneindialogo);
            mOneindialogo.setOnClickListener(new OnClickListener() {
                @Override
				public void onClick(View v) {
                    // The logo returns to ArticleBrowserActivity; FLAG_ACTIVITY_CLEAR_TOP closes
                    // any activities above an existing instance of it in the task.
                    Intent intent = new Intent(CricketFixturesSearch.this, ArticleBrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("checkingpush", "SPLASHSCREEN");
                    intent.putExtra("selectedposition", 0);
                    intent.putExtra("channelid", 0);
                    startActivity(intent);
                    
                }
            });
			
			mSearch = (ImageButton)findViewById(R.id.search);
			mSearch.setOnClickListener(new OnClickListener() {
                @Override
				public void onClick(View v) {
                	Util.logd(TAG, "on click of search");
                	// Opens the platform search UI; a resulting ACTION_SEARCH intent is read
                	// either here in onCreate or in onNewIntent.
                	onSearchRequested();

                    
                }
            });

			// Get the intent, verify the action and get the query
			Intent intent = getIntent();
			// A search intent carries its text under SearchManager.QUERY and shows the progress
			// bar; any other launch reads the "query" extra, which is null when the caller did not
			// set it.
			if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
				mProgressBar.setVisibility(View.VISIBLE);
				String query = intent.getStringExtra(SearchManager.QUERY);
				mFixtureModel.setFixtureFilter(query);
				Util.logd(TAG, "query is" + query );
				
			}else{
				String query = intent.getStringExtra("query");
				mFixtureModel.setFixtureFilter(query);
			}
			// The load is started in both branches, so every launch that has a network fetches
			// fixtures.
			sendEmptyMessageAsync(START_GETTING_FIXTURES);
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();		
		// Each tracker started here is stopped in onStop, keeping the start and stop calls paired
		// per visible session.
		QuantcastClient.activityStart(this, "YOUR_QUANTCAST_API_KEY", null, null);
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
		//comScore
		comScore.onEnterForeground(); 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * This is called when the activity is paused. The menu is hidden when the
	 * activity is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		comScore.onExitForeground();
		// Hiding the menu on pause means it is closed when the user comes back to the screen.
		mMenuLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * This will handle the onclick of the Menu Icon and Preferences
	 * 
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// A menu icon tap toggles the menu; isShown is true only when the layout and all of its
		// ancestors are visible.
		if (view.equals(mMenuIcon)) {
			Util.logd(TAG,"in onclick");
			if (mMenuLayout.isShown()) {
				Util.logd(TAG,"menu shown");
				mMenuLayout.setVisibility(View.INVISIBLE);

			} else {
				Util.logd(TAG,"menu showing");
				mMenuLayout.setVisibility(View.VISIBLE);
                mMenuLayout.bringToFront();

			}

		} else {
			// Any other tap closes the menu first, and a tap on preferences also opens the
			// preferences screen.
			mMenuLayout.setVisibility(View.INVISIBLE);
			if (view.equals(mPreferences)) {
				// display preference window
			    Util.displayPreferences(this);
			} 
		}

	}

	@Override
	public boolean onSearchRequested() {
		super.onSearchRequested();
		// Reports the search request as handled whatever the superclass returns.
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only search intents trigger a reload; the filter is replaced and the whole fetch runs
		// again through the same messages as in onCreate.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			mFixtureModel.setFixtureFilter(query);
			mProgressBar.setVisibility(View.VISIBLE);
			Util.logd(TAG, "query is" + query );
			sendEmptyMessageAsync(START_GETTING_FIXTURES);

		}
	}
	@Override
	protected void performBackground(Message msg) {

		switch (msg.what) {

		case START_GETTING_FIXTURES:
			// The model load finishes before FIXTURE_LOADING_DONE is posted, so the foreground
			// handler always sees the completed list.
			mFixtureModel.startLoadingModel();
			sendEmptyMessageSync(FIXTURE_LOADING_DONE);
			return;
		}

	}

	@Override
	protected void performForeground(Message msg) {
		

		switch (msg.what) {

		case FIXTURE_LOADING_DONE:
			// Handle the fixtures
			if (mFixtureModel.getFixtureListSorted().size() != 0) {
				if (mFixtureModel != null) {
					// The adapter.clear call below empties only the ArrayAdapter's own storage;
					// notifyDataSetChanged makes the ListView call getCount again, which now
					// returns the size of mMatchList.
					mMatchList.clear();
					for (Match m : mFixtureModel.getFixtureListSorted()) {
						mMatchList.add(m);
					}
				}
				mProgressBar.setVisibility(View.GONE);
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();

			} else {
				// With no matches the activity closes instead of showing an empty list.
				mMatchList.clear();
				mAdapter.clear();
				mProgressBar.setVisibility(View.GONE);
				Toast.makeText(this, R.string.no_search_results,Toast.LENGTH_SHORT).show();
				this.finish();
			}

			return;

		}
	}

	/**
	 * Renders rows from mMatchList instead of its own item storage, and holds the date formatting
	 * and status helpers used by each row.
	 */
	private class CricketFixturesAdapter extends ArrayAdapter<Match> {

		private final Context context;
		/**
		 * Shared by all rows and overwritten on each updateMatchStatus call, so its value after
		 * getView belongs to the last row bound; the button listener recomputes it before reading
		 * it.
		 */
		private int matchStatus = 0;
		private static final int MATCH_COMPLETED = 1;
		private static final int MATCH_ONGOING = 2;
		private static final int MATCH_UPCOMING = 3;
		private static final int PLAY_STOPED = 4;

		public CricketFixturesAdapter(Context context) {
			super(context, R.layout.cricket_fixtures_list_item);
			this.context = context;
		}

		// Gets called once for every row , when the adapter is loaded.
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			final Match match;
			// LayoutInflater is used to inflate xml files and to create view at
			// runtime
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = view;

			// A recycled row view is reused as is; every field below is set again, so no value
			// from a previous match survives.
			if (view == null) {
				rowView = layoutInflater.inflate(
						R.layout.cricket_fixtures_list_item, null, false);
			}

			match = mMatchList.get(position);
			Util.logd(TAG, "match.mFixtureTime " + match.mFixtureTime);

			updateMatchStatus(match);

			// Display the header with the date
			final TextView date_header = (TextView) rowView
					.findViewById(R.id.demoheader_title);

			// mFixtureTime is epoch seconds held as a string, so it is multiplied by 1000L to get
			// milliseconds; a non-numeric value makes Long.parseLong throw NumberFormatException.
			final Date d = new Date(Long.parseLong(match.mFixtureTime) * 1000L);
			String properDate = getProperDate(d);
			date_header.setVisibility(View.VISIBLE);
			date_header.setText(properDate);
			
			// The header is hidden when the previous row has the same day and month text, so rows
			// on 3rd March, 3rd March and 4th March show a header, no header, then a header. The
			// first row always keeps its header, and the year is not compared.
			if(position !=0){
				Match lastMatch = mMatchList.get(position-1);
				Date lastDate = new Date(Long.parseLong(lastMatch.mFixtureTime) * 1000L);
				String lastMatchProperDate = getProperDate(lastDate);
				if(lastMatchProperDate.equals(properDate)){
					date_header.setVisibility(View.GONE);
				}
			}
			// find the first country flag
			final int fixtureType = match.mFixtureType;
			final ImageView first_country_flag = (ImageView) rowView
					.findViewById(R.id.firstCountryFlag);
			imgLoader.DisplayImage(match.mHomeTeam.mTeamLogoUrl, R.drawable.loading, 
	                 first_country_flag,4);
			// A tap on either team's flag opens CricketRankActivity with this fixture's type.
			first_country_flag.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("fixtureType", fixtureType);   
					intent.setClass(CricketFixturesSearch.this, CricketRankActivity.class);
					CricketFixturesSearch.this.startActivity(intent);
				}
			});

			final TextView first_country_name = (TextView) rowView
					.findViewById(R.id.firstCountryName);
			first_country_name.setText(match.mHomeTeam.mTeamName);

			// find the second country flag
			final ImageView second_country_flag = (ImageView) rowView
					.findViewById(R.id.SecondCountryFlag);
			
			 imgLoader.DisplayImage(match.mAwayTeam.mTeamLogoUrl, R.drawable.loading, 
	                   second_country_flag,4);
			second_country_flag.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("fixtureType", fixtureType);   
					intent.setClass(CricketFixturesSearch.this, CricketRankActivity.class);
					CricketFixturesSearch.this.startActivity(intent);
					
				}
			});
			final TextView second_country_name = (TextView) rowView
					.findViewById(R.id.SecondCountryName);
			second_country_name.setText(match.mAwayTeam.mTeamName);

			// find the button widget to notify the user
			Button timing_info = (Button) rowView
					.findViewById(R.id.timing_info);

			// display the match status in the button text
			String timing_text = null;
			// Uses the same order as updateMatchStatus (upcoming, then live, then completed). Only
			// when all three flags read "false" is the text "Play Stoped"; any other mix leaves it
			// null. A null flag string throws NullPointerException here, outside the try block.
			if (match.mIsUpcoming.equalsIgnoreCase("true")) {
				timing_text = "notify me";
			} else if (match.mIsLive.equalsIgnoreCase("true")) {
				timing_text = "Watch now";
			} else if (match.mIsCompleted.equalsIgnoreCase("true")) {
				timing_text = "Match Completed";
			} else if (match.mIsCompleted.equalsIgnoreCase("false")
					&& match.mIsLive.equalsIgnoreCase("false")
					&& match.mIsUpcoming.equalsIgnoreCase("false")) {
				timing_text = "Play Stoped";
			}
			// Any exception from setting the text or the listener is caught and ignored, and the
			// row still gets its venue and score.
			try {
				timing_info.setText(timing_text);

				timing_info.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						updateMatchStatus(match);
						// An upcoming match opens the calendar editor at the match start time;
						// every other status opens CricketLiveActivity with the match's entry id.
						if (matchStatus == MATCH_UPCOMING) {
							String t1 = match.mHomeTeam.mTeamName;
							String t2 = match.mAwayTeam.mTeamName;
							addToCalendar(CricketFixturesSearch.this, d, t1 + " vs " + t2,match.mVenueName);
						} else {
							Intent intent = new Intent();
							intent.putExtra("fixtureType", fixtureType);
							intent.setClass(CricketFixturesSearch.this,CricketLiveActivity.class);
							intent.putExtra("entryId",match.mFixtureEntry.mEntryId);
							CricketFixturesSearch.this.startActivity(intent);
						}

					}
				});

			} catch (Exception ex) {
			}

			// display the venue info

			TextView venue_info = (TextView) rowView
					.findViewById(R.id.venue_info);
			venue_info.setTextColor(Color.BLACK);

			// display the final score

			TextView final_score = (TextView) rowView
					.findViewById(R.id.final_score);

			// update the view before sending it.
			venue_info.setText(match.mVenueName);
			final_score.setText(match.mFinalScore);
			final_score.setTextColor(Color.BLACK);

			return rowView;
		}

		/**
		 * Gives the flags the same precedence as the button text; when no case matches,
		 * matchStatus keeps whatever value the last matched call set.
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

		// Opens the calendar editor with an event for the match
		public void addToCalendar(Context context, Date d, String title, String eventLocation) {
			// Builds an event editor intent for the calendar content type; beginTime is in epoch
			// milliseconds, and FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context.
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
		 * Uses the device's default time zone. For example, DATE 22 and MONTH 2 (0-based) give
		 * "22nd March".
		 */
		public String getProperDate(Date epochDate) {
			// create a calendar
			Calendar localCalendar = Calendar.getInstance();
			localCalendar.setTime(epochDate);
			int dayOfMonth = localCalendar.get(Calendar.DATE);
			int mNo = localCalendar.get(Calendar.MONTH);

			String mName = getMonthName(mNo);
			return GetFormattedDateNumber(dayOfMonth) + " " + mName;

		}

		/**
		 * setTimeZone keeps the instant and recomputes the fields in GMT+05:30. Calendar.HOUR runs
		 * from 0 to 11, so 14:07 IST gives "2:07 PM IST" and 12:05 gives "0:05 PM IST".
		 */
		public String getMatchStartTiming(Date epochDate) {
			// create a calendar
			Calendar localCalendar = Calendar.getInstance();
			localCalendar.setTime(epochDate);
			// Form the timing info , set the field.
			localCalendar.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
			int am_pm = localCalendar.get(Calendar.AM_PM);
			int hr = localCalendar.get(Calendar.HOUR);
			int min = localCalendar.get(Calendar.MINUTE);
			Util.logd(TAG,"hr " + hr + " min " + min + " am_pm " + am_pm);

			StringBuilder matchTiming = new StringBuilder();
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

			return matchTiming.toString();
		}

		public String GetFormattedDateNumber(int day) {
			String f_day = null;
			// Days 11, 12 and 13 fall through to "th". For example, 21 gives "21st", 12 gives
			// "12th" and 23 gives "23rd".
			if ((1 == day) || (21 == day) || (31 == day)) {
				f_day = day + "st";
			} else if ((2 == day) || (22 == day)) {
				f_day = day + "nd";
			} else if ((3 == day) || (23 == day)) {
				f_day = day + "rd";
			} else {
				f_day = day + "th";
			}
			return f_day;
		}

		public String getMonthName(int month) {
			String monthName;
			switch (month) {
			case Calendar.JANUARY:
				monthName = "January";
				break;
			case Calendar.FEBRUARY:
				monthName = "February";
				break;
			case Calendar.MARCH:
				monthName = "March";
				break;
			case Calendar.APRIL:
				monthName = "April";
				break;
			case Calendar.MAY:
				monthName = "May";
				break;
			case Calendar.JUNE:
				monthName = "June";
				break;
			case Calendar.JULY:
				monthName = "July";
				break;
			case Calendar.AUGUST:
				monthName = "August";
				break;
			case Calendar.SEPTEMBER:
				monthName = "September";
				break;
			case Calendar.OCTOBER:
				monthName = "October";
				break;
			case Calendar.NOVEMBER:
				monthName = "November";
				break;
			case Calendar.DECEMBER:
				monthName = "December";
				break;
			default:
				// Only reached for values outside the Calendar.JANUARY to Calendar.DECEMBER range
				// (0 to 11).
				monthName = "Unknown";
			}
			return monthName;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types are declared, but getItemViewType returns 1 for every position, so
			// each row is recycled as the same type.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return 1;

		}

		@Override
		public int getCount() {
			// Counts mMatchList once the model exists and 0 before that.
			if (mFixtureModel != null) {
				return mMatchList.size();
			} else {
				return 0;
			}

		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id, so ids are not stable across reloads.
			return position;
		}

	}
	
}
