/*
 * Runs a home-screen widget that keeps a small SQLite table of articles and shows them one at a
 * time. A full refresh in onUpdate runs at most once per three minutes and reschedules itself 20
 * minutes ahead. It starts MyThread, which fetches and parses articles through
 * FetchArticlesWidget, replaces the table rows and calls updateWidget; offline or on failure it
 * falls back to stored rows or a message from updateWidgetSesInstEmpty. updateWidget draws the row
 * whose id equals the position on every instance and sets a 10-second ACTION_RESP alarm, which
 * onReceive handles by advancing the position and calling updateWidget again. State is shared
 * through static fields, the static database handle and two preference files: "oneindiawidget"
 * holds position and screen size, and "SplashLormerenWidget" holds the enabled flag and the last
 * refresh time.
 */
package in.lormeren.android.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import in.lormeren.android.R;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.ui.ArticleViewActivity;
import in.lormeren.android.ui.SplashScreenActivity;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.TamilUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

public class LormerenAppWidget extends AppWidgetProvider {

	/**
	 * Action of the rotation broadcast. PendingIntents match on action and component, not extras,
	 * so the cancels in onUpdate and onDisabled hit the alarm set in updateWidget whatever
	 * position they carry.
	 */
	static String ACTION_RESP = "in.lormeren.android.appwidget.LormerenAppWidget";
	/**
	 * Article list from MyThread's last parse, handed to insertDataIntoDB.
	 */
	public static ArrayList<HashMap<String, String>> al;
	FetchArticlesWidget fetchArticles;
	Context myContext;
	Handler myHandler;
	Bitmap img = null;
	public SharedPreferences sharedPrefsWidget, widgetPrefs;
	/**
	 * Mirrors the "position" preference, which is the value kept between broadcasts; onReceive
	 * reloads it before use.
	 */
	public static int pos = 1;
	public static String LOG = "LormeRenAppWidget";
	private static final String TABLE_NAME = "table_widget";
	/**
	 * Wrap point of the rotation. It starts at 7, is overwritten by dbRecordsCount and by the
	 * "total" extra in onReceive, and is read by the throttled branch of onUpdate.
	 */
	private static int TotalArticles = 7;
	/**
	 * Set by MyThread when createRequest throws NoInstOrSesFoundException; the fetch is then
	 * skipped.
	 */
	public static boolean isInstallorSessionEmpty = false;
	/**
	 * Column order matters because updateWidget reads columns by index 0 to 4: id, entry id,
	 * title, publish time and image. The rotation selects a row by matching id against positions 1
	 * up to the row count.
	 */
	private static final String USER_CREATE = "create table " + TABLE_NAME
			+ "( id integer primary key," + "article_entryid text not null,"
			+ "article_title text not null,"
			+ "article_pub_time text not null,"
			+ "article_img BLOB" + ");";
	/**
	 * Each user opens this handle, runs its statements and closes it again.
	 */
	public static SQLiteDatabase widgetDB;
	String TAG = "SCREEN WAKE LOCK!!!!";
	PowerManager pm;
	PowerManager.WakeLock wl;
	MyThread mthread;
	AlarmManager alarmManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches the standard widget broadcasts, so ACTION_APPWIDGET_UPDATE
		// from the alarms and the buttons reaches onUpdate before the custom actions below are
		// checked.
		super.onReceive(context, intent);

		if (intent.getAction().equals(ACTION_RESP)) {
			myContext = context;
			sharedPrefsWidget = context.getSharedPreferences("oneindiawidget",
					Context.MODE_PRIVATE);
			/** Initializing NoThanks global flag to 1 **/
			SplashScreenActivity.noThnx = 1;
			pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);

			// The rotation only advances while the screen is on. With the screen off nothing is
			// rescheduled, so the chain stops until the user-present branch calls updateWidget,
			// which sets the next alarm.
			if (pm.isScreenOn()) {
				Log.v("Screen State", "ScreenON/OFF : " + pm.isScreenOn());
				try {
					int position = intent.getExtras().getInt("position");
					int total = intent.getExtras().getInt("total");
					// Wraps after the last row: with total 7, position 7 becomes 1 and position 3
					// becomes 4. Missing extras read as 0, so 0 against 0 also yields 1. Null
					// extras throw and are caught, which leaves the stored position unchanged.
					if (position >= total) {
						position = 1;
					} else {
						position = position + 1;
					}
					TotalArticles = total;
					sharedPrefsWidget.edit().putInt("position", position)
							.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Read back from preferences rather than using the local, so the last stored
				// position is still shown after a caught exception.
				pos = sharedPrefsWidget.getInt("position", 1);
				updateWidget(context, pos);
			} else {
				Log.v("Screen State", "ScreenON/OFF : " + pm.isScreenOn());
			}

		}
		// After unlock the rotation resumes at the stored position, but only when onEnabled has
		// marked the widget enabled and the table has rows.
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			myContext = context;
			/**
			 * If the widget is enabled and the DB has records, show the
			 * stored article position.
			 **/
			Log.v("LormerenAppWidget", "Screen ON");

