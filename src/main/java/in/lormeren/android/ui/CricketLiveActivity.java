/*
 * Shows a live cricket match: both teams, score, run rate, toss, venue, the current batsmen and
 * bowlers, a capped commentary list and a fuller batting and bowling scorecard, refreshed by a
 * timer or a refresh button. onCreate builds a static FetchBBBModel for the intent's entry id and
 * posts a message to ServiceHandler, which runs on its own HandlerThread. ServiceHandler fills
 * that model through startLoadingModel or startLoadingFromFile and hands the same model object to
 * MyHandler on the main thread. MyHandler drops any result whose model is no longer current;
 * otherwise it rebuilds the screen through initializeViews and loadScoreCard. initializeViews arms
 * a one-shot Timer whose tick creates a fresh model and posts another fetch, so each finished load
 * schedules the next, while onStop and mStopped halt the cycle.
 */
package in.lormeren.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.Datahelper.BBBHelper;
import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchBBBModel;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;
import in.lormeren.android.widget.SwipeView;
import in.lormeren.android.widget.SwipeView.OnPageChangedListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener only for the menu icon; every other view gets an anonymous listener.
 * The menu layout also registers this activity, but onClick acts only on id_menuicon, so taps on
 * the layout itself do nothing.
 */
public class CricketLiveActivity extends BaseActivityNew implements OnClickListener {

