/*
 * Shows a ranked list of cricket teams and highlights the team whose id arrives in the launching
 * intent. onCreate wires the rank model to its database helper, then starts a background
 * HandlerThread whose ServiceHandler loads the ranking from the network, or from a file when no
 * connection is available. When loading returns, ServiceHandler posts a done message to MyHandler
 * on the main thread. MyHandler copies the model's sorted set into mTeamList and refreshes
 * CricketRankAdapter, which reads that list directly. onDestroy quits the background looper and
 * closes the database.
 */
package in.lormeren.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.EasyTracker;
import com.quantcast.measurement.service.QuantcastClient;

import in.lormeren.android.Datahelper.RankHelper;
import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchRankModel;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.SortedSet;

public class CricketRankActivity extends BaseActivityNew {

	ListView mListView;
	ImageView mOneindialogo;
	ProgressBar mProgressBar;
	/**
	 * Last sorted set returned by the model; it is only read to fill mTeamList.
	 */
	private SortedSet<FetchRankModel.Team> mSortedList = null;

	private CricketRankAdapter mAdapter = null;
	/**
	 * Rows the adapter shows, in the sorted set's iteration order. Only MyHandler adds to it, on
	 * the main thread, and nothing here clears it, so each done message appends another copy of
	 * the set.
	 */
	private ArrayList<FetchRankModel.Team> mTeamList = new ArrayList<FetchRankModel.Team>();
	private FetchRankModel mRankModel;
	/**
	 * Volatile because onCreate assigns these on the main thread while the looper belongs to the
	 * background thread; onDestroy reads the looper to quit it.
	 */
	private volatile ServiceHandler mServiceHandler;
	private volatile Looper mServiceLooper;

	/**
	 * Codes 1 and 3 are sent to ServiceHandler to start a load; codes 2 and 4 are sent back to
	 * MyHandler when a load finishes.
	 */
	private static final int START_GETTING_RANK = 1;
	private static final int RANK_LOADING_DONE = 2;
	private static final int MSG_RANK_LOADING_FROM_FILE = 3;
	private static final int RANK_LOADING_FROM_FILE_DONE = 4;

	private ImageLoader imgLoader;
	TextView csText = null;
	RankHelper objhelp = null;

