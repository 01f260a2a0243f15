/*
 * Shows one cricket player's profile page. onCreate reads the player id from the launching intent,
 * then sets up the banner ad, the local player table and the model. It shows the loading indicator
 * and posts FETCH_PLAYER_PROFILE. performBackground fills mModel from the network when no cached
 * file exists, or from the file otherwise, then posts LOAD_UI or HIDE_PROGRESS_DIALOG. On LOAD_UI,
 * performForeground builds the header, photo strip, batting and bowling tables, team history and
 * articles from mModel's fields, and loadHeader also builds the link the menu's share action
 * sends. Several failure paths leave the page through CallingHomePage.
 */
package in.lormeren.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InflateException;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import in.lormeren.android.Datahelper.PlayerHelper;
import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.FetchMovieModel;
import in.lormeren.android.model.FetchPlayerModel;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Work is split across the message hooks of BaseActivityNew: setup posts a message,
 * performBackground loads data, and performForeground touches the views once data is ready.
 */
public class PlayerProfileActivity extends BaseActivityNew {

	/**
	 * Log tag for the Util.logd calls in this class.
	 */
	public static final String TAG = PlayerProfileActivity.class
			.getSimpleName();
	/**
	 * Intent extra key read in onCreate; if the extra is absent, mPlayerId stays null and the
	 * model is given a null id.
	 */
	public static final String KEY_PLAYER_ID = "playerId";
	private ImageLoader imgLoader;
	/**
	 * Shared by the loading step and every loader called from loadUi; its public lists and fields
	 * are read only after LOAD_UI has been posted.
	 */
	private FetchPlayerModel mModel;
	private PublisherAdView adView;
	Activity mContext;
	String mPlayerId;
	View mProgress;
	LinearLayout mPlayerLayout;
	LinearLayout mMenuLayout;
	/**
	 * Message codes: FETCH_PLAYER_PROFILE is handled in performBackground, and LOAD_UI and
	 * HIDE_PROGRESS_DIALOG in performForeground.
	 */
	public static final int FETCH_PLAYER_PROFILE = 1;
	public static final int LOAD_UI = 2;
	public static final int HIDE_PROGRESS_DIALOG = 3;
	
	ImageButton mSettingsIcon;
	ImageView mOneindialogo;

	// twitter
	private static final int UPDATE_STATUS_TO_TWITTER = 6;
	private static final int LOGIN_TO_TWITTER = 7;
	/**
	 * Shared preferences used for saving the user twitter credentials.
	 */
	SharedPreferences mSharedPreferences = null;
	// Share All
	TextView mShareAll;
	/**
	 * Extra key under which a photo click passes the list of share URLs to PhotoViewerActivity.
	 */
	public static final String SHARE_URL_LIST = "ShareURLs";

	/**
	 * Set by loadHeader and appended to the tracked page-view name, so it stays null if loadHeader
	 * fails before assigning it.
	 */
	String sharePlayerDetails;
	
	/**
	 * Created in onCreate and closed in onDestroy; it stays null if setup failed before its
	 * creation, which is why onDestroy checks it.
	 */
	PlayerHelper objPlayerHelp = null;
	
	/**
	 * Read by the share menu item, which does nothing while this is null, for example when
	 * loadHeader threw before setting it.
	 */
	String sharePlayerDetails_fb;

	static final String THATS_CRICKET_FB = "http://www.thatscricket.com/";
	/**
	 * Prefix of the player page link built in loadHeader.
	 */
	static final String THATS_CRICKET = "http://www.thatscricket.com/";

	// share dialog
	public boolean csboolean = false;
	ProgressDialog csDialog;
	Dialog csdialog;
	Bitmap csUvBitMap;

