/*
 * Lets the user reorder and pick channels by drag and drop and toggle push notification
 * categories, then saves the choices. onCreate reads the saved channel order, shows the progress
 * bar and queues the profile fetch; once FetchProfileModel loads, performForeground hides the
 * progress bar, loadUi builds the merged list adapters, and bIsLoading becomes true. Save acts
 * only in that state. Saving writes the chosen order through SharedPrefUtils, stores push and
 * channel options through Util, then queues a SetProfileModel upload. Message codes carry work
 * between performBackground and performForeground.
 */
package in.lormeren.android.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.R;
import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.FetchProfileModel;
import in.lormeren.android.model.SetProfileModel;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.TamilUtil;
import in.lormeren.android.utils.Util;
import in.lormeren.android.widget.DragListener;
import in.lormeren.android.widget.DragNDropAdapter;
import in.lormeren.android.widget.DragNDropListView;
import in.lormeren.android.widget.DropListener;
import in.lormeren.android.widget.ListTitleAdapter;
import in.lormeren.android.widget.MergeAdapter;
import in.lormeren.android.widget.RemoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PreferencesActivity extends BaseActivityNew{

	public static final String TAG = PreferencesActivity.class.getSimpleName();
	/**
	 * Set to true when Save is accepted; nothing in this class sets it back to false.
	 */
	public static boolean bIsPrefspausing = false;

	Button btnSave;

	DragNDropAdapter channelListAdapter;
	DragNDropListView channellistView,channellistView1;

	ArticlesModel mArticlesModel;
	ProgressBar mProgress;

	Context prefsContext;
	private FetchProfileModel mModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		setContentView(R.layout.activity_settings_preferences);

		hideSearchAndSettings();

		prefsContext = this;

		btnSave =(Button)findViewById(R.id.btnSave);
		btnSave.setText(btnSave.getText().toString());
		// Stays false until the profile has loaded and loadUi has run, and Save is refused while
		// it is false.
		bIsLoading = false;

		/** If the saved channel order lists cannot be read, leave the screen. */
		try{
			// Prefers the user's selected order, and falls back to the full channel order when no
			// selection is saved or the saved one is empty.
			if(SharedPrefUtils.getSelectChannelOrderList(this)!=null &&SharedPrefUtils.getSelectChannelOrderList(this).size()>0){
				csSuccesslist = SharedPrefUtils.getSelectChannelOrderList(this);
			}else{
				csSuccesslist = SharedPrefUtils.getChannelOrderList(this);
			}
		}catch(Exception e){
			finish();
		}
		btnSave.setOnClickListener(this);
		mProgress = (ProgressBar)findViewById(R.id.loading_indicator);
		ArticleBrowserActivity.bIsUpdatingArticle = false;
		
		mModel = new FetchProfileModel(getApplicationContext(), null); 
		// The stored selection, which may be null or empty, is handed unchanged to
		// DragNDropAdapter in loadUi.
		csToatlChannel1 = SharedPrefUtils.getSelectChannelOrderList(this);
		Log.v("","SELECTED CHANNEL : "+csToatlChannel1);
		
		// The progress bar is shown before the fetch is queued so it covers the whole load;
		// performForeground hides it on LOAD_PROFILE_INFO.
		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		sendEmptyMessageAsync(MSG_FETCHPROFILE);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics sessions start here and are stopped in onStop, so the two calls stay paired.
		QuantcastClient.activityStart(this,
                "YOUR_QUANTCAST_API_KEY", null, null);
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
		
		/**GOOGLE WEM ANALYTICS*/
		if(getTracker() != null){
			
			getTracker().trackPageView("Preferences");
			Log.v("", "!!!!!!!!!!!!!!!!!!!!!!!! onResume Preferences");
		}
		
		
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(getTracker()!= null){
			getTracker().stop();
		}
	}
	
	public String setProperFonts(String strText){
		String strConBamini = TamilUtil.convertToTamil(0, strText, mContext);
		return strConBamini;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_settings_preferences);
			hideSearchAndSettings();
			btnSave =(Button)findViewById(R.id.btnSave);
			btnSave.setText(btnSave.getText().toString());
			btnSave.setOnClickListener(this);
			mProgress = (ProgressBar)findViewById(R.id.loading_indicator);
			mModel = new FetchProfileModel(getApplicationContext(), null); 
			sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
			sendEmptyMessageAsync(MSG_FETCHPROFILE);

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_settings_preferences);
			hideSearchAndSettings();
			btnSave =(Button)findViewById(R.id.btnSave);
			btnSave.setText(btnSave.getText().toString());
			btnSave.setOnClickListener(this);
			mProgress = (ProgressBar)findViewById(R.id.loading_indicator);
			mModel = new FetchProfileModel(getApplicationContext(), null); 
			sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
			sendEmptyMessageAsync(MSG_FETCHPROFILE);


		}
	}



	/**
	 * Order the user selection of Channel Options.
	 * Channels missing from the saved order are
	 * marked unselected.
	 */
	private void orderChannelList(){
		ArrayList<FetchProfileModel.Channel> channelOptions = mModel.channelOptions;
		final ArrayList<FetchProfileModel.Channel> orderedChannels = new ArrayList<FetchProfileModel.Channel>();

		ArrayList<String> channelOrder = SharedPrefUtils.getChannelOrderList(this);
		for(FetchProfileModel.Channel c: channelOptions){
			int index = channelOrder.indexOf(c.channelID);
			Util.logd(TAG, "index is" + index);
			// Selected channels get a 1-based position from the saved order, and the rest get 100
			// so they sort after them. Example: saved order [B, A] with options A, B, C gives A=2,
			// B=1, C=100, sorted as B, A, C.
			if(index >= 0){
				c.selected = true;
				c.channelOrder = index+1;
			}
			else{
				c.selected = false;
				c.channelOrder = 100;
			}
			orderedChannels.add(c);
		}

		// Collections.sort is stable, so unselected channels keep their option order among
		// themselves.
		Collections.sort(orderedChannels, new Comparator<FetchProfileModel.Channel>() {
			public int compare(FetchProfileModel.Channel lhs, FetchProfileModel.Channel rhs) {
				return lhs.channelOrder.compareTo(rhs.channelOrder);
			}
		});
		// mContent is what loadUi shows and what savePreferences sends.
		mContent = orderedChannels;
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnSave){
			// Save acts only once performForeground has built the lists; before that, a toast asks
			// the user to wait and the screen stays open.
			if(bIsLoading){
				bIsPrefspausing = true;
				savePreferences();
				// The screen closes right after the upload is queued, without waiting for
				// STOP_PROGRESS_DIALOG.
				finish();
			}else{

				try{

					Toast.makeText(this, "Please wait until loading data.", Toast.LENGTH_LONG).show();
				}catch(Exception e){}
				return;
			}

		}

	}




	@Override
	protected void onPause() {
		super.onPause();
		/**COM SCORE CODE*/
		comScore.onExitForeground();
		SearchableActivity.bIsSearchingtxt = false;
		
	}
	



	private void savePreferences(){

		// The new selection is written only when the adapter's static csToatlChannel exists. It is
		// stored comma-joined with a trailing comma, so X and Z become "X,Z,".
		if(DragNDropAdapter.csToatlChannel !=null){

			StringBuilder FreshchannelOrder = new StringBuilder();
			for(String c: settingOrder()){
				FreshchannelOrder.append(c);
				FreshchannelOrder.append(",");

			}
			Log.v("", "SORYY : "+settingOrder());

			SharedPrefUtils.setSelectChannelOrderList(this, FreshchannelOrder.toString());
			// newArticle takes the adapter's list as it stands, not the reordered list from
			// settingOrder.
			newArticle = DragNDropAdapter.csToatlChannel ; 
		}
		
		// Push and channel options are saved whether or not a selection was written.
		Util.savePushAndChannelOptions(this, 
				new FetchProfileModel.CollectionPushAndChannel(mPushOptions, mContent) ,null); 

		sendEmptyMessageSync(SHOW_PROGRESS_DIALOG);
		// The upload runs in performBackground and sends newArticle.
		sendEmptyMessageAsync(MSG_SETPROFILE);
		
		
	}

	/**
	 * Returns the entries of DragNDropAdapter.csToatlChannel that appear in the full channel order
	 * list, arranged in that list's order. Entries missing from it are dropped, and a duplicate
	 * appears once per copy. Example: full order [X, Y, Z] with csToatlChannel [Z, X] gives [X,
	 * Z]. csToatlChannel must be non-null.
	 */
	public ArrayList<String> settingOrder(){
		
		ArrayList<String> cslit = new ArrayList<String>();
		
		for(int loop = 0;loop < SharedPrefUtils.getChannelOrderList(mContext).size();loop++){
			
			for(int index=0;index < DragNDropAdapter.csToatlChannel.size();index++){
				
				if(SharedPrefUtils.getChannelOrderList(mContext).get(loop).
					   equals(DragNDropAdapter.csToatlChannel.get(index))){
							cslit.add(DragNDropAdapter.csToatlChannel.get(index));
				}
			
			}
			
		}
		return cslit;
		
	}


	ArrayList<FetchProfileModel.Channel> mContent = new ArrayList<FetchProfileModel.Channel>();
	/**
	 * Message codes shared by performBackground and performForeground; each must stay distinct.
	 */
	private final int MSG_FETCHPROFILE = 1;
	private final int LOAD_PROFILE_INFO = 2;
	private final int SHOW_PROGRESS_DIALOG = 3;
	private final int STOP_PROGRESS_DIALOG = 4;
	private final int MSG_SETPROFILE = 5;

	ArrayList<FetchProfileModel.Element> mPushOptions = new ArrayList<FetchProfileModel.Element>();
	ArrayList<String> newArticle,csSuccesslist,csToatlChannel1;
	int selectedFont;
	boolean bIsLoading = false;
	@Override
	protected void performBackground(Message msg) {
		switch(msg.what){
		case MSG_FETCHPROFILE:
			bIsLoading = false;
			// If loading fails, LOAD_PROFILE_INFO is never sent, so the progress bar stays visible
			// and bIsLoading stays false.
			if(mModel.startLoadingModel()){
				sendEmptyMessageSync(LOAD_PROFILE_INFO);
			}
			break;

		case MSG_SETPROFILE:
			SetProfileModel setModel = new SetProfileModel(getApplicationContext(),null);
			setModel.setFetchArti(newArticle);
			setModel.setlaungFlag(false);
			// On a failed upload STOP_PROGRESS_DIALOG is not sent, so the progress bar stays
			// visible.
			if(setModel.startLoadingModel()){
				sendEmptyMessageSync(STOP_PROGRESS_DIALOG);			
			}
			break;
		}


	}

	@Override
	protected void performForeground(Message msg) {
		// Builds the lists after a successful fetch and shows or hides the progress bar on
		// request.
		if(msg.what == LOAD_PROFILE_INFO){
			mProgress.setVisibility(View.GONE);
			loadUi();
			// Set only after loadUi so that Save acts only once the lists exist.
			bIsLoading = true;
		}else if(msg.what == SHOW_PROGRESS_DIALOG){
			mProgress.setVisibility(View.VISIBLE);
			mProgress.bringToFront();
		}else if(msg.what == STOP_PROGRESS_DIALOG){
			mProgress.setVisibility(View.GONE);
		}
	}


	/**
	 * Drops and removals go to channelListAdapter and are redrawn on channellistView, whichever of
	 * the two lists raised them.
	 */
	private DropListener mDropListener = new DropListener() {
		@Override
		public void onDrop(int from, int to) {
			channelListAdapter.onDrop( from, to);
			channellistView.invalidateViews();


		}
	};

	private RemoveListener mRemoveListener =
			new RemoveListener() {
		public void onRemove(int which) {
			channelListAdapter.onRemove(which);
			channellistView.invalidateViews();

		}
	};

	private DragListener mDragListener = new DragListener() {

		// Highlight colour for a dragged row. defaultBackgroundColor keeps the row's colour from
		// onStartDrag so onStopDrag can restore it, so the two calls must come in pairs.
		int backgroundColor = 0xE0103010;
		int defaultBackgroundColor;

		public void onDrag(int x, int y, ListView listView) {
		}

		public void onStartDrag(View itemView) {
			itemView.setVisibility(View.INVISIBLE);
			defaultBackgroundColor = itemView.getDrawingCacheBackgroundColor();
			itemView.setBackgroundColor(backgroundColor);
			ImageView iv = (ImageView)itemView.findViewById(R.id.ImageView01);
			if (iv != null) iv.setVisibility(View.INVISIBLE);
		}

		public void onStopDrag(View itemView) {
			if(itemView != null)
			{
				itemView.setVisibility(View.VISIBLE);
				itemView.setBackgroundColor(defaultBackgroundColor);
				ImageView iv = (ImageView)itemView.findViewById(R.id.ImageView01);
				if (iv != null) iv.setVisibility(View.VISIBLE);			
			}
		}

	};





	/**
	 * Appends the push notification sections to the given adapter: one overall heading before the
	 * first category, then for each category a title row and its toggle rows. With no push
	 * options, nothing is added.
	 */
	public void GettingVisi(MergeAdapter ListAd){

		if (mModel.pushOptions.size()>0)
		{
			boolean showPush = true;
			for(FetchProfileModel.Element e: mModel.pushOptions)
			{
				pushNotifAdapter pushNotifsAdapter = new pushNotifAdapter(PreferencesActivity.this, e);
				if(showPush)
				{
					ListAd.addAdapter(new ListTitleAdapter(this, getString(R.string.pushNotifications), pushNotifsAdapter));
					showPush = false;
				}
				ListAd.addAdapter(new ListTitleAdapter(this, e.categoryName, pushNotifsAdapter));
				ListAd.addAdapter(pushNotifsAdapter);
			}
		}

	}

	
	/**
	 * Needs mModel loaded. Builds the channel section, then chooses a layout by list1's
	 * visibility: when list1 is visible, channels go in list and push options in list1; when it is
	 * gone, both go in list.
	 */
	private void loadUi(){
		orderChannelList(); 
		if(SharedPrefUtils.getSelectChannelOrderList(this).size()==0) csSuccesslist = SharedPrefUtils.getChannelOrderList(this);
		channelListAdapter = new DragNDropAdapter(this, mContent,
				csSuccesslist,ArticleBrowserActivity.bIsByTimeFlagInArticle,csToatlChannel1,ArticleBrowserActivity.bIsByTimeLangChanges);

		// Same list object as mModel.pushOptions, so toggles made in pushNotifAdapter rows are
		// what savePreferences stores.
		mPushOptions = mModel.pushOptions;

		MergeAdapter adapter = new MergeAdapter();

		adapter.addAdapter(new ListTitleAdapter(this, getString(R.string.channeltoshow), channelListAdapter ));

		adapter.addAdapter(channelListAdapter);
		channellistView = (DragNDropListView) findViewById(R.id.list);
		// The channel count is passed as the content end position for the drag-and-drop list.
		channellistView.setContentEndPosition(mContent.size());
		channellistView.setDropListener(mDropListener);
		channellistView.setRemoveListener(mRemoveListener);
		channellistView.setDragListener(mDragListener);

		channellistView1 = (DragNDropListView) findViewById(R.id.list1);
		if (channellistView1.getVisibility()==View.VISIBLE )
		{
			channellistView.setAdapter(adapter);

			MergeAdapter adapter1 = new MergeAdapter();
			GettingVisi(adapter1);



			channellistView1.setContentEndPosition(mContent.size());
			channellistView1.setDropListener(mDropListener);
			channellistView1.setRemoveListener(mRemoveListener);
			channellistView1.setDragListener(mDragListener);
			channellistView1.setAdapter(adapter1);

		}
		else 
			if (channellistView1.getVisibility()==View.GONE)
			{
				channellistView.setVisibility(View.VISIBLE);
				GettingVisi(adapter);
				channellistView.setAdapter(adapter);
			}

	}



	 /**
	  * Lists one category's push elements as rows with a radio button each. mData is the
	  * category's own mPushElement list, so toggles change the model objects directly.
	  */
	 public class pushNotifAdapter extends BaseAdapter{
		  
		 public Context mContext;
		 ArrayList<FetchProfileModel.PushElement> mData = new ArrayList<FetchProfileModel.PushElement>();
		 FetchProfileModel.Element elementData;
		  
		  public pushNotifAdapter(Context context,FetchProfileModel.Element data){
			  mContext = context;
			  elementData = data;
			  mData = elementData.mPushElement;
		  }
	
		  @Override
		  public int getCount() {
			  return mData.size();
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
		  public View getView(int position, View convertView, ViewGroup parent) {
			  View view = LayoutInflater.from(mContext).inflate(R.layout.preference_pushnotif_row,null);
			  TextView pushText = (TextView)view.findViewById(R.id.TextView01);
			  pushText.setText(mData.get(position).elementName);
			  RadioButton button = (RadioButton)view.findViewById(R.id.selectedButton);
			  button.setChecked(mData.get(position).selected);
			  // The element is stored as the button's tag so the click handler can find it without
			  // the position.
			  button.setTag(mData.get(position));
			  button.setOnClickListener(new View.OnClickListener() {
				  
				 @Override
				 public void onClick(View v) {
					 FetchProfileModel.PushElement peInfo = (FetchProfileModel.PushElement)v.getTag();
					 // Flips the element's selected flag and mirrors it on the button, so the
					 // radio button acts as a toggle.
					 peInfo.selected = !peInfo.selected;
					 Log.v("", "Channel is clicked or not: "+peInfo.selected);
					 ((RadioButton)v).setChecked(peInfo.selected);
					 
				 }
			  });
			  return view;
		  }
	  }
	
	  
	


}
