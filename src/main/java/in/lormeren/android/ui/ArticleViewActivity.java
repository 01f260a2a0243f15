package in.lormeren.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.Datahelper.ArticleReaderHelper;
import in.lormeren.android.Datahelper.ChannelsHelper;
import in.lormeren.android.Datahelper.PushNotificationsHelper;
import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.FetchArticleModel;
import in.lormeren.android.model.FetchEntryid;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.TamilUtil;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Random;

public class ArticleViewActivity extends BaseActivityNew {
	public static final String TAG = ArticleViewActivity.class.getSimpleName();

	/**
	 * Message codes sent through sendEmptyMessageSync/Async; the handlers tell them apart by
	 * value, so each code must stay distinct from the others.
	 */
	private static final int START_LOADING_UI = 1;
	public static final String KEY_SYNOPSIS_OBJECT = "KEY_SYNOPSIS_OBJECT";
	private static final int START_LOADING_UI_DONE = 2;
	private static final int START_LOADING_FROM_FILE = 3;
	private static final int START_LOADING_FROM_FILE_DONE = 4;
	private static final int SHOW_PROGRESS_DIALOG = 7;
	private static final int HIDE_PROGRESS_DIALOG = 8;
	private static final int START_LOADING_UI_CONFIG = 5;
	private static final int DEEP_LINK_OR_PUSHDATA_FAILED = 17;

	private static final int FETCH_ENTRY_ID = 15;

	/**
	 * Set when a strip tile is tapped; nothing in the code shown here reads it.
	 */
	public boolean bIsRecognizeEntryid = false;
	String strFetchEnId = "";
	String strExpiryStatus;
	private static final int UPADTE_ENTRY_ID = 16;

	public Activity mContext;

	static final int MIN_DISTANCE = 10;
	ProgressDialog csDialog;
	Uri csUriData;
	ChannelsHelper csChannelsHelper;
	FetchEntryid csFetchEntry;

	ArrayList<Integer> channelIDList = new ArrayList<Integer>();
	ArrayList<String> channelNameList = new ArrayList<String>();
	ArrayList<String> channelImageURLlist = new ArrayList<String>();

	private ImageLoader imgLoader;

	/**
	 * Static, so the entry id of the opened synopsis, or the id resolved from a deep link,
	 * outlives this instance and is read again by addNextArticleToView.
	 */
	static String strEntryId = null;
	/**
	 * Entry id of the last tapped recommendation; a set-up re-run from onRestart loads it instead
	 * of the intent's id. Back and onDestroy (for non-push launches) clear it.
	 */
	public static String strArticleIdPush = null;
	/**
	 * Index of the current photo slide, mirrored into the "photoPositionInPStrip" preference each
	 * time it changes and reset to 0 whenever a different article is loaded.
	 */
	static int iImageNum = 0;

	public static String currentArticleID = null;
	public static int scrollViewX = 0;
	/**
	 * Position of the current article inside mEventIdContainer; getNextEvent and getPreviousEvent
	 * step it, and instantiateItem scrolls the tile strip to it.
	 */
	private int mIndexToScroll = 0;
	/**
	 * Entry ids of the tiles in strip order, so an index from IndexToEventId or from
	 * mIndexToScroll maps straight to an id.
	 */
	private ArrayList<String> mEventIdContainer = new ArrayList<String>();

	LinearLayout mMenuLayout;
	private ImageButton btn_fontSize, btn_share;
	private PublisherInterstitialAd interstitial;
	private PublisherAdView adView;

	/** Widgets */
	ListView mListView = null;
	/** menu items */
	SlidingMenu csSliding;
	ImageButton csNextArticle, prevArticle;
	TextView csText1 = null;
	ImageView csImage2 = null;
	TextView csText2;
	LinearLayout tab_list_article, csMainLinear, header;
	int width1, width;
	Dialog csdialog;
	private ProgressDialog mDialog;
	TextView csHeadlineTxt = null;
	TextView csTitleTxt = null;
	TextView CountTxt = null;
	TextView csArticleTitle = null;
	TextView csPostingTime = null;
	TextView csArticleTitlespace = null;
	TextView csPostingTimespace = null;
	RelativeLayout csRelativeView = null;
	ViewPagerAdapter csViePageAdapter = null;
	ScrollView csScroll;

	SharedPreferences PhotoSharedPrefs = null;
	SharedPreferences.Editor csEditor = null;

