/*
 * Runs a text search and lists the matching articles. When launched with ACTION_SEARCH it stores
 * the query and posts two messages through BaseActivityNew: SHOW_PROGRESS_DIALOG with
 * sendEmptyMessageSync, then FETCH_SEARCHRESULTS with sendEmptyMessageAsync. performBackground
 * handles the fetch by loading a SearchArticlesModel. On success it posts hide-progress and
 * load-UI messages, which performForeground handles. On failure it shows a toast and finishes.
 * Tapping a result opens CricketFixtures or ArticleViewActivity, and lifecycle callbacks report to
 * the analytics clients.
 */
package in.lormeren.android.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.ArticlesModel.Synopsis;
import in.lormeren.android.model.SearchArticlesModel;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;

public class SearchableActivity extends BaseActivityNew {
	public static final String TAG = SearchableActivity.class.getSimpleName();
	
	//Instance method variable declaration
	private ImageView mOneindialogo;
	ImageButton mSearch;
	String mSearchText;
	ProgressBar mProgress;
	
	ListView mListView;
	SearchListAdapter mSearchAdapter;
	SearchArticlesModel mModel;
	
	//Constants declarations
	private static final int SHOW_PROGRESS_DIALOG = 1;
	private static final int HIDE_PROGRESS_DIALOG = 2;
	private static final int FETCH_SEARCHRESULTS  = 3;
	private static final int LOAD_UI = 4;
	
	/**
	 * Set on every pause and never reset here; PreferencesActivity clears it in its onPause, and
	 * nothing reads it.
	 */
	public static boolean bIsSearchingtxt = false;
	
	private ImageLoader imgLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Uses the application's shared image loader rather than creating one for this screen.
		imgLoader = ((LormeRenApp)getApplication()).getImageDownloader();
		
		setContentView(R.layout.activity_search);
		