			widgetPrefs = context.getSharedPreferences("SplashLormerenWidget",
					Context.MODE_PRIVATE);
			boolean isWidgetEnabled = widgetPrefs.getBoolean("isWidgetEnabled",
					false);
			if (isWidgetEnabled) {

				Log.v("LormerenAppWidget", "isWidgetEnabled - " + isWidgetEnabled);
				if (dbRecordsCount(context)) {

					sharedPrefsWidget = context.getSharedPreferences(
							"oneindiawidget", Context.MODE_PRIVATE);
					pos = sharedPrefsWidget.getInt("position", 1);
					updateWidget(context, pos);
				}

			}

		}

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		myContext = context;

		widgetPrefs = context.getSharedPreferences("SplashLormerenWidget",
				Context.MODE_PRIVATE);
		// If "curTime" was never written, the default is read after currentTime, so the difference
		// is zero or negative and the throttled branch runs.
		Long currentTime = System.currentTimeMillis();
		Long prevTime = widgetPrefs.getLong("curTime",
				System.currentTimeMillis());
		Long timeDiff = currentTime - prevTime;

		Log.v("previous Time : ", "" + prevTime);
		Log.v("Current Time : ", "" + currentTime);
		Log.v("Time Difference : ", "" + timeDiff);

		/** If Time difference is Greater than 3 mins Refresh the widget */
		if (timeDiff > 180000) {
			// The time is stamped before the fetch starts, so any update within the next 180000 ms
			// takes the throttled branch, even while this refresh is still running.
			widgetPrefs.edit().putLong("curTime", System.currentTimeMillis())
					.commit();

			Log.v("LormerenAppWidget", "Widget Updating!!!");

			// PendingIntent for Updating Articles
			Intent intentNextArticle = new Intent(context,
					LormerenAppWidget.class);
			intentNextArticle.setAction(ACTION_RESP);
			intentNextArticle.putExtra("position", 1);
			intentNextArticle.putExtra("total", 1);

			PendingIntent pendingIntentNextArticle = PendingIntent
					.getBroadcast(context, 1122, intentNextArticle,
							PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// Stops the 10-second rotation for the duration of the refresh; updateWidget schedules
			// it again once rows are shown.
			alarmManager.cancel(pendingIntentNextArticle);

			// Cleared so MyThread starts from a false flag; only a NoInstOrSesFoundException sets
			// it again.
			isInstallorSessionEmpty = false;
			/** Initializing NoThanks global flag to 1 **/
			SplashScreenActivity.noThnx = 1;

			@SuppressWarnings("deprecation")
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			@SuppressWarnings("deprecation")
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			int dev_width = dm.widthPixels;
			int dev_height = dm.heightPixels;
			Log.v("DEVICE-WIDTH", "" + dev_width);
			Log.v("DEVICE-HEIGHT", "" + dev_height);
			sharedPrefsWidget = context.getSharedPreferences("oneindiawidget",
					Context.MODE_PRIVATE);
			// Each full refresh restarts the rotation at row 1. buildUpdate reads the stored width
			// to size the title bitmap.
			sharedPrefsWidget.edit().putInt("position", 1).commit();
			sharedPrefsWidget.edit().putInt("height", dev_height).commit();
			sharedPrefsWidget.edit().putInt("width", dev_width).commit();

			// Created on the thread running onUpdate. MyThread posts its successful updateWidget
			// call through this handler, so that call runs back on this thread.
			myHandler = new Handler();
			// Get all ids
			ComponentName thisWidget = new ComponentName(context,
					LormerenAppWidget.class);
			int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

			// PendingIntent for the next scheduled widget update

			Intent updateIntent = new Intent(context, LormerenAppWidget.class);
			updateIntent
					.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
					appWidgetIds);

			PendingIntent updatePI = PendingIntent.getBroadcast(context, 1199,
					updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManagerUpdate = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// One-shot RTC alarm 20 × 60 × 1000 = 1,200,000 ms ahead. RTC does not wake the
			// device. Only this refresh branch sets the alarm, so each full refresh schedules the
			// next one.
			alarmManagerUpdate.set(AlarmManager.RTC, System.currentTimeMillis() + ( 20 * 60 *1000), updatePI);
			Log.v(LOG, "Widget Update has set to 20 mins : "+(System.currentTimeMillis() + ( 20 * 60 *1000)));

			// Every instance first shows the progress overlay and gets a wired refresh button,
			// before the fetch or fallback replaces its views.
			for (int widgetId : allWidgetIds) {
				RemoteViews remoteViews = new RemoteViews(
						context.getPackageName(), R.layout.widget_layout);

				// show progress and wire the refresh button
				remoteViews.setViewVisibility(R.id.widget_progressBar,
						View.VISIBLE);
				remoteViews.setViewVisibility(R.id.widget_frame_progress,
						View.VISIBLE);
				Intent refreshIntent = new Intent(context,
						LormerenAppWidget.class);
				refreshIntent
						.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
						appWidgetIds);
				// Request code 2299 keeps this PendingIntent apart from the 1199 alarm, although
				// both carry the same action and component.
				PendingIntent refreshPI = PendingIntent.getBroadcast(context,
						2299, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.widget_btn_refresh,
						refreshPI);

				appWidgetManager.updateAppWidget(widgetId, remoteViews);
			}
			if (isNetworkAvailable(context)) {
				mthread = new MyThread();
				mthread.start();

			} else {

				// Offline: stored rows are shown from row 1; with no rows, each instance gets a
				// no-connection message instead.
				if (dbRecordsCount(myContext)) {
					updateWidget(context, 1);
				} else {
					for (int widgetId : allWidgetIds) {
						RemoteViews remoteViews = new RemoteViews(
								context.getPackageName(),
								R.layout.widget_layout);

						// hide progress and show the no-connection message
						remoteViews.setViewVisibility(
								R.id.widget_progressBar, View.GONE);
						remoteViews.setViewVisibility(
								R.id.widget_frame_progress, View.GONE);
						// INVISIBLE rather than GONE, so the posted-time row keeps its space in the
						// layout while its text is hidden.
						remoteViews.setViewVisibility(
								R.id.widget_txt_posted_time, View.INVISIBLE);

						remoteViews.setViewVisibility(
								R.id.widget_article_img_linear,
								android.view.View.GONE);
						remoteViews.setViewVisibility(
								R.id.widget_article_text_linear,
								android.view.View.VISIBLE);
						remoteViews
								.setTextViewText(
										R.id.widget_article_text,
										"Please Connect Internet and try again later!!!");

						Intent broadcastIntent = new Intent(context,
								LormerenAppWidget.class);
						broadcastIntent
								.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
						broadcastIntent.putExtra(
								AppWidgetManager.EXTRA_APPWIDGET_IDS,
								allWidgetIds);
						PendingIntent pi = PendingIntent.getBroadcast(context,
								1144, broadcastIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						// Tapping the article image re-sends the update broadcast. Code 1144 is
						// also used by activity PendingIntents, but broadcast and activity
						// PendingIntents are kept apart by type.
						remoteViews.setOnClickPendingIntent(
								R.id.widget_article_image, pi);

						appWidgetManager.updateAppWidget(widgetId, remoteViews);

						widgetPrefs = context.getSharedPreferences(
								"SplashLormerenWidget", Context.MODE_PRIVATE);
						// Backdated by 200000 ms, which exceeds the 180000 ms threshold, so the
						// next update (such as that tap) runs a full refresh.
						widgetPrefs.edit()
								.putLong("curTime",
										System.currentTimeMillis() - 200000)
								.commit();

					}

				}
			}

		} else {
			// Throttled path: there is no fetch, and the code advances one step through the stored
			// rows the same way onReceive does.
			Log.v(LOG, "Articles has refreshed, Please Wait atleast 3 minutes...");
			ComponentName thisWidget = new ComponentName(context,
					LormerenAppWidget.class);
			int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

			// PendingIntent for Updating Articles
			Intent intentNextArticle = new Intent(context,
					LormerenAppWidget.class);
			intentNextArticle.setAction(ACTION_RESP);
			intentNextArticle.putExtra("position", 1);
			intentNextArticle.putExtra("total", 1);
			PendingIntent pendingIntentNextArticle = PendingIntent
					.getBroadcast(context, 1122, intentNextArticle,
							PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// Cancelled so the chain restarts from this manual step; updateWidget sets a fresh
			// alarm.
			alarmManager.cancel(pendingIntentNextArticle);

			for (int widgetId : allWidgetIds) {
				RemoteViews remoteViews = new RemoteViews(
						context.getPackageName(), R.layout.widget_layout);

				// show progress and wire the refresh button
				remoteViews.setViewVisibility(R.id.widget_progressBar,
						android.view.View.VISIBLE);
				remoteViews.setViewVisibility(R.id.widget_frame_progress,
						android.view.View.VISIBLE);
				Intent refreshIntent = new Intent(context,
						LormerenAppWidget.class);
				refreshIntent
						.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
						appWidgetIds);
				PendingIntent refreshPI = PendingIntent.getBroadcast(context,
						2299, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.widget_btn_refresh,
						refreshPI);

				appWidgetManager.updateAppWidget(widgetId, remoteViews);
			}
			if (dbRecordsCount(context)) {
				sharedPrefsWidget = context.getSharedPreferences(
						"oneindiawidget", Context.MODE_PRIVATE);
				int currentPosition = sharedPrefsWidget
						.getInt("position", 1);
				// dbRecordsCount has just set TotalArticles to the row count. With 5 rows,
				// position 5 wraps to 1 and position 2 becomes 3.
				if (currentPosition >= TotalArticles) {
					currentPosition = 1;
				} else {
					currentPosition = currentPosition + 1;
				}
				sharedPrefsWidget.edit().putInt("position", currentPosition)
						.commit();
				updateWidget(context, currentPosition);
			} else {
				// With no rows, only the progress overlay is hidden; the rest of the layout stays
				// as inflated.
				for (int widgetId : allWidgetIds) {
					RemoteViews remoteViews = new RemoteViews(
							context.getPackageName(), R.layout.widget_layout);

					// hide progress
					remoteViews.setViewVisibility(R.id.widget_progressBar,
							android.view.View.GONE);
					remoteViews.setViewVisibility(R.id.widget_frame_progress,
							android.view.View.GONE);

					appWidgetManager.updateAppWidget(widgetId, remoteViews);
				}

			}
		}

	}

	/**
	 * Returns true when the widget table has at least one row, and keeps that count as the
	 * rotation's total. If the query fails, for example
	 * because the table does not exist yet, the exception is caught and the method returns false.
	 * The shared widgetDB handle is closed before the method returns.
	 */
	boolean dbRecordsCount(Context csContext) {
		int records = 0;
		widgetDB = csContext.openOrCreateDatabase("LormerenWidgetDB",
				SQLiteDatabase.CREATE_IF_NECESSARY, null);
		String query1 = "select count(*) as total from " + TABLE_NAME;
		try {

			Cursor csCursor1 = widgetDB.rawQuery(query1, null);
			// count(*) yields a single row, so the loop body runs once and records holds the
			// total.
			if (csCursor1.getCount() > 0 && csCursor1.moveToFirst()) {
				do {
					records = csCursor1.getInt(0);
					Log.v("TOTAL Records in DB", records + "");

				} while (csCursor1.moveToNext());
			}
			csCursor1.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			widgetDB.close();
		}

		if (records > 0) {
			// Callers rely on this side effect: the wrap point follows the row count found here.
			TotalArticles = records;
			return true;
		}

		return false;
	}

	/**
	 * Runs when the first instance is added. Backdating curTime by 200000 ms makes the first
	 * onUpdate a full refresh. CREATE TABLE throws if the table already exists, and the catch
	 * absorbs that.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.v(LOG, "Widget Enabled!!!!");

		widgetPrefs = context.getSharedPreferences("SplashLormerenWidget",
				Context.MODE_PRIVATE);
		widgetPrefs.edit().putBoolean("isFromWidget", false).commit();
		widgetPrefs.edit()
				.putLong("curTime", System.currentTimeMillis() - 200000)
				.commit();
		widgetPrefs.edit().putBoolean("isWidgetEnabled", true).commit();
		try {
			widgetDB = context.openOrCreateDatabase("LormerenWidgetDB",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
			widgetDB.execSQL(USER_CREATE);
			widgetDB.close();
			Log.v(LOG, "DB Created!!!!");
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Runs when the last instance is removed. It clears the enabled flag so unlocks stop
	 * redrawing, cancels both alarms and deletes the database.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Log.v(LOG, "Widget Diasabled!!!!");
		widgetPrefs = context.getSharedPreferences("SplashLormerenWidget",
				Context.MODE_PRIVATE);
		widgetPrefs.edit().putBoolean("isWidgetEnabled", false).commit();
		/** Cancel auto refresh alarms **/
		try {
			// Widget Refresh Article Pending Intent
			Intent intentNextArticle = new Intent(context,
					LormerenAppWidget.class);
			intentNextArticle.setAction(ACTION_RESP);
			intentNextArticle.putExtra("position", 1);
			intentNextArticle.putExtra("total", 1);
			// Built with the same action, component and request code 1122 as in updateWidget, so
			// cancel matches the pending rotation alarm.
			PendingIntent pendingIntentNextArticle = PendingIntent
					.getBroadcast(context, 1122, intentNextArticle,
							PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			alarmManager.cancel(pendingIntentNextArticle);
			Log.v("AutoRefresh Article PendingIntent", "Cancelled...");
			
			//Widget onUpdate PendingIntent
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
		    int[] ids = manager.getAppWidgetIds(new ComponentName(context, LormerenAppWidget.class));
		    Intent updateIntent = new Intent(context, LormerenAppWidget.class);
		    updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

		    // Matches the 1199 alarm from onUpdate; the ids extra plays no part in matching.
		    PendingIntent updatePI = PendingIntent.getBroadcast(context, 1199, updateIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManagerUpdate = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManagerUpdate.cancel(updatePI);
			Log.v("Upadate PendingIntent", "Cancelled...");
			

		} catch (Exception e) {
			Log.v("Upadate PendingIntent", " Not cancelled...");
			e.printStackTrace();
		}

		try {

			/** Close and delete the database **/

			widgetDB = context.openOrCreateDatabase("LormerenWidgetDB",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
			// The handle is closed before deleteDatabase removes the files.
			if (widgetDB.isOpen()) {
				widgetDB.close();
			}
			boolean dbDelete = context.deleteDatabase("LormerenWidgetDB");
			if (dbDelete) {
				Log.v(LOG, "DataBase Deleted Successfully!");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only when an active network exists and reports itself both available and connected; any
	 * exception yields false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isNetworkAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected()) {
				isNetworkAvailable = true;
			} else {
				isNetworkAvailable = false;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return isNetworkAvailable;
	}

	/**
	 * timestamp is in seconds and is multiplied by 1000, so "1000" becomes 1,000,000 ms. A null
	 * timestamp formats the current time instead. Output follows the default locale and time zone,
	 * and AM/PM is lowered to am/pm. A non-numeric string throws NumberFormatException, which
	 * updateWidget's outer catch handles.
	 */
	public String getPublishedTime(String timestamp) {
		String pubtime;
		if (timestamp != null) {
			Date d = new Date(Long.parseLong(timestamp) * 1000);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"E, dd MMM hh:mm a");
			pubtime = formatter.format(d).replace("AM", "am")
					.replace("PM", "pm");
		} else {
			Date d = new Date(System.currentTimeMillis());
			SimpleDateFormat formatter = new SimpleDateFormat(
					"E, dd MMM hh:mm a");
			pubtime = formatter.format(d).replace("AM", "am")
					.replace("PM", "pm");
		}
		return pubtime;
	}

	/**
	 * Puts a text message on every instance and hides the progress overlay. With isinternetslow
	 * false, isFromWidget is set and noThnx becomes 0, and a tap opens SplashScreenActivity. With
	 * true, curTime is backdated and a tap re-sends the update broadcast, which is then not
	 * throttled.
	 */
	public void updateWidgetSesInstEmpty(Context csContext, String msg,
			boolean isinternetslow) {
		/** Check for Internet Connection is slow or not **/
		if (!isinternetslow) {
			widgetPrefs = csContext.getSharedPreferences(
					"SplashLormerenWidget", Context.MODE_PRIVATE);
			widgetPrefs.edit().putBoolean("isFromWidget", true).commit();
			/** Setting NoThanks global flag to 0 **/
			SplashScreenActivity.noThnx = 0;
		}

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(csContext);
		ComponentName thisWidget = new ComponentName(
				csContext.getApplicationContext(), LormerenAppWidget.class);
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
		for (int appWidgetId : allWidgetIds) {
			RemoteViews remoteViews = new RemoteViews(csContext
					.getApplicationContext().getPackageName(),
					R.layout.widget_layout);
			remoteViews.setViewVisibility(R.id.widget_frame_progress,
					android.view.View.GONE);
			remoteViews.setViewVisibility(R.id.widget_progressBar,
					android.view.View.GONE);

			remoteViews.setViewVisibility(R.id.widget_article_img_linear,
					android.view.View.GONE);
			remoteViews.setViewVisibility(R.id.widget_article_text_linear,
					android.view.View.VISIBLE);
			remoteViews.setTextViewText(R.id.widget_article_text, msg);
			if (!isinternetslow) {
				Log.v("Internet Connection", " Good...");
				Intent splashIntent = new Intent(csContext,
						SplashScreenActivity.class);
				PendingIntent pi = PendingIntent.getActivity(csContext, 1144,
						splashIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.widget_article_image,
						pi);
			} else {
				Log.v("Internet Connection", " SLOW...");

				widgetPrefs = csContext.getSharedPreferences(
						"SplashLormerenWidget", Context.MODE_PRIVATE);
				widgetPrefs.edit()
						.putLong("curTime",
								System.currentTimeMillis() - 200000).commit();

				Intent broadcastIntent = new Intent(csContext,
						LormerenAppWidget.class);
				broadcastIntent
						.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				broadcastIntent.putExtra(
						AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
				PendingIntent pi = PendingIntent.getBroadcast(csContext, 1144,
						broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.widget_article_image,
						pi);
			}

			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

		}

	}

	/**
	 * If no row matches, title and image stay null: the text views keep their inflated state, the
	 * default drawable is shown and the current time is displayed. Any SQLiteException, including
	 * one from a missing table, shows the poor-connection message instead.
	 */
	public void updateWidget(Context context, int position) {

		String entryID = null;
		String title = null;
		String pubTime = null;
		byte[] imgByte = null;
		int total_records = 0;
		try {
			SQLiteDatabase csDB = context.openOrCreateDatabase(
					"LormerenWidgetDB", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			String query = "select * from " + TABLE_NAME + " where id="
					+ position;
			Cursor csCursor = csDB.rawQuery(query, null);
			if (csCursor.getCount() > 0 && csCursor.moveToFirst()) {
				do {
					position = csCursor.getInt(0);
					entryID = csCursor.getString(1);
					title = csCursor.getString(2);
					pubTime = csCursor.getString(3);
					imgByte = csCursor.getBlob(4);
				} while (csCursor.moveToNext());
			}
			csCursor.close();

			// finding total records in DB

			String query1 = "select count(*) as total from " + TABLE_NAME;
			// The total travels in the alarm's "total" extra so onReceive knows where to wrap.
			Cursor csCursorTotal = csDB.rawQuery(query1, null);
			if (csCursorTotal.getCount() > 0 && csCursorTotal.moveToFirst()) {
				do {
					total_records = csCursorTotal.getInt(0);
				} while (csCursorTotal.moveToNext());
			}
			csCursorTotal.close();
			csDB.close();
		} catch (SQLiteException e) {
			e.printStackTrace();
			String message = "Your Internet Connection is poor, Please try again later...";
			updateWidgetSesInstEmpty(context, message, true);
			return;
		}

		Bitmap image = null;
		// decodeByteArray returns null for bytes it cannot decode, and that case falls to the
		// default drawable below.
		if (imgByte != null) {
			image = BitmapFactory.decodeByteArray(imgByte, 0,
					imgByte.length);
		}
		try {
			Log.v(LOG, "updateWidget position" + position);
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			ComponentName thisWidget = new ComponentName(
					context.getApplicationContext(), LormerenAppWidget.class);
			int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
			for (int appWidgetId : allWidgetIds) {
				RemoteViews remoteViews = new RemoteViews(context
						.getApplicationContext().getPackageName(),
						R.layout.widget_layout);

				remoteViews.setViewVisibility(R.id.widget_txt_posted_time,
						android.view.View.VISIBLE);

				if (title != null) {
					String lang = SharedPrefUtils.getLanguage(context);
					// Language "1" is shown as plain text. Other values go through buildUpdate,
					// because RemoteViews cannot apply a Typeface loaded from assets.
					if (lang.equals("1")) {

						remoteViews.setViewVisibility(
								R.id.widget_article_text_linear,
								android.view.View.VISIBLE);
						remoteViews.setViewVisibility(
								R.id.widget_article_img_linear,
								android.view.View.GONE);

						remoteViews.setTextViewText(R.id.widget_article_text,
								title);

					} else {

						remoteViews.setViewVisibility(
								R.id.widget_article_text_linear,
								android.view.View.GONE);
						remoteViews.setViewVisibility(
								R.id.widget_article_img_linear,
								android.view.View.VISIBLE);

						// non-English titles are rendered into a bitmap with the language font
						Bitmap txtbmap = buildUpdate(context, title, lang);
						if (txtbmap != null) {
							remoteViews.setImageViewBitmap(
									R.id.widget_article_img, txtbmap);
						} else {
							Log.v("txt bitmap", "NULL!!!");
						}
					}
				}
				if (image != null) {
					remoteViews.setImageViewBitmap(R.id.widget_article_image,
							image);
				} else {
					Log.v("imgbitmap", "null!!!!");
					Bitmap defaultBitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.news1);
					remoteViews.setImageViewBitmap(R.id.widget_article_image,
							defaultBitmap);
				}
				remoteViews.setTextViewText(R.id.widget_txt_posted_time,
						getPublishedTime(pubTime));
				try {
					// Schedule the broadcast that shows the next article
					Intent intentNextArticle = new Intent(context,
							LormerenAppWidget.class);
					intentNextArticle.setAction(ACTION_RESP);
					intentNextArticle.putExtra("position", position);
					intentNextArticle.putExtra("total", total_records);

					PendingIntent pendingIntentNextArticle = PendingIntent
							.getBroadcast(context, 1122, intentNextArticle,
									PendingIntent.FLAG_UPDATE_CURRENT);
					AlarmManager alarmManager = (AlarmManager) context
							.getSystemService(Context.ALARM_SERVICE);

					// Each article stays up about 10 × 1000 ms before the ACTION_RESP broadcast
					// carries this position and total back to onReceive.
					alarmManager.set(AlarmManager.RTC, (System.currentTimeMillis() + (10*1000)),
							pendingIntentNextArticle);

					Intent ArticleIntent = new Intent(context,
							ArticleViewActivity.class);
					ArticleIntent.putExtra("pushdata", entryID);
					ArticleIntent.putExtra("checkingpush", "WIDGET");
					// With request code 1144 and FLAG_UPDATE_CURRENT, the extras of the last
					// intent built win, so every instance opens the article shown.
					ArticleIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent pi = PendingIntent.getActivity(context, 1144,
							ArticleIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					remoteViews.setOnClickPendingIntent(
							R.id.widget_article_image, pi);

					// The overlay is hidden only after the alarm and click intent are built; if
					// that block throws, it stays visible on this instance.
					remoteViews.setViewVisibility(R.id.widget_progressBar,
							android.view.View.GONE);
					remoteViews.setViewVisibility(R.id.widget_frame_progress,
							android.view.View.GONE);

				} catch (Exception e) {
					e.printStackTrace();
				}
				appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
			}

		} catch (Exception e) {
			e.printStackTrace();
			String message = "Your Internet Connection is poor, Please try again later...";
			updateWidgetSesInstEmpty(context, message, true);
		}

	}

	/**
	 * Size follows the stored screen width: up to 240 px gives 220×65, 241 to 320 gives 280×65,
	 * and above 320 gives 400×90. With no stored width, the default 320 gives 280×65; a width of
	 * 1080 gives 400×90.
	 */
	public Bitmap buildUpdate(Context context, String txt, String lang) {
		Typeface langFont = null;
		int csWidth;

		String title_txt = txt;
		sharedPrefsWidget = context.getSharedPreferences("oneindiawidget",
				Context.MODE_PRIVATE);
		csWidth = sharedPrefsWidget.getInt("width", 320);
		Log.v("WIDTH", "" + csWidth);
		int bmapwidth = 320;
		int bmapheight = 75;

		if (csWidth <= 240) {
			bmapwidth = 220;
			bmapheight = 65;
		} else if (csWidth > 240 && csWidth <= 320) {
			bmapwidth = 280;
			bmapheight = 65;
		} else if (csWidth > 320) {
			bmapwidth = 400;
			bmapheight = 90;
		}
		Bitmap myBitmap = Bitmap.createBitmap(bmapwidth, bmapheight,
				Bitmap.Config.ARGB_8888);
		Canvas myCanvas = new Canvas(myBitmap);

		Paint paint = new Paint();
		Log.v("languageSelected : ", lang);
		Log.v("Title : ", "" + txt);
		// Values "2" to "8" load a font from assets; any other value leaves langFont null, so the
		// default typeface is used. Only "6" rewrites the text first, through
		// TamilUtil.convertToTamil.
		if (lang.equals("2")) {
			langFont = Typeface.createFromAsset(context.getAssets(),
					"fonts/uiniversal_indian.ttf");
		} else if (lang.equals("3")) {
			langFont = Typeface.createFromAsset(context.getAssets(),
					"fonts/font-kannada-webview.ttf");
		} else if (lang.equals("4")) {
			langFont = Typeface.createFromAsset(context.getAssets(),
					"fonts/font-telugu-webivew.ttf");
		} else if (lang.equals("5")) {
			langFont = Typeface.createFromAsset(context.getAssets(),
					"fonts/system_font_malayalam.ttf");
		} else if (lang.equals("6")) {
			title_txt = TamilUtil.convertToTamil(0, txt, context);
			langFont = Typeface.createFromAsset(context.getAssets(),
					"fonts/tamil_textview_Bamini.ttf");
		} else if (lang.equals("7")) {
			langFont = Typeface.createFromAsset(context.getAssets(),
					"fonts/lohit_gu.ttf");
		} else if (lang.equals("8")) {
			langFont = Typeface.createFromAsset(context.getAssets(),
					"fonts/AponaLohit.ttf");
		}

		paint.setAntiAlias(true);
		paint.setSubpixelText(true);
		paint.setTypeface(langFont);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);

		// The Html wrapper makes the title bold.
		String HtmlText = "<head><body><b>" + title_txt + "</b></body></head>";
		TextView csText = new TextView(context);
		csText.setTextColor(context.getResources().getColor(R.color.white));
		csText.setTypeface(langFont);
		csText.setGravity(android.view.Gravity.CENTER_VERTICAL);
		csText.setText(Html.fromHtml(HtmlText));
		csText.setTextSize(18.0f);
		// Two lines at 18 sp fill the fixed bitmap height.
		csText.setLines(2);
		if (lang.equals("2")) {
			csText.setLineSpacing(0.9f, 1.0f);
		} else {
			csText.setLineSpacing(1.0f, 1.0f);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bmapwidth, bmapheight);
		csText.setLayoutParams(lp);

		csText.setDrawingCacheEnabled(true);
		// The TextView is never attached to a window, so it is measured and laid out by hand at
		// exactly the bitmap's size before its drawing cache can be read.
		int measureSpec = View.MeasureSpec.makeMeasureSpec(
				myCanvas.getWidth(), View.MeasureSpec.EXACTLY);
		int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(
				myCanvas.getHeight(), View.MeasureSpec.EXACTLY);

		csText.measure(measureSpec, measureSpecHeight);
		csText.layout(0, 0, csText.getMeasuredWidth(),
				csText.getMeasuredHeight());
		// The cached rendering is copied into myBitmap at the origin, and the cache is then
		// released.
		myCanvas.drawBitmap(csText.getDrawingCache(), 0, 0, paint);

		csText.setDrawingCacheEnabled(false); // clear drawing cache

		return myBitmap;
	}
	/**
	 * Fetches off the thread that ran onUpdate. csCount counts attempts for this thread object.
	 */
	public class MyThread extends Thread {
		int csCount = 1;

		@Override
		public void run() {
			super.run();

			// Retry trace: the first run sets csCount to 2, a failure calls run() again (3), then
			// again (4). At 4 it resets to 1 and falls back, which gives three attempts. run() is
			// called directly, so retries happen one after another on this thread.
			csCount++;
			isInstallorSessionEmpty = false;
			fetchArticles = new FetchArticlesWidget(myContext, null, null);
			try {
				fetchArticles.createRequest();
			} catch (NoInstOrSesFoundException e) {
				e.printStackTrace();
				Bundle bun = new Bundle();
				bun.putString("result", e.getMessage());
				isInstallorSessionEmpty = true;

			} catch (JSONException e) {
				Bundle bun = new Bundle();
				bun.putString("result", e.getMessage());
				e.printStackTrace();

			}
			if (!isInstallorSessionEmpty){
				HttpTransport.HttpTransportResponse htr = fetchArticles.execute();
			if (htr.mResultJson == null) {
				Log.v("JSON RESULT", "" + htr.mExceptionIfAny);
				Log.v("csCount : ", "" + csCount);
				// retry the fetch up to three times
				if (csCount <= 3) {
							mthread.run();
				} else {
						
					csCount = 1;
					if (!dbRecordsCount(myContext)) {
						String message = "Your Internet Connection is poor, Please try again later...";
						updateWidgetSesInstEmpty(myContext, message, true);
					} else {
						updateWidget(myContext, 1);
					}
				}

			} else {
				// A null list from the parser shows the "Server busy" message.
				al = fetchArticles.parseJsonData(htr.mResultJson);
				if (al != null) {
					try {

						/* Delete All records from DB and then Insert */

						widgetDB = myContext.openOrCreateDatabase(
								"LormerenWidgetDB",
								SQLiteDatabase.CREATE_IF_NECESSARY, null);
						// Old rows are removed first so the table holds only the newly fetched
						// set.
						widgetDB.execSQL("delete from " + TABLE_NAME);
						widgetDB.close();
						Log.v(LOG, "DB Data Deleted Successfully!!!");
					} catch (Exception e) {
						e.printStackTrace();
						Log.v(LOG, "DB Data Not Deleted!!!");
										if (!dbRecordsCount(myContext)) {
											String message = "Your Internet Connection is poor, Please try again later...";
											updateWidgetSesInstEmpty(myContext,
													message, true);
										} else {
											updateWidget(myContext, 1);
										}
					}

					if (fetchArticles.insertDataIntoDB(myContext, al)) {
						// Only this successful path posts to myHandler; the fallback paths call
						// updateWidget directly from this thread.
						myHandler.post(new Runnable() {
							public void run() {
								updateWidget(myContext, 1);
							}
						});

					} else {
						Log.v("Widget DB",
								"Data not inserted completely in DB");
								
								// If the insert reports failure, any rows counted are shown from
								// row 1; with none, the poor-connection message is shown.
								if (!dbRecordsCount(myContext)) {
									String message = "Your Internet Connection is poor, Please try again later...";
									updateWidgetSesInstEmpty(myContext,
											message, true);
								} else {
									updateWidget(myContext, 1);
								}
					}
				} else {
					String message = "Server busy, Please try again later..";
					updateWidgetSesInstEmpty(myContext, message, true);
				}
			}
			} else {
				String message = "Click here to open Application..";
				// false marks the widget as the entry point and makes taps open
				// SplashScreenActivity.
				updateWidgetSesInstEmpty(myContext, message, false);
			}
		}
	}

}
