/*
 * Shows the full scorecard of one cricket match: the match header, up to four innings with batting
 * and bowling tables, extras and fall of wickets, and an umpires table. Setup runs from onCreate
 * and again from onConfigurationChanged. It inflates the layout, adds a banner ad, links a new
 * FetchBBBScoreboardModel with a BBBScorecardHelper, and posts START_GETTING_SCORECARD to a
 * ServiceHandler on a new background HandlerThread. That thread calls startLoadingModel and hands
 * the model back to MyHandler on the main thread, which ignores results for a model that is no
 * longer current and then calls loadScoreCard, or finishes the activity on failure. loadScoreCard
 * fills the views through loadInnings and loadUmpiresTable, which choose padded column headers by
 * screen size and build rows from the batting_row and bowling_row layouts; lifecycle callbacks
 * drive analytics, and onDestroy quits the looper and closes the helper's database.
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
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.InflateException;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import in.lormeren.android.Datahelper.BBBScorecardHelper;
import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchBBBModel;
import in.lormeren.android.model.FetchBBBScoreboardModel;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

/**
 * Activity to load complete score board for a cricket match
 */
public class CricketScorecardActivity extends BaseActivityNew {
	/**
	 * Prefix joined with the intent's entryId to form shareDetails_fb, which onResume puts into
	 * the tracked page-view name. Java string concatenation turns a missing entryId into the text
	 * "null" after the prefix instead of throwing.
	 */
	private final static String THATS_CRICKET_FB = "http://m.scoreboard.example/scripts/redirect_app.php?scorecardid=";
	/**
	 * Prefix joined with the same entryId to form shareDetails on each setup.
	 */
	private static final String THATS_CRICKET = "https://m.scoreboard.example/scripts/redirect_app.php?scorecardid=";
	 
	
	/**
	 * The only message code ServiceHandler acts on; any other what value reaching it is ignored.
	 */
	private static final int START_GETTING_SCORECARD = 1;
	private static final String TAG = "CricketScorecardActivity";

	/**
	 * imageLoader instance to load all the images
	 */
	private ImageLoader imgLoader;

	/**
	 * Model holding the full scorecard
	 */
	public FetchBBBScoreboardModel mBBBScoreboard;
	
	/**
	 * Context of this Activity
	 */
	public Activity mContext;


	/**
	 * Handler messages
	 */
	private static final int SCORECARD_LOADING_DONE = 2;
	/**
	 * Result codes for MyHandler; each result message carries the model it refers to in msg.obj,
	 * so a stale result can be recognised.
	 */
	private static final int SCORECARD_LOADING_FAILURE = 3;
	
	/**
	 * Handler messages
	 */
	private final static int UPDATE_STATUS_TO_TWITTER = 6;
	private final static int LOGIN_TO_TWITTER = 7;



	LinearLayout mMenuLayout;
	TextView mShareAll;
	ImageButton mShare;
	ImageButton mSettingsIcon;

	Dialog csdialog; 
	
	public boolean csboolean = false;
	
	ImageView mOneindialogo;
	
	/**
	 * Text shared from the overflow menu, read from the intent's "shareURL" extra; when it is null
	 * the share item does nothing.
	 */
	String csshareURL;
	/**
	 * Built from THATS_CRICKET and the entry id on each setup.
	 */
	String shareDetails;
	
	private PublisherAdView adView;
	
	/**
	 * Built from THATS_CRICKET_FB and the entry id; read by onResume for the page-view name.
	 */
	String shareDetails_fb;
	String strLink;
	
	Bitmap csUvBitMap;
	LinearLayout mPlayerLayout;
	View mProgress;
	
	/**
	 * Twitter OAuth preferences
	 */
	SharedPreferences mSharedPreferences = null;
	
	/**
	 * Dismissed in onPause whenever it is non-null, so a shown dialog does not outlive the paused
	 * window.
	 */
	ProgressDialog csDialog;

	/**
	 * Replaced on every setup; onDestroy closes the database of whichever helper is current at
	 * that point.
	 */
	BBBScorecardHelper csObjBBBScoreHelper=null;
	
	/**
	 * Progress bar shown while waiting for score card to load
	 */
	ProgressBar mProgressBar;

	/**
	 * Created as a field initialiser while the activity is constructed on the main thread, so the
	 * no-argument Handler constructor binds it to the main looper and handleMessage runs where
	 * views may be changed.
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Identity check against the current model. Example: a rotation replaces model A with
			// model B while A is still loading; A's result arrives with obj A, which is not B, so
			// it is dropped and only B's result fills the fresh layout.
			if (msg.obj != mBBBScoreboard) return;

			// On success the views are filled before the spinner is hidden, so the indicator stays
			// up until the scorecard is in place.
			if (msg.what == SCORECARD_LOADING_DONE) {
				if (mBBBScoreboard != null) {
					//Loading scorecard								
					
					loadScoreCard();
					
					mProgressBar.setVisibility(View.GONE);
				}
			} else if (msg.what == SCORECARD_LOADING_FAILURE) {
				mProgressBar.setVisibility(View.GONE);
				finish();
			}
		}

	}

	/**
	 * Target of every result posted by ServiceHandler; it must exist before the first
	 * START_GETTING_SCORECARD is sent.
	 */
	private MyHandler mHandler = new MyHandler();
	
	/**
	 * Bound to the looper it is given, so handleMessage runs on that HandlerThread rather than on
	 * the main thread.
	 */
	private final class ServiceHandler extends Handler {

		public ServiceHandler(Looper looper) {
			super(looper);			
		}

		@Override
		public void handleMessage(Message msg) {	
			if (msg.what == START_GETTING_SCORECARD) {
				// Runs on the background looper thread, so the model load never blocks the UI.
				// mBBBScoreboard must already be set before START_GETTING_SCORECARD is sent.
				// onCreate and onConfigurationChanged assign it before sending. The outcome goes
				// back to the main thread through mHandler, because views may only be touched
				// there.
				// The result carries the model it loaded; after a rotation replaced
				// mBBBScoreboard, the main thread drops it.
				FetchBBBScoreboardModel model = mBBBScoreboard;
				if (model.startLoadingModel()) {
					mHandler.obtainMessage(SCORECARD_LOADING_DONE, model).sendToTarget();
				} else {
					mHandler.obtainMessage(SCORECARD_LOADING_FAILURE, model).sendToTarget();
				}
			}
		}
	}

	/**
	 * Written on the main thread during setup and read in onDestroy; each setup replaces both
	 * fields with a new looper and handler.
	 */
	private volatile Looper mServiceLooper;
	private volatile ServiceHandler mServiceHandler;
	

