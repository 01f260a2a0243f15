/*
 * Main article list screen. It shows a horizontal strip and a sliding side menu of channels, a
 * pull-to-refresh list of article synopses, a language picker and menu actions, and it opens the
 * chosen article in a screen that matches its type. Channel data is read through ChannelsHelper
 * and rebuilt on UPDATE_CHANNEL, which then calls callingDataLoader. Each load runs on a
 * LoadingArticles thread. That thread asks ArticlesModel for a page from the network or from
 * stored data, appends it to the shared static csmChannelDataSynopsis, and posts back so
 * SimpleBaseAdapter receives a copy. Paging is driven by onScroll through iStartCount, bIsloading
 * and bIsBelowMentionedSize, while messages to performBackground and performForeground coordinate
 * channel fetches, the progress dialog and the failure panel.
 */
package in.lormeren.android.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.Datahelper.ChannelsHelper;
import in.lormeren.android.Datahelper.PushNotificationsHelper;
import in.lormeren.android.Datahelper.SynopsisHelper;
import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.appwidget.LormerenAppWidget;
import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.FetchChannelsModel;
import in.lormeren.android.model.SetProfileModel;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.TamilUtil;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;
import in.lormeren.android.widget.DragNDropAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

/**
 * Extends BaseActivityNew, whose message hooks performBackground and performForeground drive the
 * fetches below, and registers itself as the scroll listener of its own list so it can page in
 * more rows.
 */
public class ArticleBrowserActivity extends BaseActivityNew implements AbsListView.OnScrollListener{

	public static final String TAG = ArticleBrowserActivity.class
			.getSimpleName();
	/**
	 * Message codes for performForeground and performBackground; the local values 1 to 11 are
	 * distinct, and performForeground also compares msg.what against ArticlesModel failure codes
	 * in the same branch chain.
	 */
	private final int MSG_FETCHARTICLES = 1;
	private final int SHOW_ERROR_TOAST = 2;
	private final int MSG_FETCHARTICLES_FROM_FILE = 3;
	private final int MSG_FETCHARTICLES_FROM_FILE_DONE = 4;
	private final int MSG_FETCHARTICLES_LAUNG_SELECTION = 5;
	private final int FETCH_CHANNEL = 6;
	private final int UPDATE_CHANNEL = 7;
	private final int SHOW_PROGRESS_DIALOG = 8;
	private final int HIDE_PROGRESS_DIALOG = 9;
	private final int UPDATE_FETCHARTICLES = 10;
	private final int FETCHARTICLES_FAILED = 11;
	/**
	 * True while a load is in flight: LoadingArticles sets it before fetching and its posted UI
	 * step clears it, and onClick refuses menu actions with a toast while it is set. It is
	 * volatile because the loader thread writes it and the UI thread reads it.
	 */
	private volatile boolean mIsRefreshingUi = false;

	PullToRefreshListView mListView;
	LinearLayout mMenuLayout;

	AlertDialog mAlertDialog;

	TextView mRefresh;
	TextView mPrefSetting;
	TextView mAboutApp;
	TextView mRateApp;
	TextView mShareTheApp;
	TextView mMoreApps;
	TextView notifyChannelSlider;
	ImageView notifyImage;
	
	ImageButton mSlidingButton;
	ImageButton mSearch;
	ImageButton mSettingsIcon;
	SharedPreferences csPrefs;

	/**
	 * Static so GetDataTask and the loader's posted runnable can reach the list adapter; it stays
	 * null until the first UPDATE_FETCHARTICLES message runs loadAdapter, which is why those
	 * callers check it first.
	 */
	public static SimpleBaseAdapter mAdapter;
	private ProgressDialog mDialog;

	public static boolean bIsByTimeFlagInArticle = false;
	
	public static String csAboutUs = "English";
	public static String strArticleId = null;

	boolean bIsSpace = false;
	
	public static boolean bIsRefreshingPull = false;
	
	SynopsisHelper csSynHelper = null;
	SharedPreferences PhotoSharedPrefs = null;
	SharedPreferences.Editor csEditor = null;
	public int NUM_OF_ROWS_IN_BYTIME = 6;
	public int NUM_OF_ARTICLE_PER_ROW = 5;
	public static boolean bIsVHMIsBelow32 = false;
	LinearLayout csLinearScroll;
	HorizontalScrollView horizontalScroll;
	SlidingMenu csSliding;
	ListView csLeftSliderList;
	public static boolean bIsUpdatingArticle = false;
	public static boolean bIsByTimeLangChanges = false;
	public boolean bIsNetworkSlowChangingFont = false;
	String strPositionLang = "";
	Toast csToastobjBrowser = null;
	public static boolean bIsNetworkIsSlow = false;
	ArrayList<Integer> channelIDList = new ArrayList<Integer>();
	ArrayList<String> channelNameList = new ArrayList<String>();
	ArrayList<String> channelImageURLlist = new ArrayList<String>();

	/**
	 * Channel id for the next load; it stays 100 unless extras, the strip, the side menu or
	 * UPDATE_CHANNEL replace it, and 0 makes UPDATE_CHANNEL pick the first stored channel.
	 */
	int IChannelId = 100;
	/**
	 * Guards onScroll: set when a loader thread starts fetching and cleared in
	 * gettingRefreshedAdapter once a non-empty page is bound, so reaching the list end cannot
	 * start a second load meanwhile.
	 */
	boolean bIsloading = false;
	/**
	 * True when the last page had fewer than ten rows, which tells onScroll there is nothing
	 * further to page in.
	 */
	boolean bIsBelowMentionedSize = true;
	/**
	 * Rows taken from the latest page; gettingLoaddata sets it to the page size when that is ten
	 * or fewer and leaves it unchanged for larger pages.
	 */
	private int MAX_ARTICLE_PER_PAGE = 10;
	/**
	 * Action code for LoadingArticles: 100 is a network load, 200 a network load with the language
	 * flag, 300 a load from stored data; onScroll reuses the last one for the next page.
	 */
	int iLaunchPoint = 0;
	/**
	 * Offset of the next page: 0 for the first, raised by iLimitNum in onScroll, so the third page
	 * starts at 20.
	 */
	int iStartCount = 0;
	int iLimitNum = 10;
	/**
	 * Shared rows behind the list. It is static, so it outlives this instance and onCreate clears
	 * it; loader threads append to it and the UI hands SimpleBaseAdapter a copy through setData.
	 */
	static ArrayList<ArticlesModel.Synopsis> csmChannelDataSynopsis = new ArrayList<ArticlesModel.Synopsis>();
	ArticlesModel mArticlesModel;
	LoadingArticles csLoadingThread;

	ChannelsHelper csChannelsHelper;
	/**
	 * Index of the highlighted channel in both the strip and the side menu; both views follow
	 * channelIDList order, so index n maps to channelIDList.get(n).
	 */
	public static int sliderSelectedPosition = 0;

	/**
	 * Picker labels; index i corresponds to the stored language code i + 1, so "Tamil" at index 5
	 * is saved as "6".
	 */
	public static String[] languages = { "English", "Hindi", "Kannada",
			"Telugu", "Malayalam", "Tamil", "Gujarati", "Bengali" };
	int selectedLanguage = 0;
	/**
	 * One-based stored language code, kept so performBackground can restore it when fetching
	 * channels for a new language fails.
	 */
	int previousLanguage = 1;
	Button mLanguageButton;
	boolean          bIsLangFlag     = false;
	public static int scrollViewX = 0;
	public Activity mContext;
	static int ArticlePosition = 0; // point of clicked position
	ProgressDialog csDialog;
	public ArrayList<ArticlesModel.ChannelData> mChannelData = new ArrayList<ArticlesModel.ChannelData>();
	Dialog csdialog;
	private int imovePosition = 0;
	private LinearLayout linear_failed;
	ArrayList<String> newArticle;
	
	private PublisherAdView adView;
	private ImageLoader imgLoader;
	private PublisherInterstitialAd interstitial;
	SharedPreferences widgetPrefs;
	ImageView newLormerenLogo;
	static final int TIME_INTERVAL_MILLIS = 24 * 60 * 60 * 1000; // one day
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();
		bIsRefreshingPull = false;
		bIsNetworkSlowChangingFont = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		// Read before the setup below and used at the end to decide whether to schedule the
		// promotion screen.
		long currentTimeStamp = System.currentTimeMillis();
		long NextPromoTimeStamp = SharedPrefUtils.getPromoNextOpeningTime(mContext);
		// Maximum heap in megabytes (bytes / 1048576); with the threshold of 35 below, a 32 MB
		// limit sets bIsVHMIsBelow32 to true.
		long heapmemory = (Runtime.getRuntime().maxMemory()/1048576);
		bIsLangFlag = false;
		iStartCount = 0;
		// The list is static, so rows from an earlier instance are dropped before this screen
		// loads its own.
		if (csmChannelDataSynopsis.size() > 0) {
			csmChannelDataSynopsis.clear();
		}
		