	private TextView mShareAll;
	LinearLayout mMenuLayout;
	private ImageView mOneindialogo;
	/**
	 * Holds the one pending refresh Timer; startTimer cancels and replaces it on every call, and
	 * onStop cancels it.
	 */
	private Timer timer ;
	/**
	 * True from onStop until the next onStart; startTimer returns early while it is set, so a load
	 * that finishes in the background cannot arm a timer for a stopped screen.
	 */
	private boolean mStopped;
	/**
	 * Built anew by each initializeViews call; it reads the comment list from whatever
	 * mLiveMatchModel is current when the list binds.
	 */
	private LiveCommentaryAdapter mCommAdapter = null;
	private ImageLoader imgLoader;
	public Activity mContext;
	ListView mListView ;
	String mEntryId = null;
	FrameLayout csFrame = null;
	private static final String TAG = "CricketLiveActivity";
	private PublisherAdView adView;
	ImageView csImageSecond,csImageFirst;
	ImageButton refresh;
	TableLayout battingTable;
	TableLayout bowlingTable;
	Dialog csdialog;
	ListView mPlayersPicListView;
	/**
	 * Looper of the background HandlerThread made in onCreate; onDestroy quits it, which ends that
	 * thread.
	 */
	private volatile Looper mServiceLooper;	
	/**
	 * Handler on the background looper, so its handleMessage, and with it the model loading, runs
	 * off the main thread.
	 */
	private volatile ServiceHandler mServiceHandler;
	/**
	 * Message codes: ServiceHandler handles FETCH_BBB and MSG_BBB_LOADING_FROM_FILE, MyHandler
	 * handles BBB_LOADING_DONE and MSG_BBB_LOADING_FROM_FILE_DONE. FETCH_BBB and BBB_LOADING_DONE
	 * are also passed to FetchBBBModel.setUpdateType.
	 */
	private final static int FETCH_BBB = 1;
	private final static int BBB_LOADING_DONE = 2;	
	private  final static int MSG_BBB_LOADING_FROM_FILE = 3;
	private  final static int MSG_BBB_LOADING_FROM_FILE_DONE = 4;	
	BBBHelper objBBBHelper = null;	
	String csDate;
	/**
	 * Batter and bowler lists last drawn into the full scorecard. MyHandler checks their sizes
	 * before loadScoreCard reassigns them, to decide whether the old rows must be cleared; they
	 * start empty, so the first load clears nothing.
	 */
	ArrayList<FetchBBBModel.Batter> batsmenList = new ArrayList<FetchBBBModel.Batter>();
	ArrayList<FetchBBBModel.Bowler> bowlerList = new ArrayList<FetchBBBModel.Bowler>();	
	/**
	 * Made while the activity is constructed, so the no-argument Handler constructor binds it to
	 * the main thread's looper; that is what lets the done messages touch views.
	 */
	private MyHandler mHandler = new MyHandler();
	String strLink ;
	Bitmap csUvBitMap ;
	SharedPreferences mSharedPreferences = null;	
	/**
	 * Static so other screens can read the current match through getBBBModel. Each refresh, timer
	 * tick and onCreate replaces it with a new object, and MyHandler compares message objects
	 * against it by identity.
	 */
	static FetchBBBModel mLiveMatchModel;	
	ProgressDialog csDialog;
	/**
	 * Returns whatever model this screen created last, which may still be loading or may be null
	 * if no CricketLiveActivity has run yet.
	 */
	public static FetchBBBModel getBBBModel(){
		return mLiveMatchModel;
	}
	ProgressBar mProgressBar;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Reports leaving the foreground to comScore and closes the progress dialog if one was ever
	 * assigned.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		comScore.onExitForeground();
		if(csDialog != null)
		{
			csDialog.dismiss();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item id 1 opens the full scorecard for the same entry id that this screen shows.
		if (item.getItemId() == 1) {
			Intent intent = new Intent();			
			intent.setClass(this, CricketScorecardActivity.class);
			intent.putExtra("entryId", mEntryId);		
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, which is the order Android
		// requires for window features.
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;

		// Every setup step sits in one try, so any failure from here on skips the rest of setup,
		// including the background thread, and sends the user away through AvoidingMemoryIssues.
		try {
			setContentView(R.layout.live_match);
			System.out.println(".....CRICKET LIVE ACTIVITY......");
			// Adds a banner ad to the linear_adview container; the request marks the emulator as a
			// test device.
			adView = new PublisherAdView(this);
			adView.setAdSizes(AdSize.BANNER);
			adView.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID");
			LinearLayout layout = (LinearLayout)findViewById(R.id.linear_adview); 
			layout.addView(adView);
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).build();
			adView.loadAd(adRequest);	
			//initializing the bbb table in database
			objBBBHelper = new BBBHelper(this);
			objBBBHelper.creatingBBBHelperTable(objBBBHelper.generatingBBBHelperFields(), "BallByBall");
			mSharedPreferences = getSharedPreferences("twitter_oauth",
					MODE_PRIVATE);
			imgLoader = ((LormeRenApp)getApplication()).getImageDownloader();
			Runtime.getRuntime().freeMemory();	
			battingTable = (TableLayout) findViewById(R.id.battingtable); // TableLayout
			bowlingTable = (TableLayout) findViewById(R.id.bowlingtable); // TableLayout
			// Turns the search button into a refresh button. Its listener uses mProgressBar and
			// mServiceHandler, which are only assigned further down; it works because clicks are
			// dispatched on the main thread after onCreate returns.
			hideSearchAndShowRefreshButton();
			csFrame = (FrameLayout)findViewById(R.id.Txt);
			csFrame.setVisibility(View.VISIBLE);
			TextView dateText = (TextView)findViewById(R.id.datetxt);
			dateText.setVisibility(View.INVISIBLE);
			// getExtras() is null when the intent carries no extras; the NullPointerException then
			// lands in the catch below and leaves the screen.
			csDate = this.getIntent().getExtras().getString("csDateToLive");
			mEntryId = getIntent().getStringExtra("entryId");
			System.out.println("Cricket live Act"+mEntryId);
			
			//live commentary model initialization
			mLiveMatchModel = new FetchBBBModel(getApplicationContext(), null);
			mLiveMatchModel.setEntryId(mEntryId);
			mLiveMatchModel.setUpdateType(FETCH_BBB);
			
			//Fetch bbb  record from db
			objBBBHelper.getFecthObject(mLiveMatchModel);
			mLiveMatchModel.getObjForBBBHelper(objBBBHelper);		

			mProgressBar = (ProgressBar)findViewById(R.id.comm_LoadingIndicator);
			// The background thread is quit in onDestroy.
			HandlerThread thread = new HandlerThread(getClass().getSimpleName(),
					Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();		
			mServiceLooper = thread.getLooper();
			mServiceHandler = new ServiceHandler(mServiceLooper);		
			// When checkingEntryId reports a stored record for this entry, the model is loaded
			// from file first; otherwise a network fetch is posted. With no network nothing is
			// posted, so the screen stays empty until refresh is tapped.
			if(objBBBHelper.checkingEntryId(this,mEntryId))
			{
				mServiceHandler.sendEmptyMessage(MSG_BBB_LOADING_FROM_FILE);
				
			}
			else
			{
				if(Util.isNetworkAvailable(getApplicationContext()))
					mServiceHandler.sendEmptyMessage(FETCH_BBB);
				else
					Toast.makeText(mContext, "Network is too slow", Toast.LENGTH_SHORT).show();				
			}
			mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
			mMenuLayout.setOnClickListener(this);
			

			ImageButton menuIcon = (ImageButton)findViewById(R.id.id_menuicon);
			menuIcon.setOnClickListener(this);

			mShareAll = (TextView)findViewById(R.id.id_shareall);
			// Sharing closes the menu first, then needs both a network connection and a share URL;
			// if the URL is still null, the tap does nothing.
			mShareAll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mMenuLayout.setVisibility(View.INVISIBLE);
					if (Util.isNetworkAvailable(getApplicationContext())) 
					{
						if (mLiveMatchModel.mShareUrl != null)
						{
							Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
							shareIntent.setType("text/plain");
							// The shared text is the match URL followed by a fixed suffix naming
							// the app.
							shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, mLiveMatchModel.mShareUrl+"... - Via NewsApp Android App");	
							startActivity(Intent.createChooser(shareIntent, "Share Via"));
						}
					}
					else
					{
						Toast.makeText(getApplicationContext(),R.string.splash_network_unavailable, Toast.LENGTH_SHORT).show();
					}

				}
			});

			mOneindialogo = (ImageView)findViewById(R.id.oneindialogo);
			// The logo returns to ArticleBrowserActivity with the same extras AvoidingMemoryIssues
			// uses.
			mOneindialogo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(CricketLiveActivity.this, ArticleBrowserActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("checkingpush", "SPLASHSCREEN");
					i.putExtra("selectedposition", 0);
					i.putExtra("channelid", 0);
					startActivity(i);

				}

			});

		} catch (InflateException e) {
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		} catch (NullPointerException e) {
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		}
		catch (OutOfMemoryError e) {
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		}
		catch(Exception e)
		{
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		}
	}

	/**
	 * Leaves this screen by starting ArticleBrowserActivity with FLAG_ACTIVITY_CLEAR_TOP. If that
	 * activity is already lower in the task, Android finishes every activity above it, this one
	 * included; otherwise the new one is stacked on top and this one stays. It never calls finish
	 * itself.
	 */
	public void AvoidingMemoryIssues(Context context) 
	{
		try {
			Intent csIntent = new Intent(CricketLiveActivity.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);

		} catch (InflateException e) {
			Intent csIntent = new Intent(CricketLiveActivity.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		}

	}


	/**
	 * Draws the full scorecard, batting first, then bowling. MyHandler must clear old rows before
	 * each call, because both loaders only append.
	 */
	private void loadScoreCard() {
		loadFirstBattingInnings();
		loadBowlingInnings();
	}


	/**
	 * Rebuilds the full batting table from mLiveMatchModel.mBatterList. The header's padding
	 * depends on the display width in pixels, and only the listed width ranges have their own
	 * padding. For example, a 768-pixel display falls in the 721–800 range and gets the tab-padded
	 * header, while a 1440-pixel display takes the final else branch.
	 */
	private void loadFirstBattingInnings(){
		try{
			batsmenList =  mLiveMatchModel.mBatterList;
			int iWidthofTheScreen = getWindow().getWindowManager()
					.getDefaultDisplay().getWidth();
			// A null batter list adds nothing at all. An empty list adds no header and no rows.
			if (batsmenList != null) 
			{
				if (iWidthofTheScreen <= 320) {
					if (batsmenList.size() > 0)
						battingTable.addView(getBattingTableRowHeader("Batsman", "Runs", "Out By"));						
				}

				else if (iWidthofTheScreen > 320 && iWidthofTheScreen <= 480) {
					if (batsmenList.size() > 0)
						battingTable.addView(getBattingTableRowHeader("Batsman", "Runs", "Out By"));
				} else if (iWidthofTheScreen > 480 && iWidthofTheScreen <= 600) {
					if (batsmenList.size() > 0)
					{
						battingTable.addView(getBattingTableRowHeader("Batsman","                                             Runs","                                          Out By       ")	);
					}
				} 
				else if (iWidthofTheScreen > 600 && iWidthofTheScreen <= 720) {
					if (batsmenList.size() > 0) {
						battingTable.addView(getBattingTableRowHeader("Batsman", "Runs", "Out By"));
					}
				} else if (iWidthofTheScreen > 720 && iWidthofTheScreen <= 800) 
				{
					if (batsmenList.size() > 0)
					{
						battingTable.addView(getBattingTableRowHeader("Batsman","                                                             \t\tRuns","                                                 \t\tOut By             "));
					}
				}
				else if (iWidthofTheScreen > 800 && iWidthofTheScreen <= 1024) 
				{
					if (batsmenList.size() > 0)
					{
						battingTable.addView(getBattingTableRowHeader("Batsman","                                     Runs","                                Out By       "));
					}
				}
				else if (iWidthofTheScreen > 1024 && iWidthofTheScreen <= 1280) 
				{
					if (batsmenList.size() > 0)
					{
						battingTable.addView(getBattingTableRowHeader("Batsman","                                        \t\t\tRuns","                                    \t\t\tOut By       "));
					}
				}
				else {
					if (batsmenList.size() > 0)
					{
						battingTable.addView(getBattingTableRowHeader("Batsman","                                      Runs","                                   Out By       "));
					}
				} 

				// One row per batter, with photo, name, runs, the name of the dismissing player
				// and the player id used for the profile link. A batter whose mOutBy is null
				// throws here, and the catch leaves the screen.
				for (FetchBBBModel.Batter bat: batsmenList)
				{
					battingTable.addView(getTableRow(bat.mBatsman.personPhoto,
							bat.mBatsman.personName,
							bat.runs,
							bat.mOutBy.personName,bat.mBatsman.personID));
				}
			}  
		}
		catch(Exception e)
		{
			AvoidingMemoryIssues(this);
		}

	}

	/**
	 * Builds a black header row with white text from the batting_table_tow layout, with the photo
	 * slot kept INVISIBLE so the columns stay aligned with photo rows. If any step fails, it
	 * returns null.
	 */
	private TableRow getBattingTableRowHeader(String batsmanName,
			String batsmanRun, String batsmanOutBy) {
		TableRow convertView = null;
		try
		{
			convertView = (TableRow) getLayoutInflater().inflate(R.layout.batting_table_tow, null);
			convertView.setBackgroundColor(Color.BLACK);

			ImageView playerImage = (ImageView) convertView.findViewById(R.id.scorecard_batsman_image);		 
			playerImage.setVisibility(View.INVISIBLE); 
			TextView name = (TextView) convertView.findViewById(R.id.scorecard_batsman_name);
			// Names longer than 12 characters break after the twelfth: "ABCDEFGHIJKLMNOP" (16)
			// shows as "ABCDEFGHIJKL" over "MNOP". The headers passed here are shorter, so they
			// never split.
			if(batsmanName.length()>12)
				name.setText(batsmanName.subSequence(0, 12)+"\n"+batsmanName.substring(12));
			else
				name.setText(batsmanName);
			name.setTextColor(Color.WHITE);

			TextView runs = (TextView) convertView.findViewById(R.id.scorecard_batsman_run);
			runs.setText(batsmanRun);
			runs.setTextColor(Color.WHITE);

			TextView outBy = (TextView) convertView.findViewById(R.id.scorecard_batsman_outby);
			outBy.setText(batsmanOutBy);
			outBy.setTextColor(Color.WHITE);
		}
		catch(Exception e)
		{
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Builds one full-scorecard batting row. The photo loads through the shared ImageLoader with
	 * the loading drawable as placeholder, and tapping the photo opens PlayerProfileActivity for
	 * personId. Any failure returns null.
	 */
	private TableRow getTableRow(String batsmanIconUrl, String batsmanName, String batsmanRun, String batsmanOutBy,final String personId) {
		TableRow convertView = null;
		try
		{
			convertView = 
					(TableRow) getLayoutInflater().inflate(R.layout.batting_table_tow, null);

			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_batsman_image);
			imgLoader.DisplayImage(batsmanIconUrl,
					R.drawable.loading, playerImage,
					4);

			//setting the visibility of the image view according to the version.
			if(!ArticleBrowserActivity.bIsVHMIsBelow32)
				playerImage.setVisibility(View.VISIBLE);
			else
				playerImage.setVisibility(View.GONE);
			playerImage.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("playerId",
							personId);
					intent.setClass(CricketLiveActivity.this,
							PlayerProfileActivity.class);
					startActivity(intent);

				}
			});
			

			TextView name = (TextView) convertView.findViewById(R.id.scorecard_batsman_name);
			if(batsmanName.length()>12)
				name.setText(batsmanName.subSequence(0, 12)+"\n"+batsmanName.substring(12));
			else
				name.setText(batsmanName);
			

			TextView runs = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_run);
			runs.setText(batsmanRun);

			TextView outBy = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_outby);
			// Concatenating with "" turns a null name into the text "null" rather than throwing.
			outBy.setText(""
					+ batsmanOutBy);
		}
		catch(Exception e)
		{
			convertView = null;
		}

		return convertView;
	}

	/**
	 * Mirrors loadFirstBattingInnings for mBowlerList, with the same width ranges but its own
	 * padding strings. A null list adds nothing, and any failure leaves the screen through
	 * AvoidingMemoryIssues.
	 */
	private void loadBowlingInnings() {
		try{
			bowlerList = mLiveMatchModel.mBowlerList;
			int iWidthofTheScreen = getWindow().getWindowManager()
					.getDefaultDisplay().getWidth();

			if (bowlerList != null) {
				if (iWidthofTheScreen <= 320) {
					if (bowlerList.size() > 0) {
						bowlingTable.addView(getBowlingTableRowHeader("Bowler",
								"Runs", "Wkts"));
					}
				} else if (iWidthofTheScreen > 320
						&& iWidthofTheScreen <= 480) {
					if (bowlerList.size() > 0) {
						bowlingTable.addView(getBowlingTableRowHeader("Bowler",
								"Runs", "Wkts"));
					}
				} else if (iWidthofTheScreen > 480
						&& iWidthofTheScreen <= 600) {
					if (bowlerList.size() > 0) {
						bowlingTable.addView(getBowlingTableRowHeader("Bowler",
								"                                    \tRuns",
								"                                                     \tWkts"));
					}
				} else if (iWidthofTheScreen > 600
						&& iWidthofTheScreen <= 720) {
					if (bowlerList.size() > 0) {
						bowlingTable.addView(getBowlingTableRowHeader("Bowler",
								"Runs", "Wkts"));
					}
				} else if (iWidthofTheScreen > 720
						&& iWidthofTheScreen <= 800) {
					if (bowlerList.size() > 0) {
						bowlingTable.addView(getBowlingTableRowHeader("Bowler",
								"                                                       \t\tRuns",
								"                                                          \t\t\t\tWkts"));
					}
				} 
				else if (iWidthofTheScreen > 800
						&& iWidthofTheScreen <= 1024) {
					if (bowlerList.size() > 0) {
						bowlingTable.addView(getBowlingTableRowHeader("Bowler",
								"                                    \tRuns",
								"                                      \tWkts"));
					}
				} 
				else if (iWidthofTheScreen > 1024
						&& iWidthofTheScreen <= 1280) {
					if (bowlerList.size() > 0) {
						bowlingTable.addView(getBowlingTableRowHeader("Bowler",
								"                            \t\t\t\tRuns",
								"                                 \t\t\t\t\t\t\tWkts"));
					}
				} 
				else {
					if (bowlerList.size() > 0) {
						bowlingTable.addView(getBowlingTableRowHeader("Bowler",
								"                                 Runs",
								"                                 Wkts"));
					}
				}

				// One row per bowler, with photo, name, runs conceded, wickets and player id.
				for (FetchBBBModel.Bowler bowl: bowlerList) 
				{
					bowlingTable.addView(getBowlingTableRow(bowl.mBowler.personPhoto,bowl.mBowler.personName,bowl.runs,bowl.wickets,bowl.mBowler.personID));
				}
			}
		}
		catch(Exception e)
		{
			AvoidingMemoryIssues(this);
		}
	}

	/**
	 * Header row for the full bowling table from bowling_table_row. Unlike the batting header, a
	 * failure only prints the stack trace and still returns the inflated row, which may be partly
	 * filled or null if inflation failed.
	 */
	private TableRow getBowlingTableRowHeader(String bowlerName,
			String bowlerRun, String wktsTaken) {
		TableRow convertView = null;

		try {
			convertView = (TableRow) getLayoutInflater().inflate(
					R.layout.bowling_table_row, null);
			convertView.setBackgroundColor(Color.BLACK);

			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_bowler_image);
			playerImage.setVisibility(View.INVISIBLE); 
			TextView name = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_name);
			if (bowlerName.length() > 12)
				name.setText(bowlerName.subSequence(0, 12) + "\n"
						+ bowlerName.substring(12));
			else
				name.setText(bowlerName);
			name.setTextColor(Color.WHITE);

			TextView runs = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_run);
			runs.setText(bowlerRun);
			runs.setTextColor(Color.WHITE);

			TextView wkts = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_wkts);
			wkts.setText(wktsTaken);
			wkts.setTextColor(Color.WHITE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Full-scorecard bowling row, matching the batting row builder: photo through ImageLoader,
	 * photo tap to PlayerProfileActivity, and names split after 12 characters. A failure prints
	 * and returns what was built so far.
	 */
	private TableRow getBowlingTableRow(String bowlerIconUrl, String bowlerName,
			String bowlerRun, String wktsTaken,final String personId) {
		TableRow convertView = null;
		try {
			convertView = (TableRow) getLayoutInflater().inflate(
					R.layout.bowling_table_row, null);

			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_bowler_image);
			imgLoader.DisplayImage(bowlerIconUrl,
					R.drawable.loading, playerImage,
					4);

			// Uses the same bIsVHMIsBelow32 switch as the batting rows.
			if(!ArticleBrowserActivity.bIsVHMIsBelow32)
				playerImage.setVisibility(View.VISIBLE);
			else
				playerImage.setVisibility(View.GONE);
			playerImage.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("playerId",
							personId);
					intent.setClass(CricketLiveActivity.this,
							PlayerProfileActivity.class);
					startActivity(intent);

				}
			});
			TextView name = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_name);
			if (bowlerName.length() > 12)
				name.setText(bowlerName.subSequence(0, 12) + "\n"
						+ bowlerName.substring(12));
			else
				name.setText(bowlerName);

			TextView runs = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_run);
			runs.setText(bowlerRun);

			TextView wkts = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_wkts);
			wkts.setText(wktsTaken);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * Restarts the refresh timer after a return from the background, since onStop cancelled it.
	 * The restart happens only once a model with a refresh interval exists; onStart has already
	 * cleared mStopped by this point.
	 */
	@Override
	protected void onResume() {
		comScore.onEnterForeground();
		if (mLiveMatchModel!=null && mLiveMatchModel.refreshInterval!=null) 
		{
			startTimer();
		}        
		super.onResume();
	}

	/**
	 * Tears down after the framework callback: stops the tracker, ends the loading thread and
	 * closes the helper's database. Messages still queued on the background looper are discarded
	 * when it quits.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		if (getTracker()!=null) 
		{ 
			getTracker().stop();
		}
		if (mServiceLooper != null)
			mServiceLooper.quit();
		// objBBBHelper is null if onCreate failed before it was built.
		if (objBBBHelper != null)
			objBBBHelper.closeDatabase();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clearing mStopped here lets onResume and later loads arm the timer again.
		mStopped = false;
		QuantcastClient.activityStart(this, "YOUR_QUANTCAST_API_KEY",
				null, null);
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Sets mStopped before cancelling, so a load that completes after this point finds the
		// flag set and does not reschedule.
		mStopped = true;
		if (timer != null) {
			timer.cancel();
		}		
		EasyTracker.getInstance().activityStop(this);
		QuantcastClient.activityStop();
	}

	/**
	 * Refreshes the live view from mLiveMatchModel: team header, score lines, the current batsmen
	 * and bowlers, the commentary list and the scorecard button. It is called from MyHandler after
	 * each accepted load and also re-arms the refresh timer.
	 */
	public void initializeViews() 
	{
		try
		{
			// Until a load has filled the match and its home team, nothing is shown and no timer
			// is armed here. A failed load therefore ends the automatic refresh cycle until
			// refresh is tapped or onResume runs.
			if (mLiveMatchModel.mMatch!=null && mLiveMatchModel.mMatch.mHomeTeam!=null) 
			{	
				// startTimer parses refreshInterval. A null or non-numeric value throws
				// NumberFormatException, which only the last catch handles, by printing, so none
				// of the views below are filled for that load.
				startTimer(); 
				findViewById(R.id.commentary_layout).setVisibility(View.VISIBLE);
				findViewById(R.id.divider).setVisibility(View.VISIBLE);
				mCommAdapter = new LiveCommentaryAdapter(CricketLiveActivity.this);
				mListView = (ListView)findViewById(R.id.commentary_bbb_list);
				csImageSecond = (ImageView)findViewById(R.id.secondcircle);
				csImageFirst = (ImageView)findViewById(R.id.firstcircle);
				mListView.setAdapter(mCommAdapter);
				mListView.setVisibility(View.VISIBLE);
				findViewById(R.id.commentary_layout).setVisibility(View.VISIBLE);
				csImageSecond.setVisibility(View.VISIBLE);
				csImageFirst.setVisibility(View.VISIBLE);
				
				SwipeView swipeView = (SwipeView)findViewById(R.id.swipe_view);	
				swipeView.scrollToPage(0);
				// Page 1 fills the second indicator circle, and any other page fills the first.
				// The view starts on page 0, matching the first circle.
				swipeView.setOnPageChangedListener(new OnPageChangedListener() {		
					@Override
					public void onPageChanged(int oldpage, int newpage) {						
						if(newpage==1)
						{					
							csImageSecond.setImageResource(R.drawable.solid_circle);	
							csImageFirst.setImageResource(R.drawable.empty_circle);						
						}
						else
						{
							csImageFirst.setImageResource(R.drawable.solid_circle);	
							csImageSecond.setImageResource(R.drawable.empty_circle);
						}

					}
				});
				Util.logd(TAG, "Current page : " + swipeView.getCurrentPage());
				
				ImageView firstCountryFlag = (ImageView)findViewById(R.id.firstCountryFlag);
				imgLoader.DisplayImage(mLiveMatchModel.mMatch.mHomeTeam.mTeamLogoUrl,
						R.drawable.loading,
						firstCountryFlag,
						4);
				// Opens team stats for the home team. The "bat" extra is true only when bat1.home
				// is exactly the string "true", so any other value, such as "TRUE", sends false.
				firstCountryFlag.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mLiveMatchModel != null
								&& mLiveMatchModel.miniScoreboard != null) {
							Intent intent = new Intent();
							Util.logd(TAG,
									"bat 1 team = "
											+ mLiveMatchModel.miniScoreboard.bat1.home);
							if (mLiveMatchModel.miniScoreboard.bat1.home
									.equals("true")) {
								intent.putExtra("bat",
										true);
							} else {
								intent.putExtra("bat",
										false);
							}
							intent.putExtra("homeTeam", true);
							intent.setClass(CricketLiveActivity.this,
									CricketTeamStatsActivity.class);
							startActivity(intent);
						}
					}
				});
				
				TextView first_country_name = (TextView)findViewById(R.id.firstCountryName);			
				first_country_name.setText(mLiveMatchModel.mMatch.mHomeTeam.mTeamName);
				
				findViewById(R.id.versus).setVisibility(View.VISIBLE);
				ImageView secondCountryFlag = (ImageView)findViewById(R.id.SecondCountryFlag);
				imgLoader.DisplayImage(mLiveMatchModel.mMatch.mAwayTeam.mTeamLogoUrl,R.drawable.loading, secondCountryFlag,4);
				// Same as the home flag, but with homeTeam false. Both flags read bat1.home, so
				// "bat" describes the same batter for either team.
				secondCountryFlag.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) 
					{
						if(mLiveMatchModel!=null && mLiveMatchModel.miniScoreboard!=null)
						{
							Intent intent = new Intent();
							if(mLiveMatchModel.miniScoreboard.bat1.home.equals("true"))
							{
								intent.putExtra("bat", true);
							}
							else
							{
								intent.putExtra("bat", false);
							}
							intent.putExtra("homeTeam", false);
							intent.setClass(CricketLiveActivity.this, CricketTeamStatsActivity.class);
							startActivity(intent);
						}
					}

				});
				TextView second_country_name = (TextView)findViewById(R.id.SecondCountryName);
				second_country_name.setText(mLiveMatchModel.mMatch.mAwayTeam.mTeamName);
				

				TextView currentScore = (TextView)findViewById(R.id.current_score);
				currentScore.setText(mLiveMatchModel.score);			
				TextView runRate = (TextView)findViewById(R.id.run_rate_info);
				runRate.setText(mLiveMatchModel.rrInfo);
				TextView csDateText = (TextView)findViewById(R.id.date_info);
				csDateText.setText("Date: "+csDate);
				TextView toss = (TextView)findViewById(R.id.toss_info);
				toss.setText(mLiveMatchModel.tossInfo);
				TextView venue = (TextView)findViewById(R.id.venue_info);
				venue.setText(mLiveMatchModel.mMatch.mVenueName);			

				// This local table is the live_battingtable, distinct from the battingTable field
				// that loadScoreCard fills. It is cleared on each call because every load redraws
				// it.
				TableLayout battingTable = (TableLayout) findViewById(R.id.live_battingtable);
				battingTable.removeAllViews(); // TableLayout


				// Raw display pixels; height is also read, because some header choices depend on
				// orientation.
				int iWidthofTheScreen = getWindow().getWindowManager()
						.getDefaultDisplay().getWidth();
				int iHeighthofTheScreen = getWindow().getWindowManager()
						.getDefaultDisplay().getHeight();
				// The branches are tried in order, so the first match wins. A 480×800 display
				// takes the unpadded second branch, 480×854 fails it on height and takes the
				// padded third, and 800×480 falls through to the fourth.
				if(iWidthofTheScreen<=320)
					battingTable.addView(getBattingTableRowHeader("Batsman", "Runs", "Balls", "4s", "6s", "SR"));
				else if(iWidthofTheScreen<=480 && iHeighthofTheScreen<=800)
					battingTable.addView(getBattingTableRowHeader("Batsman", "Runs", "Balls", "4s", "6s", "SR"));
				else if(iWidthofTheScreen > 320 && iWidthofTheScreen <= 480)
					battingTable.addView(getBattingTableRowHeader("Batsman", "             Runs", "             Balls", "             4s", "             6s", "      SR        "));
				else if(iWidthofTheScreen<=800 && iHeighthofTheScreen<=480)
					battingTable.addView(getBattingTableRowHeader("Batsman", "             Runs", "             Balls", "             4s", "             6s", "      SR        "));
				else if(iWidthofTheScreen> 480 && iWidthofTheScreen <= 600)
					battingTable.addView(getBattingTableRowHeader("Batsman", "                  Runs", "                  Balls", "                  4s", "                  6s", "               SR           "));
				else if(iWidthofTheScreen> 600 && iWidthofTheScreen <= 720)
					battingTable.addView(getBattingTableRowHeader("Batsman", "Runs", "Balls", "4s", "6s", "SR"));
				else if(iWidthofTheScreen> 720 && iWidthofTheScreen <= 800)
					battingTable.addView(getBattingTableRowHeader("Batsman", "                       \tRuns", "                     \tBalls", "                     \t4s", "                      \t6s", "               \tSR                "));
				else if(iWidthofTheScreen> 800 && iWidthofTheScreen <= 1024)
					battingTable.addView(getBattingTableRowHeader("Batsman", "              Runs", "                Balls", "               4s", "             6s", "           SR           "));
				else if(iWidthofTheScreen> 1024 && iWidthofTheScreen <= 1280)
					battingTable.addView(getBattingTableRowHeader("Batsman", "          \t\t\tRuns", "           \t\tBalls", "           \t\t4s", "            \tt6s", "         \tSR\t            "));
				else
					battingTable.addView(getBattingTableRowHeader("Batsman", "              Runs", "              Balls", "              4s", "              6s", "           SR           "));

				// The first batter is outside the inner try, so a missing bat1 throws to the outer
				// NullPointerException catch and leaves the screen.
				if (mLiveMatchModel.miniScoreboard.bat1.active
						.equals("true")) {
					battingTable.addView(getTableRow(mLiveMatchModel.miniScoreboard.bat1.personPhoto,mLiveMatchModel.miniScoreboard.bat1.personName, mLiveMatchModel.miniScoreboard.bat1.R, mLiveMatchModel.miniScoreboard.bat1.B,mLiveMatchModel.miniScoreboard.bat1.fours,mLiveMatchModel.miniScoreboard.bat1.sixes,mLiveMatchModel.miniScoreboard.bat1.SR,mLiveMatchModel.miniScoreboard.bat1.personID)); 
				}
				// The second batter has its own try, so a missing bat2 only skips that row and the
				// bowlers still draw.
				try
				{
					if (mLiveMatchModel.miniScoreboard.bat2.active
							.equals("true")) {
						battingTable.addView(getTableRow(mLiveMatchModel.miniScoreboard.bat2.personPhoto,mLiveMatchModel.miniScoreboard.bat2.personName, mLiveMatchModel.miniScoreboard.bat2.R, mLiveMatchModel.miniScoreboard.bat2.B,mLiveMatchModel.miniScoreboard.bat2.fours,mLiveMatchModel.miniScoreboard.bat2.sixes,mLiveMatchModel.miniScoreboard.bat2.SR,mLiveMatchModel.miniScoreboard.bat2.personID));
					} 
				}
				catch (NullPointerException e) {
					e.printStackTrace();
				}

				// Live bowling table, cleared and headed by the same width and height rules as the
				// batting table above.
				TableLayout bowlingTable = (TableLayout) findViewById(R.id.live_bowlingtable);
				bowlingTable.removeAllViews();
				if(iWidthofTheScreen<=320)
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "O", "M", "R", "W", "Economy"));
				else if(iWidthofTheScreen<=480 && iHeighthofTheScreen<=800)
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "O", "M", "R", "W", "Economy"));
				else if(iWidthofTheScreen > 320 && iWidthofTheScreen <= 480)
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "             O", "             M", "             R", "             W", "        Economy      "));
				else if(iWidthofTheScreen<=800 && iHeighthofTheScreen<=480)
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "             O", "             M", "             R", "             W", "        Economy      "));
				else if(iWidthofTheScreen> 480 && iWidthofTheScreen <= 600)
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "                  O", "                  M", "                   R", "                   W", "                   Economy       "));
				else if(iWidthofTheScreen> 600 && iWidthofTheScreen <= 720)
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "O", "M", "R", "W", "Economy"));
				else if(iWidthofTheScreen> 720 && iWidthofTheScreen <= 800)
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "                       \tO", "                      \tM", "                       \tR", "                       \tW", "                    \tEconomy           "));
				else if(iWidthofTheScreen> 800 && iWidthofTheScreen <= 1024)
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "              O", "              M", "               R", "               W", "           Economy       "));
				else if(iWidthofTheScreen> 1024 && iWidthofTheScreen <= 1280)
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "               \t\tO", "            \t\tM", "             \t\tR", "             \t\tW", "           \tEconomy\t          "));
				else
					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "              O", "              M", "               R", "               W", "           Economy       "));

				// Only bowlers whose active field is the string "true" get a row; a missing bowl1
				// or bowl2 throws to the outer catch.
				if (mLiveMatchModel.miniScoreboard.bowl1.active
						.equals("true")) {
					bowlingTable.addView(getBowlingTableRow(mLiveMatchModel.miniScoreboard.bowl1.personPhoto,
							mLiveMatchModel.miniScoreboard.bowl1.personName,
							mLiveMatchModel.miniScoreboard.bowl1.O,
							mLiveMatchModel.miniScoreboard.bowl1.M,
							mLiveMatchModel.miniScoreboard.bowl1.R,
							mLiveMatchModel.miniScoreboard.bowl1.W,
							mLiveMatchModel.miniScoreboard.bowl1.E,mLiveMatchModel.miniScoreboard.bowl1.personID));				
				}
				if (mLiveMatchModel.miniScoreboard.bowl2.active
						.equals("true")) {
					bowlingTable.addView(getBowlingTableRow(mLiveMatchModel.miniScoreboard.bowl2.personPhoto,
							mLiveMatchModel.miniScoreboard.bowl2.personName,
							mLiveMatchModel.miniScoreboard.bowl2.O,
							mLiveMatchModel.miniScoreboard.bowl2.M,
							mLiveMatchModel.miniScoreboard.bowl2.R,
							mLiveMatchModel.miniScoreboard.bowl2.W,
							mLiveMatchModel.miniScoreboard.bowl2.E,mLiveMatchModel.miniScoreboard.bowl2.personID));
					// The commentary heading becomes visible only when a second active bowler
					// exists.
					findViewById(R.id.commentary_heading).setVisibility(View.VISIBLE);				
				}
				TextView recentWickets = (TextView)findViewById(R.id.recent_wickets);	
				recentWickets.setText(mLiveMatchModel.RW);
				TextView recentOvers = (TextView)findViewById(R.id.recent_overs);	
				recentOvers.setText(mLiveMatchModel.RO);

				Button fullScoreboard;
				// Screens of at most 240×320 use the alternative text_scoreboard1 button; all
				// others use text_scoreboard.
				if(iHeighthofTheScreen<=320 && iWidthofTheScreen<=240)
				{
					fullScoreboard = (Button)findViewById(R.id.text_scoreboard1);			
				}
				else
				{
					fullScoreboard = (Button)findViewById(R.id.text_scoreboard);
				}
				fullScoreboard.setVisibility(View.VISIBLE);
				fullScoreboard.setOnClickListener(new OnClickListener()
				{					
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();			
						intent.setClass(CricketLiveActivity.this, CricketScorecardActivity.class);
						intent.putExtra("entryId", mEntryId);
						// Passes the share URL of the model current at tap time, which a later
						// refresh may have replaced.
						intent.putExtra("shareURL", mLiveMatchModel.mShareUrl);
						startActivity(intent);	
					}
				});			

			}
		}
		catch (NullPointerException e) {
			e.printStackTrace();
			AvoidingMemoryIssues(this);
		} 
		catch (OutOfMemoryError e) {
			AvoidingMemoryIssues(this);
			e.printStackTrace();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Arms a single refresh after refreshInterval seconds: for example, "30" gives 30 × 1000 =
	 * 30000 ms. It does not repeat. The next one comes from initializeViews after the resulting
	 * load, or from onResume.
	 */
	private void startTimer()
	{
		long delay = (Integer.parseInt(mLiveMatchModel.refreshInterval))*1000L;        
		// Runs on the main thread, because it touches the progress bar and replaces
		// mLiveMatchModel, which MyHandler and the adapters read there.
		final Runnable tick = new Runnable() {

			@Override
			public void run() {

				if(mLiveMatchModel!=null)
				{
					mLiveMatchModel = null;
				}
				mProgressBar.setVisibility(ProgressBar.VISIBLE);
				mProgressBar.bringToFront();
				// A new model object makes MyHandler ignore any result still in flight for the old
				// one, since results are matched by identity.
				mLiveMatchModel = new FetchBBBModel(getApplicationContext(), null);
				mLiveMatchModel.setEntryId(mEntryId);
				mLiveMatchModel.setUpdateType(BBB_LOADING_DONE);
				// As in onCreate, the new model is filled from the database and given the helper
				// before the fetch is posted.
				objBBBHelper.getFecthObject(mLiveMatchModel);
				mLiveMatchModel.getObjForBBBHelper(objBBBHelper);
				Runtime.getRuntime().freeMemory();
				mServiceHandler.sendEmptyMessage(FETCH_BBB);
			}
		};
		// A new Timer replaces the previous one, which is cancelled first, so onStop cancels the
		// only one; a stopped screen schedules none.
		if (timer != null) timer.cancel();
		if (mStopped) return;
		timer = new Timer();
		// TimerTask.run executes on the Timer's own thread, so the work is forwarded to the UI
		// thread instead of running here.
		TimerTask tickTackTask = new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(tick);				
			}
		};
		// Scheduled once with no period; each tick relies on a successful load to call startTimer
		// again.
		timer.schedule(tickTackTask, delay);
	}

	/**
	 * Header for the live batting table, built from the batting_row layout with six columns.
	 * Unlike the full-scorecard header, the name is not split, and any failure returns null.
	 */
	private TableRow getBattingTableRowHeader(String batsmanName,String batsmanRun, String balls,String fours,String sixes,String strikeRate) 
	{
		TableRow convertView = null;
		try {
			convertView = (TableRow) getLayoutInflater().inflate(
					R.layout.batting_row, null);  
			convertView.setBackgroundColor(Color.BLACK);
			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_batsman_image);
			playerImage.setVisibility(View.INVISIBLE);


			TextView name = (TextView) convertView.findViewById(R.id.scorecard_batsman_name);
			name.setText(batsmanName);
			name.setTextColor(Color.WHITE);

			TextView runs = (TextView) convertView.findViewById(R.id.scorecard_batsman_run);
			runs.setText(batsmanRun);
			runs.setTextColor(Color.WHITE);

			TextView ballsTaken = (TextView) convertView.findViewById(R.id.scorecard_batsman_balls);
			ballsTaken.setText(balls);
			ballsTaken.setTextColor(Color.WHITE);

			TextView foursHit = (TextView) convertView.findViewById(R.id.scorecard_batsman_fours);
			foursHit.setText(fours);
			foursHit.setTextColor(Color.WHITE);

			TextView sixesHit = (TextView) convertView.findViewById(R.id.scorecard_batsman_sixes);
			sixesHit.setText(sixes);
			sixesHit.setTextColor(Color.WHITE);

			TextView SR = (TextView) convertView.findViewById(R.id.scorecard_batsman_sr);
			SR.setText(strikeRate);
			SR.setTextColor(Color.WHITE);

		} catch (Exception e) {
			convertView = null;
		}
		return convertView;
	}
	/**
	 * Live batting row. Both the photo and the name open PlayerProfileActivity for personid, and
	 * the photo keeps the layout's visibility, with no bIsVHMIsBelow32 check. Any failure returns
	 * null.
	 */
	private TableRow getTableRow(String batsmanIconUrl, String batsmanName,String batsmanRun, String balls,String fours,String sixes,String strikeRate,final String personid) 
	{
		TableRow convertView = null;
		try {
			convertView = (TableRow) getLayoutInflater().inflate(
					R.layout.batting_row, null);

			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_batsman_image);
			imgLoader.DisplayImage(batsmanIconUrl,
					R.drawable.loading, playerImage,
					4);
			playerImage.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("playerId",
							personid);
					intent.setClass(CricketLiveActivity.this,
							PlayerProfileActivity.class);
					startActivity(intent);

				}
			});
			TextView name = (TextView) convertView.findViewById(R.id.scorecard_batsman_name);
			name.setText(batsmanName);
			name.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("playerId",
							personid);
					intent.setClass(CricketLiveActivity.this,
							PlayerProfileActivity.class);
					startActivity(intent);

				}
			});
			TextView runs = (TextView) convertView.findViewById(R.id.scorecard_batsman_run);
			runs.setText(batsmanRun);

			TextView ballsTaken = (TextView) convertView.findViewById(R.id.scorecard_batsman_balls);
			ballsTaken.setText(balls);

			TextView foursHit = (TextView) convertView.findViewById(R.id.scorecard_batsman_fours);
			foursHit.setText(fours);

			TextView sixesHit = (TextView) convertView.findViewById(R.id.scorecard_batsman_sixes);
			sixesHit.setText(sixes);

			TextView SR = (TextView) convertView.findViewById(R.id.scorecard_batsman_sr);
			SR.setText(strikeRate);

		} catch (Exception e) {
			convertView = null;
		}
		return convertView;
	}

	/**
	 * Header for the live bowling table from bowling_row, with overs, maidens, runs, wickets and
	 * economy columns. On failure it prints and returns null.
	 */
	private TableRow getBowlingTableRowHeader(String bowlerName, String o,String m,String r,String w,String economy)
	{
		TableRow convertView = null;
		try {
			convertView = (TableRow) getLayoutInflater().inflate(
					R.layout.bowling_row, null);
			convertView.setBackgroundColor(Color.BLACK);
			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_bowler_image);
			playerImage.setVisibility(View.INVISIBLE);

			TextView name = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_name);
			name.setText(bowlerName);
			name.setTextColor(Color.WHITE);

			TextView overs = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_overs);
			overs.setText(o);
			overs.setTextColor(Color.WHITE);

			TextView maidens = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_maiden);
			maidens.setText(m);
			maidens.setTextColor(Color.WHITE);

			TextView runsGiven = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_runs);
			runsGiven.setText(r);
			runsGiven.setTextColor(Color.WHITE);

			TextView wkts = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_wickets);
			wkts.setText(w);
			wkts.setTextColor(Color.WHITE);

			TextView econ = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_econ);
			econ.setText(economy);
			econ.setTextColor(Color.WHITE);

		} catch (Exception e) {
			e.printStackTrace();
			convertView = null;
		}
		return convertView;  
	}

	/**
	 * Live bowling row. The photo and the name both link to the player's profile, and the five
	 * figures are set as given. On failure it prints and returns null.
	 */
	private TableRow getBowlingTableRow(String bowlerIconUrl, String bolwerName,String o,String m,String r,String w,String economy,final String personid) {
		TableRow convertView = null;
		try {
			convertView = (TableRow) getLayoutInflater().inflate(
					R.layout.bowling_row, null);

			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_bowler_image);
			imgLoader.DisplayImage(bowlerIconUrl,
					R.drawable.loading, playerImage,
					4);
			playerImage.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("playerId",
							personid);
					intent.setClass(CricketLiveActivity.this,
							PlayerProfileActivity.class);
					startActivity(intent);

				}
			});
			TextView name = (TextView) convertView.findViewById(R.id.scorecard_bowler_name);
			name.setText(bolwerName);
			name.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("playerId",
							personid);
					intent.setClass(CricketLiveActivity.this,
							PlayerProfileActivity.class);
					startActivity(intent);

				}
			});
			TextView overs = (TextView) convertView.findViewById(R.id.scorecard_bowler_overs);
			overs.setText(o);

			TextView maidens = (TextView) convertView.findViewById(R.id.scorecard_bowler_maiden);
			maidens.setText(m);

			TextView runsGiven = (TextView) convertView.findViewById(R.id.scorecard_bowler_runs);
			runsGiven.setText(r);

			TextView wkts = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_wickets);
			wkts.setText(w);

			TextView econ = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_econ);
			econ.setText(economy);
		} catch (Exception e) {
			e.printStackTrace();
			convertView = null;
		}
		return convertView;  
	}


	/**
	 * Hides the divider and menu icon when the layout has them; missing views are skipped instead
	 * of throwing.
	 */
	@Override
	protected void hideSettings() {
		View v;
		v = findViewById(R.id.divider2);
		if (v!=null) {
			v.setVisibility(View.INVISIBLE);
		} 
		v = findViewById(R.id.id_menuicon);
		if (v!=null) { 
			v.setVisibility(View.INVISIBLE);
		}  
	}

	/**
	 * Turns the layout's search button into a manual refresh. A tap does what a timer tick does:
	 * it shows the progress bar, swaps in a fresh model with update type BBB_LOADING_DONE, fills
	 * it from the database and posts FETCH_BBB.
	 */
	protected void hideSearchAndShowRefreshButton() {
		refresh = (ImageButton) findViewById(R.id.search);
		refresh.setImageResource(R.drawable.ic_menu_refresh);
		refresh.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {

				mProgressBar.setVisibility(ProgressBar.VISIBLE);
				mProgressBar.bringToFront();			
				mLiveMatchModel = new FetchBBBModel(getApplicationContext(), null);
				mLiveMatchModel.setEntryId(mEntryId);
				mLiveMatchModel.setUpdateType(BBB_LOADING_DONE);
				objBBBHelper.getFecthObject(mLiveMatchModel);
				mLiveMatchModel.getObjForBBBHelper(objBBBHelper);
				mServiceHandler.sendEmptyMessage(FETCH_BBB);
			}
		});		
	}

	/**
	 * Both parts go through this class's own versions, so the search slot becomes refresh and the
	 * settings views are hidden.
	 */
	@Override
	protected void hideSearchAndSettings() {
		hideSearchAndShowRefreshButton();
		hideSettings();

	}

	/**
	 * isShown is true only when the menu and all its ancestors are visible, so a tap hides a
	 * visible menu and otherwise shows it and brings it to the front.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.id_menuicon){
			mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);

			if(mMenuLayout.isShown()){
				mMenuLayout.setVisibility(View.INVISIBLE);
			}else{
				mMenuLayout.setVisibility(View.VISIBLE);
				mMenuLayout.bringToFront();
			}
		}

	}

	/**
	 * An adapter that keeps no items of its own; its count and rows come from
	 * mLiveMatchModel.mCommentList at the moment the list asks, so a replaced model changes what
	 * the list shows.
	 */
	private class LiveCommentaryAdapter extends ArrayAdapter<FetchBBBModel.Comment> 
	{

		private final Context context;
		/**
		 * The list shows at most the first 12 comments of the model.
		 */
		private int MAX_COMMENTARY_SIZE = 12;
		public LiveCommentaryAdapter(Context context) {
			super(context, R.layout.live_match_list_item);
			this.context = context;
		}

		@Override
		public int getCount() {
			// Caps the count: 20 comments give 12 and 5 give 5. A null comment list throws here.
			int size = mLiveMatchModel.mCommentList.size();
			if (size>=MAX_COMMENTARY_SIZE) {
				size = MAX_COMMENTARY_SIZE;
			}
			return size;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.live_match_list_item, null, false);
			}
			try
			{
				FetchBBBModel.Comment comment = mLiveMatchModel.mCommentList.get(position);
				TextView comm_text = (TextView)convertView.findViewById(R.id.comm_feed);
				comm_text.setText(comment.comment);
				ImageView commImage = (ImageView)convertView.findViewById(R.id.comm_logo);
				commImage.setImageDrawable(getResources().getDrawable(R.drawable.commentary));
			} catch(Exception e) {
				return null;
			}
			return convertView;
		}
	}

	/**
	 * Runs on the background HandlerThread, where both load calls block without freezing the UI.
	 * Each result is posted to MyHandler together with the exact model it filled.
	 */
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super (looper);
		}
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==FETCH_BBB) {
				// The refresh button stays unclickable until MyHandler accepts a result. A result
				// dropped as stale does not re-enable it; only a later accepted one does.
				refresh.setClickable(false);
				// The done message carries the model it loaded; a refresh or tick that replaced
				// mLiveMatchModel meanwhile makes the UI side drop it.
				FetchBBBModel model = mLiveMatchModel;
				// A successful startLoadingModel reports BBB_LOADING_DONE. Otherwise the file is
				// tried, and if that also fails BBB_LOADING_DONE is still sent, so the UI side
				// redraws from whatever the model holds.
				if (model.startLoadingModel()) 
				{
					mHandler.obtainMessage(BBB_LOADING_DONE, model).sendToTarget();
				}
				else
				{
					if(model.startLoadingFromFile())
						mHandler.obtainMessage(MSG_BBB_LOADING_FROM_FILE_DONE, model).sendToTarget();
					else
						mHandler.obtainMessage(BBB_LOADING_DONE, model).sendToTarget();
				}
			}
			else if(msg.what==MSG_BBB_LOADING_FROM_FILE)
			{
				// Used when the database already knows the entry. The done message is sent whether
				// or not startLoadingFromFile succeeds.
				FetchBBBModel model = mLiveMatchModel;
				model.startLoadingFromFile();
				mHandler.obtainMessage(MSG_BBB_LOADING_FROM_FILE_DONE, model).sendToTarget();	
			}
		}
	}

	/**
	 * Left empty; this screen does its work through ServiceHandler and MyHandler instead.
	 */
	@Override
	protected void performForeground(Message msg) {

	}
	/**
	 * Main-thread receiver of load results; it rebuilds the screen only for the model that is
	 * still current.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Identity check: if refresh is tapped during a fetch, the first result carries the
			// replaced model and returns here, and only the result for the new model draws.
			if (msg.obj != mLiveMatchModel) return;
			if (msg.what==BBB_LOADING_DONE || msg.what==MSG_BBB_LOADING_FROM_FILE_DONE) 
			{
				if (mLiveMatchModel != null) 
				{
					refresh.setClickable(true);
					// initializeViews runs first so the header and live tables are updated and the
					// next timer is armed before the slower full scorecard is rebuilt.
					initializeViews();
					// batsmenList and bowlerList still hold the lists drawn last time, because
					// loadScoreCard reassigns them afterwards. After a load that drew 11 batters,
					// the old rows are cleared first so the table is not doubled.
					if(batsmenList.size()>0)
					{
						battingTable .removeAllViews();
					}	
					if(bowlerList.size()>0)
					{	
						bowlingTable.removeAllViews();	
					}
					loadScoreCard();
					mProgressBar.setVisibility(ProgressBar.GONE);
					if (getTracker()!=null) {
						// Records a page view keyed by the match's share URL once the screen is
						// redrawn.
						getTracker().trackPageView("CricketLive:"+ mLiveMatchModel.mShareUrl);
					}  					
				}
			} 
			else if(msg.what==BBB_LOADING_DONE){
				Toast.makeText(mContext, "Your Network is very slow, please try again", Toast.LENGTH_SHORT).show();
				finish();		
			}

		}
	}


	/**
	 * Left empty like performForeground; background work runs on ServiceHandler's thread.
	 */
	@Override
	protected void performBackground(Message msg) {

	}
	/**
	 * Adapter for the model's photo strip; like the commentary adapter, it reads mLiveMatchModel
	 * at each call rather than holding items of its own.
	 */
	public class PlayersPicturesAdapter extends ArrayAdapter<FetchBBBModel.PhotoStrip> 
	{
		private final Context context;

		public PlayersPicturesAdapter(Context context) {
			super(context, R.layout.horizontal_scrollview_view_item);
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reads the list size twice, once for the log line and once for the result; a null
			// list throws here, before getView's null check can help.
			Util.logd(TAG, "inside PlayersPicturesAdapter getCount" + mLiveMatchModel.mPhotoStripList.size());
			return mLiveMatchModel.mPhotoStripList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With no photo list, a null view is returned.
			if (mLiveMatchModel.mPhotoStripList==null) {
				return null;
			}
			try {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				ViewHolder holder = null;

				// A new row gets a holder stored in its tag; a recycled row gets its holder back
				// from that tag.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.horizontal_scrollview_view_item, null, false);
					holder=new ViewHolder();
					convertView.setTag(holder);

				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				FetchBBBModel.PhotoStrip photoStrip = mLiveMatchModel.mPhotoStripList.get(position);				
				// The holder's views are looked up again on every bind, so each call reads them
				// straight from the current row.
				holder.text	= (TextView)convertView.findViewById(R.id.title);				
				holder.image = (ImageView)convertView.findViewById(R.id.image);				
				imgLoader.DisplayImage(photoStrip.imageURL, R.drawable.loading,holder.image,
						4);	
				// The title view is always hidden, so only the image shows.
				holder.text.setVisibility(View.GONE);

				// Installs a listener that does nothing, so taps on a photo have no effect.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {

					}
				});


			}
			catch(Exception e)
			{
				return null;
			}
			return convertView;
		}

		/**
		 * Holder design pattern is there to avoid unnecessary findViewById calls.
		 * It caches the views.
		 */

		public class ViewHolder {
			/**
			 * Filled on each getView from the current row; image receives the photo through
			 * ImageLoader and text is hidden.
			 */
			ImageView image;
			TextView text;
			String entryId;

		} 

	}
}