	private FetchArticleModel mModel;
	ArrayList<FetchArticleModel.Recommended> PhotoListList;
	private HorizontalScrollView mHoriArticleViewList;
	private WebView swipe_layout;
	ArticleReaderHelper csArticleReader = null;
	Toast csToastObj = null;
	String strTitleArticle, strImageArticle, strNAme = null, strName1 = null;
	RelativeLayout BannerLinearLayout;
	TextView BrandTitle, BrandHeader;
	ImageView BrandImage;
	boolean isDataAvailable = false;
	private ImageView mUpDown;
	private ImageView mArticleUpDown;
	private ArticlesModel.Synopsis mSynopsis;
	private LinearLayout parentLayout;
	/**
	 * Channel tab to highlight, copied from ArticleBrowserActivity; used both by the horizontal
	 * tab strip and by SliderAdapter.
	 */
	int sliderSelectedPosition = 0;
	HorizontalScrollView horizontalScroll;
	LinearLayout csLinearScroll;
	SharedPreferences mSharedPreferences;
	boolean bIsTxtFlag = false;
	ListView csLeftSliderList;
	private RelativeLayout mRecomendationView;
	/**
	 * Set by shouldOverrideUrlLoading when the WebView follows a link; the next back key then
	 * rebuilds the page rather than leaving the screen.
	 */
	private boolean isHyperLink = false;
	/**
	 * notificationID is the notification cancelled when the screen opens; imovePosition holds the
	 * pixel offset worked out by the channel tab click handlers.
	 */
	private int notificationID = 100, imovePosition = 0;
	DisplayMetrics displayMetrics;
	/**
	 * Launch-mode tag inserted into analytics page names as "ArticleViewer:" + src + ":" + url;
	 * performForeground also uses it to pick a one-page or a full-list pager.
	 */
	private String src = "nm";
	private ArticlesModel.Synopsis csSynopsis;
	ArrayList<ArticlesModel.Synopsis> mSynList;
	ImageButton mSlidingButton, mSearch;
	TextView notifyChannelSlider;
	ImageView notifyImage, newLormerenLogo;
	private NotificationManager mNotificationManager;
    ViewPager csViewPager = null;
    /**
     * iViewposition stays 0 until the first swipe, then holds the last direction (+1 or -1), which
     * makes performForeground refresh the existing adapter instead of creating one;
     * PostionofViewPosi is the pager page to select.
     */
    int iViewposition = 0, PostionofViewPosi = 0;
    boolean bIsflag = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything is set up in initializiation so onRestart can run it again with isonCreate
		// false.
		initializiation(true);
	}

	/**
	 * Builds the screen and decides the entry id to load from the launch intent, then posts the
	 * first load message. Inflate errors and OutOfMemoryError send the user back to
	 * ArticleBrowserActivity via AvoidingMemoryIssues; other exceptions are only printed.
	 */
	public void initializiation(boolean isonCreate) {
		try {
			setContentView(R.layout.activity_article_view);
			setBehindContentView(R.layout.menu_frame);
			csSliding = getSlidingMenu();

			csSliding.setMode(SlidingMenu.LEFT);
			csSliding.setShadowWidthRes(R.dimen.shadow_width);
			csSliding.setBehindOffsetRes(R.dimen.shadow_offset);

			csSliding.setFadeDegree(0.35f);
			// TOUCHMODE_NONE keeps swipes on the content going to the ViewPager; the menu opens
			// only through toggle and showMenu calls.
			csSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			csSliding.setMenu(R.layout.sliderleft);
			mContext = ArticleViewActivity.this;
			displayMetrics = mContext.getResources().getDisplayMetrics();
			// Screen width in dp, minus 20 later. For example 1080 px at density 3.0 gives 360 dp,
			// so width becomes 340 and instantiateItem rewrites "w=300" in the article HTML to
			// "w=340".
			width1 = (int) (displayMetrics.widthPixels / displayMetrics.density);
			width = (width1 - 20);

			PhotoSharedPrefs = getSharedPreferences("photoslider", MODE_PRIVATE);
			csEditor = PhotoSharedPrefs.edit();
			// Code to instantiate Article Reader Database Helper and Creating
			// Article_Reader Table In Database
			csArticleReader = new ArticleReaderHelper(this);
			// The Article table must exist before any model reads from or writes to it, and before
			// the offline check further down.
			csArticleReader.creatingarticleTable(csArticleReader.generatingArticleFields(), "Article");
			String strTag = (String) this.findViewById(R.id.mainview).getTag();

			// The root view's tag comes from the layout variant the system picked, so it tells
			// tablet layouts apart from phone layouts without measuring.
			if (strTag.equals("tablet-land") || strTag.equals("tablet-port") || strTag.equals("xtablet-land") || strTag.equals("xtablet-port"))// Tab
			{

				bIsTxtFlag = true;
			} else {

				bIsTxtFlag = false;
			}

			long heapMaxSize = Runtime.getRuntime().maxMemory() / 1048576;
			long heapSize = Runtime.getRuntime().totalMemory() / 1048576;
			int heapdiff = (int) (heapMaxSize - heapSize);
			String csStrHeapMaxSize = Formatter.formatFileSize(mContext, Runtime.getRuntime().maxMemory());
			String csStrHeapAllocSize = Formatter.formatFileSize(mContext, Runtime.getRuntime().totalMemory());

			// Starts the pager on the page of the article tapped in ArticleBrowserActivity;
			// onPageSelected updates it afterwards.
			PostionofViewPosi = ArticleBrowserActivity.ArticlePosition;

			csViewPager = (ViewPager) findViewById(R.id.pager);

			csViewPager.setPageTransformer(true, new DepthPageTransformer());

			// The listener compares the page selected with the page at drag start, to load the
			// next or the previous article.
			csViewPager.setOnPageChangeListener(new DetailOnPageChangeListener());

			mHoriArticleViewList = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView01);
			imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();

			mSharedPreferences = getSharedPreferences("twitter_oauth", MODE_PRIVATE);

			mListView = (ListView) findViewById(R.id.list);

			// Create the adView
			adView = new PublisherAdView(this);
			adView.setAdSizes(AdSize.BANNER);
			adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

			// The banner is attached to linear_adview and its request starts straight away,
			// independent of which article loads.
			LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);
			layout.addView(adView);
			// Initiate a generic request to load it with an ad
			 adView.loadAd(new PublisherAdRequest.Builder()
			 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

			initializeUI();
			// Restores the slide index saved by an earlier page build, so a re-created screen
			// shows the same photo.
			iImageNum = PhotoSharedPrefs.getInt("photoPositionInPStrip", 0);

			mModel = new FetchArticleModel(ArticleViewActivity.this, null);

			// The model and the reader helper are linked in both directions before any load; every
			// later place that replaces mModel repeats this pairing.
			mModel.getArticlehelper(csArticleReader);
			csArticleReader.getFecthObject(mModel);

			parentLayout = (LinearLayout) findViewById(R.id.LinearLayout001);

			recommendedList = mModel.mRecommendedList;
			// The loading dialog goes up before the launch mode is known; every performBackground
			// pass ends with HIDE_PROGRESS_DIALOG.
			sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);

			mSlidingButton = (ImageButton) findViewById(R.id.button_slider);

			newLormerenLogo = (ImageView) findViewById(R.id.new_logo_icon);
			 mSearch = (ImageButton)findViewById(R.id.search);
			 mSearch.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 onSearchRequested();
					
				}
			});
			newLormerenLogo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opened from the channel list (no "checkingpush" and no URI), finishing
					// returns to that list. Any other launch restarts ArticleBrowserActivity with
					// CLEAR_TOP at position 0 and channel 0.
					if (strNAme == null
							&& (csUriData == null || csUriData.equals(""))) {
						finish();
					} else {
						Intent backintent = new Intent(ArticleViewActivity.this, ArticleBrowserActivity.class);
						backintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						backintent.putExtra("checkingpush", "SPLASHSCREEN");
						backintent.putExtra("selectedposition", 0);
						backintent.putExtra("channelid", 0);
						startActivity(backintent);

					}
				}
			});

			ImageView divider = (ImageView) findViewById(R.id.divider0);
			divider.setVisibility(View.VISIBLE);

			btn_fontSize = (ImageButton) findViewById(R.id.button_fontSize);
			btn_fontSize.setVisibility(View.VISIBLE);
			btn_fontSize.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					showFontPopUp(ArticleViewActivity.this);

				}
			});

			btn_share = (ImageButton) findViewById(R.id.button_share);
			btn_share.setVisibility(View.VISIBLE);

			btn_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Sharing needs a connection; the shared text is the model's title, a fixed
					// suffix and its webURL.
					if (Util.isNetworkAvailable(ArticleViewActivity.this)) {
						mMenuLayout.setVisibility(View.INVISIBLE);
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_TEXT, mModel.strTitle + "... - Via Lormeren Android App  " + " " + mModel.webURL);
						startActivity(Intent.createChooser(shareIntent, "Share Via"));
					} else {
						try {
							Toast.makeText(ArticleViewActivity.this, R.string.splash_network_unavailable, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
						}

					}
				}
			});

			horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontalScroll);

			csLinearScroll = (LinearLayout) findViewById(R.id.linearScroll);

			// A deep link can arrive with data but no extras; an empty Bundle then lets the block
			// below run and reach the URI branch. With neither extras nor data the whole block is
			// skipped.
			Bundle csBun = getIntent().getExtras() == null && getIntent().getData() != null ? new Bundle() : getIntent().getExtras();

			if (csBun != null) {

				strNAme = csBun.getString("checkingpush");
				int showad = csBun.getInt("showad");

				/** TO CANCEL NOTIFICATION */
				String eid = csBun.getString("pushdata");
				// Opening the article dismisses notification 100 and marks the "pushdata" entry as
				// read; for non-push launches that extra is null.
				mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancel(notificationID);
				UpdateRead_statusValue(
						getApplicationContext(), eid);

				csUriData = getIntent().getData();

				// Channel-list mode: no "checkingpush" extra and no data URI.
				if (strNAme == null && (csUriData == null || csUriData.equals(""))) {
					src = "nm";
					sliderSelectedPosition = ArticleBrowserActivity.sliderSelectedPosition;

					horizontalScroll.setVisibility(View.VISIBLE);

					// On a set-up re-run the tab strip still holds the previous tabs, so it is
					// emptied before tabs are added again.
					if (csLinearScroll != null && csLinearScroll.getChildCount() > 0) {
						csLinearScroll.removeAllViews();
						csLinearScroll = (LinearLayout) findViewById(R.id.linearScroll);
					}
					csChannelsHelper = new ChannelsHelper(this);
					// Ids and names are replaced only when the channel table has rows; otherwise
					// they keep their earlier contents (empty on first run). The image URL list is
					// read either way, and SliderAdapter indexes all three lists by the same
					// position.
					if (csChannelsHelper.retrivingChannelsCount() > 0) {
						channelIDList = csChannelsHelper.retrivingChannelID();
						channelNameList = csChannelsHelper.retrivingChannelLangNames();
					}
					channelImageURLlist = csChannelsHelper.retrivingChannelImageURL();
					csChannelsHelper.closeDatabase();

					for (int index = 0; index < channelIDList.size(); index++) {
						View csView = getLayoutInflater().inflate(R.layout.scrollingitem, null, false);

						TextView csText = (TextView) csView.findViewById(R.id.textView1);
						csText.setTextColor(Color.WHITE);
						String strConBamini = TamilUtil.convertToTamil(0, channelNameList.get(index), mContext);

						Util.setTextViewFont(csText, ArticleViewActivity.this);
						csText.setText(strConBamini);
						// The view id doubles as the tab index, and the click handler compares it
						// with each child position.
						csText.setId(index);

						// Only the tab at ArticleBrowserActivity's selected position gets the blue
						// underline drawable.
						if (csText.getId() == sliderSelectedPosition) {
							csText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.blue_line);
						} else {
							csText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						}

						csView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								imovePosition = 0;
								// Sums the widths of the tabs before the tapped one to get its
								// left edge. With widths 100, 120 and 80 and the third tab tapped,
								// it adds 100, 120 and 80, then takes off 80, giving 220.
								for (int loop = 0; loop < csLinearScroll
										.getChildCount(); loop++) {

									imovePosition += csLinearScroll
											.getChildAt(loop).getWidth();

									if (csText.getId() == loop) {

										imovePosition -= csLinearScroll
												.getChildAt(loop).getWidth();
										((TextView) csLinearScroll
												.getChildAt(loop))
												.setCompoundDrawablesWithIntrinsicBounds(
														0,
														0,
														0,
														R.drawable.blue_line);
										ArticleViewActivity.scrollViewX = imovePosition;
										horizontalScroll
												.scrollTo(imovePosition, 0);

										// The new channel is shown by ArticleBrowserActivity, so
										// this screen closes and the browser is started with the
										// tab index and that channel's id.
										finish();

										Intent intent = new Intent(
												ArticleViewActivity.this,
												ArticleBrowserActivity.class);

										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra("checkingpush",
												"SPLASHSCREEN");
										intent.putExtra("selectedposition",
												loop);
										intent.putExtra(
												"channelid",
												channelIDList.get(loop));

										startActivity(intent);
									} else {
										((TextView) csLinearScroll
												.getChildAt(loop))
												.setCompoundDrawablesWithIntrinsicBounds(
														0, 0, 0, 0);
									}
								}
							}
						});

						csLinearScroll.addView(csView);

					}

					if (csLinearScroll.getChildAt(0) != null) {
						// Posted so the scroll happens after layout, when the tabs have widths;
						// scrolling in onCreate would have nothing to scroll over.
						horizontalScroll.post(new Runnable() {
							public void run() {
								horizontalScroll.scrollTo(
										ArticleBrowserActivity.scrollViewX, 0);
							}
						});

					}

					// Side sliding panel code starts

					csLeftSliderList = (ListView) findViewById(R.id.leftlist);

					// The slider list lists the same channels as the tab strip; its height is set
					// from its children by the browser's helper so it can sit inside the menu
					// layout.
					csLeftSliderList.setAdapter(new SliderAdapter(this));

					// HERE WE ARE CALLING THE METHOD - setListViewHeightBasedOnChildren(spinner)
					// WHICH IS PRESENT IN ArticleBrowserActivity.java
					ArticleBrowserActivity.setListViewHeightBasedOnChildren(csLeftSliderList);

					// Notifications entry of the slider and its icon
					notifyChannelSlider = (TextView) findViewById(R.id.scrolladapt1);
					notifyImage = (ImageView) findViewById(R.id.scrollimg1);
					notifyImage.setImageResource(R.drawable.notification_icon);
					// Each language code chooses a fixed label in its own script and a bundled
					// font that can render it; any other code falls back to "Notifications" in
					// arial.
					if (SharedPrefUtils.getLanguage(mContext).equals("8")) {
						notifyChannelSlider.setText(" \u098f\u0995\u09a8\u099c\u09b0\u09c7 \u09b8\u09c7\u09b0\u09be \u09e7\u09e6");

						Typeface tf2 = Typeface.createFromAsset(getAssets(),
								"fonts/AponaLohit.ttf");
						notifyChannelSlider.setTypeface(tf2);
					} else if (SharedPrefUtils.getLanguage(mContext).equals("7")) {
						notifyChannelSlider.setText(" \u0ab8\u0ac2\u0a9a\u0aa8\u0abe\u0a93");

						Typeface tf2 = Typeface.createFromAsset(getAssets(),
								"fonts/lohit_gu.ttf");
						notifyChannelSlider.setTypeface(tf2);
					} else if (SharedPrefUtils.getLanguage(mContext).equals("6")) {
						notifyChannelSlider.setText("அறிவிப்புகள்");

						Typeface tf2 = Typeface.createFromAsset(getAssets(),
								"fonts/tamil_textview_Bamini.ttf");
						notifyChannelSlider.setTypeface(tf2);
					} else if (SharedPrefUtils.getLanguage(mContext).equals("5")) {
						notifyChannelSlider.setText("\u0d05\u0d31\u0d3f\u0d2f\u0d3f\u0d2a\u0d4d\u0d2a\u0d41\u0d15\u0d33\u0d4d\u200d");

						Typeface tf2 = Typeface.createFromAsset(getAssets(),
								"fonts/malayalam_AnjaliOldLipi.ttf");
						notifyChannelSlider.setTypeface(tf2);
					} else if (SharedPrefUtils.getLanguage(mContext).equals("4")) {
						notifyChannelSlider.setText("నోటిఫికేషన్");

						Typeface tf2 = Typeface.createFromAsset(getAssets(),
								"fonts/font-telugu-webivew.ttf");
						notifyChannelSlider.setTypeface(tf2);
					} else if (SharedPrefUtils.getLanguage(mContext).equals("3")) {
						notifyChannelSlider.setText("ಪ್ರಕಟಣೆಗಳು ");

						Typeface tf2 = Typeface.createFromAsset(getAssets(),
								"fonts/font-kannada-webview.ttf");
						notifyChannelSlider.setTypeface(tf2);
					} else if (SharedPrefUtils.getLanguage(mContext).equals("2")) {
						notifyChannelSlider.setText("सूचनाएँ ");

						Typeface tf2 = Typeface.createFromAsset(getAssets(),
								"fonts/uiniversal_indian.ttf");
						notifyChannelSlider.setTypeface(tf2);
					} else {
						notifyChannelSlider.setText("Notifications");

						Typeface tf2 = Typeface.createFromAsset(getAssets(),
								"fonts/arial.ttf");
						notifyChannelSlider.setTypeface(tf2);
					}

					notifyChannelSlider.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Closes the slider, then callPushList closes this screen and opens
							// the notification list.
							csSliding.toggle();
							callPushList();
						}
					});

					csLeftSliderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, final int position, long id) {

							// Same tab-offset sum as the tab click handler, but keyed by the list
							// position; the offset is stored in scrollViewX before the browser is
							// reopened at that channel.
							csSliding.toggle();

							imovePosition = 0;

							for (int loop = 0; loop < csLinearScroll
									.getChildCount(); loop++) {

								imovePosition += csLinearScroll.getChildAt(loop)
										.getWidth();

								if (position == loop) {

									imovePosition -= csLinearScroll
											.getChildAt(loop).getWidth();

									((TextView) csLinearScroll.getChildAt(loop))
											.setCompoundDrawablesWithIntrinsicBounds(
													0, 0, 0,
													R.drawable.blue_line);
									ArticleViewActivity.scrollViewX = imovePosition;
									horizontalScroll.scrollTo(imovePosition, 0);
								} else {
									((TextView) csLinearScroll.getChildAt(loop))
											.setCompoundDrawablesWithIntrinsicBounds(
													0, 0, 0, 0);
								}
							}
							finish();

							Intent intent = new Intent(ArticleViewActivity.this, ArticleBrowserActivity.class);

							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("checkingpush", "SPLASHSCREEN");
							intent.putExtra("selectedposition", position);
							intent.putExtra("channelid", channelIDList.get(position));

							startActivity(intent);
						}
					});
					mSlidingButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The overflow menu is hidden first so it does not sit over the
							// sliding menu.
							if (mMenuLayout.isShown())
								mMenuLayout.setVisibility(View.INVISIBLE);
							csSliding.showMenu();
						}
					});

					Intent startIntent = getIntent();

					strName1 = startIntent.getStringExtra("entryID");

					// An "entryID" extra loads that article directly in "movie" mode. The load is
					// queued here, before the synopsis checks below, so it still happens if those
					// checks end set-up early.
					if (strName1 != null) {
						src = "movie";

						mModel = new FetchArticleModel(ArticleViewActivity.this, null);
						mModel.setEntryId(strName1);
						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
						sendEmptyMessageAsync(START_LOADING_UI);

					}

					if (startIntent != null) {

						// The same extra fills both fields: mSynopsis keeps the article that
						// opened the screen, while csSynopsis is replaced as the user moves to
						// other articles.
						mSynopsis = (ArticlesModel.Synopsis) startIntent.getSerializableExtra(KEY_SYNOPSIS_OBJECT);
						csSynopsis = (ArticlesModel.Synopsis) startIntent.getSerializableExtra(KEY_SYNOPSIS_OBJECT);
					}

					// The list mode needs both the tapped synopsis and the channel's synopsis
					// list. Without either it closes, unless a movie link has already queued its load.
					if (mSynopsis == null) {
						if (strName1 == null) finish();
						return;
					}
					strExpiryStatus = mSynopsis.mExpiryStatus;
					strEntryId = mSynopsis.mEntryId;
					// The sibling list is borrowed from ArticleBrowserActivity's static channel
					// data, so this mode depends on that screen having loaded a channel first.
					if (mSynList == null && ArticleBrowserActivity.csmChannelDataSynopsis != null) {
						mSynList = ArticleBrowserActivity.csmChannelDataSynopsis;
					}

					if (mSynList == null) {
						finish();
						return;
					}

					int runningindex = 0;

					// One tile per sibling article, in list order; runningindex is the tile's
					// position and matches its slot in mEventIdContainer.
					for (Iterator<ArticlesModel.Synopsis> iterator = mSynList.iterator(); iterator.hasNext();) {

						ArticlesModel.Synopsis syn = iterator.next();

						View view = getLayoutInflater().inflate(R.layout.horizontal_scrollview_view_item, null);

						LinearLayout article = (LinearLayout) view.findViewById(R.id.articleItem);
						ImageView articleImage = (ImageView) view.findViewById(R.id.image);

						imgLoader.DisplayImage(syn.mEntryImgUrl, R.drawable.loading, articleImage, 4);

						TextView articleText = (TextView) view.findViewById(R.id.title);

						// for tiles color
						if (syn.mColor != -1) {

							articleText.setBackgroundColor(getResources().getColor(syn.mColor));

						} else {

							articleText.setBackgroundColor(getResources().getColor(
									Util.COLORS[new Random().nextInt(Util.COLORS.length - 1)]));

						}
						String strConBamini = TamilUtil.convertToTamil(0,
								syn.mEntryTitle, mContext);
						Util.setTextViewFont(articleText, this);
						articleText.setText(strConBamini);
						// The tag lets the shared click handler recover both the tile's position
						// and its entry id.
						view.setTag(new IndexToEventId(runningindex, syn.mEntryId));
						mEventIdContainer.add(syn.mEntryId);

						// Marks where the opened article sits in the strip; next, previous and the
						// strip scroll all start from this index.
						if (mSynopsis.mEntryId.equals(syn.mEntryId)) {
							mIndexToScroll = runningindex;
						}
						runningindex++;

						view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {

									IndexToEventId iToe = (IndexToEventId) v.getTag();
									String entryid = iToe.getEventId();
									csSynopsis = getSynopsis(entryid);
									// Types with a dedicated screen open that screen and close
									// this one; any other type reloads in place, with the slide
									// index reset and mIndexToScroll moved to the tapped tile.
									Intent i = getIntentIfAvailable(getSynopsis(entryid));
									bIsRecognizeEntryid = true;
									if (i != null) {

										startActivity(i);
										finish();
									} else {
										iImageNum = 0;
										csEditor.putInt("photoPositionInPStrip", 0);
										csEditor.commit();
										mModel = new FetchArticleModel(ArticleViewActivity.this, null);

										ArticleBrowserActivity.strArticleId = entryid;
										mModel.setEntryId(ArticleBrowserActivity.strArticleId);
										mIndexToScroll = iToe.getIndex();

										mModel.getArticlehelper(csArticleReader);
										csArticleReader.getFecthObject(mModel);
										sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
										sendEmptyMessageAsync(START_LOADING_UI);
									}
								} catch (OutOfMemoryError e) {
									AvoidingMemoryIssues(ArticleViewActivity.this);
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						int iOrientation = getResources().getConfiguration().orientation;

						// In landscape with the list view showing, the tile is not added; instead
						// the browser's adapter is set on the list when display type is "1", once
						// per loop pass. Otherwise the tile goes into the horizontal strip.
						if (iOrientation == Configuration.ORIENTATION_LANDSCAPE) {
							if (mListView.getVisibility() == View.VISIBLE) {
								if (SharedPrefUtils.getDisplayType(mContext).equals("1"))
									mListView.setAdapter(ArticleBrowserActivity.mAdapter);
							} else {

								parentLayout.addView(article);
							}
						} else {

							parentLayout.addView(article);
						}
					}
					// An id already chosen in ArticleBrowserActivity wins over the id of the
					// synopsis passed in.
					if (ArticleBrowserActivity.strArticleId != null) {

						mModel.setEntryId(ArticleBrowserActivity.strArticleId);
					} else {

						mModel.setEntryId(strEntryId);
					}
				} else if (strNAme != null && (strNAme.equals("PUSH") || strNAme.equals("WIDGET"))) {
					// Push and widget launches load a single article: the slide index is reset,
					// the channel controls are hidden and mSynList is left empty, so getSynopsis
					// finds nothing and the next and previous lookups return null.
					if (strNAme.equals("PUSH")) {
						src = "pn";
					} else if (strNAme.equals("WIDGET")) {
						src = "wd";
					}

					iImageNum = 0;
					csEditor.putInt("photoPositionInPStrip", 0);
					csEditor.commit();
					mSynList = new ArrayList<ArticlesModel.Synopsis>();
					mSlidingButton.setVisibility(View.GONE);
					horizontalScroll.setVisibility(View.GONE);
					// On a re-run of set-up strArticleIdPush takes precedence over the intent id. It is
					// set when a recommendation is tapped and cleared on back, and in onDestroy
					// when the screen was not opened from a push or widget.
					if (!isonCreate && strArticleIdPush != null) {
						mModel.setEntryId(strArticleIdPush);
					} else {

						// The interstitial is requested only on first creation and only when the
						// launch set "showad" to 1.
						if (isonCreate && showad == 1)
							showingAnAd();

						mModel.setEntryId(csBun.getString("pushdata"));
					}

				} else if (csUriData != null && !csUriData.equals("")) {
					// Deep-link mode has the same single-article set-up, but the entry id must
					// first be resolved from the URI. FetchEntryid does that when FETCH_ENTRY_ID
					// runs, and UPADTE_ENTRY_ID then copies its strEntry_Id into the model.
					src = "dl";
					iImageNum = 0;
					csEditor.putInt("photoPositionInPStrip", 0);
					csEditor.commit();
					mSlidingButton.setVisibility(View.GONE);
					horizontalScroll.setVisibility(View.GONE);
					mSynList = new ArrayList<ArticlesModel.Synopsis>();

					if (!isonCreate && strArticleIdPush != null) {
						mModel.setEntryId(strArticleIdPush);
					} else {
						csFetchEntry = new FetchEntryid(mContext, getUiHandler());

						csFetchEntry.gettingUrlFromArticle(csUriData.toString());
					}
				}
			}

			// Online, deep links first resolve their id (FETCH_ENTRY_ID) and every other mode
			// loads directly. Offline, the article is read from the local Article table when
			// present; otherwise the screen shows a toast and closes. The poor-network toast is
			// shown in both offline cases.
			if (Util.isNetworkAvailable(ArticleViewActivity.this)) {

				if (csUriData != null && !csUriData.equals("")) {
					sendEmptyMessageAsync(FETCH_ENTRY_ID);
				} else {

					sendEmptyMessageAsync(START_LOADING_UI);
				}
			} else {

				boolean bIsRecordExists = csArticleReader.checkingEntryId(ArticleViewActivity.this, mModel.getEntryId());
				if (bIsRecordExists) {

					sendEmptyMessageAsync(START_LOADING_FROM_FILE);
				} else {

					try {
						Toast.makeText(ArticleViewActivity.this, R.string.splash_data_unavailable, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {

					}
					finish();
				}

				setToast();
			}

		} catch (InflateException e) {
			AvoidingMemoryIssues(ArticleViewActivity.this);
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			AvoidingMemoryIssues(ArticleViewActivity.this);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing notification list;
	 * this screen is finished before the list starts.
	 */
	public void callPushList() {
		Intent artcleBrowserInt = new Intent(ArticleViewActivity.this,
				PushNotification_List.class);
		artcleBrowserInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(artcleBrowserInt);
	}

	/**
	 * Pop-up with four font-size buttons (1 small to 4 extra large) saved through SharedPrefUtils.
	 * Choosing a new size calls notifyDataSetChanged, and since getItemPosition returns
	 * POSITION_NONE every page is rebuilt with the sizes set in instantiateItem.
	 */
	private void showFontPopUp(final Context context) {
		// Inflate the popup_layout.xml
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(
				R.layout.popup_window_font_settings, null);

		ImageView iv_small = (ImageView) layout.findViewById(R.id.ivfontSmall);
		ImageView iv_medium = (ImageView) layout
				.findViewById(R.id.ivfontMediium);
		ImageView iv_large = (ImageView) layout.findViewById(R.id.ivfontLarge);
		ImageView iv_xlarge = (ImageView) layout
				.findViewById(R.id.ivfontExtraLarge);

		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		int mywidth = context.getResources().getDisplayMetrics().widthPixels;
		// 60% of the screen width in pixels, for example 648 on a 1080 px screen.
		popup.setWidth((int) (mywidth * 0.6));
		// An empty background drawable is set so setOutsideTouchable can dismiss the pop-up on a
		// tap outside it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.getContentView();

		int size = SharedPrefUtils.getFontType(context);
		// Highlights the button of the size now saved; any value outside 1–4 leaves all four
		// plain.
		if (size == 2) {
			iv_medium
					.setImageResource(R.drawable.font_button_selected_medium);
		} else if (size == 1) {
			iv_small.setImageResource(R.drawable.font_button_selected_small);
		} else if (size == 3) {
			iv_large.setImageResource(R.drawable.font_button_selected_large);
		} else if (size == 4) {
			iv_xlarge.setImageResource(R.drawable.font_button_selected_xlarg);
		}

		iv_small.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Close the menu

				int size = SharedPrefUtils.getFontType(context);
				if (size == 1) {
					// size already selected
				} else {
					SharedPrefUtils.setFontType(context, 1);
					csViePageAdapter.notifyDataSetChanged();
				}
				popup.dismiss();
			}
		});
		iv_medium.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Close the menu

				int size = SharedPrefUtils.getFontType(context);
				if (size == 2) {
					// size already selected
				} else {
					SharedPrefUtils.setFontType(context, 2);
					csViePageAdapter.notifyDataSetChanged();
				}
				popup.dismiss();

			}
		});
		iv_large.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Close the menu
				int size = SharedPrefUtils.getFontType(context);
				if (size == 3) {
					// size already selected
				} else {
					SharedPrefUtils.setFontType(context, 3);
					csViePageAdapter.notifyDataSetChanged();
				}
				popup.dismiss();

			}
		});
		iv_xlarge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Close the menu

				int size = SharedPrefUtils.getFontType(context);
				if (size == 4) {
					// size already selected
				} else {
					SharedPrefUtils.setFontType(context, 4);
					csViePageAdapter.notifyDataSetChanged();
				}
				popup.dismiss();

			}
		});

		// Displaying the popup below the font button, + offsets.
		popup.showAsDropDown(btn_fontSize, 0, 5);
	}

	/* Method to show the Interstitial Ad */
	public void showingAnAd() {
		// Creates and requests a full-screen ad; InterstitialAdListener shows it once loading
		// finishes.
		interstitial = new PublisherInterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		interstitial.setAdListener(new InterstitialAdListener());

		// Create ad request.
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
	}

	/**
	 * Shows the interstitial only when it has loaded; otherwise nothing happens.
	 */
	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();

		}
	}

	public void lockOrientationLandscape() {

		lockOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public void lockOrientationPortrait() {

		lockOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Passes an ActivityInfo SCREEN_ORIENTATION_* constant to setRequestedOrientation, as the two
	 * helpers above do.
	 */
	public void lockOrientation(final int orientation) {

		setRequestedOrientation(orientation);
	}

	/**
	 * Looks up a channel's name by numeric id in channellist. A non-numeric id makes parseInt
	 * throw, which the catch turns into "", the same result as no matching row.
	 */
	public String retrivingChannels(SQLiteDatabase sql, String strchannalid) {
		String strName = "";

		try {
			Cursor csCur = sql.rawQuery("Select * from channellist where channellistid=" + Integer.parseInt(strchannalid), null);

			if (csCur != null) {

				if (csCur.getCount() > 0) {
					csCur.moveToFirst();

					strName = csCur.getString(csCur.getColumnIndex("channellistname"));
					csCur.close();
				} else {

					strName = "";
				}

			} else {
				strName = "";
			}

		} catch (Exception e) {

			strName = "";
		}

		return strName;
	}

	/**
	 * Looks up a channel's image by its name, bound as a query argument; no match or any exception
	 * gives "".
	 */
	public String retrivingImage(SQLiteDatabase sql, String strchannelname) {
		String strNAme = "";
		try {
			Cursor cscur = sql.rawQuery(
					"select * from channellist where channellistname=?",
					new String[] { String.valueOf(strchannelname) });

			if (cscur != null) {
				if (cscur.getCount() > 0) {

					cscur.moveToFirst();
					strNAme = cscur.getString(cscur
							.getColumnIndex("channellistimage"));
					cscur.close();
				} else {

					strNAme = "";
				}

			} else {
				strNAme = "";
			}
		} catch (Exception e) {
			strNAme = "";
		}

		return strNAme;

	}

	/**
	 * Marks a notification entry as read through PushNotificationsHelper on a freshly opened
	 * database. SQLite errors and null pointers are swallowed, and the database is closed in
	 * finally whether or not the update worked.
	 */
	public void UpdateRead_statusValue(Context con, String eId) {

		SQLiteDatabase sqlObl = null;

		try {
			sqlObl = Util.OpeningDb(con);
			PushNotificationsHelper obJPNHelper = new PushNotificationsHelper(con);
			System.out.println("update column 1");
			obJPNHelper.updateASpecificColumnValue(sqlObl,
					"notification", eId, "read_status");
			System.out.println("update column 2");

		}

		catch (SQLiteException e) {

		}

		catch (NullPointerException e) {

		}

		finally {
			if (sqlObl != null) {
				sqlObl.close();
			}
		}
	}

	@Override
	public boolean onSearchRequested() {
		return super.onSearchRequested();
	}

	/** To handle onBack press */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Any back press drops the recommendation id, so a later set-up re-run falls back to
			// the intent's id.
			strArticleIdPush = null;
			// After an in-page link, back rebuilds the pager from the current model by faking a
			// finished load, rather than leaving the screen.
			if (isHyperLink) {
				sendEmptyMessageSync(START_LOADING_UI_DONE);
				isHyperLink = false;
			} else {
				if (strNAme != null) {

					// Push launches go back to the notification list; any other "checkingpush"
					// value goes back to ArticleBrowserActivity at channel 0. Only channel-list
					// launches (null) use the default back handling.
					if (strNAme.equals("PUSH")) {

						finish();

						Intent backintent = new Intent(ArticleViewActivity.this, PushNotification_List.class);
						backintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						backintent.putExtra("checkingpush", "SPLASHSCREEN");
						backintent.putExtra("selectedposition", 0);
						backintent.putExtra("channelid", 0);
						startActivity(backintent);

					} else {
						finish();
						Intent backintent = new Intent(ArticleViewActivity.this, ArticleBrowserActivity.class);
						backintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						backintent.putExtra("checkingpush", "SPLASHSCREEN");
						backintent.putExtra("selectedposition", 0);
						backintent.putExtra("channelid", 0);
						startActivity(backintent);
					}
				} else {
					isConsumed = super.onKeyDown(keyCode, event);
				}

			}
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}

		return isConsumed;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// PreferencesActivity raises this flag while it is open; returning from it reruns set-up
		// (isonCreate false) so changed preferences take effect, and clears the flag so an
		// ordinary restart does not.
		if (PreferencesActivity.bIsPrefspausing) {
			PreferencesActivity.bIsPrefspausing = false;
			initializiation(false);
		}

	}

	/**
	 * True when the Article table holds a row whose articleentid equals the given id. SQLite
	 * errors and null pointers count as "not found", and the database is always closed.
	 */
	public boolean checkingEntryId(String etryid) {

		SQLiteDatabase csSql = null;
		boolean bIsRecordExists;

		try {
			csSql = Util.OpeningDb(this);

			Cursor csCur = csSql.rawQuery(
					"Select * from Article where articleentid=?",
					new String[] { String.valueOf(etryid) });

			if (csCur != null) {

				if (csCur.getCount() > 0) {
					csCur.moveToFirst();

					bIsRecordExists = true;
				} else {

					bIsRecordExists = false;
				}

			} else {

				bIsRecordExists = false;
			}

		} catch (SQLiteException e) {

			bIsRecordExists = false;
		} catch (NullPointerException e) {

			bIsRecordExists = false;
		} finally {
			if (csSql != null) {
				csSql.close();
			}

		}

		return bIsRecordExists;
	}

	/**
	 * Shows the poor-network toast and cancels it 5000 ms later through a Handler on the calling
	 * thread.
	 */
	public void setToast() {
		try {
			csToastObj = Toast
					.makeText(mContext,
							"Your Network is very poor, please try after sometime",
							Toast.LENGTH_SHORT);
			csToastObj.show();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					csToastObj.cancel();

				}
			}, 5000);
		} catch (InflateException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void performBackground(Message msg) {
		long nInitMemory = Runtime.getRuntime().freeMemory();

		if (msg.what == START_LOADING_UI) {
			// Without a connection nothing is loaded here, so only the page-view tracking and the
			// dialog hiding run.
			if (Util.isNetworkAvailable(this)) {

				if (mModel.startLoadingModel()) {
					isDataAvailable = true;
					Log.v("", "DATA FROM SERVER @@@@@@@@ ");
					sendEmptyMessageSync(START_LOADING_UI_DONE);
				} else if (mModel.startLoadingFromFile()) {
					isDataAvailable = true;
					Log.v("", "DATA FROM DB @@@@@@@@ ");
					sendEmptyMessageSync(START_LOADING_UI_DONE);
				} else {
					Log.v("", "DATA NOT AVAILABLE @@@@@@@@ ");
					isDataAvailable = false;

					// A failed load from the channel list still sends START_LOADING_UI_DONE with
					// isDataAvailable false, which closes the screen with a toast. Push, widget
					// and movie launches instead go to DEEP_LINK_OR_PUSHDATA_FAILED, which also
					// reopens the browser.
					if (strNAme == null) {
						sendEmptyMessageSync(START_LOADING_UI_DONE);
					} else {
						Log.v("", "DATA NOT AVAILABLE from PN|DEEP_LINK|WIDGET @@@@@@@@ ");
						sendEmptyMessageSync(DEEP_LINK_OR_PUSHDATA_FAILED);
					}

				}
			}

			if (getTracker() != null) {

				// Page name is "ArticleViewer:" + src + ":" + webURL, for example
				// "ArticleViewer:pn:" plus the URL for a push; without a URL the page is logged as
				// "ArticleBrowser".
				if (mModel.webURL != null) {
					getTracker().trackPageView("ArticleViewer:" + src + ":"
							+ mModel.webURL);
				} else {

					getTracker().trackPageView("ArticleBrowser");
				}
			}
		} else if (msg.what == FETCH_ENTRY_ID) {

			if (csFetchEntry.startLoadingModel()) {

				sendEmptyMessageSync(UPADTE_ENTRY_ID);

			} else {
				sendEmptyMessageSync(DEEP_LINK_OR_PUSHDATA_FAILED);
			}
		} else if (msg.what == START_LOADING_FROM_FILE) {
			// When the local read fails no DONE message is sent, so the dialog is only hidden and
			// the screen stays as it was.
			if (mModel.startLoadingFromFile()) {
				isDataAvailable = true;
				sendEmptyMessageSync(START_LOADING_UI_DONE);
			}
			// Google Analytics

			if (getTracker() != null) {
				if (mModel.webURL != null) {
					getTracker().trackPageView("ArticleViewer:" + src + ":"
							+ mModel.webURL);
				} else {
					getTracker().trackPageView("ArticleBrowser");
				}
			}
		}

		sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);

	}

	/**
	 * Runs text through TamilUtil.convertToTamil with the same first argument 0 used everywhere in
	 * this class.
	 */
	public String setProperFonts(String strText) {
		String strConBamini = TamilUtil.convertToTamil(0, strText, mContext);
		return strConBamini;
	}

	/**
	 * Restarts ArticleBrowserActivity at channel 0 with CLEAR_TOP; used after inflate errors,
	 * out-of-memory errors and empty article HTML. The catch repeats the same start if the first
	 * attempt throws InflateException.
	 */
	public void AvoidingMemoryIssues(Context context) {
		try {

			Intent csIntent = new Intent(ArticleViewActivity.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);

		} catch (InflateException e) {
			Intent csIntent = new Intent(ArticleViewActivity.this,
					ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		}
	}

	@Override
	protected void performForeground(Message msg) {
		
		if (!isFinishing()) {

			if (msg.what == START_LOADING_UI_DONE
					|| msg.what == START_LOADING_FROM_FILE_DONE) {

				// A load that produced no data ends the screen here after closing the dialog.
				if (!isDataAvailable) {

					if (mDialog != null && mDialog.isShowing()) {
						mDialog.cancel();
					}

					Toast.makeText(
							ArticleViewActivity.this,
							"Data not available in Database, Please Check your Internet Connection and try again later.",
							Toast.LENGTH_SHORT).show();

					finish();

				} else if (iViewposition == 0) {

					bIsflag = false;

					if (src.equals("pn") || src.equals("wd") || src.equals("dl") || src.equals("movie")) {
						csViePageAdapter = new ViewPagerAdapter(
								ArticleViewActivity.this, 1);
					} else {
						csViePageAdapter = new ViewPagerAdapter(
								ArticleViewActivity.this, mSynList.size());
					}

					csViePageAdapter.setdata(mModel);
					csViewPager.setAdapter(csViePageAdapter);

					csViewPager.setCurrentItem(PostionofViewPosi);

				} else {
					bIsflag = true;
					csViePageAdapter.setdata(mModel);
					csViePageAdapter.notifyDataSetChanged();
				}

			} else if (msg.what == DEEP_LINK_OR_PUSHDATA_FAILED) {

				if (mDialog != null && mDialog.isShowing()) {
					mDialog.cancel();
				}
				try {
					// The screen closes and the browser opens at channel 0; any exception on the
					// way is dropped.
					finish();
					
					Toast.makeText(mContext, "Information about the article not available.", Toast.LENGTH_SHORT).show();
					

					Intent backintent = new Intent(ArticleViewActivity.this,ArticleBrowserActivity.class);
					backintent.putExtra("selectedposition", 0);
					backintent.putExtra("checkingpush", "SPLASHSCREEN");
					backintent.putExtra("channelid", 0);

					startActivity(backintent);

				} catch (Exception e) {
				}

			} else if (msg.what == UPADTE_ENTRY_ID) {
				// Deep-link id is resolved; it becomes strEntryId and the model's id, then the
				// normal load starts.
				strFetchEnId = csFetchEntry.strEntry_Id;
				strEntryId = strFetchEnId;
				mModel.setEntryId(strEntryId);

				sendEmptyMessageAsync(START_LOADING_UI);

			} else if (msg.what == SHOW_PROGRESS_DIALOG) {
				try {
					// Any dialog still showing is dismissed so only one loading dialog exists at a
					// time.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					mDialog = ProgressDialog.show(this, null,
							getString(R.string.Loading));
					mDialog.setCancelable(false);
					mDialog.setIndeterminate(true);
					
					// Back key cancels the dialog and closes the screen.
					mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							
							 if(keyCode == KeyEvent.KEYCODE_BACK){
								 
								 mDialog.cancel();
								 finish();
							 }
							 
							// Returning true consumes every key while the dialog is up, so only
							// the back-key branch has any effect.
							return true;
						}
					});

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InflateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (msg.what == HIDE_PROGRESS_DIALOG) {
				try {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.cancel();
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/** Google Analytics Google Analytics Google Analytics */
	@Override
	protected void onStart() {
		// Quantcast and EasyTracker are started here and stopped in onStop, so both see one
		// session per visible period.
		super.onStart();
		
		// Quantcast onStart register
		QuantcastClient.activityStart(this,
						"YOUR_QUANTCAST_API_KEY", null, null);

		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		
		// Quantcast onStop register
		QuantcastClient.activityStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Comscore
		comScore.onEnterForeground();
	}

	/** Google Analytics Google Analytics Google Analytics */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clear the pushed article id when not opened from a push or widget
		Bundle csBun = getIntent().getExtras();
		if (csBun != null) {

			String strNAme = csBun.getString("checkingpush");
			if (strNAme == null) {
				strArticleIdPush = null;
			}
		}

		if (getTracker() != null) {
			getTracker().stop();
		}

		// Closes the reader helper's database opened during set-up; models built after this can no
		// longer use it.
		csArticleReader.closeDatabase();

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Comscore
		comScore.onExitForeground();
		if (csDialog != null) {
			// csDialog is dismissed when the screen pauses; the loading dialog mDialog is handled
			// by the message codes instead.
			csDialog.dismiss();
		}

	}

	/**
	 * Fills the "next article" link under the text, in channel-list mode only. The current id is
	 * found in mSynList and the following title is shown, wrapping at the end: with three entries
	 * and the current one at index 2, the title of index 0 is shown.
	 */
	private void addNextArticleToView(View itemView) {

		LinearLayout nextLinearLayout = (LinearLayout) itemView
				.findViewById(R.id.linear_next_article);

		if (strNAme == null) {

			// Same precedence as set-up: the browser's article id first, then the opened synopsis
			// id.
			if (ArticleBrowserActivity.strArticleId != null) {

				currentArticleID = ArticleBrowserActivity.strArticleId;
			} else {

				currentArticleID = strEntryId;
			}

			TextView ArticleTitle = (TextView) itemView
					.findViewById(R.id.next_article_textview_title);

			Util.setTextViewFont(ArticleTitle, mContext);

			for (int i = 0; i < mSynList.size(); i++) {

				// TO FIND THE TITLE OF NEXT ARTICLE CORRESPOND TO THIS
				// PRESENT ARTICLE IN ARTICLE_BROWSER BY COMPARING
				// PRESENT ARTICLE ID WITH LIST OF SYNOPSIS
				if (currentArticleID.equals(mSynList.get(i).mEntryId)) {

					nextLinearLayout.setVisibility(View.VISIBLE);

					/**
					 * After the last article the next one wraps around to the
					 * first article of the list
					 */
					if (i == mSynList.size() - 1) {
						String strConBamini1 = TamilUtil.convertToTamil(0,
								mSynList.get(0).mEntryTitle, mContext);
						ArticleTitle.setText(strConBamini1);
					} else {
						String strConBamini1 = TamilUtil.convertToTamil(0,
								mSynList.get(i + 1).mEntryTitle, mContext);
						ArticleTitle.setText(strConBamini1);
					}
				}
			}

			ArticleTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					String eventid = null;
					try {
						// The link follows mEventIdContainer through getNextEvent, which advances
						// mIndexToScroll, and not the match found in the title loop above.
						eventid = getNextEvent();
					} catch (NoSuchElementException no) {
						Util.printStackTrace(no);
					}
					Util.logv(TAG, " eventid :" + eventid);
					if (eventid != null) {
						Intent i = getIntentIfAvailable(getSynopsis(eventid));
						csSynopsis = getSynopsis(eventid);
						if (i != null) {

							startActivity(i);
							finish();
						} else {

							

							try {

								mModel = new FetchArticleModel(
										ArticleViewActivity.this, null);
								ArticleBrowserActivity.strArticleId = eventid;
								mModel.setEntryId(ArticleBrowserActivity.strArticleId);
								mModel.getArticlehelper(csArticleReader);
								csArticleReader.getFecthObject(mModel);

								iImageNum = 0;
								csEditor.putInt("photoPositionInPStrip", 0);
								csEditor.commit();
								sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
								sendEmptyMessageAsync(START_LOADING_UI);
							} catch (OutOfMemoryError e) {
								AvoidingMemoryIssues(ArticleViewActivity.this);
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Rebuilds the recommendations row of one page from the current model's mRecommendedList; the
	 * container is cleared first because this runs again on every page load. The panel is hidden
	 * when the list is empty.
	 */
	private void addRecommendationsToView(View itemView) {

		long nInitMemory = Runtime.getRuntime().freeMemory();

		/** For Recommendations */
		
		mRecomendationView = (RelativeLayout) itemView
				.findViewById(R.id.recommendationlayout);
		LinearLayout view = (LinearLayout) itemView
				.findViewById(R.id.LinearLayout002);

		view.removeAllViews();
		final Random random = new Random();
		final ArrayList<FetchArticleModel.Recommended> recommList = mModel.mRecommendedList;
		if (recommList.size() > 0) {
			mRecomendationView.setVisibility(View.VISIBLE);
			((HorizontalScrollView) itemView
					.findViewById(R.id.HorizontalScrollView02))
					.setVisibility(View.VISIBLE);
		} else {
			mRecomendationView.setVisibility(View.GONE);
		}
		for (final Iterator<FetchArticleModel.Recommended> iterator = recommList.iterator(); iterator
				.hasNext();) {
			final FetchArticleModel.Recommended rd = iterator.next();

			View convertView = getLayoutInflater().inflate(
					R.layout.horizontal_scrollview_view_item, null);
			final TextView text = (TextView) convertView
					.findViewById(R.id.title);

			final ImageView image = (ImageView) convertView
					.findViewById(R.id.image);

			imgLoader.DisplayImage(rd.entryImgURL, R.drawable.loading,
					image, 4);

			String strConBamini2 = TamilUtil.convertToTamil(0, rd.entryTitle,
					mContext);
			Util.setTextViewFont(text, this);
			text.setText(strConBamini2);
			convertView.setTag(rd);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						mModel = new FetchArticleModel(ArticleViewActivity.this,null);

						FetchArticleModel.Recommended holder = (FetchArticleModel.Recommended) v.getTag();

						ArticleBrowserActivity.strArticleId = holder.entryID;
						// Storing the id in strArticleIdPush as well means a set-up re-run from
						// onRestart reloads this recommendation and not the intent's original
						// article.
						strArticleIdPush = holder.entryID;
						mModel.getArticlehelper(csArticleReader);
						csArticleReader.getFecthObject(mModel);
						mModel.setEntryId(holder.entryID);
						sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
						sendEmptyMessageAsync(START_LOADING_UI);

						iImageNum = 0;
						csEditor.putInt("photoPositionInPStrip", 0);
						csEditor.commit();

						// csSynopsis gets the recommendation's title and image; it is not replaced
						// by a new object, so the change lands on whichever synopsis it points to.
						csSynopsis.mEntryTitle = holder.entryTitle;
						csSynopsis.mEntryImgUrl = holder.entryImgURL;

					} catch (OutOfMemoryError e) {
						AvoidingMemoryIssues(ArticleViewActivity.this);
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			view.addView(convertView);
		}

	}

	/**
	 * Direction 1 loads the next article and -1 the previous one; any other value leaves eventid
	 * null and does nothing. Dedicated article types open their own screen, as in the tile
	 * handler.
	 */
	private void move(int direction) {

		String eventid = null;
		Util.logv(TAG, "direction :" + direction);
		if (direction == 1) {
			try {
				eventid = getNextEvent();
			} catch (NoSuchElementException no) {
				Util.printStackTrace(no);
			}
		} else if (direction == -1) {

			try {
				eventid = getPreviousEvent();
			} catch (NoSuchElementException no) {
				Util.printStackTrace(no);
			}
		}

		Util.logv(TAG, " eventid :" + eventid);
		if (eventid != null) {
			Intent i = getIntentIfAvailable(getSynopsis(eventid));
			csSynopsis = getSynopsis(eventid);
			if (i != null) {

				startActivity(i);
				finish();
			} else {

				try {

					mModel = new FetchArticleModel(ArticleViewActivity.this,null);
					ArticleBrowserActivity.strArticleId = eventid;
					mModel.setEntryId(ArticleBrowserActivity.strArticleId);
					mModel.getArticlehelper(csArticleReader);
					csArticleReader.getFecthObject(mModel);

					
					sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
					sendEmptyMessageAsync(START_LOADING_UI);
				} catch (OutOfMemoryError e) {
					AvoidingMemoryIssues(ArticleViewActivity.this);
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Advances the strip index with wrap-around: with five ids, index 4 becomes 5, then 0. With an
	 * empty list, 0 becomes 1, get throws, the index goes back to 0 and null is returned.
	 */
	private String getNextEvent() {
		mIndexToScroll++;
		if (mIndexToScroll == mEventIdContainer.size()) {
			mIndexToScroll = 0;
		}
		String eventId = null;
		try {
			eventId = mEventIdContainer.get(mIndexToScroll);

		} catch (Exception e) {
			Util.printStackTrace(e);
			mIndexToScroll--;
		}
		return eventId;
	}

	/**
	 * Steps back with wrap-around: with five ids, index 0 becomes -1, then 4. With an empty list
	 * the index becomes -1, get throws, the index goes back to 0 and null is returned.
	 */
	private String getPreviousEvent() {
		mIndexToScroll--;
		if (mIndexToScroll == -1) {
			mIndexToScroll = mEventIdContainer.size() - 1;
		}
		String eventId = null;
		try {
			eventId = mEventIdContainer.get(mIndexToScroll);

		} catch (Exception e) {
			Util.printStackTrace(e);
			mIndexToScroll++;
		}
		return eventId;
	}

	ArrayList<FetchArticleModel.Recommended> recommendedList;

	/**
	 * Toggles the overflow menu from the menu icon; bringToFront keeps it above the pager when
	 * shown.
	 */
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.id_menuicon:
			mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
			if (mMenuLayout.isShown())
				mMenuLayout.setVisibility(View.INVISIBLE);
			else {
				mMenuLayout.setVisibility(View.VISIBLE);
				mMenuLayout.bringToFront();
			}
			break;
		}
	}

	/**
	 * Linear search of mSynList by entry id; an empty or null id, or no match, gives null, which
	 * getIntentIfAvailable turns into a reload in place.
	 */
	private ArticlesModel.Synopsis getSynopsis(String entryid) {
		if (TextUtils.isEmpty(entryid) == false) {

			for (Iterator<ArticlesModel.Synopsis> iterator = mSynList.iterator(); iterator
					.hasNext();) {
				ArticlesModel.Synopsis s = iterator.next();
				if (s.mEntryId.equals(entryid)) {
					return s;
				}

			}
		}
		return null;
	}

	/**
	 * Maps entry type "3" to MovieProfileActivity (passing the synopsis), "4" to CricketFixtures
	 * and "2" to CricketLiveActivity (passing "entryId"). A null synopsis or any other type
	 * returns null, meaning the article opens in this screen.
	 */
	private Intent getIntentIfAvailable(final ArticlesModel.Synopsis syn) {

		final Intent i = new Intent();
		Util.logv(TAG, "onClickOfArticleChip syn");
		if (syn == null) {
			return null;
		} else if (syn.mEntryType.equalsIgnoreCase("3")) {
			i.putExtra(KEY_SYNOPSIS_OBJECT, syn);
			i.setClass(this, MovieProfileActivity.class);
		} else if (syn.mEntryType.equalsIgnoreCase("4")) {
			i.setClass(this, CricketFixtures.class);
		}else if (syn.mEntryType.equalsIgnoreCase("2")) {
			
			i.putExtra("entryId",syn.mEntryId);
			i.setClass(this, CricketLiveActivity.class);
		} else {
			return null;
		}
		return i;
	}

	private class InterstitialAdListener extends AdListener {
		@Override
		public void onAdLoaded() {

			displayInterstitial();

		}
	}

	/**
	 * Wires the two panel toggles and the overflow menu. The recommendations panel and the article
	 * strip are exclusive: opening one hides the other and resets that one's arrow icon.
	 */
	private void initializeUI() {

		mHoriArticleViewList = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView01);

		mArticleUpDown = (ImageView) findViewById(R.id.updown_articles_button);

		mRecomendationView = (RelativeLayout) findViewById(R.id.recommendationlayout);

		mUpDown = (ImageView) findViewById(R.id.updown_button);
		
		mUpDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.updown_button) {
					if (mRecomendationView.isShown()) {
						mRecomendationView.setVisibility(View.GONE);
						((ImageView) v).setImageResource(R.drawable.up_image);
					} else {
						mRecomendationView.setVisibility(View.VISIBLE);
						((ImageView) v)
								.setImageResource(R.drawable.down_image);

						if (mHoriArticleViewList.isShown()) {
							mHoriArticleViewList.setVisibility(View.GONE);
							mArticleUpDown
									.setImageResource(R.drawable.down_image);
						}
					}

				} 

			}
		});

		mArticleUpDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.updown_articles_button) {
					if (mHoriArticleViewList.isShown()) {
						mHoriArticleViewList.setVisibility(View.GONE);
						((ImageView) v)
								.setImageResource(R.drawable.down_image);
					} else {
						mHoriArticleViewList.setVisibility(View.VISIBLE);
						((ImageView) v).setImageResource(R.drawable.up_image);

						if (mRecomendationView.isShown()) {
							mRecomendationView.setVisibility(View.GONE);
							mUpDown.setImageResource(R.drawable.up_image);
						}
					}
				}
			}
		});

		/** Menu Layout */
		mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
		// Both the menu layout and its icon route to this activity's onClick, which only acts on
		// the icon's id.
		mMenuLayout.setOnClickListener(this);
		((ImageView) findViewById(R.id.id_menuicon)).setOnClickListener(this);
		TextView mPrefSetting = (TextView) findViewById(R.id.id_preferences);
		mPrefSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.id_preferences) {

					mMenuLayout.setVisibility(View.INVISIBLE);
					Util.displayPreferences(ArticleViewActivity.this);

				}

			}
		});

	}

	/** view pager Adapter and pager onPage Change */
	private class ViewPagerAdapter extends PagerAdapter {
		/**
		 * Pager adapter whose pages all render the same model; the page count only drives swiping,
		 * and each swipe loads the neighbouring article into the model through move.
		 */
		Context context;
		LayoutInflater inflater;
		int pageCount;
		FetchArticleModel fetchmodel;
		String strTitle;

		public ViewPagerAdapter(Context context, int pageCount) {
			this.context = context;
            this.pageCount = pageCount;
			inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which is
			// how new models and font sizes reach the screen.
			return POSITION_NONE;

		}

		@Override
		public int getCount() {
			// Fixed when the adapter is constructed; a refresh after a swipe keeps the count
			// chosen on first load.
			return pageCount;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((RelativeLayout) object);
		}

		public void setdata(FetchArticleModel model) {
			fetchmodel = model;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View itemView = inflater.inflate(R.layout.pagerlayout, container, false);
			csArticleTitle = (TextView) itemView.findViewById(R.id.articletitle);
			Util.setTextViewFont(csArticleTitle, ArticleViewActivity.this);
			csPostingTime = (TextView) itemView.findViewById(R.id.postingtime);
			csArticleTitlespace = (TextView)itemView.findViewById(R.id.articletitlespace);
			csPostingTimespace = (TextView)itemView.findViewById(R.id.postingtimespace);
			csText1 = (TextView) itemView.findViewById(R.id.previousbtn);
			csImage2 = (ImageView) itemView.findViewById(R.id.imageView2);
			csText2 = (TextView) itemView.findViewById(R.id.nextbtn);

			csMainLinear = (LinearLayout) itemView.findViewById(R.id.mainRelative);

			csHeadlineTxt = (TextView) itemView.findViewById(R.id.textView2);
			csTitleTxt = (TextView) itemView.findViewById(R.id.textView1);
			CountTxt = (TextView) itemView.findViewById(R.id.textView);

			csRelativeView = (RelativeLayout) itemView.findViewById(R.id.slide);
			swipe_layout = (WebView) itemView.findViewById(R.id.webview);
			System.out.println("Brand in Article 1");
			BannerLinearLayout = (RelativeLayout)itemView	.findViewById(R.id.linear_BrandView);

			try {
				
				// Scrolls the tile strip so the current article's tile is at the left, assuming
				// equal tile widths: 150 px tiles and index 3 give 450.
				if (mIndexToScroll >= 0
						&& parentLayout.getChildAt(0) != null) {
					int movement = parentLayout.getChildAt(0).getWidth()
							* mIndexToScroll;
					mHoriArticleViewList.scrollTo(movement, 0);
				}
				
				PhotoListList = fetchmodel.PhotoFeatureList;

				csScroll = (ScrollView) itemView.findViewById(R.id.scrollview);

				csScroll.scrollTo(0, 0);
				csScroll.invalidate();
				swipe_layout.invalidate();
				int size = SharedPrefUtils.getFontType(mContext);
				// Font size table (WebView default, title, time, slide title, headline): 1 gives
				// 12/16/12/14/12, 2 gives 14/18/14/16/14, 3 gives 16/20/16/18/16, 4 gives
				// 18/22/18/20/18. Any other value keeps the layout sizes.
				if (size == 2) {
					swipe_layout.getSettings().setDefaultFontSize(14);
					csArticleTitle.setTextSize(18);
					csPostingTime.setTextSize(14);

					csTitleTxt.setTextSize(16);
					csHeadlineTxt.setTextSize(14);

				} else if (size == 1) {

					swipe_layout.getSettings().setDefaultFontSize(12);
					csArticleTitle.setTextSize(16);
					csPostingTime.setTextSize(12);

					csTitleTxt.setTextSize(14);
					csHeadlineTxt.setTextSize(12);

				} else if (size == 3) {
					swipe_layout.getSettings().setDefaultFontSize(16);
					csArticleTitle.setTextSize(20);
					csPostingTime.setTextSize(16);

					csTitleTxt.setTextSize(18);
					csHeadlineTxt.setTextSize(16);
				} else if (size == 4) {
					swipe_layout.getSettings().setDefaultFontSize(18);
					csArticleTitle.setTextSize(22);
					csPostingTime.setTextSize(18);

					csTitleTxt.setTextSize(20);
					csHeadlineTxt.setTextSize(18);
				}

				swipe_layout.getSettings().setBuiltInZoomControls(false);
				swipe_layout.getSettings().setJavaScriptEnabled(true);
				swipe_layout.clearHistory();
				swipe_layout.clearCache(true);


				int currentapiVersion = android.os.Build.VERSION.SDK_INT;
				// Before Jelly Bean the WebView is drawn with a software layer.
				if (currentapiVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					swipe_layout.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
				}

				if (fetchmodel.htmlText == null || fetchmodel.htmlText == "") {
					AvoidingMemoryIssues(mContext);
				}
				
				/** Added To change font type */
				String htmlText = Util.setWebviewFont(fetchmodel.htmlText, ArticleViewActivity.this);
				// Image URLs carrying "w=300" are rewritten to the screen width in dp worked out
				// in set-up.
				String alterHtmlString = htmlText.replace( "w=300", "w=" + width);
				swipe_layout.loadDataWithBaseURL("", alterHtmlString, "text/html", "utf-8", "");

				if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					// From Jelly Bean on, the WebView background is an almost fully transparent
					// black (alpha 1).
					swipe_layout.setBackgroundColor(Color.argb(1, 0, 0, 0));
				}

				csEditor.putInt("photoPositionInPStrip", iImageNum);
				csEditor.commit();

				if (PhotoListList.size() > 0) {
					csMainLinear.invalidate();
					// Keeps the slide index in range before it is used: at or past the end it
					// becomes 0, below zero it becomes the last slide. With four photos, -1
					// becomes 3 and the counter reads "Slide 4 of 4".
					if (iImageNum >= PhotoListList.size()) {
						iImageNum = 0;
						csEditor.putInt("photoPositionInPStrip", iImageNum);
						csEditor.commit();
					}
					if(iImageNum<0) {
						iImageNum =  PhotoListList.size() -1;
						csEditor.putInt("photoPositionInPStrip", iImageNum);
						csEditor.commit();
					}
					csArticleTitle.setVisibility(View.VISIBLE);
					csPostingTime.setVisibility(View.VISIBLE);
					csArticleTitlespace.setVisibility(View.VISIBLE);
					csPostingTimespace.setVisibility(View.VISIBLE);

					String strConBamini = TamilUtil.convertToTamil(0,fetchmodel.strTitle, mContext);
					Util.setTextViewFont(csArticleTitle,ArticleViewActivity.this);
					csArticleTitle.setText(" " + strConBamini);
					csArticleTitle.invalidate();

					csPostingTime.setText("  " + fetchmodel.strpubDate);

					csRelativeView.setVisibility(View.VISIBLE);

					imgLoader.DisplayImage(
							PhotoListList.get(iImageNum).imgUrl,
							R.drawable.loading, csImage2, 4);
					
					String strConBamini1 = TamilUtil.convertToTamil(0,PhotoListList.get(iImageNum).subTitle, mContext);
					Util.setTextViewFont(csTitleTxt, ArticleViewActivity.this);
					csTitleTxt.setText("" + strConBamini1);

					String strConBamini2 = TamilUtil.convertToTamil(0,PhotoListList.get(iImageNum).headline, mContext);
					Util.setTextViewFont(csHeadlineTxt, ArticleViewActivity.this);
					csTitleTxt.invalidate();
					csHeadlineTxt.setText("" + strConBamini2);

					int xValue = iImageNum + 1;
					CountTxt.setText("Slide " + xValue + " of "
							+ PhotoListList.size());

				} else {
					

					csArticleTitle.setVisibility(View.GONE);
					csPostingTime.setVisibility(View.GONE);
					csArticleTitlespace.setVisibility(View.GONE);
					csPostingTimespace.setVisibility(View.GONE);
					csRelativeView.setVisibility(View.GONE);
				}
				
				
				BannerLinearLayout.setVisibility(View.VISIBLE);
				BrandTitle = (TextView)itemView.findViewById(R.id.brandName);
				BrandImage = (ImageView)itemView.findViewById(R.id.BrandImage);
				BrandTitle.setText(fetchmodel.brandSource);
				imgLoader.DisplayImage(fetchmodel.brandImage, R.drawable.loading,BrandImage,0);
				BrandImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					String url = BrandTitle.getText().toString();
					String url1 = "http://"+url;
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url1));
						startActivity(i);
					}
				});
				
				
				

				swipe_layout.setWebViewClient(new WebViewClient() {
					// The next-article link and recommendations are added only after the HTML has
					// loaded; the movie launch skips the next-article link.
					public void onPageFinished(WebView view, String url) {
						if (!src.equals("movie")) {
							addNextArticleToView(itemView);
						}
						addRecommendationsToView(itemView);
					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Each followed link marks the activity for the back-key rebuild and hides
						// the title and slide block. URLs containing "http:" open in
						// HyperlinkOpener and return true; others return false, so the WebView
						// loads them itself.
						boolean isHyperLink = false;
						Log.v("URL : ", url);
						ArticleViewActivity.this.isHyperLink = true;

						try {

							csScroll = (ScrollView) itemView
									.findViewById(R.id.scrollview);
							csScroll.scrollTo(0, 0);
							csScroll.invalidate();

							csRelativeView = (RelativeLayout) itemView
									.findViewById(R.id.slide);

							csArticleTitle = (TextView) itemView
									.findViewById(R.id.articletitle);
							csPostingTime = (TextView) itemView
									.findViewById(R.id.postingtime);
							csArticleTitlespace = (TextView)itemView.findViewById(R.id.articletitlespace);
							csPostingTimespace = (TextView)itemView.findViewById(R.id.postingtimespace);
							
							csArticleTitle.setVisibility(View.GONE);
							csPostingTime.setVisibility(View.GONE);
							csArticleTitlespace.setVisibility(View.GONE);
							csPostingTimespace.setVisibility(View.GONE);
							csRelativeView.setVisibility(View.GONE);

						} catch (Exception e) {
						}

						if (url.contains("http:")) {

							isHyperLink = true;

							Intent intent = new Intent(mContext,
									HyperlinkOpener.class);
							intent.putExtra("hyperlink_url", url);
							startActivity(intent);

							return true;

						}
						return isHyperLink;
					}

				});

				csText1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Steps back one slide and saves the index. At zero or above the slide is
						// shown and tracked with its photo id. Below zero the index is set to the
						// slide count and saved.
						iImageNum--;
						csEditor.putInt("photoPositionInPStrip", iImageNum);
						csEditor.commit();

						if (iImageNum > -1) {

							csImage2.invalidate();
							imgLoader.DisplayImage(PhotoListList.get(iImageNum).imgUrl,R.drawable.loading, csImage2, 4);

							getTracker().trackPageView(
											"ArticleViewer:"
													+ src
													+ ":"
													+ fetchmodel.webURL
													+ ":ImageID:"
													+ PhotoListList
															.get(iImageNum)
															.photoId);


							String strConBamini = TamilUtil.convertToTamil(0, PhotoListList.get(iImageNum).subTitle, mContext);

							Util.setTextViewFont(csTitleTxt,ArticleViewActivity.this);
							csTitleTxt.setText("" + strConBamini);

							String strConBamini2 = TamilUtil.convertToTamil(0,PhotoListList.get(iImageNum).headline,mContext);

							Util.setTextViewFont(csHeadlineTxt, ArticleViewActivity.this);
							csHeadlineTxt.setText("" + strConBamini2);

							int xValue = iImageNum + 1;
							CountTxt.setText("Slide " + xValue + " of "
									+ PhotoListList.size());

						}
						if (iImageNum < 0) {
							iImageNum = PhotoListList.size();
							csEditor.putInt("photoPositionInPStrip", iImageNum);
							csEditor.commit();
						}
					}
				});

				csText2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Steps forward one slide and saves the index; within range the slide's
						// views are looked up again on this page and filled. Past the last slide
						// the index becomes -1: with three photos, tapping next on slide 3 sets 3,
						// shows nothing, and stores -1, so the following tap shows slide 1.
						iImageNum++;
						// Brings the previous-slide control back once the user has moved forward.
						csText1.setVisibility(View.VISIBLE);
						csEditor.putInt("photoPositionInPStrip", iImageNum);

						csEditor.commit();
						if (iImageNum < PhotoListList.size()) {
							
							csImage2 = null;
							csImage2 = (ImageView) itemView
									.findViewById(R.id.imageView2);
							imgLoader.DisplayImage(PhotoListList.get(iImageNum).imgUrl,R.drawable.loading, csImage2, 4);
							getTracker()
									.trackPageView(
											"ArticleViewer:"
													+ src
													+ ":"
													+ fetchmodel.webURL
													+ ":ImageID:"
													+ PhotoListList
															.get(iImageNum)
															.photoId);

							String strConBamini = TamilUtil.convertToTamil(0,PhotoListList.get(iImageNum).subTitle, ArticleViewActivity.this);
							csTitleTxt = null;
							csTitleTxt = (TextView)itemView.findViewById(R.id.textView1);
							Util.setTextViewFont(csTitleTxt,ArticleViewActivity.this);

							csTitleTxt.setText("" + strConBamini);

							String strConBamini1 = TamilUtil.convertToTamil(0,PhotoListList.get(iImageNum).headline,ArticleViewActivity.this);
							csHeadlineTxt = null;

							csHeadlineTxt = (TextView)itemView.findViewById(R.id.textView2);
							Util.setTextViewFont(csHeadlineTxt, ArticleViewActivity.this);
							csHeadlineTxt.setText("" + strConBamini1);
							
							int xValue = iImageNum + 1;
							CountTxt = null;

							CountTxt = (TextView)itemView.findViewById(R.id.textView);

							CountTxt.setText("Slide " + xValue + " of " + PhotoListList.size());

						}
						if (iImageNum > PhotoListList.size() - 1) {
							iImageNum = -1;
							csEditor.putInt("photoPositionInPStrip",iImageNum);
							csEditor.commit();

						}

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			((ViewPager) container).addView(itemView);

			return itemView;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);

		}
	}

	/**
	 * Works out the swipe direction from the page at drag start and the page that ends up
	 * selected.
	 */
	public class DetailOnPageChangeListener extends
			ViewPager.SimpleOnPageChangeListener {

		private int currentPage;
		private int prevPage = -1;

		@Override
		public void onPageScrollStateChanged(int state) {
			super.onPageScrollStateChanged(state);
			// Records the page at drag start; it stays -1 until the first drag, so the
			// setCurrentItem call made while building the pager triggers no load.
			if (state == ViewPager.SCROLL_STATE_DRAGGING)
				prevPage = csViewPager.getCurrentItem();
		}

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			PostionofViewPosi = currentPage;

			// Dragging from page 2 to page 3 gives iViewposition 1 and loads the next article;
			// dragging back gives -1. The slide index is reset because the new article has its own
			// photos.
			if (prevPage != -1) {

				if (prevPage > currentPage) {
					iViewposition = -1;
				} else {
					iViewposition = 1;

				}
				move(iViewposition);
				iImageNum = 0;
				csEditor.putInt("photoPositionInPStrip", iImageNum);
				csEditor.commit();
			}
		}
	}

	/**
	 * Tag stored on each strip tile, pairing its position with its entry id.
	 */
	private static class IndexToEventId {
		private int mIndex;
		private String mEventid;

		public IndexToEventId(int index, String eventid) {
			mIndex = index;
			mEventid = eventid;
		}

		public String getEventId() {
			return mEventid;
		}

		public int getIndex() {
			return mIndex;
		}
	}

	/**
	 * Shows a "Loading.." dialog, returns at once from the background step, then dismisses the
	 * dialog and opens ArticleBrowserActivity at channel 0.
	 */
	private class GetDataTaskArticle extends AsyncTask<Void, Void, Boolean> {
		private ProgressDialog csProgress = new ProgressDialog(
				ArticleViewActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			csProgress.setMessage("Loading..");
			csProgress.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (csProgress.isShowing()) {
				csProgress.dismiss();
			}
			Intent i = new Intent(ArticleViewActivity.this,
					ArticleBrowserActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			i.putExtra("checkingpush", "SPLASHSCREEN");
			i.putExtra("selectedposition", 0);
			i.putExtra("channelid", 0);

			startActivity(i);
		}
	}

	/**
	 * Waits 4000 ms on a worker thread, then clears the image cache through Util.clearCache.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Thread.sleep(4000);
				Util.clearCache(mContext, imgLoader);
			} catch (InterruptedException e) {

			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	// ################SLIDER ADAPTER
	// CLASS-----------------------------------------------------------------------

	class SliderAdapter extends BaseAdapter {
		Context csContext;

		public SliderAdapter(Context context) {
			csContext = context;
		}

		@Override
		public int getCount() {
			return channelIDList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new holder is made for every call but used only when the row is newly inflated;
			// reused rows take their holder from the tag.
			ViewHolder holder = new ViewHolder();

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.slidingitemadapter, null, false);
				holder.csText = (TextView) convertView
						.findViewById(R.id.scrolladapt);
				holder.csImg = (ImageView) convertView
						.findViewById(R.id.scrollimg);
				holder.csOrangeVerticleLine = (TextView) convertView
						.findViewById(R.id.orange_verticle_line);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			imgLoader.DisplayImage(channelImageURLlist.get(position),
					R.drawable.loading, holder.csImg, 0);

			String strConBamini = TamilUtil.convertToTamil(0,
					channelNameList.get(position), mContext);

			Util.setTextViewFont(holder.csText, ArticleViewActivity.this);
			holder.csText.setText(strConBamini);

			// The selected channel row shows the vertical line and the selected background colour;
			// every other row hides the line and uses the plain background, which matters because
			// rows are reused.
			if (position == sliderSelectedPosition) {
				holder.csOrangeVerticleLine.setVisibility(View.VISIBLE);
				convertView.setBackgroundColor(csContext.getResources()
						.getColor(R.color.new_design_color_selected));
			} else {
				holder.csOrangeVerticleLine.setVisibility(View.INVISIBLE);
				convertView.setBackgroundColor(csContext.getResources()
						.getColor(R.color.new_design_color_background));
			}

			return convertView;
		}

	}

	/**
	 * Caches the three views of one slider row so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		ImageView csImg;
		TextView csText;
		TextView csOrangeVerticleLine;
	}

}