		try {

			csSynHelper = new SynopsisHelper(this);
			String channeltable = csSynHelper.generatingChannelFields();
			csSynHelper.creatingsynopsisTable("Channel", channeltable);
			// While the stored flag is still false, the Synopsis table is truncated and recreated
			// once and the flag is then set, so later launches only make sure the table exists.
			boolean deleteSynDb = SharedPrefUtils.getDeleteSynopsisDB(mContext);
			System.out.println("Synopsis = 0" + deleteSynDb);
			if (!deleteSynDb) {
				csSynHelper.TrungatesynopsisTable("Synopsis");
				String article = csSynHelper.generatingSynopsisFields();
				csSynHelper.creatingsynopsisTable("Synopsis", article);
				SharedPrefUtils.setDeleteSynopsisDB(mContext, true);
			} else {
				String article = csSynHelper.generatingSynopsisFields();
				csSynHelper.creatingsynopsisTable("Synopsis", article);
			}

			setContentView(R.layout.activity_article_browser);
			
			linear_failed = (LinearLayout)findViewById(R.id.linear_failed);
			linear_failed.setVisibility(View.GONE);
			setBehindContentView(R.layout.menu_frame);
			csSliding = getSlidingMenu();
			csSliding.setMode(SlidingMenu.LEFT);
			csSliding.setShadowWidthRes(R.dimen.shadow_width);
			csSliding.setBehindOffsetRes(R.dimen.shadow_offset);
			csSliding.setFadeDegree(0.35f);
			// With touch mode none, swiping the content does not open the menu; it opens through
			// mSlidingButton or a toggle call.
			csSliding.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			csSliding.setMenu(R.layout.sliderleft);
			csLeftSliderList = (ListView) findViewById(R.id.leftlist);
				
			PhotoSharedPrefs = getSharedPreferences("photoslider", MODE_PRIVATE);
			csEditor = PhotoSharedPrefs.edit();
			if (heapmemory >= 35)
				bIsVHMIsBelow32 = false;
			else
				bIsVHMIsBelow32 = true;
			sliderSelectedPosition = 0;
			// The stored language is a one-based numeric string; anything else makes parseInt
			// throw here, which lands in the outer catch.
			previousLanguage = Integer.parseInt(SharedPrefUtils.getLanguage(this));

			try {

				// Without extras the defaults stay (position 0, channel 100). A bundle without
				// "checkingpush" throws on equals, and the empty catch keeps the values already
				// read.
				Bundle csBun = getIntent().getExtras();
				
				if (csBun != null) {
					sliderSelectedPosition = csBun.getInt("selectedposition");
					IChannelId = csBun.getInt("channelid");
					String strName = csBun.getString("checkingpush");
					if(strName.equals("PUSH"))
					{
						csBun.getInt("showad");
						int flashNews = csBun.getInt("flashnews");
						String flashNewsContent = csBun.getString("flashnewscontent");
						String flashNewsHeader = csBun.getString("csFlashHeader");
						String languageType = csBun.getString("languageType");
						String newsAlert = csBun.getString("newsAlert");
						String storeURL = csBun.getString("storeURL");
						String flashImage=csBun.getString("fimage");
						
						// The flash news dialog opens only for a push launch whose flashnews extra
						// is 1.
						if(flashNews==1){
							flashNewsDialog(flashNewsHeader, flashNewsContent, languageType, newsAlert, storeURL,flashImage);
						}	
					}
				}
				
			} catch (Exception e) {
				
			}
			
			
			// Both values are zero after AvoidingMemoryIssues; the strip offsets here and in
			// ArticleViewActivity are reset so UPDATE_CHANNEL scrolls back to the start.
			if (sliderSelectedPosition == 0 && IChannelId == 0) {
				scrollViewX = 0;
				ArticleViewActivity.scrollViewX = 0;
			}
			
			Log.v("IChannelID : ", "" + IChannelId);
			Log.v("sliderSelectedPosition : ", "" + sliderSelectedPosition);
			PreferencesActivity.bIsPrefspausing = false;
			DragNDropAdapter.bIsAllChannelUnSel = false;
			mListView = (PullToRefreshListView) findViewById(R.id.list);
			mListView.setOnScrollListener(this);
			
			// A pull stamps the label with the current date and time, hides the failure panel and
			// reloads the first page through GetDataTask.
			mListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {

							mListView.setLastUpdatedLabel(DateUtils
									.formatDateTime(ArticleBrowserActivity.this,
											System.currentTimeMillis(),
											DateUtils.FORMAT_SHOW_TIME
													| DateUtils.FORMAT_SHOW_DATE
													| DateUtils.FORMAT_ABBREV_ALL));
							bIsRefreshingPull = true;
							Log.v("", "refreshing ---------");
							linear_failed.setVisibility(View.GONE);
							new GetDataTask().execute();
						}
					});
			
			bIsNetworkIsSlow = false;
			csPrefs = getSharedPreferences("Db Downloader", MODE_PRIVATE);
			
			// The settings icon stays disabled until performForeground handles its first message
			// and re-enables it.
			setEnableSettingsIcon(false);
			mSearch = (ImageButton)findViewById(R.id.search);
			mSearch.setOnClickListener(this);
			mMenuLayout = (LinearLayout) findViewById(R.id.menu_list_layout);
			Util.logd(TAG, "in menulayout" + mMenuLayout);

			mRefresh = (TextView) findViewById(R.id.id_refresh);
			mRefresh.setOnClickListener(this);

			mPrefSetting = (TextView) findViewById(R.id.id_preferences);
			mPrefSetting.setText(mPrefSetting.getText().toString());
			mPrefSetting.setOnClickListener(this);

			mAboutApp = (TextView) findViewById(R.id.id_about);
			mAboutApp.setText(mAboutApp.getText().toString());
			mAboutApp.setOnClickListener(this);

			mRateApp = (TextView) findViewById(R.id.id_rate);
			mRateApp.setOnClickListener(this);

			mShareTheApp = (TextView) findViewById(R.id.id_share_app);
			mShareTheApp.setOnClickListener(this);

			mMoreApps = (TextView) findViewById(R.id.id_more_apps);
			mMoreApps.setOnClickListener(this);

			mSlidingButton = (ImageButton) findViewById(R.id.button_slider);
			mSlidingButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					if (mMenuLayout.isShown()) {
						mMenuLayout.setVisibility(View.INVISIBLE);
					}
					csSliding.showMenu();
				}
			});

			mLanguageButton = (Button)findViewById(R.id.button_language);
			newLormerenLogo = (ImageView)findViewById(R.id.new_logo_icon);
			mLanguageButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (mMenuLayout.isShown()) {
						mMenuLayout.setVisibility(View.INVISIBLE);
					}
					menuPopupWindow(mContext);

				}
			});
			
			// UPDATE_CHANNEL builds the channel views from stored channels and then starts the
			// first article load through callingDataLoader.
			bIsUpdatingArticle = true;
			sendEmptyMessageSync(UPDATE_CHANNEL);
		    setTimingForClearCache();
			
			
		} catch (InflateException ex) {
			
			AvoidingMemoryIssues(this);
			ex.printStackTrace();
			
		} 
		catch(OutOfMemoryError ex){
			AvoidingMemoryIssues(this);
			ex.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		widgetPrefs = getSharedPreferences("SplashLormerenWidget",
				MODE_PRIVATE);
		boolean isFromWidget = widgetPrefs.getBoolean("isFromWidget", false);
		Log.v("isFromWidget", isFromWidget + "");
		// The widget flag is handled once: the widget is refreshed and the flag is written back as
		// false.
		if (isFromWidget) {
			Log.v("Article Browser!!!!",
					"Widget loading After getting Session or Install id..");
			loadWidget(mContext);
			widgetPrefs.edit().putBoolean("isFromWidget", false).commit();
		}
		
		// Mirrors a click in the horizontal strip: it resets paging, picks the channel id at the
		// same index, loads it, underlines the strip entry and scrolls the strip to it.
		csLeftSliderList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				linear_failed.setVisibility(View.GONE);
				
				sliderSelectedPosition = position;
				imovePosition = 0;

				// -------------Refreshing SliderList adapter-----------
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						((SliderAdapter) csLeftSliderList.getAdapter())
								.notifyDataSetChanged();
					}
				});
				csSliding.toggle();
				// ------------- Horizontal scroll Selection Id
				// Settings------------------
				for (int loop = 0; loop < csLinearScroll.getChildCount(); loop++) {
					// imovePosition adds the widths of entries up to and including the clicked one
					// and then subtracts the clicked width, giving its left edge; with widths 120,
					// 90 and 150 and position 2 the strip scrolls to 210.
					imovePosition = imovePosition
							+ csLinearScroll.getChildAt(loop).getWidth();
					if (position == loop) {

						imovePosition = imovePosition
								- csLinearScroll.getChildAt(loop).getWidth();
						bIsLangFlag = true;
						iStartCount = 0;
						
						if (csmChannelDataSynopsis != null
								&& csmChannelDataSynopsis.size() > 0)
							csmChannelDataSynopsis.clear();
						// When channelIDList is empty, IChannelId keeps its previous value.
						try {
							if(channelIDList.size()>0)
								IChannelId = channelIDList.get(loop);
						} catch (Exception e) {
						}
						callingDataLoader();
						((TextView) csLinearScroll.getChildAt(loop))
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										0, R.drawable.blue_line);

						scrollViewX = imovePosition;
						horizontalScroll.scrollTo(imovePosition, 0);
					} else
						((TextView) csLinearScroll.getChildAt(loop))
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										0, 0);
				}
			}
		});
		
		// Schedules the promotion screen four minutes (240000 ms) ahead when it has never been
		// shown or its stored next time has passed; onPause removes the callback.
		if(!SharedPrefUtils.getPromoFirstVisible(mContext))
        {
        	handler.postDelayed(runnable, 240000L);
        }else if(currentTimeStamp > NextPromoTimeStamp){
        	handler.postDelayed(runnable, 240000L);
        }
	}

	
    /**
     * Shows a non-cancelable flash news dialog. An empty image URL hides the image, language code
     * "6" converts the text through TamilUtil before HTML rendering, and newsAlert "1" adds a
     * Cancel button and makes OK open storeURL in a viewer; any other value gives a single OK that
     * only dismisses.
     */
    public void flashNewsDialog(final String header,final String flashnews,final String languageType,final String newsAlert,final String storeURL,String flashImageURL) 
    { 
        final Dialog dialog = new Dialog(mContext); 
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        View v = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.flashnews_dialog, null); 
        TextView tv_breaking_news = (TextView) v.findViewById(R.id.breaking_news_textview);
        TextView heading = (TextView) v.findViewById(R.id.textView1);
        ImageView fimage=(ImageView)v.findViewById(R.id.imageView1);
        Button btn_OK = (Button) v.findViewById(R.id.btn_ok);
        Button btn_Cancel = (Button) v.findViewById(R.id.btn_cancel);
        if(flashImageURL.equals("")){
            fimage.setVisibility(View.GONE);
        }else{
            fimage.setVisibility(View.VISIBLE);
        }
        if(newsAlert.equalsIgnoreCase("1"))
        {
            btn_OK.setVisibility(View.VISIBLE);
            btn_Cancel.setVisibility(View.VISIBLE);
        }
        else{
            btn_OK.setVisibility(View.VISIBLE);
            btn_Cancel.setVisibility(View.GONE);
        }   
        imgLoader.DisplayImage(flashImageURL, R.drawable.loading,fimage, 0);
        heading.setText("Flash News");   
        System.out.println("LANGUAGE TYPE = "+languageType);
        Util.setTextViewFlashFont(tv_breaking_news, mContext,
				languageType);
    if(languageType.equals("6"))
        {
			String strConBamini1 = TamilUtil.convertToTamilFlash(0,
					flashnews, mContext);
			tv_breaking_news.setText(Html.fromHtml(strConBamini1));
		} else {
			tv_breaking_news.setText(Html.fromHtml(flashnews));
        }
        if(newsAlert.equalsIgnoreCase("1"))
        {
            btn_OK.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    Uri uri = Uri.parse(storeURL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
        }
        else{
            btn_OK.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }); 
        }
        btn_Cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
              dialog.dismiss();
            }
        });  
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.color_dialog_bg);
        dialog.show();
        // The attributes are applied after show, so the dialog spans the full width, wraps its
        // height and dims the screen behind it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
        lp.dimAmount=0.8f; //0.8 = 80% dimming

        dialog.getWindow().setAttributes(lp);    
    } 
	
	/**
	 * Shows the interstitial as soon as it has loaded, so showingAnAd only needs to start the
	 * load.
	 */
	private class InterstitialAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
        	
        	ArticleBrowserActivity.this.displayInterstitial();
        }
    }
	
	public void showingAnAd(){

        // Create an interstitial
		interstitial = new PublisherInterstitialAd(this);
        interstitial.setAdUnitId("/0000000/YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitial.setAdListener(new InterstitialAdListener());
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
    
    public void displayInterstitial(){
    	Log.v("", "Interstitial status : "+interstitial.isLoaded());
        if (interstitial.isLoaded()) {
           interstitial.show();
        }
    }

	/**
	 * Opens the language list as a dropdown under the logo. A pick is refused with a toast when
	 * the network was last found slow or is unavailable. Otherwise it stores the one-based code,
	 * resets channel, paging and scroll state, empties the image cache and both synopsis tables,
	 * clears the saved channel order, and fetches channels for the new language in
	 * performBackground while a progress dialog shows.
	 */
	public void menuPopupWindow(Context ctx) {

		LayoutInflater layoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.language_popup, null);

		final PopupWindow menuPopupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		menuPopupWindow.setFocusable(true);
		// A background drawable is set so that touches outside the focusable popup dismiss it.
		menuPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		ListView mLanguageListView = (ListView) popupView
				.findViewById(R.id.language_listView);

		mLanguageListView
				.setAdapter(new SimpleLanguageBaseAdapter(mContext, languages));
		mLanguageListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				linear_failed.setVisibility(View.GONE);
				if (bIsNetworkIsSlow)
				{
					bIsNetworkSlowChangingFont = false;
					Toast.makeText(ArticleBrowserActivity.this,
							"Internet is too slow,you can't change the font",
							Toast.LENGTH_LONG).show();
				}else if(Util.isNetworkAvailable(mContext)){
	
					selectedLanguage = position;
					mLanguageButton.setText(languages[position]);
					bIsLangFlag = true;
					iStartCount = 0;
					bIsloading = true;
					IChannelId = 0;
					sliderSelectedPosition = 0;
					scrollViewX = 0;
					ArticleViewActivity.scrollViewX = 0;
					if (csmChannelDataSynopsis != null
							&& csmChannelDataSynopsis.size() > 0)
						csmChannelDataSynopsis.clear();
	
					csAboutUs = Util.LANGUAGES[selectedLanguage];
					Log.v("", "SELected Language : "
							+ Integer.toString(selectedLanguage + 1));
					// Saved before the new code is written, so a failed channel fetch in
					// performBackground can restore it.
					previousLanguage = Integer.parseInt(SharedPrefUtils.getLanguage(mContext));
					SharedPrefUtils.setLanguage(mContext, Integer
							.toString(selectedLanguage + 1));
					imgLoader.clearCache();
					// With the static channel selection cleared, performBackground sends the
					// profile update without a channel list.
					DragNDropAdapter.csToatlChannel = null;
					
					if (csSynHelper!=null){
						csSynHelper.TrungatesynopsisTable("Channel");
						csSynHelper.TrungatesynopsisTable("Synopsis");
					}
					bIsNetworkSlowChangingFont = true;
					bIsByTimeLangChanges = true;
					SharedPrefUtils.setSelectChannelOrderList(ArticleBrowserActivity.this, null);
					sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
					// The dialog is shown first, then the fetch is queued for performBackground.
					sendEmptyMessageAsync(MSG_FETCHARTICLES);
					loadWidget(mContext);
				}
				else
				{
					Toast.makeText(ArticleBrowserActivity.this,
							"Please connect Internet  and change the font",
							Toast.LENGTH_LONG).show();
				}
				menuPopupWindow.dismiss();
			}
		});

		menuPopupWindow.showAsDropDown(newLormerenLogo, 0, 5);

	}

	/**
	 * Builds a new banner only when the container is visible and returns null otherwise. The
	 * request marks the emulator as a test device, and the new view replaces adView so the adapter
	 * can destroy it before building the next one.
	 */
	private View createAndDisplayAd(View view) {

		if (view.getVisibility() == View.VISIBLE) {
			adView = new PublisherAdView(this);
			adView.setAdSizes(AdSize.BANNER);
			adView.setAdUnitId("/0000000/YOUR_BANNER_AD_UNIT_ID");
			 adView.loadAd(new PublisherAdRequest.Builder()
                     .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
			
			return adView;

		} else {
			return null;
		}
	}
	/**
	 * Runs the text through TamilUtil.convertToTamil with mode 0, the same conversion used for
	 * titles and channel names.
	 */
	public String setProperFonts(String strText)
	{
		String strConBamini = TamilUtil.convertToTamil(0, strText, mContext);
		return strConBamini;
	}
	
	/**
	 * Restarts this activity with CLEAR_TOP and the extras a fresh launch would carry: position 0,
	 * channel 0 and a non-push marker, so onCreate skips the flash news path.
	 */
	public void AvoidingMemoryIssues(Context context){
		
		try{
			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		}catch (InflateException ex) {
			Intent csIntent = new Intent(this, ArticleBrowserActivity.class);
			csIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			csIntent.putExtra("checkingpush", "SPLASHSCREEN");
			csIntent.putExtra("selectedposition", 0);
			csIntent.putExtra("channelid", 0);
			context.startActivity(csIntent);
		}
		
		
	}

	/**
	 * Handles MSG_FETCHARTICLES and FETCH_CHANNEL, which this class posts with
	 * sendEmptyMessageAsync. MSG_FETCHARTICLES sends the profile with the language flag, plus the
	 * sorted channel selection when one exists, and then fetches channels; FETCH_CHANNEL only
	 * fetches channels. Both end in UPDATE_CHANNEL whether the fetch succeeds or not, so the strip
	 * is rebuilt from whatever is stored.
	 */
	@Override
	protected void performBackground(Message msg) {
		switch (msg.what) {
		case MSG_FETCHARTICLES:
			SetProfileModel setModel = new SetProfileModel(this, null);
			setModel.setlaungFlag(true);
			if (DragNDropAdapter.csToatlChannel != null) {
				Collections.sort(DragNDropAdapter.csToatlChannel);
				newArticle = DragNDropAdapter.csToatlChannel;
				setModel.setFetchArti(newArticle);
			}
			if (setModel.startLoadingModel()) {
				Log.v(TAG, "setProfile ###### - has been called ");	
			}
			FetchChannelsModel mModel = new FetchChannelsModel(this, null);
			if (mModel.startLoadingModel()) {
				sendEmptyMessageSync(UPDATE_CHANNEL);
			} else {
				// Revert the language change when the channels could not be fetched
				csAboutUs = Util.LANGUAGES[previousLanguage - 1];
				bIsLangFlag= false;
				SharedPrefUtils.setLanguage(mContext,
						Integer.toString(previousLanguage));
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(
								ArticleBrowserActivity.this,
								"Internet is too slow,you can't change the font",
								Toast.LENGTH_LONG).show();
					}
				});
				sendEmptyMessageSync(UPDATE_CHANNEL);
			}
			break;
		case FETCH_CHANNEL:
			FetchChannelsModel mChannelsModel = new FetchChannelsModel(this,
					null);

			if (mChannelsModel.startLoadingModel()) {
				sendEmptyMessageSync(UPDATE_CHANNEL);
			} else {
				sendEmptyMessageSync(UPDATE_CHANNEL);
			}
			break;
		}
	}
	
	Runnable csRunnable = new Runnable() {

		public void run() {
			mIsRefreshingUi = false;
		}
	};

	/**
	 * Clears mIsRefreshingUi 5000 ms later through a Handler on the calling thread's looper.
	 */
	public void startTiming() {

		new Handler().postDelayed(csRunnable, 5000);
	}

	/**
	 * Loads one page of the current channel from the network into the shared list. The first page
	 * (iStartCount 0) starts from an empty list and an empty cursor, while later pages pass the
	 * entry id of the last loaded row. On failure it marks the network slow and falls back to a
	 * stored-data load (action 300) when the Synopsis table has rows, or shows a toast. Without a
	 * network it does nothing.
	 */
	private void refreshModel(boolean bIslaung) {

		mArticlesModel = new ArticlesModel(mContext, getUiHandler());
		if (iStartCount == 0) {
			if (csmChannelDataSynopsis.size() > 0)
				csmChannelDataSynopsis.clear();
		}
		// Example: after a first page of 10 rows, onScroll sets iStartCount to 10, so the entry id
		// at index 9 becomes the cursor for the next request.
		if (csmChannelDataSynopsis.size() > 0 && csmChannelDataSynopsis.size()>=iStartCount) {
			Log.v("", "ENTRY ID 1 : " + iStartCount);
			Log.v("", "ENTRY ID 2 : "
					+ csmChannelDataSynopsis.get(iStartCount-1).mEntryId+" , "+iStartCount);
			mArticlesModel.SettingSelectId(IChannelId,
					csmChannelDataSynopsis.get(iStartCount-1).mEntryId);
		} else {
			mArticlesModel.SettingSelectId(IChannelId, "");
		}
		csSynHelper.getObjForArticleModel(mArticlesModel);
		mArticlesModel.getObjForFetchSynopsisModel(csSynHelper);

		if (Util.isNetworkAvailable(mContext)) {
			if (mArticlesModel.startLoadingModel()) {
				bIsNetworkIsSlow = false;
				mChannelData = mArticlesModel.getChannelDataList();
				gettingLoaddata();
				Log.v("", "ORIGINAL : " + csmChannelDataSynopsis.size());
			} else {

				bIsNetworkIsSlow = true;
				Log.v("", "Net slow and displaytype need to maintained  "
						+ strPositionLang);
				// --------------Checking DB already having data------------
				boolean bIsHavingData = retrivingSynopsisCountInBagnd();
				if (bIsHavingData) {
					iLaunchPoint = 300;
					csLoadingThread = new LoadingArticles();
					csLoadingThread.launchAction(iLaunchPoint);
					csLoadingThread.start();
				} else{
					setToastNoInternet("Information not available in locally for this Channel");
				}
			}
		}
	}
	
	/**
	 * Appends the first MAX_ARTICLE_PER_PAGE synopses of the first channel to the shared list
	 * after a one-second pause. Fewer than ten rows set the page size to that count and mark the
	 * last page, so a page of 7 adds 7 rows and stops paging. Exactly ten keeps paging on, and a
	 * larger page leaves both values as the previous load set them.
	 */
	public void gettingLoaddata(){
		
		SystemClock.sleep(1000); // adding delay time to load data from Model
									// class
		int index;
		if (mChannelData.size() > 0) {
			if (mChannelData.get(0).mSynopsis.size() < 10) {
				bIsBelowMentionedSize = true;
				MAX_ARTICLE_PER_PAGE = mChannelData.get(0).mSynopsis.size();
			} else if (mChannelData.get(0).mSynopsis.size() == 10) {
				bIsBelowMentionedSize = false;
				MAX_ARTICLE_PER_PAGE = 10;
			}
			for (index = 0; index < MAX_ARTICLE_PER_PAGE; index++) {
				csmChannelDataSynopsis.add(mChannelData.get(0).mSynopsis
						.get(index));
			}
		}
		
	}

	/**
	 * Opens its own database handle and returns true when the Synopsis table has any row, closing
	 * the handle in finally; an SQL error or a null handle yields false.
	 */
	public boolean retrivingSynopsisCountInBagnd() {
		boolean bIshavingSynopsiss = false;
		SQLiteDatabase csSql = null;

		try {

			csSql = Util.OpeningDb(this);
			Cursor csCur = csSql.rawQuery("Select * from Synopsis", null);
			if (csCur != null) {
				Log.v("", "CURSOR LENGTH : " + csCur.getCount());
				if (csCur.getCount() > 0) {
					bIshavingSynopsiss = true;
				}
				csCur.close();
			}

		}

		catch (SQLiteException e) {
			e.printStackTrace();
		} catch (NullPointerException ex) {

		} finally {
			if (csSql != null)
				csSql.close();
		}
		return bIshavingSynopsiss;
	}

	/**
	 * Returns the model's channel data with duplicates removed, compared by equals and kept in
	 * first-seen order, so A, B, A gives A, B; a null list gives an empty result.
	 */
	public ArrayList<ArticlesModel.ChannelData> SucceedLormeRenChannel() {
		
		ArrayList<ArticlesModel.ChannelData> csListNew = new ArrayList<ArticlesModel.ChannelData>();
		ArrayList<ArticlesModel.ChannelData> csListNew1 = new ArrayList<ArticlesModel.ChannelData>();
		int index;
		if (mArticlesModel.getChannelDataList() != null) {
			for (index = 0; index < mArticlesModel.getChannelDataList().size(); index++) {
				for (int iLoop = 0; iLoop < mArticlesModel.getChannelDataList()
						.size(); iLoop++) {
					if (!csListNew.contains(mArticlesModel
							.getChannelDataList().get(iLoop))) {
						csListNew.add(mArticlesModel.getChannelDataList()
								.get(iLoop));
					}
				}
			}
		}

		Object[] objConverting = csListNew.toArray();
		ArrayList myList = new ArrayList(Arrays.asList(objConverting));

		if (myList != null) {

			for (index = 0; index < myList.size(); index++) {
				if (!csListNew1.contains(myList.get(index))) {
					csListNew1.add((ArticlesModel.ChannelData) myList.get(index));
				}
			}
		}

		return csListNew1;
	}
	
	/**
	 * Schedules TimingServicecalss to start now and then once a day on wall-clock time. The
	 * PendingIntent uses request code 0 and no flags, so each call matches the same PendingIntent
	 * and the new repeating alarm replaces the previous one instead of adding another.
	 */
	public void setTimingForClearCache() {

		AlarmManager csAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		long lSystemTimes = System.currentTimeMillis();
		// One day between runs. The first run is now.
		long lIntervalMillis = AlarmManager.INTERVAL_DAY;
		Intent csIntent = new Intent(this, TimingServicecalss.class);
		PendingIntent cspending = PendingIntent.getService(this, 0, csIntent, 0);
		csAlarm.setRepeating(AlarmManager.RTC, lSystemTimes,lIntervalMillis, cspending);

	}

	/**
	 * Shows the poor-network toast and cancels it after 5000 ms through a Handler created on the
	 * calling thread, so it has to run on a looper thread; performForeground is its caller.
	 */
	public void setToast() {

		try {
			csToastobjBrowser = Toast
					.makeText(
							mContext,
							"Your Network is very poor, please try after sometime",
							Toast.LENGTH_SHORT);
			csToastobjBrowser.show();
			new Handler().postDelayed(new Runnable() {

				public void run() {
					csToastobjBrowser.cancel();
				}
			}, 5000);
		} catch (InflateException e) {
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the toast to the UI thread, so background paths such as refreshModel can call it.
	 */
	public void setToastNoInternet(final String str) {

		runOnUiThread(new Runnable() {

			public void run() {
				Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Handles the UI-side messages. Failure codes show the poor-network toast only when
	 * bIsNetworkIsSlow is set; UPDATE_FETCHARTICLES binds a fresh adapter; FETCHARTICLES_FAILED
	 * shows the failure panel; UPDATE_CHANNEL rebuilds the channel views and starts a load; the
	 * dialog codes show or hide the progress dialog. Whatever the message, the settings icon is
	 * re-enabled at the end.
	 */
	@Override
	protected void performForeground(Message msg) {
		
		if (msg.what == SHOW_ERROR_TOAST || msg.what == ArticlesModel.SENDING_REQUEST_FAILED
				|| msg.what == ArticlesModel.RESPONSE_PARSE_FAILED
				|| msg.what == ArticlesModel.PREPARE_REQUEST_FAILED) {
			
			try {
				if (bIsNetworkIsSlow) 
					setToast();
			} catch (Exception e) {

			}
			
		} else if (msg.what == UPDATE_FETCHARTICLES) {
			
			loadAdapter();
			
		}else if (msg.what == FETCHARTICLES_FAILED) {
			
			loadFetchArticlesFailedUI();
			
		} else if (msg.what == MSG_FETCHARTICLES_FROM_FILE_DONE) {
			
			// A network load (action 100) starts only when online; offline, the message has no
			// effect here.
			if (Util.isNetworkAvailable(mContext)) {
				
				iLaunchPoint = 100;
				csLoadingThread = new LoadingArticles();
				csLoadingThread.launchAction(iLaunchPoint);
				csLoadingThread.start();
			}
			
		}else if(msg.what == UPDATE_CHANNEL){
			
			// The stored code is one-based, so "1" selects languages[0].
			strPositionLang = SharedPrefUtils.getLanguage(mContext);
			Log.v("", "LAUNG : " + strPositionLang);
			selectedLanguage = Integer.parseInt(strPositionLang) - 1;
			mLanguageButton.setText(languages[selectedLanguage]);
			mLanguageButton.setVisibility(View.VISIBLE);
			horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontalScroll);
			csLinearScroll = (LinearLayout) findViewById(R.id.linearScroll);
			// Existing strip entries are removed so a rebuild does not add them twice.
			if (csLinearScroll != null && csLinearScroll.getChildCount() > 0) {
				csLinearScroll.removeAllViews();
				csLinearScroll = (LinearLayout) findViewById(R.id.linearScroll);
			}
			csChannelsHelper = new ChannelsHelper(this);
			int channelCount = csChannelsHelper.retrivingChannelsCount();
			// When no channels are stored, the id and name lists from the previous build are kept
			// and the strip is rebuilt from them.
			if (channelCount > 0) {
				
				channelIDList = csChannelsHelper.retrivingChannelID();
				channelNameList = csChannelsHelper.retrivingChannelLangNames();
			}
			
				for (int index = 0; index < channelIDList.size(); index++) {
					
					View csView = getLayoutInflater().inflate(
							R.layout.scrollingitem, null, false);
					final TextView csText = (TextView) csView
							.findViewById(R.id.textView1);
					String strConBamini = TamilUtil.convertToTamil(0,	channelNameList.get(index), mContext);
					Util.setTextViewFont(csText, this);
					csText.setText(strConBamini);
					// The view id is set to the index so the click handler below can match it
					// against the child position.
					csText.setId(index);
	
					if (csText.getId() == sliderSelectedPosition) {
						csText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
								R.drawable.blue_line);
					} else {
						csText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
								0);
					}
	
					// Same steps as a side-menu click; it also refreshes the side menu so its
					// highlight follows the strip.
					csView.setOnClickListener(new OnClickListener() {
	
						@Override
						public void onClick(View v) {
	
							imovePosition = 0;
							// ------------- Horizontal scroll Selection Id
							// Settings------------------
							for (int loop = 0; loop < csLinearScroll
									.getChildCount(); loop++) {
								Log.v("",
										"csLinearScroll WIDTH "
												+ csLinearScroll.getChildAt(loop)
														.getWidth());
								imovePosition = imovePosition
										+ csLinearScroll.getChildAt(loop)
												.getWidth();
								if (csText.getId() == loop) {
	
									imovePosition = imovePosition
											- csLinearScroll.getChildAt(loop)
													.getWidth();
									bIsLangFlag = true;
									iStartCount = 0;
									linear_failed.setVisibility(View.GONE);
									if (csmChannelDataSynopsis != null
											&& csmChannelDataSynopsis.size() > 0)
										csmChannelDataSynopsis.clear();
	
									sliderSelectedPosition = loop;
									// Refreshing SliderList adapter
	
									runOnUiThread(new Runnable() {
	
										@Override
										public void run() {
											((SliderAdapter) csLeftSliderList
													.getAdapter())
													.notifyDataSetChanged();
										}
									});
	
									if(channelIDList.size()>0)
										IChannelId = channelIDList.get(loop);
									Log.v("", "CLICKED ITEM : " + IChannelId);
									callingDataLoader();
									((TextView) csLinearScroll.getChildAt(loop))
											.setCompoundDrawablesWithIntrinsicBounds(
													0, 0, 0, R.drawable.blue_line);
									scrollViewX = imovePosition;
									Log.v("", "New POSITION - "
											+ imovePosition);
									horizontalScroll.scrollTo(imovePosition, 0);
								} else
									((TextView) csLinearScroll.getChildAt(loop))
											.setCompoundDrawablesWithIntrinsicBounds(
													0, 0, 0, 0);
							}
						}
					});
					csLinearScroll.addView(csView);
				}
			
			try {
				// A zero channel id, as set by a language change or a return from preferences,
				// falls back to the first stored channel.
				if (IChannelId == 0 && channelIDList.size()>0) {
					IChannelId = channelIDList.get(0);
					Log.v("", "CHANNEL ID : " + IChannelId);
				}
			} catch (Exception e) {
			}
			// Image URLs are read after the ids and names, and SliderAdapter indexes all three
			// lists by the same position.
			channelImageURLlist=csChannelsHelper.retrivingChannelImageURL();
			csChannelsHelper.closeDatabase();
			csLeftSliderList.setAdapter(new SliderAdapter(this));
			// The side list gets a fixed height equal to all its rows, computed by
			// setListViewHeightBasedOnChildren.
			setListViewHeightBasedOnChildren(csLeftSliderList);
			notifyChannelSlider = (TextView) findViewById(R.id.scrolladapt1);
			notifyImage = (ImageView) findViewById(R.id.scrollimg1);
			notifyImage.setImageResource(R.drawable.notification_icon);
			// The notification label text and font follow the stored language code from "8" down
			// to "2"; any other code, including "1", gets the English label.
			if(SharedPrefUtils.getLanguage(mContext).equals("8"))
			{
				notifyChannelSlider.setText(" \u098f\u0995\u09a8\u099c\u09b0\u09c7 \u09b8\u09c7\u09b0\u09be \u09e7\u09e6");
				Typeface tf2 = Typeface.createFromAsset(this.getAssets(), "fonts/AponaLohit.ttf"); 
				notifyChannelSlider.setTypeface(tf2);
			}
			else if(SharedPrefUtils.getLanguage(mContext).equals("7"))
			{
				notifyChannelSlider.setText(" \u0ab8\u0ac2\u0a9a\u0aa8\u0abe\u0a93");
				Typeface tf2 = Typeface.createFromAsset(this.getAssets(), "fonts/lohit_gu.ttf"); 
				notifyChannelSlider.setTypeface(tf2);
			}
			else if(SharedPrefUtils.getLanguage(mContext).equals("6"))
			{
				notifyChannelSlider.setText("\u0b85\u0bb1\u0bbf\u0bb5\u0bbf\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd");
				Typeface tf2 = Typeface.createFromAsset(this.getAssets(), "fonts/tamil_textview_Bamini.ttf"); 
				notifyChannelSlider.setTypeface(tf2);
			}
			else if(SharedPrefUtils.getLanguage(mContext).equals("5"))
			{
				notifyChannelSlider.setText("\u0d05\u0d31\u0d3f\u0d2f\u0d3f\u0d2a\u0d4d\u0d2a\u0d41\u0d15\u0d33\u0d4d\u200d");
				Typeface tf2 = Typeface.createFromAsset(this.getAssets(), "fonts/malayalam_AnjaliOldLipi.ttf"); 
				notifyChannelSlider.setTypeface(tf2);
			}
			else if(SharedPrefUtils.getLanguage(mContext).equals("4"))
			{
				notifyChannelSlider.setText("\u0c28\u0c4b\u0c1f\u0c3f\u0c2b\u0c3f\u0c15\u0c47\u0c37\u0c28\u0c4d");
				Typeface tf2 = Typeface.createFromAsset(this.getAssets(), "fonts/font-telugu-webivew.ttf"); 
				notifyChannelSlider.setTypeface(tf2);
			}
			else if(SharedPrefUtils.getLanguage(mContext).equals("3"))
			{
				notifyChannelSlider.setText("\u0caa\u0ccd\u0cb0\u0c95\u0c9f\u0ca3\u0cc6\u0c97\u0cb3\u0cc1 ");
				Typeface tf2 = Typeface.createFromAsset(this.getAssets(), "fonts/font-kannada-webview.ttf"); 
				notifyChannelSlider.setTypeface(tf2);
			}
			else if(SharedPrefUtils.getLanguage(mContext).equals("2"))
			{
				notifyChannelSlider.setText("\u0938\u0942\u091a\u0928\u093e\u090f\u0901 ");
				Typeface tf2 = Typeface.createFromAsset(this.getAssets(), "fonts/uiniversal_indian.ttf"); 
				notifyChannelSlider.setTypeface(tf2);
			}
			else{
				notifyChannelSlider.setText("Notifications");
				Typeface tf2 = Typeface.createFromAsset(this.getAssets(), "fonts/arial.ttf"); 
				notifyChannelSlider.setTypeface(tf2);
			}
			notifyChannelSlider.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					csSliding.toggle();
					callPushList();
				}
			});
			// The strip offset comes from ArticleViewActivity and is applied through post, which
			// defers the scroll until the strip has been laid out.
			scrollViewX = ArticleViewActivity.scrollViewX;
			horizontalScroll
					.post(new Runnable() {
						public void run() {
							horizontalScroll.scrollTo(scrollViewX,
									0);
						}
					});
			// Each rebuild ends by loading articles for IChannelId.
			callingDataLoader();
			
		} else if(msg.what == SHOW_PROGRESS_DIALOG){
			
			try {
				// A dialog that is still showing is dismissed first, so only one is up at a time.
				if(mDialog != null && mDialog.isShowing())
				{
				   mDialog.dismiss();
				}
				mDialog = ProgressDialog.show(this, null, "Loading...");
				mDialog.setCancelable(false);
				mDialog.setIndeterminate(true);
				
				// The dialog is not cancelable, so Back is handled here: it stops a running
				// loader, clears the shared rows and finishes the screen. Every other key is
				// consumed as well.
				mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {

							try {
								if (csLoadingThread.isAlive()) {
									csLoadingThread.stopThread(true);
								}
							} catch (Exception e) {
							}
							try {
								mDialog.cancel();
								if (csmChannelDataSynopsis.size() > 0
										&& csmChannelDataSynopsis != null) {
									csmChannelDataSynopsis.clear();
								}
								finish();
								return true;
							} catch (Exception e) {
								Toast csToatobj = Toast
										.makeText(
												ArticleBrowserActivity.this,
												"please don't press back button while loading",
												Toast.LENGTH_SHORT);
								csToatobj.setGravity(Gravity.CENTER, 0, 0);
								csToatobj.show();
								return true;
							}

						}
						return true;

					}

				});

			} catch (IllegalStateException e) {
				Log.e("ProgressDialog",
						"Dont press back button while loading%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InflateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == HIDE_PROGRESS_DIALOG) {
			try {
				if (mDialog != null && mDialog.isShowing())
					mDialog.cancel();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		setEnableSettingsIcon(true);
	}
	
	/**
	 * Opens the notification list only when the notification table has rows, finishing this screen
	 * first; otherwise it shows a toast.
	 */
	public void callPushList()
	{
		int count = getRowCount(getApplicationContext());
		if (count > 0)
		{
			Intent artcleBrowserInt = new Intent(this,PushNotification_List.class);
			artcleBrowserInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish(); // Article page finish
			startActivity(artcleBrowserInt);	
		} else
			Toast.makeText(getApplicationContext(),"No Notifications has been received",Toast.LENGTH_LONG).show();
	}

	/**
	 * Counts rows of the notification table with its own database handle. SQL errors or a null
	 * handle leave the count at 0, and the handle is closed in finally.
	 */
	public int getRowCount(Context context) {
		SQLiteDatabase sqlObl = null;

		int count = 0;
		try {
			
			System.out.println("Start table 1");
			sqlObl = Util.OpeningDb(context);
			System.out.println("Start table 2");
			count = new PushNotificationsHelper(context).RowCount(sqlObl,
					"notification");
			System.out.println("Start table 3");
			System.out.println("count ===========" + count);
		} catch (SQLiteException ex) {
		} catch (NullPointerException e) {
		} finally {
			if (sqlObl != null) {
				sqlObl.close();
			}
		}
		return count;
	}
	
	

	/**
	 * Empties the shared rows and the adapter, then shows the failure panel, whose refresh image
	 * shows the dialog and retries through callingDataLoader. A still-null adapter is caught, and
	 * the panel is shown anyway.
	 */
	private void loadFetchArticlesFailedUI() {

		try {
			if (csmChannelDataSynopsis.size() > 0) {
				csmChannelDataSynopsis.clear();
			}
			mAdapter.setData(csmChannelDataSynopsis);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView text_failed = (TextView) findViewById(R.id.text_view_failed);
		ImageView refresh_failed = (ImageView) findViewById(R.id.imageView_refresh_failed);
		linear_failed.setVisibility(View.VISIBLE);

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Regular.ttf");
		text_failed.setTypeface(tf);
		
		refresh_failed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
				linear_failed.setVisibility(View.GONE);
				callingDataLoader();
				
			}
		});
	}
	/**
	 * Sets the list height to the measured row heights plus the dividers between rows, so three
	 * rows of 48 px with a 1 px divider give 146 px. A list without an adapter is left unchanged.
	 * Rows are measured with an unspecified height, reusing one view.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			listItem = listAdapter.getView(i, listItem, listView);
			if (i == 0) {
				listItem.setLayoutParams(new LayoutParams(desiredWidth, LayoutParams.WRAP_CONTENT));
				}
			listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}
		 
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight  + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
		} 

	/**
	 * Looks up a channel name by id; a non-numeric id, a missing row or a database error returns
	 * an empty string. The id is parsed to an int before it goes into the query, so only a number
	 * reaches the SQL text.
	 */
	public String retrivingChannels(SQLiteDatabase sql, String strchannalid) {
		Cursor csCur;
		String strName = "";
		try {

			csCur = sql.rawQuery("Select * from channellist where channellistid="
							+ Integer.parseInt(strchannalid), null);
			if (csCur != null) {
				if (csCur.getCount() > 0) {
					csCur.moveToFirst();
					strName = csCur.getString(csCur
							.getColumnIndex("channellistname"));
				}
				csCur.close();
			}
		} catch (Exception e) {
			strName = "";
		}

		return strName;

	}

	/**
	 * Looks up a channel image by name through a bound parameter; it returns an empty string when
	 * no row matches or the query fails.
	 */
	public String retrivingImage(SQLiteDatabase sql, String strchannelname) {
		Cursor cscur;
		String strNAme = "";
		try {
			cscur = sql.rawQuery("select * from channellist where channellistname=?",
					new String[] { strchannelname });
			if (cscur != null) {
				if (cscur.getCount() > 0) {
					cscur.moveToFirst();
					strNAme = cscur.getString(cscur
							.getColumnIndex("channellistimage"));
				}
				cscur.close();
			}
		} catch (Exception e) {
			strNAme = "";
		}
		return strNAme;
	}

	/**
	 * Starts a loader thread for the current channel: a network load (action 100) when online, a
	 * stored-data load (action 300) when offline with stored synopses, and otherwise a toast and
	 * finishing the screen.
	 */
	public void callingDataLoader() {
		if (Util.isNetworkAvailable(this)) {
			iLaunchPoint = 100;
			csLoadingThread = new LoadingArticles();
			csLoadingThread.launchAction(iLaunchPoint);
			csLoadingThread.start();
		} else {
			// Offline Database calling
			boolean bIsHavingData = csSynHelper.retrivingSynopsisCount();
			if (bIsHavingData) {
				iLaunchPoint = 300;
				csLoadingThread = new LoadingArticles();
				csLoadingThread.launchAction(iLaunchPoint);
				csLoadingThread.start();
			} else{
				finish();
				Toast.makeText(mContext, "Internet is not available",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Side menu rows, one per channel id. Names and images come from the parallel lists at the
	 * same position, and the row at sliderSelectedPosition gets the marker line and the selected
	 * background; rows are inflated fresh on each call.
	 */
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
			View csView = getLayoutInflater().inflate(R.layout.slidingitemadapter, null, false);
			TextView csText = (TextView) csView.findViewById(R.id.scrolladapt);
			ImageView csImg = (ImageView)csView.findViewById(R.id.scrollimg);
			imgLoader.DisplayImage(channelImageURLlist.get(position), R.drawable.article_loading,csImg, 0);
			TextView csOrangeVerticleLine = (TextView) csView
					.findViewById(R.id.orange_verticle_line);
			String strConBamini = TamilUtil.convertToTamil(0,channelNameList.get(position), mContext);
			Util.setTextViewFont(csText, ArticleBrowserActivity.this);
			csText.setText(strConBamini);
			if (position == sliderSelectedPosition) {
				csOrangeVerticleLine.setVisibility(View.VISIBLE);
				csView.setBackgroundColor(csContext.getResources().getColor(R.color.new_design_color_selected));
			} else {
				csOrangeVerticleLine.setVisibility(View.INVISIBLE);
				csView.setBackgroundColor(csContext.getResources().getColor(R.color.new_design_color_background));
			}
			return csView;
		}
	}

	/**
	 * Language picker rows. Only the row that matches selectedLanguage is marked, and because each
	 * row is inflated fresh, the others keep the layout's default look.
	 */
	public class SimpleLanguageBaseAdapter extends BaseAdapter {

		Context myContext;
		LayoutInflater myLayoutInflater;
		String[] langs;

		public SimpleLanguageBaseAdapter(Context mContext, String[] language) {

			myContext = mContext;
			langs = language;
			myLayoutInflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return langs.length;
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
		public View getView(int position, View view, ViewGroup parent) {

			View view1 = myLayoutInflater.inflate(
					R.layout.language_spinner_layout, null);

			TextView tv_orangeLine = (TextView) view1
					.findViewById(R.id.orange_verticle_line);
			TextView tv_language = (TextView) view1
					.findViewById(R.id.textView_language);
			if (selectedLanguage == position) {

				tv_orangeLine.setVisibility(View.VISIBLE);
				view1.setBackgroundColor(myContext.getResources().getColor(
						R.color.new_design_color_selected));
			}

			tv_language.setText(langs[position]);
			return view1;
		}
	}

	/**
	 * Pull-to-refresh load: it shows the progress dialog, waits 4 seconds off the UI thread,
	 * clears the image cache, resets paging and loads the first page with refreshModel.
	 * onPostExecute then pushes a copy of the rows to the adapter, ends the pull animation and
	 * hides the dialog. An interrupt skips the load but still completes the refresh.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			try {
				sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
			} catch (Exception e) {
			}
		}

		protected Boolean doInBackground(Void... params) {
			try {
				Thread.sleep(4000);
				Util.clearCache(mContext,imgLoader);
				bIsLangFlag = false;
				iStartCount = 0;
				if (csmChannelDataSynopsis!= null && csmChannelDataSynopsis.size() > 0)
					csmChannelDataSynopsis.clear();
				refreshModel(false);
			} catch (InterruptedException e) {
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)

		{
			try {
				if (ArticleBrowserActivity.mAdapter != null) {
					ArticleBrowserActivity.mAdapter.setData(csmChannelDataSynopsis);
					ArticleBrowserActivity.mAdapter.notifyDataSetChanged();
				}
				if(mListView!=null)
				mListView.onRefreshComplete();
				sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * One-shot loader thread. launchAction has to be called before start, since it shows the
	 * progress dialog and sets the action; codes other than 100, 200 and 300 leave the action at
	 * 0, so run loads nothing but still posts the UI update.
	 */
	class LoadingArticles extends Thread {

		int iActionid = 0;
		private volatile boolean isStopped = false;

		public LoadingArticles() {

		}

		/**
		 * Called from the progress dialog's Back handler; the flag is volatile so the loader
		 * thread sees the change.
		 */
		public void stopThread(boolean flag) {
			isStopped = flag;
		}

		private void launchAction(int id) {

			sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
			if (id == 100) {
				iActionid = 100;
			} else if (id == 200) {
				iActionid = 200;
			} else if (id == 300) {
				iActionid = 300;
			}
		}

		@Override
		public void run() {

			// The body runs once: isStopped is set true at the end of the first pass. Calling
			// stopThread(true) before the loop is reached skips the load entirely.
			while (!isStopped) {
				super.run();

				// Actions 100 and 200 clear stored data first and differ only in the flag passed
				// to refreshModel. Action 300 reads from stored data and passes iStartCount as
				// text where refreshModel passes an entry id.
				if (iActionid == 100) {

					bIsloading = true;
					Util.clearAllData(mContext);
					mIsRefreshingUi = true;
					refreshModel(false);
				} else if (iActionid == 200) {
					bIsloading = true;
					Util.clearAllData(mContext);
					mIsRefreshingUi = true;
					refreshModel(true);
				} else if (iActionid == 300) {
					// load from the local database
					bIsloading = true;
					mIsRefreshingUi = true;
					mArticlesModel = new ArticlesModel(mContext,
							getUiHandler());

					Log.v("", "ENTRY ID 1 : " + iStartCount);
					mArticlesModel.SettingSelectId(IChannelId,
							String.valueOf(iStartCount));

					csSynHelper.getObjForArticleModel(mArticlesModel);
					mArticlesModel
							.getObjForFetchSynopsisModel(csSynHelper);
					if (mArticlesModel.startLoadingFromFile()) {
						mChannelData = mArticlesModel.getChannelDataList();
						gettingLoaddata();
					}

				}

				try {
					// The update is posted to the UI thread through the list view. Parsed data
					// leads to loadAdapter through UPDATE_FETCHARTICLES, an empty result without
					// parsed data shows a slow-network toast, and in every case the busy flag and
					// the dialog are cleared.
					mListView.getRefreshableView().post(new Runnable() {
						@Override
						public void run() {
							Log.v("", "Updating DATA : "
									+ mArticlesModel.bIsParsingData);
							// The shown adapter takes its copy of the loaded rows here.
							if (mAdapter != null) {
								mAdapter.setData(csmChannelDataSynopsis);
								mAdapter.notifyDataSetChanged();
							}
							if (mArticlesModel.bIsParsingData) {
								sendEmptyMessageSync(UPDATE_FETCHARTICLES);
							} else if(csmChannelDataSynopsis.size() == 0){
								try{
								Toast.makeText(
										ArticleBrowserActivity.this,
										"Your Internet is slow, Please try again later.",
										Toast.LENGTH_SHORT).show();
								}catch (Exception e) {
								}
							}
							mIsRefreshingUi = false;
							sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);

						}
					});
				} catch (Exception e) {
					Log.e("ListView",
							"@@@@@@@@@@@@@@%%%%%%%%%%don't press back while loading the listview");
				}
				isStopped = true;
			}
			

		}
	}

	/**
	 * Replaces the list adapter with a new SimpleBaseAdapter filled from the shared rows, then
	 * re-enables settings and hides the dialog.
	 */
	private void loadAdapter() {
		mAdapter = new SimpleBaseAdapter(mContext);
		gettingRefreshedAdapter();
		setEnableSettingsIcon(true);
		sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
	}

	/**
	 * Binds the shared rows. After a slow-network load it first records the display type. With
	 * channel data, it clears bIsloading so onScroll can page again. Any failure shows a toast and
	 * finishes the screen.
	 */
	public void gettingRefreshedAdapter() {
		
		if (bIsNetworkIsSlow) {
			needToProveByTimeOrCategory();
		}
		bIsByTimeFlagInArticle = false;

		try {
			// The adapter keeps a copy of the static list, taken here on the UI thread, so the
			// loader thread's clears and appends show only after the next setData.
			mAdapter.setData(csmChannelDataSynopsis);
			if (mChannelData.size() > 0) {
				bIsloading = false;
				Log.v("", "Data is loaded ***************** ");
				int currentposition = mListView.getRefreshableView()
						.getLastVisiblePosition();
				mAdapter.notifyDataSetChanged();
				mListView.setAdapter(mAdapter);
				mListView.requestLayout();
				// Pages after the first restore the previous last visible row, so the list does
				// not jump back to the top when the adapter is set again.
				if (iStartCount != 0)
					mListView.getRefreshableView()
							.setSelectionFromTop(currentposition, 0);
				mListView.onRefreshComplete();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			setToastNoInternet("Information not available in locally for this Channel");
			finish();
		}
	}

	private class ViewHolder {
		TextView articleText;
		ImageView articleImage;
		LinearLayout adViewLinearLayout;
	}

	/**
	 * Builds article rows from its own copy of the data, set through setData. Row 0 uses a larger
	 * layout; later rows use the smaller one, with a banner inserted only at row 4 when online.
	 */
	public class SimpleBaseAdapter extends BaseAdapter {

		private final Activity mContext;
		ViewHolder holder;
		public ArrayList<ArticlesModel.Synopsis> mData = new ArrayList<ArticlesModel.Synopsis>();

		public SimpleBaseAdapter(Activity context) {

			mContext = context;
		}

		public void setData(ArrayList<ArticlesModel.Synopsis> data) {

			mData = new ArrayList<ArticlesModel.Synopsis>(data);
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			try {
				
				LayoutInflater inflater = mContext.getLayoutInflater();

				Random mRandom = new Random();
				View rowView = null;
				
				final ArticlesModel.Synopsis articleBadge = mData.get(position);

				
				String imgUrl;
				
				if (position == 0) {
					
					rowView = inflater.inflate(
							R.layout.horizontal_scrollview_view_item_adapter_one,
							null);

					holder = new ViewHolder();

					holder.articleText = (TextView) rowView
							.findViewById(R.id.title);
					holder.articleImage = (ImageView) rowView
							.findViewById(R.id.image);
					
					
					// For the first row, a URL containing "200" has any "w=200" replaced, so w=200
					// becomes w=300 for the larger image; other URLs pass unchanged.
					if(articleBadge.mEntryImgUrl.contains("200")){
						imgUrl = articleBadge.mEntryImgUrl;
					imgUrl = imgUrl.replace("w=200","w=300");
					}else{
						imgUrl = articleBadge.mEntryImgUrl;
					}

				} else {

					rowView = inflater.inflate(
							R.layout.horizontal_scrollview_view_item_adapter,
							null);

					holder = new ViewHolder();

					holder.articleText = (TextView) rowView
							.findViewById(R.id.title);
					holder.articleImage = (ImageView) rowView
							.findViewById(R.id.image);
					holder.adViewLinearLayout = (LinearLayout) rowView.findViewById(R.id.linear_adview);

					// Row 4 destroys the previous banner and adds a fresh one to its container;
					// the other rows hide the container.
					if(position==4){
						if(Util.isNetworkAvailable(mContext)){
							if(adView!=null){
								adView.destroy();
								adView.destroyDrawingCache();
								Log.v("", "adView Destroyed..@@@@@@");
							}
							holder.adViewLinearLayout.removeAllViews();
							holder.adViewLinearLayout.setVisibility(View.VISIBLE);
							holder.adViewLinearLayout.addView(createAndDisplayAd(holder.adViewLinearLayout));
						}
					}else{
						holder.adViewLinearLayout.setVisibility(View.GONE);
					}
					// The other rows request a 110-wide image through the same replace.
					if(articleBadge.mEntryImgUrl.contains("200")){
						imgUrl = articleBadge.mEntryImgUrl.replace("w=200", "w=110");
					}else{
						imgUrl = articleBadge.mEntryImgUrl;
					}
				}
				
				imgLoader.DisplayImage(imgUrl,
						R.drawable.article_loading, holder.articleImage, 0);

				Util.setTextViewFont(holder.articleText, ArticleBrowserActivity.this);
				String strConBamini1 = TamilUtil.convertToTamil(0,
						articleBadge.mEntryTitle,
						ArticleBrowserActivity.this.mContext);
				holder.articleText.setText(strConBamini1);
			
				// Photo feature rows replace the title set above with one that ends in an inline
				// icon drawn through ImageGetter.
				if(articleBadge.mphotoFeature.equals("true"))
				{
			
				
					String htmlText = "<body>"+strConBamini1+ "&nbsp<img src='photo_icon.png'width='200' height='200'></body>";
					holder.articleText.setText(Html.fromHtml(htmlText, new ImageGetter(), null));
				}
				else
				{
					holder.articleText.setText(strConBamini1);
				}

				// The row is tagged with its synopsis, so the click handler opens the matching
				// article.
				rowView.setTag(articleBadge);

				rowView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						System.out.println("position clicked"
								+ v.getTag());
						// Besides opening the article, a click resets the photo strip index in
						// ArticleViewActivity and in the shared preference.
						ArticlePosition = position;
						onClickOfArticleChip(
								(ArticlesModel.Synopsis) v.getTag());
						strArticleId = null;
						Log.v("",
								"POSTION : "
										+ ArticlePosition);

						ArticleViewActivity.iImageNum = 0 ; //For calculating image position PStrip as index varibale
						csEditor.putInt("photoPositionInPStrip", 0);
						csEditor.commit();
					}
				});

				rowView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						hideMenu();
						return false;
					}
				});

				return rowView;

			}

			catch (NullPointerException ex) {

				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any exception while building the row makes this return null.
			return null;
		}

		@Override
		public int getCount() {
			return (mData != null) ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Resolves only photo_icon.png, bounded to 25 by 25 px; any other source gives null.
		 */
		private class ImageGetter implements Html.ImageGetter {
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				if (source.equals("photo_icon.png")) {
					int id = R.drawable.photo_icon;
					drawable = getResources().getDrawable(id);
					drawable.setBounds(0, 0, 25, 25 );
				}
				return drawable;
			}
		}
	}

	

	/**
	 * Menu and toolbar clicks. While a load is running, a click only shows a toast. The settings
	 * icon toggles the menu, and every other view hides the menu before acting; Refresh clears the
	 * image cache and paging and starts a network load through updateUI(false).
	 */
	@Override
	public void onClick(View v) {

		super.onClick(v);

		if (mIsRefreshingUi) {
			Toast.makeText(this, R.string.toast_refreshing_ui,
					Toast.LENGTH_SHORT).show();
			return;
		}

		else if (v.equals(mSettingsIcon)) {
			if (mMenuLayout.isShown())
				mMenuLayout.setVisibility(View.INVISIBLE);
			else {
				mMenuLayout.setVisibility(View.VISIBLE);
				mMenuLayout.bringToFront();
			}
		}

		else {
			mMenuLayout.setVisibility(View.INVISIBLE);

			if (v.equals(mPrefSetting)) {
				displayPreferences();
			} else if (v.equals(mAboutApp)) {
				showAboutDialog();
			} else if (v.equals(mRateApp)) {
				rateTheApp();
			} else if (v.equals(mShareTheApp)) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent
						.putExtra(Intent.EXTRA_TEXT,
								"Download Lormeren Android App...https://t.co/6sKYNDgD2Q");
				startActivity(Intent.createChooser(shareIntent, "Share Via"));
			} else if (v.equals(mMoreApps)) {
				moreLormeRenApps(this);
			} else if (v.equals(mRefresh)) {
				
				Util.clearCache(mContext,imgLoader);
				iStartCount = 0;
				bIsLangFlag = false;
				if (csmChannelDataSynopsis.size() > 0) {
					csmChannelDataSynopsis.clear();
				}
				linear_failed.setVisibility(View.GONE);
				updateUI(false);
				bIsNetworkSlowChangingFont = false;
				ArticleBrowserActivity.bIsByTimeLangChanges = false;
			} else if (v.equals(mSearch)) {
				Util.logd(TAG, "In search click");
				onSearchRequested();
			}
		}
	}

	@Override
	protected void onStart() {
		// Session tracking starts here and stops in onStop, keeping the two calls paired.
		super.onStart();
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
		comScore.onEnterForeground();
		if (getTracker() != null)
			getTracker().trackPageView("ArticleBrowser");
		// Set when the preferences screen paused. On return, the channel, paging and scroll state
		// are reset and channels are fetched again in performBackground.
		if (PreferencesActivity.bIsPrefspausing) {

			bIsLangFlag = false;
			linear_failed.setVisibility(View.GONE);
			sliderSelectedPosition = 0;
			iStartCount = 0;
			IChannelId = 0;
			scrollViewX = 0;
			if (csmChannelDataSynopsis != null
					&& csmChannelDataSynopsis.size() > 0)
				csmChannelDataSynopsis.clear();
			PreferencesActivity.bIsPrefspausing = false;
			bIsNetworkSlowChangingFont = false;
			bIsByTimeLangChanges = false;
			sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
			sendEmptyMessageAsync(FETCH_CHANNEL);
		}
		// Same promotion schedule as in onCreate; onPause removes it.
		boolean first_promo_popup = SharedPrefUtils.getPromoFirstVisible(mContext);
		long currentTimeStamp = System.currentTimeMillis();
		long NextPromoTimeStamp = SharedPrefUtils.getPromoNextOpeningTime(mContext);
		if(!first_promo_popup)
        {
        	handler.postDelayed(runnable, 240000L);
        }else if(currentTimeStamp > NextPromoTimeStamp){
        	handler.postDelayed(runnable, 240000L);
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
		 handler.removeCallbacks(runnable) ;

	}

	private void showAboutDialog() {
		Util.showAboutApp(this);
	}

	/**
	 * Opens the store entry through the market scheme and falls back to the store web page when no
	 * app handles that scheme.
	 */
	private void rateTheApp() {
		Uri uri = Uri.parse("market://details?id=in.lormeren.android");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=in.lormeren.android")));
		}
	}

	static void moreLormeRenApps(Activity act) {
		Uri uri = Uri.parse("market://search?q=pub:Lormeren");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			act.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			act.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/search?q=pub:Lormeren")));
		}
	}

	@Override
	public boolean onSearchRequested() {
		
		super.onSearchRequested();
		return true;
	}

	private void displayPreferences() {
		Intent i = new Intent();
		i.setClass(mContext, PreferencesActivity.class);
		startActivity(i);
	}

	/**
	 * Stores a timestamp 200000 ms (200 s) in the past under "curTime". Only when the widget is
	 * marked enabled does it send an update broadcast to the installed widget ids.
	 */
	private void loadWidget(Context context) {

		widgetPrefs = context.getSharedPreferences(
				"SplashLormerenWidget", MODE_PRIVATE);
		widgetPrefs.edit()
				.putLong("curTime", System.currentTimeMillis() - 200000)
				.commit();
		boolean isWidgetEnabled = widgetPrefs.getBoolean("isWidgetEnabled",
				false);
		if (isWidgetEnabled) {

			// Only installed widget ids of LormerenAppWidget receive the update broadcast, and
			// only when the widget is marked enabled.
			ComponentName thisWidget = new ComponentName(
					getApplication(), LormerenAppWidget.class);
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(getApplication());
			int[] ids = appWidgetManager.getAppWidgetIds(thisWidget);

			Intent updateIntent = new Intent(this,
					LormerenAppWidget.class);
			updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
			sendBroadcast(updateIntent);
		}
	}

	/**
	 * Starts loading the articles again when the network is available.
	 * 
	 * @param bIsFlag
	 * @return true if the loading thread was started
	 */
	private boolean updateUI(boolean bIsFlag) {

		boolean ret = false;

		/**
		 * Need to check whether the N/W is available or not. In case it is not
		 * available, show the error toast.
		 */

		if (Util.isNetworkAvailable(mContext)) {

			try {
				// true reloads with action 200 and false with action 100; both branches end the
				// pull animation at once instead of waiting for the thread.
				if (bIsFlag) {
					setEnableSettingsIcon(false);
					iLaunchPoint = 200;
					csLoadingThread = new LoadingArticles();
					csLoadingThread.launchAction(iLaunchPoint);
					csLoadingThread.start();
					mListView.onRefreshComplete();
				} else {

					setEnableSettingsIcon(false);
					iLaunchPoint = 100;
					csLoadingThread = new LoadingArticles();
					csLoadingThread.launchAction(iLaunchPoint);
					csLoadingThread.start();
					mListView.onRefreshComplete();

				}
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Offline, the error toast appears only when bIsNetworkIsSlow is already set, because
			// performForeground checks that flag.
			sendEmptyMessageSync(SHOW_ERROR_TOAST);
		}
		return ret;
	}

	/**
	 * Method to enable/disable UI elements when the view is refreshing UI.
	 * 
	 * @param enable
	 */
	private void setEnableSettingsIcon(boolean enable) {
		// The icon is found on first use, so this works whether it runs before or after the other
		// views are looked up.
		if (mSettingsIcon == null) {
			mSettingsIcon = (ImageButton) findViewById(R.id.id_menuicon);
		}

		mSettingsIcon.setClickable(enable);
		mSettingsIcon.setEnabled(enable);

		if (enable) {
			mSettingsIcon.setOnClickListener(this);
		} else {
			mSettingsIcon.setOnClickListener(null);
		}
	}

	@Override
	protected void onDestroy() {

		// Releases the banner, stops tracking, closes the synopsis helper's database and removes
		// any pending promotion callback.
		super.onDestroy();
		try {
			if (adView != null)
				adView.destroy();
		} catch (Exception e) {
		}

		if (getTracker() != null) {
			getTracker().stop();
		}
		csSynHelper.closeDatabase();
		
		handler.removeCallbacks(runnable);
	}
	
	private Handler handler =  new Handler();
    /**
     * Opens the promotion list. The repost is removed right after it is made, so each scheduling
     * opens the screen once.
     */
    private Runnable runnable = new Runnable() {
      
          public void run() {
        	  Intent mainIntent = new Intent(ArticleBrowserActivity.this,PromotionalAppListActivity.class);
        	  ArticleBrowserActivity.this.startActivity(mainIntent);
        	  handler.postDelayed(this, 240000L);
        	  handler.removeCallbacks(runnable) ;
        }
  };

///////---- On Click of article -------////////
	private void onClickOfArticleChip(ArticlesModel.Synopsis syn) {

		// Chooses the target screen by entry type. With a heap limit under 27 MB nothing opens and
		// a toast shows. Type 3 opens the movie profile, 4 the cricket fixtures, and 2 the live
		// cricket screen with the entry id and today's date as day-Mon-year; any other type opens
		// the article view with CLEAR_TOP.
		Intent i = new Intent();

		int VHMemoryInMB = (int) (Runtime.getRuntime().maxMemory()/1048576);
		 hideMenu();
		if(VHMemoryInMB < 27)
		{
			i = null;
		}
		else if (syn.mEntryType.equalsIgnoreCase("3")) {
			i.putExtra("KEY_SYNOPSIS_OBJECT", syn);
			i.setClass(mContext, MovieProfileActivity.class);
		} else if (syn.mEntryType.equalsIgnoreCase("4")) {
			i.setClass(mContext, CricketFixtures.class);
		}else if(syn.mEntryType.equalsIgnoreCase("2")){
			Calendar csCalendar = Calendar.getInstance();
			int month = csCalendar.get(Calendar.MONTH);
			int year = csCalendar.get(Calendar.YEAR);
			int date = csCalendar.get(Calendar.DATE);
			// getMonthName returns full names, which are cut to three letters, so month index 8
			// gives "September" and then "Sep".
			String csMonth = getMonthName(month);
			if(csMonth.length()>3)
			csMonth = csMonth.substring(0,3);
			String csModifiedDate = date+"-"+csMonth+"-"+year;
			System.out.println("mEntryId====="+syn.mEntryId);
			i.putExtra("entryId",syn.mEntryId);
			i.putExtra("csDateToLive",csModifiedDate);
			i.setClass(mContext, CricketLiveActivity.class);
		} else {
			i.putExtra("KEY_SYNOPSIS_OBJECT", syn);
			i.setClass(mContext, ArticleViewActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		if(i == null){
			Toast.makeText(this, "You need more than 24 MB heap Size", Toast.LENGTH_LONG).show();
		}else{
			startActivity(i);
		}
	}
	
	/**
	 * Same live cricket launch as entry type 2, for a caller that has only the entry id.
	 */
	public void callCricketLiveActivity(String mEntryId)
	{
		Intent i = new Intent();
		Calendar csCalendar = Calendar.getInstance();
		int month = csCalendar.get(Calendar.MONTH);
		int year = csCalendar.get(Calendar.YEAR);
		int date = csCalendar.get(Calendar.DATE);
		String csMonth = getMonthName(month);
		if(csMonth.length()>3)
		csMonth = csMonth.substring(0,3);
		String csModifiedDate = date+"-"+csMonth+"-"+year;
		System.out.println("mEntryId====="+mEntryId);
		i.putExtra("entryId",mEntryId);
		i.putExtra("csDateToLive",csModifiedDate);
		i.setClass(mContext, CricketLiveActivity.class);
		startActivity(i);
	}
	
	private void hideMenu() {

		if (mMenuLayout != null && mMenuLayout.isShown()) {
			mMenuLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reads the Channel table and stores display type "1" when the channel id read is non-zero and
	 * "2" when it is zero; an empty table writes nothing. mArticlesModel has to exist, since rows
	 * are built as its inner ChannelData.
	 */
	public void needToProveByTimeOrCategory() {
		
		boolean bIsDisplayTypeCategory = false;
		SQLiteDatabase csSql = null;
		try {
			csSql = Util.OpeningDb(this);
			Cursor csCur = csSql.rawQuery("Select * from Channel", null);
			if (csCur != null) {
				if (csCur.getCount() > 0) {
					csCur.moveToFirst();
					for (int iIndex = 0; iIndex < csCur.getCount(); iIndex++) {
						ArticlesModel.ChannelData csChann = mArticlesModel.new ChannelData();
						csChann.mChannelId = csCur.getString(csCur
								.getColumnIndex("channelid"));
						
						if(Integer.parseInt(csChann.mChannelId)!=0)
							bIsDisplayTypeCategory = true;
						else
							bIsDisplayTypeCategory = false;
					}
					
					String strDisplayType;
					
					if(bIsDisplayTypeCategory)
						strDisplayType = "1";
					else
						strDisplayType = "2";
					
					SharedPrefUtils.setDisplayType(mContext, strDisplayType);
					
				}
				csCur.close();
			}
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		} finally {
			csSql.close();
		}
	}

	/**
	 * Maps Calendar month indexes 0 to 11 to English names; any other value gives "Unknown".
	 */
	public String getMonthName(int month) {

		switch (month) {
		case 0:
			return "January";
		case 1:
			return "February";
		case 2:
			return "March";
		case 3:
			return "April";
		case 4:
			return "May";
		case 5:
			return "June";
		case 6:
			return "July";
		case 7:
			return "August";
		case 8:
			return "September";
		case 9:
			return "October";
		case 10:
			return "November";
		case 11:
			return "December";
		}

		return "Unknown";
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
	   // Touches anywhere hide the menu before normal handling.
	   hideMenu();
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	/**
	 * Pages in the next set when the last row becomes visible. That needs no load marked as
	 * running, a previous loader that has terminated, and a full last page. Each step adds
	 * iLimitNum, so the second page starts at offset 10, and it reuses the last action code, so
	 * offline paging stays offline.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		int loadeditem = firstVisibleItem + visibleItemCount;

		if(loadeditem == totalItemCount && !bIsloading)
		{
			
			// load the next page once the previous load has finished
			if (csLoadingThread != null
					&& csLoadingThread.getState() == Thread.State.TERMINATED
					&& !bIsBelowMentionedSize) {
				iStartCount += iLimitNum;	// 10
				Log.v("", "START COUNT : " + iStartCount);
				csLoadingThread = new LoadingArticles();
				csLoadingThread.launchAction(iLaunchPoint);
				csLoadingThread.start();
			}
		}
	}
}