	/**
	 * Created during field initialisation on the main thread, so it handles messages on the main
	 * looper and may touch views.
	 */
	private MyHandler mHandler = new MyHandler();
	/**
	 * Matched by string equality against each team's mTeamId to choose the highlighted row.
	 * onCreate replaces it with the "TeamId" extra, which is null when that extra is absent.
	 */
	private String mTeamId = "0";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cricket_rank_main);

		imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();
		hideSearchAndSettings();
		mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
		mOneindialogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CricketRankActivity.this,
						ArticleBrowserActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("checkingpush", "SPLASHSCREEN");
				i.putExtra("selectedposition", 0);
				i.putExtra("channelid", 0);
				startActivity(i);
			}
		});
		objhelp = new RankHelper(this);
		// The rank table is created before the helper is handed to the model, so the model can use
		// it during loading.
		objhelp.creatingTeamRankTable(objhelp.generatingTeamRankFields());

		Intent i = getIntent();
		// Defaults to 0. A value of 4 shows csText and hides the progress bar instead of making
		// the list visible, but loading still starts below.
		int fixtureType = i.getIntExtra("fixtureType", 0);
		mTeamId = i.getStringExtra("TeamId");
		Util.logd("CricketRankActivity", "Selected team id is" + mTeamId);

		mRankModel = new FetchRankModel(getApplicationContext(), null);

		mProgressBar = (ProgressBar) findViewById(R.id.Rank_LoadingIndicator);

		mRankModel.setTeamAndFixture(1, fixtureType);
		// Links helper and model to each other in both directions before any load message is sent.
		objhelp.getFecthObject(mRankModel);
		mRankModel.getObjectForRankHeler(objhelp);

		csText = (TextView) findViewById(R.id.iplteam);

		mAdapter = new CricketRankAdapter(this);

		mListView = (ListView) findViewById(R.id.rank_list);
		mListView.setAdapter(mAdapter);
		if (fixtureType == 4) {
			csText.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.VISIBLE);
		}
		// ServiceHandler related initalization
		HandlerThread thread = new HandlerThread(getClass().getSimpleName(),
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);

		// Picks the data source once, at creation: with no network, message 3 reads from the file;
		// otherwise message 1 fetches remotely.
		if (!Util.isNetworkAvailable(getApplicationContext())) {
			mServiceHandler.sendEmptyMessage(MSG_RANK_LOADING_FROM_FILE);
		} else {
			mServiceHandler.sendEmptyMessage(START_GETTING_RANK);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		comScore.onEnterForeground();

		if (getTracker() != null) {
			getTracker().trackPageView("CricketRank");
			Log.v("", "!!!!!!!!!!!!!!!!!!!!!!!! CricketRank");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		comScore.onExitForeground();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getTracker() != null)
			getTracker().stop();
		// Quitting the looper drops any load messages still queued on the background thread.
		objhelp.closeDatabase();
		if (mServiceLooper != null)
			mServiceLooper.quit();

	}

	@Override
	protected void hideSettings() {
		View v = findViewById(R.id.divider2);
		if (v != null)
			v.setVisibility(View.INVISIBLE);
		v = findViewById(R.id.id_menuicon);
		if (v != null)
			v.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void hideSearch() {
		View v = findViewById(R.id.divider1);
		if (v != null)
			v.setVisibility(View.INVISIBLE);
		v = findViewById(R.id.search);
		if (v != null)
			v.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void hideSearchAndSettings() {
		hideSearch();
		hideSettings();
	}

	@Override
	protected void onStart() {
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
	protected void performForeground(Message msg) {
	}

	@Override
	protected void performBackground(Message msg) {
	}

	private class CricketRankAdapter extends ArrayAdapter<FetchRankModel.Team> {
		private final Context context;

		@Override
		public int getCount() {
			// When mTeamList is empty, this falls back to the adapter's own item count. Nothing in
			// this file adds items to the adapter itself.
			return mTeamList.size() > 0 ? mTeamList.size() : super.getCount();

		}

		public CricketRankAdapter(Context context) {
			super(context, R.layout.cricket_rank_list_item);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cricket_rank_list_item,
						null, false);
			}
			FetchRankModel.Team team = mTeamList.get(position);

			TextView rank = (TextView) convertView.findViewById(R.id.rank);
			rank.setText(Integer.toString(position + 1));

			ImageView teamImage = (ImageView) convertView
					.findViewById(R.id.team_logo);
			imgLoader.DisplayImage(team.mTeamLogoUrl, R.drawable.loading,
					teamImage, 4);

			TextView teamName = (TextView) convertView
					.findViewById(R.id.team_name);
			teamName.setText(team.mTeamName);

			TextView teamScore = (TextView) convertView
					.findViewById(R.id.team_score);
			teamScore.setText(Integer.toString(team.mScore));

			// The else branch clears the background, because a recycled row may still carry the
			// highlight from another team.
			if (team.mTeamId.equals(mTeamId)) {
				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.cb_dark_gray));
			} else {
				convertView.setBackgroundResource(0);
			}
			return convertView;
		}
	}

	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == START_GETTING_RANK) {
				mRankModel.startLoadingModel();
				mHandler.sendEmptyMessage(RANK_LOADING_DONE);
			} else if (msg.what == MSG_RANK_LOADING_FROM_FILE
					|| msg.what == RANK_LOADING_FROM_FILE_DONE) {

				mRankModel.startLoadingFromFile();
				mHandler.sendEmptyMessage(RANK_LOADING_FROM_FILE_DONE);
			}

		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == RANK_LOADING_DONE
					|| msg.what == RANK_LOADING_FROM_FILE_DONE) {
				if (mRankModel != null) {

					mSortedList = mRankModel.getTeamRanking();

					if (null != mSortedList) {
						for (FetchRankModel.Team t : mSortedList) {
							mTeamList.add(t);
						}
					}

					mProgressBar.setVisibility(View.GONE);

					mAdapter.notifyDataSetChanged();
				}
			} else if (msg.what == RANK_LOADING_DONE) {
				Toast.makeText(CricketRankActivity.this.getBaseContext(),
						"Your Network is very slow, please try again",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}
