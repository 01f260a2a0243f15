/*
 * Shows one side of a live cricket scorecard. It builds either a batting table or a bowling table
 * from the ball-by-ball model that CricketLiveActivity exposes through a static getter. onCreate
 * adds a banner ad, calls finish() when there is no network or no model, and reads the "bat" and
 * "homeTeam" extras. loadScoreCard then picks which table to fill. Each loader adds a header row,
 * whose labels are padded with spaces and tabs chosen by screen-width bucket, followed by one row
 * per player. Tapping a player's image opens PlayerProfileActivity with that player's id.
 */
package in.lormeren.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import in.lormeren.android.LormeRenApp;
import in.lormeren.android.R;
import in.lormeren.android.model.FetchBBBModel;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;

public class CricketTeamStatsActivity extends BaseActivityNew {

	/**
	 * Holds the reference returned by CricketLiveActivity.getBBBModel(); its player lists are read
	 * as they are, without copying.
	 */
	public FetchBBBModel mBBBModel = null;
	/**
	 * Together with mHomeTeamIsBatting, this decides which table loadScoreCard fills. Both come
	 * from intent extras and default to false.
	 */
	public boolean mHomeTeam;
	public boolean mHomeTeamIsBatting;
	ImageView mOneindialogo;

	private ImageLoader imgLoader;
	private PublisherAdView adView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cricket_scoreboard);
		// The ad view is created in code and added to the linear_adview container. The request
		// registers the emulator as a test device.
		adView = new PublisherAdView(this);
		adView.setAdSizes(AdSize.BANNER);
		adView.setAdUnitId("/0000000/your-ad-unit-id");
		LinearLayout layout = (LinearLayout) findViewById(R.id.linear_adview);
		layout.addView(adView);
		PublisherAdRequest adRequest  = new PublisherAdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		adView.loadAd(adRequest);
		imgLoader = ((LormeRenApp) getApplication()).getImageDownloader();

		hideSearchAndSettings();

		mOneindialogo = (ImageView) findViewById(R.id.oneindialogo);
		mOneindialogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CricketTeamStatsActivity.this,
						ArticleBrowserActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("checkingpush", "SPLASHSCREEN");
				i.putExtra("selectedposition", 0);
				i.putExtra("channelid", 0);
				startActivity(i);
			}
		});
		// finish() only schedules closing the activity. The rest of onCreate still runs, including
		// reading the model and building the table.
		if (!Util.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplicationContext(),
					"No data connection. Please try again later! ",
					Toast.LENGTH_SHORT).show();
			this.finish();
		}
		Intent i = getIntent();
		mHomeTeamIsBatting = i.getBooleanExtra("bat", false);
		mHomeTeam = i.getBooleanExtra("homeTeam", false);
		// May return null, for example when the live screen has no model yet; in that case the
		// activity finishes without building any table.
		mBBBModel = CricketLiveActivity.getBBBModel();

		if (mBBBModel != null) {
			loadScoreCard();
		} else {
			finish();
		}
	}

	@SuppressWarnings("deprecation")
	private void loadScoreCard() {
		if ((mHomeTeam && mHomeTeamIsBatting)
				|| (!mHomeTeam && !mHomeTeamIsBatting)) {
			loadFirstBattingInnings();
		} else {
			loadBowlingInnings();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		comScore.onEnterForeground();

		if (getTracker() != null) {
			// The page name carries the flag's text, for example "CricketScorecard:true".
			getTracker().trackPageView("CricketScorecard:" + mHomeTeam);
			Log.v("", "!!!!!!!!!!!!!!!!!!!!!!!! onResume CricketScorecard:"
					+ mHomeTeam);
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

	private void loadFirstBattingInnings() {
		// Builds the batting table from the model's batter list. The header comes first and is
		// added only when there is at least one batter, then one row is added per batter.
		TableLayout battingTable = (TableLayout) findViewById(R.id.battingtable);
		ArrayList<FetchBBBModel.Batter> batsmenList = new ArrayList<FetchBBBModel.Batter>();
		batsmenList = mBBBModel.mBatterList;
		Log.d("CricketLiveActivity", "size " + batsmenList.size());
		
		
		// Header column spacing depends on the screen width
				int iWidthofTheScreen = getWindow().getWindowManager()
						.getDefaultDisplay().getWidth();
				// Buckets are ≤320, 321–480, 481–600, 601–720, 721–800, 801–1024, 1025–1280 and
				// anything wider. The two smallest use unpadded labels; a 720-pixel display falls
				// in the 601–720 bucket.
				if (iWidthofTheScreen <= 320) {
					if (batsmenList.size() > 0) {
						String ballerName = "Batsman";
						String Inameofball = "Out By";
						String Iruns = "Runs";
						// Arguments go in the order name, runs, out-by, matching the parameter
						// order of getBattingTableRowHeader even though the local names differ.
						TableRow t = getBattingTableRowHeader(ballerName, Iruns,
								Inameofball);
						battingTable.addView(t);
					}
				} else if (iWidthofTheScreen > 320 && iWidthofTheScreen <= 480) {
					if (batsmenList.size() > 0) {
						String ballerName = "Batsman";
						String Inameofball = "Out By";
						String Iruns = "Runs";
						TableRow t = getBattingTableRowHeader(ballerName, Iruns,
								Inameofball);

						battingTable.addView(t);
					}
				} else if (iWidthofTheScreen > 480 && iWidthofTheScreen <= 600) {
					if (batsmenList.size() > 0) {
						String ballerName = "Batsman";
						String Inameofball =
								 "                                          Out By       ";
						String Iruns =
								"                                             Runs";
						TableRow t = getBattingTableRowHeader(ballerName, Iruns,
								Inameofball);
						battingTable.addView(t);
					}
		
				} else if (iWidthofTheScreen > 600 && iWidthofTheScreen <= 720) {
					if (batsmenList.size() > 0) {
						String ballerName = "Batsman";
						String Inameofball =
								 "                                                   Out By           ";
						String Iruns =
								"                                                             Runs";
						TableRow t = getBattingTableRowHeader(ballerName, Iruns,
								Inameofball);
						battingTable.addView(t);
					}
		
				} else if (iWidthofTheScreen > 720 && iWidthofTheScreen <= 800) {
					if (batsmenList.size() > 0) {
						String ballerName = "Batsman";
						String Inameofball =
								 "                                                 \t\tOut By             ";
						String Iruns =
								"                                                             \t\tRuns";
						TableRow t = getBattingTableRowHeader(ballerName, Iruns,
								Inameofball);
						battingTable.addView(t);
					}
				} else if (iWidthofTheScreen > 800 && iWidthofTheScreen <= 1024) {
					if (batsmenList.size() > 0) {
						String ballerName = "Batsman";
						String Inameofball = "                                Out By       ";
						String Iruns = "                                     Runs";
						TableRow t = getBattingTableRowHeader(ballerName, Iruns,
								Inameofball);
		
						battingTable.addView(t);
					}

		
				} else if (iWidthofTheScreen > 1024 && iWidthofTheScreen <= 1280) {
					if (batsmenList.size() > 0) {
						String ballerName = "Batsman";
						String Inameofball =
								 "                                    \t\t\tOut By       ";
						String Iruns =
								"                                        \t\t\tRuns";
						TableRow t = getBattingTableRowHeader(ballerName, Iruns,
								Inameofball);
		
						battingTable.addView(t);
					}
		
				} else {
					if (batsmenList.size() > 0) {
						String ballerName = "Batsman";
						String Inameofball = "                                   Out By       ";
						String Iruns = "                                      Runs";
						TableRow t = getBattingTableRowHeader(ballerName, Iruns,
								Inameofball);
						battingTable.addView(t);
					}
				}
				// Each batter supplies photo URL, name, runs, the dismissing player's name and the
				// person id. Both mBatsman and mOutBy are dereferenced, so neither may be null.
				for (FetchBBBModel.Batter bat : batsmenList) {
		
					TableRow tr = getTableRow(bat.mBatsman.personPhoto,
							bat.mBatsman.personName, bat.runs, bat.mOutBy.personName,
							bat.mBatsman.personID);
					battingTable.addView(tr);
				}
	}

	private TableRow getBattingTableRowHeader(String batsmanName,
			String batsmanRun, String batsmanOutBy) {
		TableRow convertView = (TableRow) getLayoutInflater().inflate(
				R.layout.batting_table_tow, null);
		convertView.setBackgroundColor(android.graphics.Color.BLACK);
		ImageView batsmanImage = (ImageView) convertView
				.findViewById(R.id.scorecard_batsman_image);
		batsmanImage.setVisibility(View.INVISIBLE);

		TextView batsmanNameTextView = (TextView) convertView
				.findViewById(R.id.scorecard_batsman_name);
		batsmanNameTextView.setText(batsmanName);
		batsmanNameTextView.setTextColor(android.graphics.Color.WHITE);

		TextView batsmanRunTextView = (TextView) convertView
				.findViewById(R.id.scorecard_batsman_run);

		batsmanRunTextView.setText(batsmanRun);

		batsmanRunTextView.setTextColor(android.graphics.Color.WHITE);
		TextView batsmanOutByTextView = (TextView) convertView
				.findViewById(R.id.scorecard_batsman_outby);
		batsmanOutByTextView.setText(batsmanOutBy);
		batsmanOutByTextView.setTextColor(android.graphics.Color.WHITE);

		return convertView;
	}

	private TableRow getTableRow(String batsmanIconUrl, String batsmanName,
			String batsmanRun, String batsmanOutBy, final String personId) {
		final TableRow convertView = (TableRow) getLayoutInflater().inflate(
				R.layout.batting_table_tow, null);
		ImageView batsmanImage = (ImageView) convertView
				.findViewById(R.id.scorecard_batsman_image);

		imgLoader.DisplayImage(batsmanIconUrl, R.drawable.loading, batsmanImage,
				4);
		batsmanImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent in = new Intent();
				in.putExtra("playerId", personId);
				in.setClass(CricketTeamStatsActivity.this,
						PlayerProfileActivity.class);
				startActivity(in);
			}
		});

		TextView batsmanNameTextView = (TextView) convertView
				.findViewById(R.id.scorecard_batsman_name);
		batsmanNameTextView.setText(batsmanName);

		TextView batsmanRunTextView = (TextView) convertView
				.findViewById(R.id.scorecard_batsman_run);

		batsmanRunTextView.setText(batsmanRun);

		TextView batsmanOutByTextView = (TextView) convertView
				.findViewById(R.id.scorecard_batsman_outby);
		// A dismissing player's name gets a "b " prefix, so a name X is shown as "b X". A null
		// name stays null, and the cell is left blank.
		batsmanOutBy = (batsmanOutBy != null ? "b " + batsmanOutBy : batsmanOutBy);
		batsmanOutByTextView.setText(batsmanOutBy);
		return convertView;
	}

	private void loadBowlingInnings() {
		// Mirrors the batting loader on bowlingtable, with Runs and Wkts columns. The header is
		// added only when the model's bowler list is not empty.
		TableLayout bowlingTable = (TableLayout) findViewById(R.id.bowlingtable);

		ArrayList<FetchBBBModel.Bowler> bowlerList = new ArrayList<FetchBBBModel.Bowler>();
		bowlerList = mBBBModel.mBowlerList;
		Log.d("CricketLiveActivity", "size " + bowlerList.size());
		
		// Header column spacing depends on the screen width
		int iWidthofTheScreen = getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		// Uses the same width buckets as the batting header. Here only the Runs and Wkts labels
		// are padded.
		if (iWidthofTheScreen <= 320) {
			if (bowlerList.size() > 0) {
				String bowlerNameTextView = "Bowler";
				String bowlerRunTextView = "Runs";
				String bowlerWktsTextView = "Wkts";
				TableRow t = getBowlingTableRowHeader(bowlerNameTextView,
						bowlerRunTextView, bowlerWktsTextView);

				bowlingTable.addView(t);
			}
		} else if (iWidthofTheScreen > 320 && iWidthofTheScreen <= 480) {
			if (bowlerList.size() > 0) {
				String bowlerNameTextView = "Bowler";
				String bowlerRunTextView = "Runs";
				String bowlerWktsTextView = "Wkts";
				TableRow t = getBowlingTableRowHeader(bowlerNameTextView,
						bowlerRunTextView, bowlerWktsTextView);

				bowlingTable.addView(t);
			}
		} else if (iWidthofTheScreen > 480 && iWidthofTheScreen <= 600) {
			if (bowlerList.size() > 0) {
				String bowlerNameTextView = "Bowler";
				String bowlerRunTextView =
						"                                    \tRuns";
						
				String bowlerWktsTextView =
						"                                                     \tWkts";
				TableRow t = getBowlingTableRowHeader(bowlerNameTextView,
						bowlerRunTextView, bowlerWktsTextView);
				bowlingTable.addView(t);
			}
		} else if (iWidthofTheScreen > 600 && iWidthofTheScreen <= 720) {
			if (bowlerList.size() > 0) {
				String bowlerNameTextView = "Bowler";
				String bowlerRunTextView =
						"                                                       Runs";
				String bowlerWktsTextView =
						"                                                          \t\tWkts";
				TableRow t = getBowlingTableRowHeader(bowlerNameTextView,
						bowlerRunTextView, bowlerWktsTextView);

				bowlingTable.addView(t);
			}
		} else if (iWidthofTheScreen > 720 && iWidthofTheScreen <= 800) {
			if (bowlerList.size() > 0) {
				String bowlerNameTextView = "Bowler";
				String bowlerRunTextView =
						"                                                       \t\tRuns";
				String bowlerWktsTextView =
						"                                                          \t\t\t\tWkts";
				TableRow t = getBowlingTableRowHeader(bowlerNameTextView,
						bowlerRunTextView, bowlerWktsTextView);

				bowlingTable.addView(t);
			}
		} else if (iWidthofTheScreen > 800 && iWidthofTheScreen <= 1024) {
			if (bowlerList.size() > 0) {
				String bowlerNameTextView = "Bowler";
				String bowlerRunTextView =
						"                                    \tRuns";
				String bowlerWktsTextView =
						"                                      \tWkts";
				TableRow t = getBowlingTableRowHeader(bowlerNameTextView,
						bowlerRunTextView, bowlerWktsTextView);

				bowlingTable.addView(t);
			}
		} else if (iWidthofTheScreen > 1024 && iWidthofTheScreen <= 1280) {
			if (bowlerList.size() > 0) {
				String bowlerNameTextView = "Bowler";
				String bowlerRunTextView =
						"                            \t\t\t\tRuns";
				String bowlerWktsTextView =
						"                                 \t\t\t\t\t\t\tWkts";
				TableRow t = getBowlingTableRowHeader(bowlerNameTextView,
						bowlerRunTextView, bowlerWktsTextView);

				bowlingTable.addView(t);
			}
		} else {
			if (bowlerList.size() > 0) {
				String bowlerNameTextView = "Bowler";
				String bowlerRunTextView = "                                 Runs";
				String bowlerWktsTextView = "                                 Wkts";
				TableRow t = getBowlingTableRowHeader(bowlerNameTextView,
						bowlerRunTextView, bowlerWktsTextView);

				bowlingTable.addView(t);
			}
		}
		// Runs and wickets are passed as strings and shown unchanged. mBowler must be non-null for
		// every entry.
		for (FetchBBBModel.Bowler bowl : bowlerList) {

			TableRow tr = getBowlingTableRow(bowl.mBowler.personPhoto,
					bowl.mBowler.personName, bowl.runs, bowl.wickets,
					bowl.mBowler.personID);
			bowlingTable.addView(tr);
		}

	}

	private TableRow getBowlingTableRowHeader(String bowlerName,
			String bowlerRun, String wktsTaken) {
		TableRow convertView = (TableRow) getLayoutInflater().inflate(
				R.layout.bowling_table_row, null);
		convertView.setBackgroundColor(android.graphics.Color.BLACK);
		ImageView batsmanImage = (ImageView) convertView
				.findViewById(R.id.scorecard_bowler_image);
		batsmanImage.setVisibility(View.INVISIBLE);

		TextView batsmanNameTextView = (TextView) convertView
				.findViewById(R.id.scorecard_bowler_name);
		batsmanNameTextView.setText(bowlerName);
		batsmanNameTextView.setTextColor(android.graphics.Color.WHITE);
		TextView batsmanRunTextView = (TextView) convertView
				.findViewById(R.id.scorecard_bowler_run);

		batsmanRunTextView.setText(bowlerRun);
		batsmanRunTextView.setTextColor(android.graphics.Color.WHITE);

		TextView batsmanOutByTextView = (TextView) convertView
				.findViewById(R.id.scorecard_bowler_wkts);
		batsmanOutByTextView.setText(wktsTaken);
		batsmanOutByTextView.setTextColor(android.graphics.Color.WHITE);
		return convertView;
	}

	private TableRow getBowlingTableRow(String bowlerIconUrl,
			String bowlerName, String bowlerRun, String wktsTaken,
			final String personId) {
		TableRow convertView = (TableRow) getLayoutInflater().inflate(
				R.layout.bowling_table_row, null);
		ImageView batsmanImage = (ImageView) convertView
				.findViewById(R.id.scorecard_bowler_image);

		imgLoader.DisplayImage(bowlerIconUrl, R.drawable.loading, batsmanImage,
				4);
		batsmanImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent in = new Intent();
				in.putExtra("playerId", personId);
				in.setClass(CricketTeamStatsActivity.this,
						PlayerProfileActivity.class);
				startActivity(in);

			}
		});

		TextView batsmanNameTextView = (TextView) convertView
				.findViewById(R.id.scorecard_bowler_name);
		batsmanNameTextView.setText(bowlerName);
		TextView batsmanRunTextView = (TextView) convertView
				.findViewById(R.id.scorecard_bowler_run);

		batsmanRunTextView.setText(bowlerRun);

		TextView batsmanOutByTextView = (TextView) convertView
				.findViewById(R.id.scorecard_bowler_wkts);
		batsmanOutByTextView.setText(wktsTaken);
		return convertView;
	}

}
