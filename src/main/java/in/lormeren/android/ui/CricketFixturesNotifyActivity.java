/*
 * Shows the cricket fixtures that fall on one calendar day, chosen by the day, zero-based month
 * and year extras of the launching intent, and lets the user open team rankings or a live view, or
 * add an upcoming match to the device calendar. onCreate wires the views and calls
 * sendEmptyMessageAsync with START_GETTING_FIXTURES, which reaches performBackground.
 * performBackground loads the fixture model and sends FIXTURE_LOADING_DONE, which reaches
 * performForeground; that method copies the sorted fixtures into CriMatchList and refreshes the
 * adapter. The adapter's getCount filters CriMatchList down to the chosen day, and getView binds
 * the matching fixture for each row. matchStatus is shared state written by updateMatchStatus and
 * read by the row click handlers.
 */
package in.lormeren.android.ui;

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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.R;
import in.lormeren.android.model.FetchFixturesModel;
import in.lormeren.android.model.FetchFixturesModel.Match;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CricketFixturesNotifyActivity extends BaseActivityNew {

    ListView csList;
    ProgressBar mProgressBar;
    private ImageLoader imgLoader;
    private FetchFixturesModel mFixtureModel;
    private static final int START_GETTING_FIXTURES = 1;
    private static final int FIXTURE_LOADING_DONE = 2;
    /**
     * Every fixture copied from the model, before any filtering by day.
     */
    ArrayList<Match> CriMatchList = new ArrayList<Match>();
    /**
     * Fixtures on the chosen day, in the order getCount first found them in CriMatchList; getView
     * reads rows from here.
     */
    ArrayList<Match> CriMatchListsub = new ArrayList<Match>();
    /**
     * Boxed Integer indexes into CriMatchList already copied to CriMatchListsub, so repeated
     * getCount calls add nothing twice; its size is the row count.
     */
    ArrayList CriMatchList1 = new ArrayList();
    int iIndexPosition = 0;
    /**
     * Zero-based month, compared directly with Calendar.MONTH in getCount and passed to
     * getMonthName.
     */
    int imonth = 0;
    int iYear = 0;
    int iListItemCount = 0;
    CricketRefreshingAdapter criAdapter = null;
    FrameLayout csFrame = null;
    /**
     * Holds the status from the latest updateMatchStatus call; getView overwrites it for every
     * match, so click handlers recompute it before reading.
     */
    private int matchStatus = 0;
    private static final int  MATCH_COMPLETED = 1;
    private static final int MATCH_ONGOING = 2;
    private static final int MATCH_UPCOMING = 3;
    private static final int PLAY_STOPED = 4;
    private TextView csText;
    ImageView mOneindialogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The try block covers inflation and setup; inflate or memory failures fall back to
        // AvoidingMemoryIssues, while any other exception is only printed and leaves the screen
        // partly set up.
        try {
	        setContentView(R.layout.cricnotify);
            hideSearchAndSettings();
	
	        // The model gets the application context rather than the activity.
	        mFixtureModel = new FetchFixturesModel(getApplicationContext(), null);
			mProgressBar = (ProgressBar) findViewById(R.id.loadingIndicator);
	        imgLoader = new ImageLoader(this);
	
	        csFrame = (FrameLayout) findViewById(R.id.Txt);
	        csFrame.setVisibility(View.VISIBLE);
	        csText = (TextView) findViewById(R.id.datetxt);
	        criAdapter = new CricketRefreshingAdapter();
	        csList = (ListView) findViewById(R.id.listView1);
	        // The adapter is attached while CriMatchList is still empty, so the list shows no rows
	        // until loading finishes.
	        csList.setAdapter(criAdapter);
	        // getExtras() returns null when the intent has no extras; the resulting
	        // NullPointerException lands in the generic catch below.
	        iIndexPosition = getIntent().getExtras().getInt("gridposition");
	        imonth = getIntent().getExtras().getInt("gridmonth");
	        iYear = getIntent().getExtras().getInt("gridyear");
	
	        // Builds the header as day-month-year, e.g. position 5 and month 2 give "5-Mar-"
	        // followed by the year.
	        csText.setText(iIndexPosition + "-" + getMonthName(imonth) + "-" + iYear);
	        csText.setTextColor(Color.BLACK);
	        csText.setTextSize(22);
	        mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
	        mOneindialogo.setOnClickListener(new View.OnClickListener() {
	
	            @Override
	            public void onClick(View v) {
	                // Tapping the logo returns to ArticleBrowserActivity with CLEAR_TOP and the
	                // same extras that AvoidingMemoryIssues uses.
	                Intent i = new Intent (CricketFixturesNotifyActivity.this, ArticleBrowserActivity.class);
	                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                i.putExtra("checkingpush", "SPLASHSCREEN");
	                i.putExtra("selectedposition", 0);
	                i.putExtra("channelid", 0);
	                startActivity(i);
	                
	            }
	        });
	        // Loading starts only after every view and field above is set, because
	        // performForeground uses mProgressBar, mFixtureModel and criAdapter.
	        sendEmptyMessageAsync(START_GETTING_FIXTURES);
        }catch (InflateException e) {
            AvoidingMemoryIssues(this);
            e.printStackTrace();
        }catch (OutOfMemoryError e) {
            AvoidingMemoryIssues(this);
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts ArticleBrowserActivity with CLEAR_TOP, building the intent from this activity but
     * starting it through the given context; if that throws InflateException, the same launch is
     * tried once more and is not guarded again.
     */
    public void AvoidingMemoryIssues(Context context){
        try{
            Intent csIntent = new Intent(this,ArticleBrowserActivity.class);
            csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            csIntent.putExtra("checkingpush", "SPLASHSCREEN");
            csIntent.putExtra("selectedposition", 0);
            csIntent.putExtra("channelid", 0);
            context.startActivity(csIntent);
        }catch (InflateException e) {
            Intent csIntent = new Intent(this,ArticleBrowserActivity.class);
            csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            csIntent.putExtra("checkingpush", "SPLASHSCREEN");
            csIntent.putExtra("selectedposition", 0);
            csIntent.putExtra("channelid", 0);
            context.startActivity(csIntent);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

	    // Paired with onExitForeground in onPause, so the foreground period matches the resumed
	    // state.
	    comScore.onEnterForeground();
	    if (getTracker() != null) {
	        // Records a page view only when the base class supplies a tracker.
	        getTracker().trackPageView("CricketFixturesNotify");
	        Log.v("", "!!!!!!!!!!!!!!!!!!!!!!!! onResume CricketFixturesNotify");
	    }
    }


    @Override
    protected void onPause(){
	    super.onPause();
	    comScore.onExitForeground();
	}

    
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		if (getTracker() != null) {
			// Stops the tracker from getTracker; onStart and onStop handle the EasyTracker calls.
			getTracker().stop();
		}
	}
    
    @Override
    protected void onStart() {
        super.onStart();
        // Quantcast tagging
        QuantcastClient.activityStart(this, "YOUR_QUANTCAST_API_KEY", null, null);
        // Activity start calls here are paired with the stop calls in onStop.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EasyTracker.getInstance().activityStop(this);
        // Quantcast tagging
        QuantcastClient.activityStop();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onConfigurationChanged is called only for changes the manifest says the activity
        // handles; switching to portrait closes this screen instead of relaying it out.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        }
    }

    /**
     * Maps a zero-based month index, as Calendar.MONTH returns, to a short label, e.g. 5 gives
     * "June"; any value outside 0 to 11 yields "Unknown".
     */
    private String getMonthName(int i) {
        String monname = "Unknown";
        switch (i) {
            case 0:
                monname = "Jan";
                break;
            case 1:
                monname = "Feb";
                break;
            case 2:
                monname = "Mar";
                break;
            case 3:
                monname = "Apr";
                break;
            case 4:
                monname = "May";
                break;
            case 5:
                monname = "June";
                break;
            case 6:
                monname = "July";
                break;
            case 7:
                monname = "Aug";
                break;
            case 8:
                monname = "Sep";
                break;
            case 9:
                monname = "Oct";
                break;
            case 10:
                monname = "Nov";
                break;
            case 11:
                monname = "Dec";
                break;

        }
        return monname;
    }



    @Override
    protected void hideSearchAndSettings() {
    	
    	// Only the settings-related views are hidden; no separate search handling is done here.
    	hideSettings();
        

    }
    
    @Override
    protected void hideSettings() {
    	
    	// Each view is null-checked because the current layout may not contain it; INVISIBLE keeps
    	// the space it takes up.
    	View v = findViewById(R.id.divider1);
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    	
    	v = findViewById(R.id.search);
    	if (v != null) {
    		v.setVisibility(View.INVISIBLE);
    	}
		
    	v = findViewById(R.id.divider2);
	    if (v != null) {
	        
	        v.setVisibility(View.INVISIBLE);
	    }

    	v = findViewById(R.id.id_menuicon);
        if (v != null) {   
            v.setVisibility(View.INVISIBLE);
        }
	}
    
    

    /**
     * Opens the calendar's event editor through ACTION_EDIT with the event item MIME type;
     * beginTime is the date in milliseconds and no end time is given. NEW_TASK lets a non-activity
     * context start it.
     */
    public void addToCalendar(Context context, Date d, String title, String eventLocation) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("allDay", false);
        intent.putExtra("hasAlarm", 0); // 0 for false, 1 for true
        intent.putExtra("title", title);
        intent.putExtra("beginTime", d.getTime());
        intent.putExtra("eventLocation", eventLocation);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public int viewColorCodes(String CountryName) {

        // Case-sensitive exact match on the country name; any other name gets white, and a null
        // name throws NullPointerException.
        if (CountryName.contentEquals("India"))
            return Color.GREEN;
        else if (CountryName.contentEquals("South Africa"))
            return Color.BLUE;
        else if (CountryName.contentEquals("England"))
            return Color.YELLOW;
        else if (CountryName.contentEquals("Australia"))
            return Color.CYAN;
        else if (CountryName.contentEquals("Pakistan"))
            return Color.RED;
        else if (CountryName.contentEquals("Sri Lanka"))
            return Color.MAGENTA;
        else if (CountryName.contentEquals("West Indies"))
            return Color.YELLOW;
        else if (CountryName.contentEquals("New Zealand"))
            return Color.CYAN;
        else if (CountryName.contentEquals("Bangladesh"))
            return Color.MAGENTA;
        else
            return Color.WHITE;
    }

    public String getMatchStartTiming(Date epochDate) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(epochDate);
        // Setting the zone after setTime keeps the same instant and recomputes the fields in IST,
        // e.g. 14:05 IST gives HOUR 2, MINUTE 5, AM_PM 1, so "2:05 PM IST".
        localCalendar.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        int am_pm = localCalendar.get(Calendar.AM_PM);
        // Calendar.HOUR runs from 0 to 11, so noon and midnight both show as 0.
        int hr = localCalendar.get(Calendar.HOUR);
        int min = localCalendar.get(Calendar.MINUTE);

        StringBuilder matchTiming = new StringBuilder();
        matchTiming.append(hr);
        matchTiming.append(":");

        // pad single-digit minutes to two digits
        if (min < 10)
            matchTiming.append("0");

        matchTiming.append(min);
        // AM_PM is 0 for AM and 1 for PM.
        if (am_pm == 0) {
            matchTiming.append(" AM");
        } else {
            matchTiming.append(" PM");
        }
        matchTiming.append(" IST");
        return matchTiming.toString();
    }

    public int getProperDate(Date epochDate) {
        // Uses the device's default time zone, unlike the IST zone in getMatchStartTiming, so the
        // day can differ near midnight.
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(epochDate);
        int dayOfMonth = localCalendar.get(Calendar.DAY_OF_MONTH);
        return dayOfMonth;
    }

    public void updateMatchStatus(Match match) {
        // The flags are checked in order: upcoming wins over live, and live over completed; all
        // three "false" gives PLAY_STOPED, and any other mix leaves matchStatus unchanged. A null
        // flag throws NullPointerException.
        if (match.mIsUpcoming.equalsIgnoreCase("true")) {
            matchStatus = MATCH_UPCOMING;
        } else if (match.mIsLive.equalsIgnoreCase("true")) {
            matchStatus = MATCH_ONGOING;
        } else if (match.mIsCompleted.equalsIgnoreCase("true")) {
            matchStatus = MATCH_COMPLETED;
        } else if(match.mIsCompleted.equalsIgnoreCase("false") && match.mIsLive.equalsIgnoreCase("false") && match.mIsUpcoming.equalsIgnoreCase("false"))  {
            matchStatus = PLAY_STOPED;
        }
    }

    @Override
    protected void performBackground(Message msg) {
        if(msg.what == START_GETTING_FIXTURES)
        {
            // Loads the model first, then sends the done message, so performForeground only reads
            // the list after loading has returned.
            mFixtureModel.startLoadingModel();
            sendEmptyMessageSync(FIXTURE_LOADING_DONE);
        }
    }

    @Override
    protected void performForeground(Message msg) {
        if(msg.what == FIXTURE_LOADING_DONE)
        {
        	// An empty sorted list leaves the adapter unchanged.
        	mProgressBar.setVisibility(View.GONE);
        	if(mFixtureModel.getFixtureListSorted().size() != 0)
        	{
                if(mFixtureModel != null) {
                    // Fixtures are appended, not replaced, so a second done message would add them
                    // again at new indexes.
                    for (FetchFixturesModel.Match m : mFixtureModel.getFixtureListSorted()) {
                        CriMatchList.add(m);
                    }
                }
                // Makes the ListView call getCount again, and getCount is where filtering by day
                // happens.
                criAdapter.notifyDataSetChanged();
            }
        }
    }
/*Adapter that lists the cricket fixtures of the selected day.*/

    class CricketRefreshingAdapter extends BaseAdapter {
        /**
         * Rescans all of CriMatchList on every call; mFixtureTime is in seconds and is multiplied
         * by 1000 for Date, e.g. "1000" becomes 1,000,000 ms. A non-numeric time throws
         * NumberFormatException.
         */
        @Override
        public int getCount() {
			if (mFixtureModel != null) {
                for (int index = 0; index < CriMatchList.size(); index++) {
                    Match match = CriMatchList.get(index);
                    Date d = new Date(Long.parseLong(match.mFixtureTime) * 1000L);
                    int properDate = getProperDate(d);
                    Calendar csCal = Calendar.getInstance();
                    csCal.setTime(d);
                    // A match is kept only when its day, month and year equal the grid day passed
                    // in the intent.
                    if ((iIndexPosition == properDate) && imonth == csCal.get(Calendar.MONTH)
                            && iYear == csCal.get(Calendar.YEAR)) {
                        // contains compares boxed Integers by equals, so an index added on an
                        // earlier call is skipped and CriMatchListsub gets each match only once.
                        if (!CriMatchList1.contains(index)) {
                            CriMatchList1.add(index);
                            CriMatchListsub.add(match);
                        }
                    }
                }
                return CriMatchList1.size();
            } else {
			    return 0;
			}
        }

        @Override
        public Object getItem(int i) {
            // Returns no item and id 0; rows are bound by position inside getView.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View rowView, ViewGroup viewgroup) {
            LayoutInflater csLayout = (LayoutInflater) CricketFixturesNotifyActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused and only inflated when none is given; it is inflated
            // without a parent.
            if (rowView == null) {
                rowView = csLayout.inflate(R.layout.crinotifyitem, null, false);
            }
            TextView versus = (TextView) rowView.findViewById(R.id.versus);
            ImageView first_country_flag = (ImageView) rowView.findViewById(R.id.firstCountryFlag);
            TextView first_country_name = (TextView) rowView.findViewById(R.id.firstCountryName);
            ImageView second_country_flag = (ImageView) rowView.findViewById(R.id.SecondCountryFlag);
            TextView second_country_name = (TextView) rowView.findViewById(R.id.SecondCountryName);
            LinearLayout csscoreUpdate = (LinearLayout) rowView.findViewById(R.id.scoreUpdate);

            // Walks every match of the day but binds only the one whose index equals position.
            // updateMatchStatus runs for each, so matchStatus ends up as the last match's status.
            for (int index = 0; index < CriMatchListsub.size(); index++) {
                final Match match = CriMatchListsub.get(index);
                final int fixtureType = match.mFixtureType;
                updateMatchStatus(match);
                // The date is captured for the calendar event started from the score click
                // handler.
                final Date d = new Date(Long.parseLong(match.mFixtureTime) * 1000L);

                if (index == position) {
                    // Shows the loading drawable until the logo image arrives.
                    imgLoader.DisplayImage(match.mHomeTeam.mTeamLogoUrl, R.drawable.loading, first_country_flag, 4);
                    // Tapping a flag opens CricketRankActivity with that team's id and the fixture
                    // type.
                    first_country_flag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("fixtureType", fixtureType);
                            intent.putExtra("TeamId", match.mHomeTeam.mTeamId);
                            intent.setClass(CricketFixturesNotifyActivity.this, CricketRankActivity.class);
                            startActivity(intent);
                        }
                    });
                    versus.setVisibility(View.VISIBLE);
                    Log.v("", "Home Country Name : ************* " + match.mHomeTeam.mTeamName);
                    first_country_name.setText(match.mHomeTeam.mTeamName);

                    imgLoader.DisplayImage(match.mAwayTeam.mTeamLogoUrl, R.drawable.loading, second_country_flag, 4);

                    second_country_flag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("fixtureType", fixtureType);
                            intent.putExtra("TeamId", match.mAwayTeam.mTeamId);
                            intent.setClass(CricketFixturesNotifyActivity.this, CricketRankActivity.class);
                            startActivity(intent);
                        }
                    });

                    TextView timing_info = (TextView) rowView.findViewById(R.id.timing_info);
                    String timing_text = null;
                    // Chooses the label with the same precedence as updateMatchStatus; if no
                    // branch matches, timing_text stays null and the TextView shows nothing.
                    if (match.mIsUpcoming.equalsIgnoreCase("true")) {
                        timing_text = "notify me";
                    } else if (match.mIsLive.equalsIgnoreCase("true")) {
                        timing_text = "Watch now";
                    } else if (match.mIsCompleted.equalsIgnoreCase("true")) {
                        timing_text = "Match Completed";
                    } else if(match.mIsCompleted.equalsIgnoreCase("false") && match.mIsLive.equalsIgnoreCase("false") && match.mIsUpcoming.equalsIgnoreCase("false"))  {
                        timing_text = "Play Stoped";
                    }
                    timing_info.setText(timing_text);
                    // The score area's action depends on the match status, so it is recomputed
                    // here because matchStatus holds whatever the last getView call left.
                    csscoreUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateMatchStatus(match);
                            if (matchStatus == MATCH_UPCOMING) {
                                String mTeamName = match.mHomeTeam.mTeamName;
                                String mTeamName1 = match.mAwayTeam.mTeamName;
                                // An upcoming match becomes a calendar event titled "Home vs Away"
                                // at the venue.
                                addToCalendar(CricketFixturesNotifyActivity.this, d, mTeamName + " vs " + mTeamName1, match.mVenueName);
                            }
                            else {
                                try {
                                    Intent intent = new Intent();
                                    intent.putExtra("fixtureType", fixtureType);
                                    intent.setClass(CricketFixturesNotifyActivity.this, CricketLiveActivity.class);
                                    // Other statuses open CricketLiveActivity with the fixture
                                    // entry id; csDateToLive passes on the header text, e.g.
                                    // "5-Mar-" plus the year.
                                    intent.putExtra("entryId", match.mFixtureEntry.mEntryId);
                                    intent.putExtra("csDateToLive", csText.getText().toString());
                                    startActivity(intent);
                                }catch (OutOfMemoryError e){
                                    // A memory error while starting the live screen falls back to
                                    // AvoidingMemoryIssues.
                                    AvoidingMemoryIssues(CricketFixturesNotifyActivity.this);
                                    e.printStackTrace();
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    second_country_name.setText(match.mAwayTeam.mTeamName);
                    TextView venue_info = (TextView) rowView.findViewById(R.id.venue_info);
                    TextView final_score = (TextView) rowView.findViewById(R.id.final_score);
                    // Venue and final score are bound inside the matching branch, so a row whose
                    // position matches no match keeps the text from its recycled view.
                    venue_info.setText(match.mVenueName);
                    final_score.setText(match.mFinalScore);
                }
            }
            return rowView;
        }
    }
}
