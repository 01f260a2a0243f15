/*
 * Runs the app's launch sequence. On creation it prepares the channels table, records first-launch
 * flags and stops early when there is no network; otherwise it gathers device details and the
 * account email, then posts an install request. performBackground handles the install and
 * channel-fetch messages, and performForeground handles the start, database-check and error
 * messages. A successful install leads to a channel fetch, and if that fetch fails, channels
 * already in the database are enough to open ArticleBrowserActivity. Otherwise GetDataTask
 * relaunches the app up to twice, counting attempts in shared preferences, before giving up with a
 * toast.
 */
package in.lormeren.android.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import in.lormeren.android.Datahelper.ChannelsHelper;
import in.lormeren.android.R;
import in.lormeren.android.gcm.CommonUtilities;
import in.lormeren.android.model.FetchChannelsModel;
import in.lormeren.android.model.NewRequestModel;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.Util;

import java.util.regex.Pattern;

public class SplashScreenActivity extends BaseActivityNew {

	private static final String TAG = SplashScreenActivity.class.getName();

	// Message ids
	private final int MSG_NEWINSTALL = 1;
	private final int START_ACTIVITY = 2;
	private final int SHOW_ERROR_TOAST = 3;

	static String deviceType;

	/**
	 * Static, so within one process it keeps a value picked on an earlier launch, and it stays
	 * null if no account has ever matched.
	 */
	private static String primaryEmail = null;
	/**
	 * All three are set to 0 on the first launch. After that only remaindLater changes, running 1
	 * through 8 and then wrapping to 0.
	 */
	public static int remaindLater;
	public static int noThnx;
	public static int rateApp;

	private FetchChannelsModel fetchChannels;
	private SharedPreferences csPrefs;
	private SharedPreferences.Editor csEditor;
	private ChannelsHelper csChannelsHelper;
	private final int FETCH_CHANNELS = 4;
	/**
	 * Posted when the network fetch fails, so that channels stored by ChannelsHelper can be used
	 * instead.
	 */
	private final int CHECK_CHANNELS_IN_DB = 5;
	String imei = null;

	int NumofTimeError = 0;
	/**
	 * Written in GetDataTask.doInBackground and read in onPostExecute to decide whether to give
	 * up.
	 */
	boolean bIsShowingDialog = false;
	/**
	 * Preferences holding CountingConnection, the number of automatic restarts made so far. It
	 * goes back to 0 on success or when the app gives up.
	 */
	SharedPreferences csSharedPrefs = null;
	SharedPreferences.Editor csEdit = null;
	boolean bIsFirstTime = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Typeface fonttelugu = Typeface.createFromAsset(getAssets(),
				"fonts/font-telugu-webivew.ttf");
		Typeface fonttamil = Typeface.createFromAsset(getAssets(),
				"fonts/tamil_textview_Bamini.ttf");
		Typeface fontkannada = Typeface.createFromAsset(getAssets(),
				"fonts/font-kannada-webview.ttf");
		Typeface fonthindi = Typeface.createFromAsset(getAssets(),
				"fonts/uiniversal_indian.ttf");
		Typeface fontbengali = Typeface.createFromAsset(getAssets(),
				"fonts/AponaLohit.ttf");
		Typeface fontenglish = Typeface.createFromAsset(getAssets(),
				"fonts/Oswald-Regular.ttf");

		setContentView(R.layout.activity_splash_screen);

		fetchChannels = new FetchChannelsModel(mContext, getUiHandler());
		csChannelsHelper = new ChannelsHelper(SplashScreenActivity.this);

		csChannelsHelper.creatingChannelsTable(csChannelsHelper
				.generatingChannelFields());

		csSharedPrefs = getSharedPreferences("HandlingConnections",
				Context.MODE_PRIVATE);
		csEdit = csSharedPrefs.edit(); 

		csPrefs = getSharedPreferences("Db Downloader", MODE_PRIVATE);
		// Defaults to false, so a fresh install takes the first branch, which stores true for
		// later launches.
		bIsFirstTime = csPrefs.getBoolean("firsttime", bIsFirstTime);

		if (!bIsFirstTime) {
			Log.v("", "First Time Db downloaded");
			noThnx = 0;
			remaindLater = 0;
			rateApp = 0;
			csEditor = csPrefs.edit();
			csEditor.putBoolean("firsttime", true);
			csEditor.putBoolean("isSetProfileFirstTime", true);
			csEditor.commit();

		} else {
			// Example: with remaindLater at 8, this launch makes it 9, which is then wrapped back
			// to 0.
			remaindLater++;
			if (remaindLater == 9) {
				remaindLater = 0;
			}
			Log.v("", "already Db downloaded");
		}