	/**
	 * Runs the full screen setup once; onConfigurationChanged repeats the same steps when
	 * orientation changes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Full Screen Call
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mContext = this;
		
		// setContentView comes after requestWindowFeature, because Android only accepts window
		// features before content is set. An InflateException sends the user to
		// CricketLiveActivity; a NullPointerException, OutOfMemoryError or any other Exception
		// goes through AvoidingMemoryIssues to ArticleBrowserActivity, and none of these paths
		// finishes this activity itself.
		try {
			setContentView(R.layout.cricket_full_scoreboard);
			// Create a PublisherAdView from the Publisher code.
			this.adView = new PublisherAdView(this);
			// The ad view is built in code at banner size and added to the linear_adview
			// container, so that container must exist in cricket_full_scoreboard.
			this.adView.setAdSizes(AdSize.BANNER);
			this.adView
					.setAdUnitId("YOUR_AD_UNIT_ID");

			LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);

			// Add the PublisherAdView to your view hierarchy.
			layout.addView(adView);

			// The request lists the emulator as a test device; the ad is requested as soon as the
			// view is in the hierarchy.
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).build();

			this.adView.loadAd(adRequest);

			// The helper is built with this activity and creates its scoreboard table from the
			// field list it generates itself; this happens before the model is linked to it below.
			csObjBBBScoreHelper=new BBBScorecardHelper(this);

			csObjBBBScoreHelper.creatingBBBScoreBoardTable(csObjBBBScoreHelper.generatingBBBScoreBoardFields());
			
			
			// Private preferences file named "twitter_oauth"; it is only opened here and not read
			// in this class.
			mSharedPreferences = getSharedPreferences("twitter_oauth",MODE_PRIVATE);
			// Shared image loader from the application object; getTableRow and getBowlingTableRow
			// call it, so it must be set before any row is built.
			imgLoader = ((LormeRenApp)getApplication()).getImageDownloader();

			hideSearch();
			// With no network the activity shows a toast and finishes without starting a
			// background thread, so mServiceLooper stays null and onDestroy's null check skips
			// quitting it.
			if (Util.isNetworkAvailable(getApplicationContext()) == true) {
				//Getting the intent values
				Intent i = this.getIntent();
				// getStringExtra returns null when the extra is absent, and that null is passed on
				// to setEntryId and into both share strings.
				String entryId = i.getStringExtra("entryId");

				csshareURL=i.getStringExtra("shareURL");
				
				
				shareDetails=THATS_CRICKET+entryId;
				
				
				shareDetails_fb=THATS_CRICKET_FB+entryId;
				
				// The indicator stays visible until MyHandler hides it, on both success and
				// failure.
				mProgressBar = (ProgressBar) findViewById(R.id.loading_indicator);
				mProgressBar.setVisibility(View.VISIBLE);
				// A new model per setup; its identity is what MyHandler compares incoming results
				// against.
				mBBBScoreboard = new FetchBBBScoreboardModel(getApplicationContext(), null);
				mBBBScoreboard.setEntryId(entryId);

				// Link the scoreboard model and the scorecard helper
				csObjBBBScoreHelper.getFecthObject(mBBBScoreboard);
				mBBBScoreboard.getObjForScoreHelper(csObjBBBScoreHelper);
				
				// Tapping the logo opens ArticleBrowserActivity with FLAG_ACTIVITY_CLEAR_TOP,
				// which finishes activities stacked above an existing instance, plus the
				// "SPLASHSCREEN" marker and zero position and channel.
				mOneindialogo=(ImageView)findViewById(R.id.oneindialogo);
				mOneindialogo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						

						Intent i = new Intent(CricketScorecardActivity.this, ArticleBrowserActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("checkingpush", "SPLASHSCREEN");
						i.putExtra("selectedposition", 0);
						i.putExtra("channelid", 0);
						startActivity(i);
						
					}
				});

				// Each setup creates and starts a new background thread; a rotation quits the
				// previous one and onDestroy the last.
				HandlerThread thread = new HandlerThread(getClass()
						.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
				// The thread must be started before getLooper, which waits until the new thread
				// has prepared its looper.
				thread.start();
				// Menu listeners are wired between starting the thread and taking its looper; the
				// order matters only in that all views are inflated by now.
				loadMenuLayout();
										
				mServiceLooper = thread.getLooper();
				mServiceHandler = new ServiceHandler(mServiceLooper);

				// Queues the load on the background thread; ServiceHandler reads mBBBScoreboard,
				// which was assigned above on this same thread before the send.
				mServiceHandler.sendEmptyMessage(START_GETTING_SCORECARD);
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.splash_network_unavailable, Toast.LENGTH_SHORT)
						.show();
				finish();
			}
		}

		catch (InflateException ie) {

			// Inflation failure shows a toast and returns to CricketLiveActivity, clearing
			// activities above it.
			Toast.makeText(getApplicationContext(),"No Data Found, Please Try Again !!!", Toast.LENGTH_LONG).show();
			Intent csIntent = new Intent(this,CricketLiveActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(csIntent);
			ie.printStackTrace();

		} catch (NullPointerException e) {
			// The remaining catches share one path: AvoidingMemoryIssues opens
			// ArticleBrowserActivity and the trace is printed.
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		} 
		
		catch (OutOfMemoryError e) {

			AvoidingMemoryIssues(this);
			e.printStackTrace();
		}
		
		catch (Exception e) {

			AvoidingMemoryIssues(this);
			e.printStackTrace();
		}

	}

	/**
	 * Pauses comScore tracking and dismisses the progress dialog
	 */
	@Override
	protected void onPause() {
		// comScore is told the app left the foreground, paired with onEnterForeground in onResume.
		super.onPause();
		comScore.onExitForeground();	
		
		if(csDialog!=null)
		{
			csDialog.dismiss();
		}
	}

	/**
	 * Opens ArticleBrowserActivity with CLEAR_TOP and the "SPLASHSCREEN" marker. The intent is
	 * built with this activity but started through the given context. If the first start throws
	 * InflateException the same launch is tried once more; a second failure leaves the method.
	 */
	public void AvoidingMemoryIssues(Context context) {
	
		try {
			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		} 
		catch (InflateException e) {

			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		}

	}
	
	
	/**
	 * Quantcast and Google Analytics sessions start here and are stopped in onStop, so each
	 * visible period is counted once.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// for Quantcast
		QuantcastClient.activityStart(this, "YOUR_QUANTCAST_API_KEY", null, null);

		// For Google Analytics
		EasyTracker.getInstance().activityStart(this);
		
	}

	/**
	 * Stops the same two trackers that onStart started, in reverse order.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		QuantcastClient.activityStop();
		
	}

	/**
	 * Resumes comScore tracking and tracks the page view
	 */
	@Override
	protected void onResume() {
		// The page-view name is "CricketScorecard:" followed by shareDetails_fb, for example the
		// prefix and an entry id of 123 give "CricketScorecard:" plus that prefix plus "123".
		// Tracking only happens when the base class returns a tracker.
		super.onResume();
		comScore.onEnterForeground();
		
		if (getTracker() != null) {
			getTracker().trackPageView("CricketScorecard:"+shareDetails_fb);
		}
	}