		//Setting onClickListeners
		mSearch = (ImageButton)findViewById(R.id.search);
		mSearch.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onSearchRequested();
			}
		});
		
		//Setting onCLickListeners
		mOneindialogo = (ImageView)findViewById(R.id.oneindialogo);
		mOneindialogo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The logo opens the article browser at selected position 0 and channel 0,
				// clearing the activities above it.
				Intent i = new Intent(SearchableActivity.this, ArticleBrowserActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
				i.putExtra("checkingpush", "SPLASHSCREEN");
				i.putExtra("selectedposition", 0);
				i.putExtra("channelid", 0);
				startActivity(i);
			}
		});
		
		//Getting the intennt and updating the UI and making the network request.
		mProgress = (ProgressBar)findViewById(R.id.loading_indicator);		
		Intent intent = getIntent();
		// Only a search intent starts a fetch; any other launch leaves the screen with no list and
		// no progress bar.
		if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			doSearch(query);
		}		
	}

	@Override
	public boolean onSearchRequested() {
		return super.onSearchRequested();
	}
	
	private void doSearch(String searchText) {
		mSearchText = searchText;
		// The progress bar is requested before the fetch is queued, so it is visible while the
		// model loads.
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		sendEmptyMessageAsync(FETCH_SEARCHRESULTS);
	}
	
	protected void onResume() {
        super.onResume();
        com.comscore.analytics.comScore.onEnterForeground();
		// The page view is recorded only when a tracker exists; onDestroy stops the same tracker
		// under the same check.
		if(getTracker() != null)
		{
			getTracker().trackPageView("Searchable");
			Log.v("", "!!!!!!!!!!!!!!!!!!!!!!!! onResume Searchable");
		}    }
	
	
	protected void onDestroy() {
        super.onDestroy();
        
		if(getTracker() != null)
		{	
			getTracker().stop();
		}
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		QuantcastClient.activityStart(this, "YOUR_QUANTCAST_API_KEY", null, null);    
		//Start Session
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		//Stop Session
		EasyTracker.getInstance().activityStop(this);
		QuantcastClient.activityStop();
	}
	
	protected void onPause(){
		super.onPause();
		 com.comscore.analytics.comScore.onExitForeground();
		bIsSearchingtxt = true;
	}
	
	@Override
	protected void performBackground(Message msg) {
		if(msg.what == FETCH_SEARCHRESULTS) {

			// A new model is built for every fetch, so results from an earlier query are never
			// reused.
			mModel = new SearchArticlesModel(getApplicationContext(), null);
			mModel.setSearchText(mSearchText);
			
			// When loading fails, the progress bar is hidden first; the toast and finish are then
			// run through runOnUiThread.
			if(mModel.startLoadingModel()) {
				sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
				// HIDE_PROGRESS_DIALOG is sent before LOAD_UI, so the spinner is gone before the
				// list is bound.
				sendEmptyMessageSync(LOAD_UI);
			} else {
				Util.logd(TAG, "model is false");
				sendEmptyMessageSync(HIDE_PROGRESS_DIALOG);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast csToast = Toast.makeText(getApplicationContext(), R.string.no_search_results, Toast.LENGTH_SHORT);
		    			csToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		    			csToast.show();
		    			
		    			SearchableActivity.this.finish();
					}
				});
				
			}
		}
	}

	@Override
	protected void performForeground(Message msg) {
		if(msg.what == SHOW_PROGRESS_DIALOG) {
			mProgress.setVisibility(View.VISIBLE);
			mProgress.bringToFront();
		} else if (msg.what == HIDE_PROGRESS_DIALOG) {
			mProgress.setVisibility(View.GONE);
		} else if(msg.what == LOAD_UI) {
			loadUi();
		}
	}
	
	/**
	 * Reads mModel, which performBackground assigns before sending LOAD_UI, so this must not run
	 * before a successful fetch.
	 */
	private void loadUi() {
		mListView = (ListView)findViewById(R.id.list);
		mSearchAdapter = new SearchListAdapter(this);
		mSearchAdapter.setData(mModel.getSearchResults());
		mListView.setAdapter(mSearchAdapter);	
	}
	
	public class SearchListAdapter extends BaseAdapter	{

		public ArrayList<Synopsis> mData = null;
		private final Activity mContext;
		public SearchListAdapter(Activity context) {
			mContext = context;
		}

		public void setData(ArrayList<Synopsis> list) {
			mData = list;
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero rows, so the adapter is valid before setData is called.
			return mData != null ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if(view == null) {
				view = mContext.getLayoutInflater().inflate(R.layout.padding_horizontal_scrollview_view_item, null);
			}
			
			Synopsis sp = mData.get(position);
			
			LinearLayout l = (LinearLayout)view.findViewById(R.id.articleItem);
			ImageView articleImage = (ImageView)view.findViewById(R.id.image);
			TextView articleText = (TextView)view.findViewById(R.id.title);
			
			articleText.setText(sp.mEntryTitle);
			
			Util.setTextViewFont(articleText, mContext);
			
			imgLoader.DisplayImage(sp.mEntryImgUrl, R.drawable.loading, articleImage, 4);
			
			// The Synopsis is stored on the view because recycled views get a new listener on each
			// bind, and the listener reads the row from the clicked view.
			view.setTag(sp);
			
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					Synopsis syn = (Synopsis)v.getTag();
					// Both tests must match, case-insensitively: channel id "101" and title
					// "Cricket Fixtures" open the fixtures screen; every other result opens the
					// article view.
					if("101".equalsIgnoreCase(syn.mChannelId) && "Cricket Fixtures".equalsIgnoreCase(syn.mEntryTitle) )	{
						i.setClass(mContext, CricketFixtures.class);
						startActivity(i);
					}	else	{	
						i.putExtra("KEY_SYNOPSIS_OBJECT", (Synopsis) v.getTag());
						// The static article id on ArticleBrowserActivity is cleared before the
						// article view opens, and the Synopsis travels as an extra.
						ArticleBrowserActivity.strArticleId = null;
						i.setClass(mContext, ArticleViewActivity.class);
						startActivity(i);
					}
					
				}
			});
			
			return view;
		}
	}
}