		// check if the network is active, otherwise display toast and finish
		if (!Util.isNetworkAvailable(SplashScreenActivity.this)) {
			Toast.makeText(SplashScreenActivity.this,
					R.string.splash_network_unavailable, Toast.LENGTH_SHORT)
					.show();
			this.finish();
			return;
		}

		// Get Hardware attributes
		Util.setDisplayAttributes(this);
		Util.setLocationAttributes(this);

		deviceType = Util.detectDeviceType(this);
		Util.DEVICE_TYPE = deviceType;
		Log.i(TAG, "Device Type:   " + Util.DEVICE_TYPE);

		// Must run before the install message is posted, because performBackground builds
		// NewRequestModel with primaryEmail.
		pickPrimaryEmailAddress(this);

		sendEmptyMessageAsync(MSG_NEWINSTALL);

	}

	/**
	 * picks the last account name that looks like an email address
	 * 
	 * @param context
	 */
	private void pickPrimaryEmailAddress(Context context) {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;

		Account[] accounts = AccountManager.get(context).getAccounts();
		// Each match overwrites the previous one, so when several accounts match, the last one in
		// AccountManager's order wins.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				primaryEmail = account.name;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Repeats the onCreate setup in either orientation, including posting another install
		// request, so the launch chain runs again. No return follows finish() when the network is
		// down, so the rest of the branch still runs. The email is not picked again.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			Typeface fonttelugu = Typeface.createFromAsset(getAssets(),
					"fonts/font-telugu-webivew.ttf");
			Typeface fonttamil = Typeface.createFromAsset(getAssets(),
					"fonts/tamil_textview_Bamini.ttf");
			Typeface fontkannada = Typeface.createFromAsset(getAssets(),
					"fonts/font-kannada-webview.ttf");
			Typeface fonthindi = Typeface.createFromAsset(getAssets(),
					"fonts/uiniversal_indian.ttf");
			Typeface fontbengali = Typeface.createFromAsset(getAssets(),
					"fonts/AponaLohit.ttf");
			Typeface fontenglish = Typeface.createFromAsset(getAssets(),
					"fonts/Oswald-Regular.ttf");

			setContentView(R.layout.activity_splash_screen);
			if (!Util.isNetworkAvailable(SplashScreenActivity.this)) {
				Toast.makeText(SplashScreenActivity.this,
						R.string.splash_network_unavailable, Toast.LENGTH_SHORT)
						.show();
				this.finish();
			}
			// Get Hardware attributes
			Util.setDisplayAttributes(this);
			Util.setLocationAttributes(this);

			deviceType = Util.detectDeviceType(this);
			Util.DEVICE_TYPE = deviceType;
			Log.i(TAG, "Device Type:   " + Util.DEVICE_TYPE);

			sendEmptyMessageAsync(MSG_NEWINSTALL);

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			Typeface fonttelugu = Typeface.createFromAsset(getAssets(),
					"fonts/font-telugu-webivew.ttf");
			Typeface fonttamil = Typeface.createFromAsset(getAssets(),
					"fonts/tamil_textview_Bamini.ttf");
			Typeface fontkannada = Typeface.createFromAsset(getAssets(),
					"fonts/font-kannada-webview.ttf");
			Typeface fonthindi = Typeface.createFromAsset(getAssets(),
					"fonts/uiniversal_indian.ttf");
			Typeface fontbengali = Typeface.createFromAsset(getAssets(),
					"fonts/AponaLohit.ttf");
			Typeface fontenglish = Typeface.createFromAsset(getAssets(),
					"fonts/Oswald-Regular.ttf");

			setContentView(R.layout.activity_splash_screen);
			if (!Util.isNetworkAvailable(SplashScreenActivity.this)) {
				Toast.makeText(SplashScreenActivity.this,
						R.string.splash_network_unavailable, Toast.LENGTH_SHORT)
						.show();
				this.finish();
			}
			// Get Hardware attributes
			Util.setDisplayAttributes(this);
			Util.setLocationAttributes(this);

			deviceType = Util.detectDeviceType(this);
			Util.DEVICE_TYPE = deviceType;
			Log.i(TAG, "Device Type:   " + Util.DEVICE_TYPE);

			sendEmptyMessageAsync(MSG_NEWINSTALL);
		}

	}

	protected void performBackground(Message msg) {

		switch (msg.what) {
		case MSG_NEWINSTALL: {
			Util.logd(TAG, " install new request");
			TelephonyManager telMgr = (TelephonyManager) this
					.getSystemService(TELEPHONY_SERVICE);
			imei = telMgr.getDeviceId();
			NewRequestModel nrm = new NewRequestModel(this.mContext,
					getUiHandler(), imei, primaryEmail);

			// On success the chain moves on to FETCH_CHANNELS. On failure it goes straight to the
			// error path without checking the database.
			if (nrm.startLoadingModel()) {
				Log.v("", "Installation ID - "
						+ SharedPrefUtils.getInstallationId(mContext));
				Log.v("", "Session ID - "
						+ SharedPrefUtils.getSessionId(mContext));

				// Google Cloud Messaging

				try {
					// Registers only when GCMRegistrar has no stored registration id. Any
					// exception here is printed and does not stop the channel fetch that follows.
					final String regId = GCMRegistrar.getRegistrationId(this);
					if (regId.equals(""))
						GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
					else
						Util.logv(TAG, "Already registered");

				} catch (Exception e) {
					e.printStackTrace();
				}

				sendEmptyMessageAsync(FETCH_CHANNELS);
			} else {
				sendEmptyMessageSync(SHOW_ERROR_TOAST);
				Util.logd(TAG, "Cannot install new request");
			}
			break;

		}

		case FETCH_CHANNELS: {
			if (fetchChannels.startLoadingModel()) {
				sendEmptyMessageSync(START_ACTIVITY);
			} else {
				sendEmptyMessageSync(CHECK_CHANNELS_IN_DB);
			}
			break;
		}
		}

	}

	protected void performForeground(Message msg) {
		if (msg.what == SHOW_ERROR_TOAST) {

			new GetDataTask().execute();

		} else if (msg.what == START_ACTIVITY) {
			
			// Resets the restart counter so that later failures again get two automatic restarts.
			csEdit.putInt("CountingConnection", 0);
			csEdit.commit();
			Intent i = new Intent();
			i.setClass(mContext, ArticleBrowserActivity.class);
			i.putExtra("checkingpush", "SPLASHSCREEN");
			i.putExtra("selectedposition", 0);
			i.putExtra("channelid", 0);
			mContext.startActivity(i);

			try {
				// An IllegalArgumentException from this call is only printed, and finish() still
				// runs.
				GCMRegistrar.onDestroy(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			finish();

		} else if (msg.what == CHECK_CHANNELS_IN_DB) {
			try {
				// The database is closed right after the check. If the check throws, the exception
				// is swallowed, no further message is posted, and the splash stays on screen.
				boolean bIsChannelsAvailable = csChannelsHelper
						.isChannelsAvialable();
				csChannelsHelper.closeDatabase();
				if (bIsChannelsAvailable == true) {
					sendEmptyMessageSync(START_ACTIVITY);

				} else {
                    
					sendEmptyMessageSync(SHOW_ERROR_TOAST);
				}

			} catch (Exception exception) {

			}
		}

	}

	/**
	 * Decides between restarting and giving up. Trace: a stored count of 0 becomes 1 and the app
	 * relaunches; 1 becomes 2 and it relaunches again; at 2, bIsShowingDialog is set and
	 * onPostExecute shows the toast.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			int xvalue = csSharedPrefs.getInt("CountingConnection",
					NumofTimeError);

			if (xvalue < 2) {
				bIsShowingDialog = false;

				xvalue++;

				csEdit.putInt("CountingConnection", xvalue);
				csEdit.commit(); 
				finish();
				Intent i = getBaseContext().getPackageManager()
						.getLaunchIntentForPackage(getBaseContext().getPackageName());
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);

				try {
					// In this branch bIsShowingDialog is false, so onPostExecute does nothing
					// after the one-second pause.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

			} else {
				bIsShowingDialog = true;
			}

			return true;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// Only the give-up path resets the counter, so the next launch starts counting again
			// from 0.
			if (bIsShowingDialog) {

				csEdit.putInt("CountingConnection", 0);
				csEdit.commit();

				Toast.makeText(SplashScreenActivity.this,
						"Please try again later ,your network connection is too slow.", Toast.LENGTH_LONG).show();

				finish();
			}

		}

	}

}