	/**
	 * Stops the tracker and closes the scorecard database
	 */
	@Override
	protected void onDestroy() {
		// Quitting the looper ends the background thread and discards any START_GETTING_SCORECARD
		// still queued; a load already running finishes and posts its result to mHandler.
		super.onDestroy();			
		
	
		if (getTracker() != null) {
			getTracker().stop();
		} 
		
		if (mServiceLooper != null)
			mServiceLooper.quit();
		// csObjBBBScoreHelper is only assigned once onCreate gets past setContentView.
		if (csObjBBBScoreHelper != null)
			csObjBBBScoreHelper.closeDatabase();
		
	}

	/**
	 * Wires the overflow menu. The icon's listener reads mMenuLayout when clicked, not when
	 * attached, so assigning that field a few statements later is enough.
	 */
	private void loadMenuLayout(){
		/*
		 * Handling Global menu key press and display popup menu
		 */

		mSettingsIcon=(ImageButton)findViewById(R.id.id_menuicon);
		mSettingsIcon.setOnClickListener(new View.OnClickListener() {
			/** @param v - view */
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.id_menuicon) { 
					// isShown is true only while the view and all its ancestors are visible. A
					// shown menu is made INVISIBLE; otherwise it is made VISIBLE and brought to
					// the front so it draws above the scorecard views that share its parent.
					if(mMenuLayout.isShown()){
						mMenuLayout.setVisibility(View.INVISIBLE);

					}
					else{
						mMenuLayout.setVisibility(View.VISIBLE);
						mMenuLayout.bringToFront();
					}
				}
			}
		});

		mMenuLayout=(LinearLayout)findViewById(R.id.menu_list_layout);
		// Tapping the open menu panel itself toggles it the same way, which closes it.
		mMenuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.menu_list_layout) {
					if(mMenuLayout.isShown()){
						mMenuLayout.setVisibility(View.INVISIBLE);	
					}
					else{
						mMenuLayout.setVisibility(View.VISIBLE);
						mMenuLayout.bringToFront();
					}
				}
			}
		});

		mShareAll = (TextView)findViewById(R.id.id_shareall);
		mShareAll.setOnClickListener(new View.OnClickListener() {
			/** @param v - view */
			@Override
			public void onClick(View v) {
				// The menu is hidden first, then the share runs only with a network and a non-null
				// csshareURL. Example: "abc" is sent as "abc... - Via Newsdesk Android App".
				if (v.getId() == R.id.id_shareall) {
					
					mMenuLayout.setVisibility(View.INVISIBLE);
					
					if (Util.isNetworkAvailable(getApplicationContext()) == true) {
						
						if(csshareURL!=null)
						{											

								Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);   
								shareIntent.setType("text/plain");
								shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,csshareURL+"... - Via Newsdesk Android App");
								// The chooser lets the user pick the sharing app on every share
								// rather than reusing a default.
								startActivity(Intent.createChooser(shareIntent,"Share Via"));
							
						}
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.splash_network_unavailable,
								Toast.LENGTH_SHORT).show();
					}
				}
			}						
		});			
	}
	
	/**
	 * Called in place of recreation when the activity handles orientation changes itself.
	 * Landscape and portrait both rerun the whole onCreate setup on a freshly inflated layout, so
	 * the scorecard is fetched and drawn again from the start; any other orientation value changes
	 * nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			mContext = this;
			
			try {
				// Inflating again replaces the whole view tree, which drops every row added
				// earlier; this is why the model is rebuilt and the load is started again below.
				setContentView(R.layout.cricket_full_scoreboard);
				// Create a PublisherAdView from the Publisher code.
				this.adView = new PublisherAdView(this);
				this.adView.setAdSizes(AdSize.BANNER);
				this.adView
						.setAdUnitId("YOUR_AD_UNIT_ID");

				LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);

				// Add the PublisherAdView to your view hierarchy.
				layout.addView(adView);

				PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice(
						AdRequest.DEVICE_ID_EMULATOR).build();

				this.adView.loadAd(adRequest);

				// A new helper replaces the field, so onDestroy later closes only this one's
				// database.
				csObjBBBScoreHelper=new BBBScorecardHelper(this);

				csObjBBBScoreHelper.creatingBBBScoreBoardTable(csObjBBBScoreHelper.generatingBBBScoreBoardFields());
				
				
				mSharedPreferences = getSharedPreferences("twitter_oauth",MODE_PRIVATE);
				imgLoader = ((LormeRenApp)getApplication()).getImageDownloader();

				hideSearch();
				if (Util.isNetworkAvailable(getApplicationContext()) == true) {
					//Getting the intent values
					Intent i = this.getIntent();
					String entryId = i.getStringExtra("entryId");

					csshareURL=i.getStringExtra("shareURL");
					
					
					shareDetails=THATS_CRICKET+entryId;
					
					
					shareDetails_fb=THATS_CRICKET_FB+entryId;
					
					mProgressBar = (ProgressBar) findViewById(R.id.loading_indicator);
					mProgressBar.setVisibility(View.VISIBLE);
					// Replacing the model makes any result still coming from the previous
					// background load fail MyHandler's identity check.
					mBBBScoreboard = new FetchBBBScoreboardModel(getApplicationContext(), null);
					mBBBScoreboard.setEntryId(entryId);

					// Link the scoreboard model and the scorecard helper
					csObjBBBScoreHelper.getFecthObject(mBBBScoreboard);
					mBBBScoreboard.getObjForScoreHelper(csObjBBBScoreHelper);
					
					mOneindialogo=(ImageView)findViewById(R.id.oneindialogo);
					mOneindialogo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							

							Intent i = new Intent(CricketScorecardActivity.this, ArticleBrowserActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.putExtra("checkingpush", "SPLASHSCREEN");
							i.putExtra("selectedposition", 0);
							i.putExtra("channelid", 0);
							startActivity(i);
							
						}
					});

					// The old looper is quit before the new thread starts, ending the previous
					// background thread and dropping its queued start message if it has not run
					// yet.
					if (mServiceLooper != null)
						mServiceLooper.quit();
					HandlerThread thread = new HandlerThread(getClass()
							.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
					thread.start();
					loadMenuLayout();
											
					mServiceLooper = thread.getLooper();
					mServiceHandler = new ServiceHandler(mServiceLooper);

					// Starts the reload for the new model on the new thread.
					mServiceHandler.sendEmptyMessage(START_GETTING_SCORECARD);
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.splash_network_unavailable, Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			}

			catch (InflateException ie) {

				// Same fallbacks as onCreate: inflation failure returns to CricketLiveActivity,
				// other failures go to ArticleBrowserActivity.
				Toast.makeText(getApplicationContext(),"No Data Found, Please Try Again !!!", Toast.LENGTH_LONG).show();
				Intent csIntent = new Intent(this,CricketLiveActivity.class);
				csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(csIntent);
				ie.printStackTrace();

			} catch (NullPointerException e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			} 
			
			catch (OutOfMemoryError e) {

				AvoidingMemoryIssues(this);
				e.printStackTrace();
			}
			
			catch (Exception e) {

				AvoidingMemoryIssues(this);
				e.printStackTrace();
			}

			
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		
			mContext = this;
			
			try {
				setContentView(R.layout.cricket_full_scoreboard);
				// Create a PublisherAdView from the Publisher code.
				this.adView = new PublisherAdView(this);
				this.adView.setAdSizes(AdSize.BANNER);
				this.adView
						.setAdUnitId("YOUR_AD_UNIT_ID");

				LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);

				// Add the PublisherAdView to your view hierarchy.
				layout.addView(adView);

				PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice(
						AdRequest.DEVICE_ID_EMULATOR).build();

				this.adView.loadAd(adRequest);

				// New helper for the portrait layout; the model created below is linked to it
				// before loading starts.
				csObjBBBScoreHelper=new BBBScorecardHelper(this);

				csObjBBBScoreHelper.creatingBBBScoreBoardTable(csObjBBBScoreHelper.generatingBBBScoreBoardFields());
				
				
				mSharedPreferences = getSharedPreferences("twitter_oauth",MODE_PRIVATE);
				imgLoader = ((LormeRenApp)getApplication()).getImageDownloader();

				hideSearch();
				if (Util.isNetworkAvailable(getApplicationContext()) == true) {
					//Getting the intent values
					Intent i = this.getIntent();
					String entryId = i.getStringExtra("entryId");

					csshareURL=i.getStringExtra("shareURL");
					
					
					shareDetails=THATS_CRICKET+entryId;
					
					
					shareDetails_fb=THATS_CRICKET_FB+entryId;
					
					mProgressBar = (ProgressBar) findViewById(R.id.loading_indicator);
					mProgressBar.setVisibility(View.VISIBLE);
					// New model whose identity replaces the old one for MyHandler's stale-result
					// check.
					mBBBScoreboard = new FetchBBBScoreboardModel(getApplicationContext(), null);
					mBBBScoreboard.setEntryId(entryId);

					// Link the scoreboard model and the scorecard helper
					csObjBBBScoreHelper.getFecthObject(mBBBScoreboard);
					mBBBScoreboard.getObjForScoreHelper(csObjBBBScoreHelper);
					
					mOneindialogo=(ImageView)findViewById(R.id.oneindialogo);
					mOneindialogo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							

							Intent i = new Intent(CricketScorecardActivity.this, ArticleBrowserActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.putExtra("checkingpush", "SPLASHSCREEN");
							i.putExtra("selectedposition", 0);
							i.putExtra("channelid", 0);
							startActivity(i);
							
						}
					});

					// Quits the previous background looper before starting a new one, as in the
					// landscape branch.
					if (mServiceLooper != null)
						mServiceLooper.quit();
					HandlerThread thread = new HandlerThread(getClass()
							.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
					thread.start();
					loadMenuLayout();
											
					mServiceLooper = thread.getLooper();
					mServiceHandler = new ServiceHandler(mServiceLooper);

					mServiceHandler.sendEmptyMessage(START_GETTING_SCORECARD);
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.splash_network_unavailable, Toast.LENGTH_SHORT)
							.show();
					// Without a network the rotated screen is closed, as on first creation.
					finish();
				}
			}

			catch (InflateException ie) {

				Toast.makeText(getApplicationContext(),"No Data Found, Please Try Again !!!", Toast.LENGTH_LONG).show();
				// Inflation failure after rotation sends the user back to CricketLiveActivity.
				Intent csIntent = new Intent(this,CricketLiveActivity.class);
				csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(csIntent);
				ie.printStackTrace();

			} catch (NullPointerException e) {
				AvoidingMemoryIssues(this);
				e.printStackTrace();
			} 
			
			catch (OutOfMemoryError e) {

				AvoidingMemoryIssues(this);
				e.printStackTrace();
			}
			
			catch (Exception e) {

				AvoidingMemoryIssues(this);
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Both base-class hooks are left empty; loading in this activity goes through ServiceHandler
	 * and MyHandler.
	 */
	@Override
	protected void performBackground(Message msg) {
		
		
	
	}

	@Override
	protected void performForeground(Message msg) {
		
	}

	/**
	 * Loads the result summary and uses helper function to load batting,
	 * bowling details and umpires
	 */
	private void loadScoreCard() {

		// Must run on the main thread, which MyHandler guarantees. Example header: series "Cup"
		// with sequence "2nd ODI" shows "Cup - 2nd ODI". A NullPointerException, for instance from
		// a missing match detail or toss winner, or an OutOfMemoryError sends the user to
		// ArticleBrowserActivity; any other exception is only printed, leaving whatever was filled
		// so far on screen.
		try {
			findViewById(R.id.matchDetailHeader).setVisibility(View.VISIBLE);
			
			TextView series = (TextView) findViewById(R.id.series);
			series.setText(mBBBScoreboard.mMatchDetail.series + " - " + mBBBScoreboard.mMatchDetail.sequence);
					
			TextView ground = (TextView) findViewById(R.id.ground);
			ground.setText("Played at " + mBBBScoreboard.mMatchDetail.groundname);
			
			TextView tossWonBy = (TextView) findViewById(R.id.tossWonBy);
			tossWonBy.setText(mBBBScoreboard.mMatchDetail.mTossWinner.teamName + " won the toss " +
					"and decided to " + mBBBScoreboard.mMatchDetail.toss_decision);
			
			// Load result summary
			findViewById(R.id.matchSummary).setVisibility(View.VISIBLE);
						
			// The result line is shown only when the summary is non-null; otherwise the score view
			// keeps the visibility set in the layout.
			if (mBBBScoreboard.mMatchDetail.resultSummary != null) {
				TextView score = (TextView) findViewById(R.id.score);
				score.setVisibility(View.VISIBLE);
				score.setText(mBBBScoreboard.mMatchDetail.resultSummary);
			}
			
			TextView status = (TextView) findViewById(R.id.status);
			status.setText("Status : " + mBBBScoreboard.mMatchDetail.matchstatus);
			
			// Load innings data into the table
			for (FetchBBBScoreboardModel.Inning i : mBBBScoreboard.mInnings) {
				loadInnings(i);
			}
			
			// The umpires section stays hidden when the list is empty.
			if (mBBBScoreboard.mMatchDetail.mUmpires.size() > 0) {
				loadUmpiresTable();
			}
		} catch (NullPointerException e) {
			AvoidingMemoryIssues(this);
			e.printStackTrace();
		} 
		
		catch (OutOfMemoryError e) {

			AvoidingMemoryIssues(this);
			e.printStackTrace();
		}
		
		catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the umpires header and appends a header row plus one row per umpire. The header text
	 * is chosen by the window's pixel width and height, and the first matching branch wins, so the
	 * order of the tests matters.
	 */
	private void loadUmpiresTable() {
		findViewById(R.id.umpiresheader).setVisibility(View.VISIBLE);

		TableLayout umpiresTable = (TableLayout)findViewById(R.id.umpiresTable);

		int iWidthofTheScreen = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int iHeighthofTheScreen = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		
		// Example: 320 wide takes the first branch; 480x854 fails the second because height
		// exceeds 800 and takes the third; 800x480 takes the fourth; 720x1280 falls through to the
		// 600 to 720 band, which uses plain "Type"; 1080 wide reaches the final else.
		if (iWidthofTheScreen <= 320) {

			umpiresTable.addView(getBattingTableRowHeader("Umpire/Refree",null, "Type",null, null,null));

		}

		else
			if (iWidthofTheScreen <= 480 && iHeighthofTheScreen <= 800) {

				umpiresTable.addView(getBattingTableRowHeader("Umpire/Refree",null, "Type",null, null,null));

			}

			else
				if (iWidthofTheScreen > 320 && iWidthofTheScreen <= 480) {

					umpiresTable.addView(getBattingTableRowHeader("Umpire/Refree",null,
							"                              Type  ",
							null, null, null));
				}

				else

					if (iWidthofTheScreen <= 800 && iHeighthofTheScreen <= 480) {

						umpiresTable.addView(getBattingTableRowHeader("Umpire/Refree",null,
								"                              Type  ",
								null, null, null));

					} else
						if (iWidthofTheScreen > 480 && iWidthofTheScreen <= 600) {

							umpiresTable.addView(getBattingTableRowHeader("Umpire/Refree",null,
									"                                            Type     ",
									null, null, null));
						}

						else
							if (iWidthofTheScreen > 600 && iWidthofTheScreen <= 720) {

								umpiresTable.addView(getBattingTableRowHeader("Umpire/Refree",null,
										"Type",
										null, null, null));

							} else
								if (iWidthofTheScreen > 720 && iWidthofTheScreen <= 800) {

									// In the 720 to 800 band the Type header is passed as null, so
									// that header cell shows no text.
									umpiresTable.addView(getBattingTableRowHeader("Umpire/Refree",null,
											null,
											null, null, null));
								}

								else {

									umpiresTable.addView(getBattingTableRowHeader("Umpire/Refree",null,
											"                                    Type        ",
											null, null, null));

								}
		
		// Each umpire uses a batting-style row with notOut "false", so no asterisk or bold is
		// applied. The umpire type goes in the balls position, under the "Type" header, and
		// tapping the photo or name opens PlayerProfileActivity with the person id.
		for (FetchBBBScoreboardModel.Umpire u : mBBBScoreboard.mMatchDetail.mUmpires) {
			umpiresTable.addView(getTableRow(u.mDetail.personPhoto, u.mDetail.personName, 
					"false", null, u.type, null, null, null, u.mDetail.personID));
		}
	}
	
	/**
	 * Fills one innings slot. The switch maps inningNumber 1 to 4 onto the layout's views; any
	 * other number leaves them null, so a non-empty player list then throws NullPointerException,
	 * which loadScoreCard catches.
	 */
	private void loadInnings(FetchBBBScoreboardModel.Inning i) {
		TextView inningsHeader = null;
		TableLayout battingTable = null;
		TableLayout bowlingTable = null;
		TextView fallOfWkts = null;
		TextView extras = null;
		
		switch (i.inningNumber) {
		case 1:
			inningsHeader = (TextView)findViewById(R.id.battingHeader1);
			battingTable = (TableLayout)findViewById(R.id.battingtable1);
			bowlingTable = (TableLayout)findViewById(R.id.bowlingtable1);
			
			fallOfWkts = (TextView)findViewById(R.id.fallOfWicketsText1);
			extras = (TextView)findViewById(R.id.extrasText1);
			
			break;
			
		// Innings 2 shows the divider between teams and hides everything for innings 3 and 4.
		// Because innings are drawn in list order, a later innings 3 or 4 shows its own views
		// again. Example: innings 1, 2, 3 leave slot 3 visible and slot 4 hidden.
		case 2:
			inningsHeader = (TextView)findViewById(R.id.battingHeader2);
			findViewById(R.id.divider_teams).setVisibility(View.VISIBLE);
						
			battingTable = (TableLayout)findViewById(R.id.battingtable2);
			bowlingTable = (TableLayout)findViewById(R.id.bowlingtable2);
			
			fallOfWkts = (TextView)findViewById(R.id.fallOfWicketsText2);
			extras = (TextView)findViewById(R.id.extrasText2);
			
			// Hide the 3rd & 4th innings
			findViewById(R.id.divider_teams1).setVisibility(View.GONE);
			findViewById(R.id.battingHeader3).setVisibility(View.GONE);
			findViewById(R.id.battingtable3).setVisibility(View.GONE);
			findViewById(R.id.bowlingtable3).setVisibility(View.GONE);
			findViewById(R.id.fallOfWicketsText3).setVisibility(View.GONE);
			findViewById(R.id.extrasText3).setVisibility(View.GONE);
			
			findViewById(R.id.divider_teams2).setVisibility(View.GONE);
			findViewById(R.id.battingHeader4).setVisibility(View.GONE);
			findViewById(R.id.battingtable4).setVisibility(View.GONE);
			findViewById(R.id.bowlingtable4).setVisibility(View.GONE);
			findViewById(R.id.fallOfWicketsText4).setVisibility(View.GONE);
			findViewById(R.id.extrasText4).setVisibility(View.GONE);
			
			break;
			
		// Innings 3 and 4 make their own views visible before filling them, undoing what innings 2
		// hid.
		case 3:
			findViewById(R.id.divider_teams1).setVisibility(View.VISIBLE);
			findViewById(R.id.battingHeader3).setVisibility(View.VISIBLE);
			findViewById(R.id.battingtable3).setVisibility(View.VISIBLE);
			findViewById(R.id.bowlingtable3).setVisibility(View.VISIBLE);
			findViewById(R.id.fallOfWicketsText3).setVisibility(View.VISIBLE);
			findViewById(R.id.extrasText3).setVisibility(View.VISIBLE);
			
			inningsHeader = (TextView)findViewById(R.id.battingHeader3);
			battingTable = (TableLayout)findViewById(R.id.battingtable3);
			bowlingTable = (TableLayout)findViewById(R.id.bowlingtable3);
			
			fallOfWkts = (TextView)findViewById(R.id.fallOfWicketsText3);
			extras = (TextView)findViewById(R.id.extrasText3);
			
			break;
			
		case 4:
			findViewById(R.id.divider_teams2).setVisibility(View.VISIBLE);
			findViewById(R.id.battingHeader4).setVisibility(View.VISIBLE);
			findViewById(R.id.battingtable4).setVisibility(View.VISIBLE);
			findViewById(R.id.bowlingtable4).setVisibility(View.VISIBLE);
			findViewById(R.id.fallOfWicketsText4).setVisibility(View.VISIBLE);
			findViewById(R.id.extrasText4).setVisibility(View.VISIBLE);
			
			inningsHeader = (TextView)findViewById(R.id.battingHeader4);
			battingTable = (TableLayout)findViewById(R.id.battingtable4);
			bowlingTable = (TableLayout)findViewById(R.id.bowlingtable4);
			
			fallOfWkts = (TextView)findViewById(R.id.fallOfWicketsText4);
			extras = (TextView)findViewById(R.id.extrasText4);
			
			break;
		}
		
		// The header, extras and fall of wickets are only set when the batting list is non-empty.
		// Example header: team "A", 250 runs, 7 wickets, 50.0 overs in innings 1 gives "A - 250/7
		// (50.0) Innings 1".
		if (i.mBattingTeamPlayers.size() > 0) {
			// Load inning header
			StringBuilder inningsHead = new StringBuilder();
			inningsHead.append(i.batTeam.teamName);
			inningsHead.append(" - ");
			inningsHead.append(String.valueOf(i.batTeamRuns));
			inningsHead.append("/");
			inningsHead.append(String.valueOf(i.batTeamWickets));
			inningsHead.append(" (");
			inningsHead.append(String.valueOf(i.batTeamOvers));
			inningsHead.append(")");
			inningsHead.append(" Innings ");
			inningsHead.append(String.valueOf(i.inningNumber));
			inningsHeader.setText(inningsHead);
			inningsHeader.setBackgroundColor(Color.LTGRAY);

			// Picks the batting header padding by pixel width and height with the same first-match
			// order as the umpires table, plus bands up to 1024 and 1280 wide. Example: 1280x800
			// skips every earlier band and matches the 1024 to 1280 band.
			int iWidthofTheScreen = getWindow().getWindowManager().getDefaultDisplay().getWidth();
			int iHeighthofTheScreen = getWindow().getWindowManager().getDefaultDisplay().getHeight();
			
			if (iWidthofTheScreen <= 320) {

				battingTable.addView(getBattingTableRowHeader("Batsman","Runs", "Balls","4s", "6s", "SR"));

			}

			else
				if (iWidthofTheScreen <= 480 && iHeighthofTheScreen <= 800) {

					battingTable.addView(getBattingTableRowHeader("Batsman","Runs", "Balls","4s", "6s", "SR"));

				}

				else
					if (iWidthofTheScreen > 320 && iWidthofTheScreen <= 480) {

						battingTable.addView(getBattingTableRowHeader("Batsman",
								"             Runs",
								"             Balls",
								"             4s", "             6s",
								"      SR        "));

					}

					else

						if (iWidthofTheScreen <= 800 && iHeighthofTheScreen <= 480) {

							battingTable.addView(getBattingTableRowHeader("Batsman",
									"             Runs",
									"             Balls",
									"             4s",
									"             6s",
									"      SR        "));

						} else if (iWidthofTheScreen > 480 && iWidthofTheScreen <= 600) {

							battingTable.addView(getBattingTableRowHeader("Batsman",
									"                  Runs",
									"                  Balls",
									"                  4s",
									"                  6s",
									"               SR           "));
						}

						else if (iWidthofTheScreen > 600 && iWidthofTheScreen <= 720) {

							battingTable.addView(getBattingTableRowHeader("Batsman",
									"Runs",
									"Balls",
									"4s",
									"6s",
									"SR"));

						} else if (iWidthofTheScreen > 720 && iWidthofTheScreen <= 800) {

							battingTable.addView(getBattingTableRowHeader("Batsman",
									"                       \tRuns",
									"                     \tBalls",
									"                     \t4s",
									"                      \t6s",
									"               \tSR                "));
						}

						else if (iWidthofTheScreen > 800 && iWidthofTheScreen <= 1024) {

							battingTable.addView(getBattingTableRowHeader("Batsman",
									"              Runs",
									"                Balls",
									"               4s",
									"             6s",
									"           SR           "));

						}

						else if (iWidthofTheScreen > 1024 && iWidthofTheScreen <= 1280) {

							battingTable.addView(getBattingTableRowHeader("Batsman",
									"          \t\t\tRuns",
									"           \t\tBalls",
									"           \t\t4s",
									"            \tt6s",
									"         \tSR\t            "));

						}

						else {

							battingTable.addView(getBattingTableRowHeader("Batsman",
									"              Runs",
									"              Balls",
									"              4s",
									"              6s",
									"           SR           "));
						}
				

			for (FetchBBBModel.PlayerInfo player : i.mBattingTeamPlayers) {
				// An empty extraText gives the name followed by a bare line break; otherwise the
				// text is wrapped in brackets on the second line, e.g. "P" and "c X b Y" give "P"
				// and "(c X b Y)". A null extraText throws here.
				if (player.extraText.equals("")) {
					battingTable.addView(getTableRow(player.personPhoto, 
							(player.personName + "\n" + player.extraText), 
							player.active, 
							player.R, 
							player.B, 
							player.fours, 
							player.sixes, 
							player.SR, player.personID));
				} else {
					battingTable.addView
					(getTableRow(player.personPhoto, 
							(player.personName + "\n" + "(" + player.extraText + ")"), 
							player.active, 
							player.R, 
							player.B, 
							player.fours, 
							player.sixes, 
							player.SR, 
							player.personID));
				}										
			}

			// Each entry adds "title:value" followed by three spaces, e.g. (b, 2) and (lb, 3) give
			// "Extras : b:2   lb:3   " with the trailing spaces kept; an empty list leaves just
			// the label.
			String extrasLs = "Extras : ";				
			for (FetchBBBScoreboardModel.ExtraData extraData : i.mExtraList) {
				extrasLs += extraData.dataTitle + ":" + extraData.dataValue + "   ";					
			}
			extras.setText(extrasLs);

			fallOfWkts.setVisibility(View.VISIBLE);
			// Every entry gets ", " after it, so ["1-10", "2-45"] gives "Fall of wickets : 1-10,
			// 2-45, "; an empty list shows only the label.
			String fow = "Fall of wickets : ";
			for (String s : i.mFowList) {
				fow += s + ", ";
			}
			fallOfWkts.setText(fow);
		}

		// The bowling table is filled on its own condition, so an innings with bowlers but no
		// batsmen still gets a bowling table.
		if (i.mBowlingTeamPlayers.size() > 0) {
			
			// Bowling header padding uses the same size bands and order as the batting header
			// above.
			int iWidthofTheScreen = getWindow().getWindowManager().getDefaultDisplay().getWidth();
			int iHeighthofTheScreen = getWindow().getWindowManager().getDefaultDisplay().getHeight();
			
			if (iWidthofTheScreen <= 320) {

				bowlingTable.addView(getBowlingTableRowHeader("Bowling", "O", "M", "R", "W", "Econ"));

			}

			else
				if (iWidthofTheScreen <= 480 && iHeighthofTheScreen <= 800) {

					bowlingTable.addView(getBowlingTableRowHeader("Bowling", "O", "M", "R", "W", "Econ"));

				}

				else
					if (iWidthofTheScreen > 320 && iWidthofTheScreen <= 480) {

						bowlingTable.addView(getBowlingTableRowHeader("Bowling", "             O",
								"             M",
								"             R", "             W",
								"          Econ       "));

					}

					else

						if (iWidthofTheScreen <= 800 && iHeighthofTheScreen <= 480) {

							bowlingTable.addView(getBowlingTableRowHeader("Bowling", "             O",
									"             M",
									"             R",
									"             W",
									"          Econ       "));

						} else
							if (iWidthofTheScreen > 480 && iWidthofTheScreen <= 600) {

								bowlingTable.addView(getBowlingTableRowHeader("Bowling", "                    O",
										"                    M",
										"                     R",
										"                     W",
										"                   Econ        "));
							}

							else
								if (iWidthofTheScreen > 600 && iWidthofTheScreen <= 720) {

									bowlingTable.addView(getBowlingTableRowHeader("Bowling", "O",
											"M",
											"R",
											"W",
											"Econ"));

								} else
									if (iWidthofTheScreen > 720 && iWidthofTheScreen <= 800) {
										bowlingTable.addView(getBowlingTableRowHeader("Bowling", "                       \tO",
												"                      \tM",
												"                       \tR",
												"                       \tW",
												"                      \tEcon            "));
									}

									else
										if (iWidthofTheScreen > 800 && iWidthofTheScreen <= 1024) {

											bowlingTable.addView(getBowlingTableRowHeader("Bowling", "              O",
													"              M",
													"               R",
													"               W",
													"             Econ        "));

										}


										else if (iWidthofTheScreen > 1024 && iWidthofTheScreen <= 1280) {

											bowlingTable.addView(getBowlingTableRowHeader("Bowling", "               \t\tO",
													"            \t\tM",
													"             \t\tR",
													"             \t\tW",
													"             \tEcon\t           "));

										}

										else {

											bowlingTable.addView(getBowlingTableRowHeader("Bowling", "              O",
													"              M",
													"               R",
													"               W",
													"             Econ        "));

										}
			// One row per bowler with overs, maidens, runs, wickets and economy, in list order.
			for (FetchBBBModel.PlayerInfo player : i.mBowlingTeamPlayers) {
				bowlingTable.addView(getBowlingTableRow(player.personPhoto, player.personName, 
						player.O, player.M, player.R, player.W, player.E, player.personID));
			}
		}
	}
	
	/**
	 * 
	 * @param batsmanName Text to set the batsman name
	 * @param batsmanRun Text to set the batsman run
	 * @param balls Text to set the balls played
	 * @param fours Text to set the fours hit
	 * @param sixes Text to set the Sixes hit
	 * @param strikeRate Text to set the Strike rate
	 * @return View to add to table
	 */
	private TableRow getBattingTableRowHeader(String batsmanName, String batsmanRun,
			String balls, String fours, String sixes, String strikeRate) {

		// A black header row with white text. The image slot is made INVISIBLE, so it keeps its
		// width and the columns line up with data rows whose image is VISIBLE; when
		// ArticleBrowserActivity.bIsVHMIsBelow32 is set both header and data rows use GONE
		// instead. Any exception returns null.
		try
		{

			TableRow convertView = (TableRow) getLayoutInflater().inflate(
					R.layout.batting_row, null);

			convertView.setBackgroundColor(Color.BLACK);

			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_batsman_image);
			
			if(!ArticleBrowserActivity.bIsVHMIsBelow32)
			{
				playerImage.setVisibility(View.INVISIBLE);
			}

			else
			{
				playerImage.setVisibility(View.GONE);
			}

			TextView name = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_name);
			name.setText(batsmanName);
			name.setTextColor(Color.WHITE);

			TextView runs = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_run);
			runs.setText(batsmanRun);
			runs.setTextColor(Color.WHITE);

			TextView ballsTaken = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_balls);
			ballsTaken.setText(balls);
			ballsTaken.setTextColor(Color.WHITE);

			TextView foursHit = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_fours);
			foursHit.setText(fours);
			foursHit.setTextColor(Color.WHITE);

			TextView sixesHit = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_sixes);
			sixesHit.setText(sixes);
			sixesHit.setTextColor(Color.WHITE);

			TextView SR = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_sr);
			SR.setText(strikeRate);
			SR.setTextColor(Color.WHITE);	

			return convertView;

		}

		catch(Exception e)
		{

			e.printStackTrace();

		}

		return null;
	}
	

	/**
	 * Provides a table row to be added to scorecard batting table
	 * @param batsmanIconUrl Image to load from Net for batsman
	 * @param batsmanName Text to set the batsman name
	 * @param notOut "true" to mark the batsman as not out
	 * @param batsmanRun Text to set the batsman run
	 * @param balls Text to set the balls played
	 * @param fours Text to set the fours hit
	 * @param sixes Text to set the Sixes hit
	 * @param strikeRate Text to set the Strike rate
	 * @param personid Id of the player whose profile opens on click
	 * @return View to add to table
	 */
	private TableRow getTableRow(String batsmanIconUrl, String batsmanName,
			final String notOut, String batsmanRun,
			String balls, String fours, String sixes, String strikeRate, 
			final String personid) {
		// Inflation sits outside the try, so a failure there reaches the caller rather than
		// returning null.
		TableRow convertView = null;

		convertView = (TableRow) getLayoutInflater().inflate(
				R.layout.batting_row, null);


		try
		{

			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_batsman_image);
			// Loads the photo through the shared image loader with the loading drawable as
			// placeholder; the image slot's visibility follows the same flag as the header rows so
			// the columns stay aligned.
			imgLoader.DisplayImage(batsmanIconUrl, R.drawable.loading,
					playerImage,4);
			
			if(!ArticleBrowserActivity.bIsVHMIsBelow32)
			{
				playerImage.setVisibility(View.VISIBLE);
			}

			else
			{
				playerImage.setVisibility(View.GONE);
			}
			
			// The photo and the name both open PlayerProfileActivity with the captured person id.
			playerImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					
					Intent intent = new Intent();
					intent.putExtra("playerId",personid);
					intent.setClass(CricketScorecardActivity.this, PlayerProfileActivity.class);
					CricketScorecardActivity.this.startActivity(intent);

				}
			});

			TextView name = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_name);
			// Only the exact string "true" marks not out: the name gets a trailing asterisk and
			// bold type. The asterisk follows any extra text, so "P" plus line break becomes "P",
			// line break, "*". A null notOut throws and the method returns null.
			if (notOut.equals("true")) {
				batsmanName += "*";
				name.setTypeface(Typeface.DEFAULT_BOLD);
			}
			name.setText(batsmanName);
			name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View paramView) {

					Intent intent = new Intent();
					intent.putExtra("playerId",personid);
					intent.setClass(CricketScorecardActivity.this, PlayerProfileActivity.class);
					CricketScorecardActivity.this.startActivity(intent);

				}
			});

			TextView runs = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_run);
			runs.setText(batsmanRun);

			TextView ballsTaken = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_balls);
			ballsTaken.setText(balls);

			TextView foursHit = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_fours);
			foursHit.setText(fours);

			TextView sixesHit = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_sixes);
			sixesHit.setText(sixes);

			TextView SR = (TextView) convertView
					.findViewById(R.id.scorecard_batsman_sr);
			SR.setText(strikeRate);

		}

		catch(OutOfMemoryError oe)
		{
			CallingHomePage();
			oe.printStackTrace();
			return null;
		}

		catch(Exception e)
		{

			return null;

		}

		return convertView;

	}


	/**
	 * Same home-page launch as AvoidingMemoryIssues, always started from this activity, with one
	 * retry if starting throws InflateException.
	 */
	public void CallingHomePage() {

		try {
			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			startActivity(csIntent);
		} 
		catch (InflateException e) {
			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			startActivity(csIntent);
		}

	}

	/**
	 * 
	 * @param bowlerName Text to set the bowler name
	 * @param o Text to set the overs bowed
	 * @param m Text to set the maiden overs
	 * @param r Text to set the runs given
	 * @param w Text to set the wickets taken
	 * @param economy Text to set the economy
	 * @return Header row to add to table, or null on failure
	 */
	private TableRow getBowlingTableRowHeader(String bowlerName, String o, String m,
			String r, String w, String economy) {
		TableRow convertView = null;

		// A black header row with white text for the bowling table; the image slot uses INVISIBLE
		// or GONE by the same flag as the batting header so the columns stay aligned. Any
		// exception, including one from inflation, returns null.
		try{
		convertView = (TableRow) getLayoutInflater().inflate(
				R.layout.bowling_row, null);

		convertView.setBackgroundColor(Color.BLACK);

		ImageView playerImage = (ImageView) convertView
				.findViewById(R.id.scorecard_bowler_image);
		
		if(!ArticleBrowserActivity.bIsVHMIsBelow32)
		{
			playerImage.setVisibility(View.INVISIBLE);
		}

		else
		{
			playerImage.setVisibility(View.GONE);
		}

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



		}
		catch(Exception e)
		{

			return null;

		}

		return convertView;
	}

	/**
	 * 
	 * @param bowlerIconUrl Image that should be loaded for bowler
	 * @param bolwerName Text to set the bowler name
	 * @param o Text to set the overs bowed
	 * @param m Text to set the maiden overs
	 * @param r Text to set the runs given
	 * @param w Text to set the wickets taken
	 * @param economy Text to set the economy
	 * @param personid Id of the player whose profile opens on click
	 * @return Row to add to table, or null on failure
	 */
	private TableRow getBowlingTableRow(String bowlerIconUrl, String bolwerName, String o, String m,
			String r, String w, String economy, final String personid) {
		TableRow convertView = null;

		// Inflation sits outside the try, so a failure there reaches loadInnings and, through it,
		// loadScoreCard's handlers.
		convertView = (TableRow) getLayoutInflater().inflate(
				R.layout.bowling_row, null);


		try
		{


			ImageView playerImage = (ImageView) convertView
					.findViewById(R.id.scorecard_bowler_image);
			// Loads the bowler photo through the shared loader; the photo and the name each open
			// the player profile for the captured person id.
			imgLoader.DisplayImage(bowlerIconUrl,R.drawable.loading, playerImage,4);
			
			if(!ArticleBrowserActivity.bIsVHMIsBelow32)
			{
				playerImage.setVisibility(View.VISIBLE);
			}

			else
			{
				playerImage.setVisibility(View.GONE);
			}
			
			playerImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					
					Intent intent = new Intent();
					intent.putExtra("playerId",personid);
					intent.setClass(CricketScorecardActivity.this, PlayerProfileActivity.class);
					CricketScorecardActivity.this.startActivity(intent);

				}
			});

			TextView name = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_name);
			name.setText(bolwerName);
			name.setOnClickListener(new View.OnClickListener() {

				
				@Override
				public void onClick(View paramView) {
					Intent intent = new Intent();
					intent.putExtra("playerId",personid);
					intent.setClass(CricketScorecardActivity.this, PlayerProfileActivity.class);
					CricketScorecardActivity.this.startActivity(intent);
				}
			});

			TextView overs = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_overs);
			overs.setText(o);

			TextView maidens = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_maiden);
			maidens.setText(m);

			TextView runsGiven = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_runs);
			runsGiven.setText(r);


			TextView wkts = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_wickets);
			wkts.setText(w);

			TextView econ = (TextView) convertView
					.findViewById(R.id.scorecard_bowler_econ);
			econ.setText(economy);



		}

		catch(OutOfMemoryError oe)
		{
			// After an out-of-memory error the home page is opened, but the method still falls
			// through and returns the row as filled so far; any other exception returns null.
			CallingHomePage();
			oe.printStackTrace();
		}

		catch(Exception e)
		{

			return null;

		}

		return convertView;

	}

}