	/**
	 * Runs all view and model setup in one try block, so a failure anywhere abandons the page and
	 * navigates elsewhere instead of leaving a half-built screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Image loader obtained from the application object; the loaders below use it for every
		// remote image.
		imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();
		mContext = this;
		Intent i = this.getIntent();
		if (i != null) {
			mPlayerId = i.getStringExtra(KEY_PLAYER_ID);
		}
		
		//twitter
		mSharedPreferences = this.getSharedPreferences("twitter_oauth",
				MODE_PRIVATE);
		try {
			// Must run before any findViewById call; if inflation fails, the InflateException
			// handler opens CricketLiveActivity instead of the home page.
			setContentView(R.layout.activity_player_profile);
			// The banner is created in code and added to the linear_adview container, and the
			// request marks the emulator as a test device.
			adView = new PublisherAdView(this);
			adView.setAdSizes(AdSize.BANNER);
			adView.setAdUnitId("YOUR_AD_UNIT_ID");
			LinearLayout csLinear = (LinearLayout) findViewById(R.id.linear_adview);
			csLinear.addView(adView);
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.loadAd(adRequest);
			
			objPlayerHelp = new PlayerHelper(this);
			// The player table is created before the model is built, and the helper and the model
			// are then given references to each other.
			objPlayerHelp.creatingPlayerTable("Player",objPlayerHelp.generatingPlayer());
			hideSearch();
		mModel = new FetchPlayerModel(this.getApplicationContext(), null);
		mModel.setPlayerId(mPlayerId);
		objPlayerHelp.getObjforFetchPlayer(mModel);		
		mModel.getObjForPlayeHelper(objPlayerHelp);

		mProgress = findViewById(R.id.loading_indicator);
		mPlayerLayout = (LinearLayout) findViewById(R.id.playerlayout);

		// Stays visible until performForeground receives LOAD_UI or HIDE_PROGRESS_DIALOG.
		mProgress.setVisibility(View.VISIBLE);

		loadMenuLayout();
		// Posted last, so the model, the views and the menu listeners all exist when the fetch is
		// handled.
		sendEmptyMessageAsync(FETCH_PLAYER_PROFILE);
		} 
		catch (InflateException IE) {
			Intent csIntent = new Intent(this,CricketLiveActivity.class);
			// With CLEAR_TOP, if CricketLiveActivity is already in the task, the activities above
			// it are closed.
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(csIntent);
			IE.printStackTrace();	
		}
		catch (NullPointerException e) {
			// A null view or null model field during setup ends here and returns to the home
			// screen.
			CallingHomePage();
			e.printStackTrace();
		}
		catch(OutOfMemoryError ofm)
		{
			CallingHomePage();
			ofm.printStackTrace();
		}
		catch(Exception e)
		{
			CallingHomePage();
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Foreground reporting is paired with onExitForeground in onPause.
		comScore.onEnterForeground();
	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
		// Dismissed on pause so the dialog does not outlive the visible activity.
		if (csDialog != null) {
			csDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// getTracker comes from the base class and may return null, so it is stopped only when
		// present.
		if (getTracker() != null) {
			getTracker().stop();
		}
		if (objPlayerHelp != null)
			objPlayerHelp.closeDatabase();
	}

	@Override
	protected void onStart() {
		super.onStart();
        // The analytics session start here is paired with its stop in onStop.
        QuantcastClient.activityStart(this, "YOUR_QUANTCAST_API_KEY", null, null);

		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
        QuantcastClient.activityStop();

	}

	/**
	 * Wires the top bar: the menu icon toggles menu_list_layout, the logo opens the article
	 * browser, and the share item sends the player link.
	 */
	private void loadMenuLayout() {
		mSettingsIcon = (ImageButton) findViewById(R.id.id_menuicon);
		mSettingsIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.id_menuicon) {
					// isShown is true only when the view and all its ancestors are visible; hiding
					// with INVISIBLE keeps the menu's layout space reserved.
					if (mMenuLayout.isShown()) {
						mMenuLayout.setVisibility(View.INVISIBLE);
					} else {
						mMenuLayout.setVisibility(View.VISIBLE);
						// Raises the menu above its sibling views so it draws over the page
						// content.
						mMenuLayout.bringToFront();
					}
				}
			}
		});

		mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
		mMenuLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.id_menuicon) {
					if (mMenuLayout.isShown()) {
						mMenuLayout.setVisibility(View.INVISIBLE);
					} else {
						mMenuLayout.setVisibility(View.VISIBLE);
						mMenuLayout.bringToFront();
					}
				}
			}
		});
		mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
		mOneindialogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same extras as CallingHomePage, so the logo opens the article browser
				// at position 0 and channel 0.
				Intent i = new Intent(PlayerProfileActivity.this, ArticleBrowserActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("checkingpush", "SPLASHSCREEN");
				i.putExtra("selectedposition", 0);
				i.putExtra("channelid", 0);
				startActivity(i);
			}
		});
		
		mShareAll = (TextView)findViewById(R.id.id_shareall);
		mShareAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(v.getId()==R.id.id_shareall)
				{
					// The menu is hidden before the network check, so it closes whether or not
					// sharing happens.
					mMenuLayout.setVisibility(View.INVISIBLE);
					if (Util.isNetworkAvailable(getApplicationContext()) ) {
						// Null until loadHeader has built the link; a tap before then only closes
						// the menu.
						if(sharePlayerDetails_fb!=null)
						{
								Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.setType("text/plain");
								// The shared text is the link followed by a fixed suffix, for
								// example link + "... - Via Lormeren Android App".
								shareIntent.putExtra(Intent.EXTRA_TEXT, sharePlayerDetails_fb+"... - Via Lormeren Android App");
								// The chooser lets the user pick which app receives the plain-text
								// share.
								startActivity(Intent.createChooser(shareIntent, "Share Via"));
						}

					} else {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.splash_network_unavailable),
								Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
	}

	@Override
	protected void performBackground(Message msg) {
		if (msg.what == FETCH_PLAYER_PROFILE) {
			try {
				if (Util.isNetworkAvailable(getApplicationContext())) {

					// With a network, a cached file takes priority: the network fetch runs only
					// when checkIfFileExists returns false.
					if (!mModel.checkIfFileExists()) {
						// A true result means the model is filled; on false, the indicator is
						// hidden and then a toast is shown and the activity finishes.
						if (mModel.startLoadingModel()) {
							sendEmptyMessageSync(LOAD_UI);
						} else {
							sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
							// The toast and finish are posted to the UI thread through
							// runOnUiThread.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(PlayerProfileActivity.this.getApplicationContext(),
											R.string.no_data_player,
											Toast.LENGTH_SHORT).show();
									finish();
								}

							});

						}
					} else {
						if (mModel.startLoadingFromFile()) {
							sendEmptyMessageSync(LOAD_UI);
						}
					}
				} else {
					// no network so just load from file
					if (mModel.startLoadingFromFile()) {
						sendEmptyMessageSync(LOAD_UI);
					} else {
						Util.logd(TAG, "Model failure");
						sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(PlayerProfileActivity.this.getApplicationContext(),
										R.string.no_data_player,
										Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					}
				}
			} catch (NullPointerException e) {
				CallingHomePage();
				e.printStackTrace();
			}
		} 
		
		else if (msg.what == FETCH_PLAYER_PROFILE) {
			
			if (mModel.startLoadingFromFile()) {
				sendEmptyMessageSync(LOAD_UI);
			}
		}

	}

	@Override
	protected void performForeground(Message msg) {
		// The indicator is swapped for the player layout before loadUi fills it.
		if (msg.what == LOAD_UI) {
			mProgress.setVisibility(View.GONE);
			mPlayerLayout.setVisibility(View.VISIBLE);
			loadUi();
			if (getTracker() != null) {
				// Page-view name is "PlayerProfile:" plus the link that loadHeader set during
				// loadUi just above.
				getTracker().trackPageView("PlayerProfile:" + sharePlayerDetails);
				Log.v("","!!!!!!!!!!!!!!!!!!!!!!!! performForeground PlayerProfile:" + sharePlayerDetails);
			}
			
		} else if(msg.what == HIDE_PROGRESS_DIALOG) {
			// Failure path: only the indicator is hidden, and the caller has already queued the
			// toast and finish.
			mProgress.setVisibility(View.GONE);
		}

	}

	/**
	 * loadHeader sets sharePlayerDetails, which the page-view tracking after loadUi reads, and
	 * sharePlayerDetails_fb, which the share action reads.
	 */
	private void loadUi() {
		loadHeader();
		loadPhotoStrip();
		loadBattingAnalysis();
		loadBowlingAnalysis();
		loadTeamStats();
		loadArticles();
	}

	/**
	 * Adds one tile per article synopsis to articleBadge; if mArticles is null, nothing is added
	 * and the container keeps its layout visibility.
	 */
	private void loadArticles() {
		if (mModel.mArticles != null) {
			LinearLayout parentLayout = (LinearLayout) findViewById(R.id.articleBadge);
			for (ArticlesModel.Synopsis s : mModel.mArticles) {
				View convertView = mContext
						.getLayoutInflater()
						.inflate(R.layout.horizontal_scrollview_view_item, null);

				ImageView articleImage = (ImageView) convertView
						.findViewById(R.id.image);
				imgLoader.DisplayImage(s.mEntryImgUrl, R.drawable.loading,
						articleImage, 3);
				TextView articleText = (TextView) convertView
						.findViewById(R.id.title);
				// Picks a background color at random from Util.COLORS; the index runs from 0 to
				// COLORS.length - 2.
				articleText
						.setBackgroundColor(getResources()
								.getColor(
										Util.COLORS[new Random()
												.nextInt(Util.COLORS.length - 1)]));
				articleText.setText(s.mEntryTitle);
				// The click handler reads the synopsis back from the view's tag and passes it to
				// ArticleViewActivity under KEY_SYNOPSIS_OBJECT.
				convertView.setTag(s);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.putExtra(
								"KEY_SYNOPSIS_OBJECT",
								(ArticlesModel.Synopsis) v
										.getTag());
						i.setClass(mContext, ArticleViewActivity.class);
						startActivity(i);
					}
				});
				parentLayout.addView(convertView);
			}

			parentLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Builds the team history table: one header row chosen by screen size, then one row per entry
	 * in mModel.mTeamInfo.
	 */
	private void loadTeamStats() {
		TableLayout teamStats = (TableLayout) findViewById(R.id.teamstats);
		
		DisplayMetrics csDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(csDisplayMetrics);
		
		// Width and height are in pixels of the default display and select the header's label
		// padding below.
		int iWidthofTheScreen =  getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int iHeighthofTheScreen =  getWindow().getWindowManager().getDefaultDisplay().getHeight();
			
		// header padding is tuned per screen size
		if (iWidthofTheScreen <= 320) {
			// The fifth label is null, so the IPL cell of this header gets null text.
			TableRow heading = getTableRowHeader("Team Name",
					"Logo", "Start Date", " End Date", null);
			teamStats.addView(heading);
		}
		else if ( (iWidthofTheScreen <= 480) && (iHeighthofTheScreen <= 800) )  {
			TableRow heading = getTableRowHeader("Team Name",
					"Logo", "Start Date", " End Date", null);
			teamStats.addView(heading);
		
		}
		else if ( (iWidthofTheScreen > 600) && (iWidthofTheScreen <= 720) )  {
			if ( (iHeighthofTheScreen > 1024) && (iHeighthofTheScreen <= 1280) ) {
				TableRow heading = getTableRowHeader("Team Name",
						"Logo", "Start Date", " End Date", null);
				teamStats.addView(heading);
			}
			else {
				TableRow heading = getTableRowHeader("Team Name",
						"                Logo", "Start Date", "          End Date", null);
				teamStats.addView(heading);
			}
		}
		else if ( (iWidthofTheScreen > 720) && (iWidthofTheScreen <= 800) ) {
			TableRow heading = getTableRowHeader("Team Name",
					"           Logo", "Start Date", "     End Date", null);
			teamStats.addView(heading);
		}
		else if ( (iWidthofTheScreen > 800) && (iWidthofTheScreen <= 1024) ) {
			TableRow heading = getTableRowHeader("Team Name",
					"                    Logo", "Start Date", "       End Date", null);
			teamStats.addView(heading);
		}
		else if ( (iWidthofTheScreen > 1024) && (iWidthofTheScreen <= 1280) ) {
			TableRow heading = getTableRowHeader("Team Name",
					"                    Logo", "Start Date", "          End Date", null);
			teamStats.addView(heading);
		}

		else {
			TableRow heading = getTableRowHeader("Team Name",
				"                    Logo", "      Start Date", "         End Date", null);
			teamStats.addView(heading);
		}
		
		
		// Rows follow the header in list order; mTeamInfo must be non-null here.
		for (FetchPlayerModel.TeamInfo ti : mModel.mTeamInfo) {
			TableRow tr = getTeamRow(ti.teamDetails.mTeamName,
					ti.teamDetails.mTeamLogoUrl, ti.mStartDate, ti.mEndDate);
			teamStats.addView(tr);
		}
	}

	/**
	 * Inflates one team row; the name is wrapped, the logo loads asynchronously, and the dates are
	 * shown as given.
	 */
	private TableRow getTeamRow(String teamname, String teamlogo,
			String startdate, String enddate) {
		TableRow convertView = (TableRow) mContext
				.getLayoutInflater()
				.inflate(R.layout.team_table_row, null);
		TextView teamName = (TextView) convertView
				.findViewById(R.id.teamname);
		// Names longer than 15 characters are split after character 15, so a 20-character name
		// shows 15 characters, a newline, then the last 5.
		if(teamname.length()>15)
		{
			teamName.setText(teamname.subSequence(0, 15)+"\n"+teamname.substring(15));
		}else
		{
			teamName.setText(teamname);
		}
		ImageView teamLogo = (ImageView) convertView
				.findViewById(R.id.teamlogo);
		imgLoader.DisplayImage(teamlogo, R.drawable.loading,
				teamLogo, 3);
		TextView startDate = (TextView) convertView
				.findViewById(R.id.startdate);
		startDate.setText(startdate);
		TextView endDate = (TextView) convertView
				.findViewById(R.id.enddate);
		endDate.setText(enddate);
		return convertView;
	}
	
	
	private void initBowlingInfo(FetchPlayerModel.BowlingInfo bi) {
		if (bi == null) {
			bi.matchType = "";
			bi.matches = "";
			bi.balls = "";
			bi.runs = "";
			bi.wickets = "";
			bi.best = "";
			bi.average = "";
			bi.economy = "";
			bi.fives = "";
			bi.tens = "";
		}
	}

	/**
	 * Sorts the bowling entries into four columns (Test, ODI, T20, IPL) by case-insensitive match
	 * type; unknown types are ignored, and a later entry of the same type replaces an earlier one.
	 */
	private void loadBowlingAnalysis() {
		TableLayout bowlingTable = (TableLayout) findViewById(R.id.bowlingtable);
		// When the list is null or empty, only the section heading is hidden; the table rows are
		// still built below.
		if(mModel.mBowlingInfo==null || mModel.mBowlingInfo.size()<=0)
		{
			TextView mBowlingAnalysis =(TextView)findViewById(R.id.bowlAnalysis);
			mBowlingAnalysis.setVisibility(View.GONE);
		}
		// Fresh objects act as defaults, so a format absent from the list gets its column from a
		// newly constructed BowlingInfo.
		FetchPlayerModel.BowlingInfo testInfo = new FetchPlayerModel.BowlingInfo();
		FetchPlayerModel.BowlingInfo odiInfo = new FetchPlayerModel.BowlingInfo();
		FetchPlayerModel.BowlingInfo t20Info = new FetchPlayerModel.BowlingInfo();
		FetchPlayerModel.BowlingInfo iplInfo =new FetchPlayerModel.BowlingInfo();
		for (FetchPlayerModel.BowlingInfo bi : mModel.mBowlingInfo) {
			if (bi.matchType.equalsIgnoreCase("ODI")) {
				odiInfo = bi;
			} else if (bi.matchType.equalsIgnoreCase("Test")) {
				testInfo = bi;
			} else if (bi.matchType.equalsIgnoreCase("t20")) {
				t20Info = bi;
			}
			else if(bi.matchType.equalsIgnoreCase("ipl"))
			{
				iplInfo=bi;
			}
		}

		initBowlingInfo(testInfo);
		initBowlingInfo(odiInfo);
		initBowlingInfo(t20Info);
		initBowlingInfo(iplInfo);
		// Column titles come from the data's own matchType strings, so a present ODI entry labels
		// its column with whatever case it was sent in.
		TableRow heading = getTableRowHeader("Match Type",
				testInfo.matchType, odiInfo.matchType, t20Info.matchType,iplInfo.matchType);
		bowlingTable.addView(heading);
		// Each row is a label followed by four values in column order Test, ODI, T20, IPL,
		// matching the header.
		TableRow matches = getTableRow("Matches", testInfo.matches,
				odiInfo.matches, t20Info.matches,iplInfo.matches);
		bowlingTable.addView(matches);

		TableRow balls = getTableRow("Balls", testInfo.balls, odiInfo.balls,
				t20Info.balls,iplInfo.balls);
		bowlingTable.addView(balls);
		TableRow runs = getTableRow("Runs", testInfo.runs, odiInfo.runs,
				t20Info.runs,iplInfo.runs);
		bowlingTable.addView(runs);
		TableRow wickets = getTableRow("Wickets", testInfo.wickets,
				odiInfo.wickets, t20Info.wickets,iplInfo.wickets);
		bowlingTable.addView(wickets);
		TableRow best = getTableRow("Best", testInfo.best, odiInfo.best,
				t20Info.best,iplInfo.best);
		bowlingTable.addView(best);
		TableRow avg = getTableRow("Average", testInfo.average,
				odiInfo.average, t20Info.average,iplInfo.average);
		bowlingTable.addView(avg);
		TableRow economy = getTableRow("Economy", testInfo.economy,
				odiInfo.economy, t20Info.economy,iplInfo.economy);
		bowlingTable.addView(economy);
		TableRow fives = getTableRow("Fives", testInfo.fives, odiInfo.fives,
				t20Info.fives,iplInfo.fives);
		bowlingTable.addView(fives);

		TableRow tens = getTableRow("Tens", testInfo.tens, odiInfo.tens,
				t20Info.tens,iplInfo.tens);
		bowlingTable.addView(tens);
	}
	
	private void initBattingInfo(FetchPlayerModel.BattingInfo bi) {
		if (bi == null) {
			bi.matchType = "";
			bi.matches = "";
			bi.innings = "";
			bi.notOut = "";
			bi.runs = "";
			bi.highScore = "";
			bi.average = "";
			bi.strikeRate = "";
			bi.hundreds = "";
			bi.fifties = "";
			bi.fours = "";
			bi.catches = "";
			bi.stumps = "";
		}
	}
	
	/**
	 * Same grouping as loadBowlingAnalysis, but for batting entries and their thirteen fields,
	 * with the same column order and the same rule that a later entry wins.
	 */
	private void loadBattingAnalysis() {
		TableLayout battingTable = (TableLayout) findViewById(R.id.battingtable);
		// Hides only the batting heading when there are no entries; the table is still filled from
		// the default objects.
		if(mModel.mBattingInfo==null || mModel.mBattingInfo.size()<=0)	
		{
			TextView mBattingAnalysis = (TextView)findViewById(R.id.batAnalysis);
			mBattingAnalysis.setVisibility(View.GONE);
		}
		// Defaults used for any format the list lacks.
		FetchPlayerModel.BattingInfo testInfo = new FetchPlayerModel.BattingInfo();
		FetchPlayerModel.BattingInfo odiInfo = new FetchPlayerModel.BattingInfo();

		FetchPlayerModel.BattingInfo t20Info = new FetchPlayerModel.BattingInfo();
		FetchPlayerModel.BattingInfo iplInfo = new FetchPlayerModel.BattingInfo();
		for (FetchPlayerModel.BattingInfo bi : mModel.mBattingInfo) {
			if (bi.matchType.equalsIgnoreCase("ODI")) {
				odiInfo = bi;
			} else if (bi.matchType.equalsIgnoreCase("Test")) {
				testInfo = bi;
			} else if (bi.matchType.equalsIgnoreCase("t20")) {
				t20Info = bi;
			}
			else if(bi.matchType.equalsIgnoreCase("ipl"))
			{
				iplInfo=bi;
			}
		}
		
		initBattingInfo(testInfo);
		initBattingInfo(odiInfo);
		initBattingInfo(t20Info);
		initBattingInfo(iplInfo);
				
		TableRow heading = getTableRowHeader("Match Type",
				testInfo.matchType, odiInfo.matchType, t20Info.matchType,iplInfo.matchType);
		battingTable.addView(heading);
		TableRow matches = getTableRow("Matches", testInfo.matches,
				odiInfo.matches, t20Info.matches,iplInfo.matches);
		battingTable.addView(matches);

		TableRow innnings = getTableRow("Innings", testInfo.innings,
				odiInfo.innings, t20Info.innings,iplInfo.innings);
		battingTable.addView(innnings);
		TableRow notout = getTableRow("Not Out", testInfo.notOut,
				odiInfo.notOut, t20Info.notOut,iplInfo.notOut);
		battingTable.addView(notout);
		TableRow Runs = getTableRow("Runs", testInfo.runs, odiInfo.runs,
				t20Info.runs,iplInfo.runs);
		battingTable.addView(Runs);
		TableRow highscore = getTableRow("High Score", testInfo.highScore,
				odiInfo.highScore, t20Info.highScore,iplInfo.highScore);
		battingTable.addView(highscore);
		TableRow avg = getTableRow("Average", testInfo.average,
				odiInfo.average, t20Info.average,iplInfo.average);
		battingTable.addView(avg);
		TableRow strikerate = getTableRow("Strike Rate", testInfo.strikeRate,
				odiInfo.strikeRate, t20Info.strikeRate,iplInfo.strikeRate);
		battingTable.addView(strikerate);
		TableRow hundreds = getTableRow("Hundreds", testInfo.hundreds,
				odiInfo.hundreds, t20Info.hundreds,iplInfo.hundreds);
		battingTable.addView(hundreds);
		TableRow fifties = getTableRow("Fifties", testInfo.fifties,
				odiInfo.fifties, t20Info.fifties,iplInfo.fifties);
		battingTable.addView(fifties);
		TableRow fours = getTableRow("Fours", testInfo.fours, odiInfo.fours,
				t20Info.fours,iplInfo.fours);
		battingTable.addView(fours);
		TableRow catches = getTableRow("Catches", testInfo.catches,
				odiInfo.catches, t20Info.catches,iplInfo.catches);
		battingTable.addView(catches);
		TableRow stumps = getTableRow("Stumps", testInfo.stumps,
				odiInfo.stumps, t20Info.stumps,iplInfo.stumps);
		battingTable.addView(stumps);
	}

	/**
	 * Inflates the same row layout as data rows, but sets all five cells in bold; null text is
	 * passed straight to setText.
	 */
	private TableRow getTableRowHeader(String rowName, String testData,
			String odiData, String t20Data, String iplData) {
		TableRow convertView = (TableRow) mContext
				.getLayoutInflater()
				.inflate(R.layout.player_table_row, null);
		TextView rowname = (TextView) convertView.findViewById(R.id.rowInfo);
		rowname.setText(rowName);
		rowname.setTypeface(null, Typeface.BOLD);

		TextView testfield = (TextView) convertView.findViewById(R.id.testdata);
		testfield.setText(testData);
		testfield.setTypeface(null, Typeface.BOLD);
		TextView odifield = (TextView) convertView.findViewById(R.id.odidata);
		odifield.setText(odiData);
		odifield.setTypeface(null, Typeface.BOLD);
		TextView t20field = (TextView) convertView.findViewById(R.id.t20data);
		t20field.setText(t20Data);
		t20field.setTypeface(null, Typeface.BOLD);
		TextView iplfield = (TextView) convertView
				.findViewById(R.id.ipldata);
		iplfield.setText(iplData);
		iplfield.setTypeface(null, Typeface.BOLD);
		
		return convertView;

	}

	/**
	 * The IPL cell keeps its layout default when iplData is null; the other cells always get
	 * setText.
	 */
	private TableRow getTableRow(String rowName, String testData,
			String odiData, String t20Data, String iplData) {
		TableRow convertView = (TableRow) mContext
				.getLayoutInflater()
				.inflate(R.layout.player_table_row, null);
		
		TextView rowname = (TextView) convertView.findViewById(R.id.rowInfo);
		rowname.setText(rowName);

		TextView testfield = (TextView) convertView.findViewById(R.id.testdata);
		testfield.setText(testData);
		TextView odifield = (TextView) convertView.findViewById(R.id.odidata);
		odifield.setText(odiData);
		TextView t20field = (TextView) convertView.findViewById(R.id.t20data);
		t20field.setText(t20Data);
		if(iplData!=null)
		{
			TextView iplfield = (TextView) convertView.findViewById(R.id.ipldata);
			iplfield.setText(iplData);
		}
		
		return convertView;

	}

	/**
	 * Adds one thumbnail per player photo to photoBadge, then shows or hides the strip; each tap
	 * opens PhotoViewerActivity at that photo's position.
	 */
	private void loadPhotoStrip() {
		if (mModel.mPhotoList != null) {
try{
			LinearLayout parentLayout = (LinearLayout) findViewById(R.id.photoBadge);
			parentLayout.setBackgroundResource(R.drawable.movies_reel);
			for (final FetchPlayerModel.PhotoStrip photoStrip : mModel.mPhotoList) {
				View convertView = mContext
						.getLayoutInflater()
						.inflate(R.layout.movie_profile_photolist, null);

				ImageView articleImage = (ImageView) convertView
						.findViewById(R.id.image);
				// The thumbnail loads from the photo's shareURL, while the viewer receives the
				// imageURL list from ConvertingUrl.
				imgLoader.DisplayImage(photoStrip.shareURL, R.drawable.loading,
						articleImage, 3);
				convertView.setTag(photoStrip);

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
try
{ 
						Intent i = new Intent();
						// The tapped photo is read from the tag, and its five fields are copied
						// into a FetchMovieModel.PhotoStrip that is sent as KEY_IMAGE_URL.
						FetchPlayerModel.PhotoStrip photo = (FetchPlayerModel.PhotoStrip) v.getTag();

						FetchMovieModel.PhotoStrip ps = new FetchMovieModel.PhotoStrip();
						ps.description = photo.description;
						ps.imageURL = photo.imageURL;
						ps.photoID = photo.photoID;
						ps.shareURL = photo.shareURL;
						ps.title = photo.title;

						i.putExtra("player_name", ps.title);
						i.putExtra("KEY_IMAGE_URL", ps);
						// Both lists are built in mPhotoList order, so the index passed below
						// points at the same photo in each list.
						i.putExtra("ArrayValuesImgs", ConvertingUrl());
						i.putExtra(SHARE_URL_LIST, shareUrlList());
						// indexOf returns the first equal element, and photoStrip is the captured
						// final loop variable.
						i.putExtra("ArrayValuesPositions",mModel.mPhotoList.indexOf(photoStrip));
						i.setClass(mContext, PhotoViewerActivity.class);
						startActivity(i);
} catch (OutOfMemoryError e) {
						CallingHomePage();
					}

					}
				});
				parentLayout.addView(convertView);
			}
			
			HorizontalScrollView hsv = (HorizontalScrollView)findViewById(R.id.photoList);
			
				// A static flag set elsewhere decides visibility; when it is true, the strip is
				// hidden even though its thumbnails were already added.
				if(ArticleBrowserActivity.bIsVHMIsBelow32 == false)
				{	
					parentLayout.setVisibility(View.VISIBLE);
					hsv.setVisibility(View.VISIBLE);
				}
				
				else
				{
					parentLayout.setVisibility(View.GONE);
					hsv.setVisibility(View.GONE);
				}			

} catch (OutOfMemoryError e) {
	CallingHomePage();
	e.printStackTrace();
}

      catch (NullPointerException e) {
	e.printStackTrace();
}
    catch (Exception e) {
	e.printStackTrace();
}

		}
	}

	
	// Returns to the home screen.
	public void CallingHomePage()
    {
    	try {
			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			startActivity(csIntent);
		} 
		catch(InflateException e)
		{
			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			startActivity(csIntent);
			
		}
    }
	// Share All
	public ArrayList<String> ConvertingUrl() {
		ArrayList<String> csList = new ArrayList<String>();
		for (FetchPlayerModel.PhotoStrip photoStrip : mModel.mPhotoList) {
			csList.add(photoStrip.imageURL);
		}
		return csList;
	}

	/**
	 * Returns the shareURL of every photo in the same order as ConvertingUrl, so the two lists
	 * line up by index.
	 */
	public ArrayList<String> shareUrlList() {
		ArrayList<String> csList = new ArrayList<String>();
		for (FetchPlayerModel.PhotoStrip photoStrip : mModel.mPhotoList) {
			csList.add(photoStrip.shareURL);
		}
		return csList;
	}
	/**
	 * Fills the header views from mModel, then builds the player page link used for sharing and
	 * tracking; any exception stops the remaining steps and is only logged.
	 */
	private void loadHeader() {
try {
		ImageView playerPhoto = (ImageView) findViewById(R.id.playerPhoto);
		Util.logd(TAG," person url" + mModel.mPersonShort.personPhoto);
		imgLoader.DisplayImage(mModel.mPersonShort.personPhoto,R.drawable.loading, playerPhoto,3);
		ImageView countryFlag = (ImageView) findViewById(R.id.countryflag);
		imgLoader.DisplayImage(mModel.mTeam.mTeamLogoUrl,R.drawable.loading, countryFlag,3);
		Util.logd(TAG, "mModel.mTeam.mTeamLogoUrl"+mModel.mTeam.mTeamLogoUrl);
		// Raises the flag so it draws over the player photo.
		countryFlag.bringToFront();

		TextView playerName = (TextView) findViewById(R.id.playerName);
		playerName.setText(" " + mModel.mPersonShort.personName);

		TextView playerDOB = (TextView) findViewById(R.id.playerdob);
		playerDOB.setText(getString(R.string.dateofbirth) + " " + mModel.mDOB);

		TextView battingStyle = (TextView) findViewById(R.id.battingStyle);
		battingStyle.setText(getString(R.string.battingstyle) + " "
				+ mModel.mBatStyle);

		TextView bowlingStyle = (TextView) findViewById(R.id.bowlingStyle);
		bowlingStyle.setText(getString(R.string.Bowlingstyle) + " "
				+ mModel.mBowlStyle);

		TextView placeOfBirth = (TextView) findViewById(R.id.playerplace);
		placeOfBirth.setText(getString(R.string.birthtown) + " "
				+ mModel.mBirthTown);
		
		// Splits the name on whitespace; a single-word name makes the second nextToken throw, so
		// the share fields are never set.
		StringTokenizer st = new StringTokenizer(mModel.mPersonShort.personName);
		String player_name_part1 = st.nextToken();
		String player_name_part2 = st.nextToken();
		String playerName_part1_And_Part2 = player_name_part1 + "-" + player_name_part2;
		String csTeamName = mModel.mTeam.mTeamName;
		String uv = csTeamName.replace(" ", "-");
		String csPlayerName = mModel.mPersonShort.personName;
		String uva = csPlayerName.replace(" ", "-");
		// Spaces become hyphens before lowercasing, for example team "New Zealand" and player "Sam
		// Example" give "new-zealand/players/sam-example.html".
		String csFinalName = uv.toLowerCase() + "/" + "players/"+ uva.toLowerCase()+ ".html";

		// Both fields get the same link: one is read by page-view tracking, the other by the share
		// action.
		sharePlayerDetails = THATS_CRICKET + csFinalName;

		sharePlayerDetails_fb = THATS_CRICKET + csFinalName;

		//share all
		Log.v("","UUUUUUUUUUUUUUUUUUUUUUUUAAAAAAAAAAAAAAAAAAAAAAa "+sharePlayerDetails_fb);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
