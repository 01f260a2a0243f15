/*
 * Static helpers for the app. Logging is switched by public flags, and the JSON readers fall back
 * to a default on null or missing keys. Push and channel options are saved to a private file and
 * read back, and a SQLite "channellist" table is kept. Webview and TextView fonts are chosen from
 * the language and font-size values held by SharedPrefUtils. Screen size and location are cached
 * in static fields and copied into SharedPrefUtils, which detectDeviceType reads back, so
 * setDisplayAttributes must run first. Cached files are deleted when a time interval, stored in
 * the default SharedPreferences, has passed.
 */
package in.lormeren.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.newrelic.agent.android.NewRelic;

import in.lormeren.android.R;
import in.lormeren.android.gcm.CommonUtilities;
import in.lormeren.android.model.FetchArticleModel;
import in.lormeren.android.model.FetchProfileModel;
import in.lormeren.android.model.FetchProfileModel.Channel;
import in.lormeren.android.model.FetchProfileModel.CollectionPushAndChannel;
import in.lormeren.android.model.FetchProfileModel.Element;
import in.lormeren.android.model.FetchProfileModel.PushElement;
import in.lormeren.android.ui.ArticleBrowserActivity;
import in.lormeren.android.ui.PreferencesActivity;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static final String TAG = Util.class.getSimpleName();
	/**
	 * VERBOSE, DEBUG and DUMP_EXCEPTIONS gate logv, logd and printStackTrace; clearing them
	 * silences those helpers but not the direct Log and printStackTrace calls elsewhere in this
	 * class.
	 */
	public static boolean VERBOSE = true;
	public static boolean DEBUG = true;
	public static boolean DUMP_EXCEPTIONS = true;
	public static boolean cstwittershare = false;
	public static final boolean READ_OBJECTS_FROM_FILE = true;
	public static int ERROR = -1;
	public static int ZERO_VALUE = 0;
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	public static final String QUANT_CAST_ID = "YOUR_QUANTCAST_ID";
	public static String DEVICE_TYPE;
	public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public static final String PROFILES_FILE = "profile.cfg";
	private static Double deviceLatitude;
	private static Double deviceLongitude;
	/**
	 * deviceWidth and deviceHeight stay at ERROR (-1) until setDisplayAttributes runs with an
	 * Activity.
	 */
	public static int deviceWidth = ERROR;
	public static int deviceHeight = ERROR;
	/**
	 * accuracy keeps 0.0 until setLocationAttributes finds a last known location.
	 */
	private static Float accuracy = 0.0f;
	/**
	 * fontSmall through fontHuge are the webview default sizes that setTextSizeNew picks for
	 * font-size preference values "1" to "4"; "0" also maps to fontRegular.
	 */
	private static int fontSmall = 14;
	private static int fontRegular = 17;
	private static int fontLarge = 20;
	private static int fontHuge = 22;
	
	public static final int TITLE_FONT_SMALL = 16;
	public static final int TITLE_FONT_MEDIUM = 18;
	public static final int TITLE_FONT_LARGE = 20;
	public static final int TITLE_FONT_XLARGE = 22;

	public static final int SUB_TITLE_FONT_SMALL = 14;
	public static final int SUB_TITLE_FONT_MEDIUM = 16;
	public static final int SUB_TITLE_FONT_LARGE = 18;
	public static final int SUB_TITLE_FONT_XLARGE = 20;
	
	public static final int TEXT_FONT_SMALL = 12;
	public static final int TEXT_FONT_MEDIUM = 14;
	public static final int TEXT_FONT_LARGE = 16;
	public static final int TEXT_FONT_XLARGE = 18;

	// Font size preference values
	public static final int FONT_SMALL = 1;
	/**
	 * FONT_SMALL to FONT_XLARGE (1 to 4) mirror the font-size preference strings "1" to "4" that
	 * getWebViewTextSize and setTextSizeNew compare against.
	 */
	public static final int FONT_MEDIUM = 2;
	public static final int FONT_LARGE = 3;
	public static final int FONT_XLARGE = 4;

	public static final int[] COLORS = { R.color.color_nine, R.color.color_one, R.color.color_two,
		R.color.color_three, R.color.color_four, R.color.color_five,
		R.color.color_six, R.color.color_seven, R.color.color_ten };

	public String csWebUrl1;

	public String csTitle1;

	public String csImgUrl1;

	public static final String[] LANGUAGES = { "English", "Hindi", "Kannada",
		"Telugu", "Malayalam","Tamil","Gujarati", "Bengali", "Bengali" };

	/**
	 * Prints the stack trace only while DUMP_EXCEPTIONS is true; every JSON helper below reports
	 * its failures through here.
	 */
	public static void printStackTrace(Exception e) {
		if (DUMP_EXCEPTIONS)
			e.printStackTrace();
	}

	public static void logv(String tag, String log) {
		if (VERBOSE)
			Log.v(tag, log);
	}

	public static void logd(String tag, String log) {
		if (DEBUG)
			Log.d(tag, log);
	}

	/**
	 * Starts the NewRelic agent with the application token; any exception is caught and printed so
	 * a failed start does not stop the caller.
	 */
	public static void newRelicBlock(Context c) {

		try {
			final String NEWRELIC_APP_TOKEN = "YOUR_NEW_RELIC_APP_TOKEN";
			NewRelic.withApplicationToken(NEWRELIC_APP_TOKEN).start(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns jo's int under name, or def when jo is null or the key is missing or not an int; the
	 * JSONException is only logged. The String, Boolean, JSONArray and JSONObject variants below
	 * follow the same pattern.
	 */
	public static int getJsonIntSafe(JSONObject jo, String name, int def) {
		if (jo != null)
			try {
				def = jo.getInt(name);
			} catch (JSONException e) {
				printStackTrace(e);
			}
			return def;
	}

	public static String getJsonStringSafe(JSONObject jo, String name,
			String def) {
		if (jo != null)
			try {
				def = jo.getString(name);
			} catch (JSONException e) {
				printStackTrace(e);
			}
			return def;
	}

	public static Boolean getJsonBooleanSafe(JSONObject jo, String name,
			Boolean def) {
		if (jo != null)
			try {
				def = jo.getBoolean(name);
			} catch (JSONException e) {
				printStackTrace(e);
			}
			return def;
	}

	public static JSONArray getJsonArraySafe(JSONObject jo, String name,
			JSONArray def) {
		if (jo != null)
			try {
				def = jo.getJSONArray(name);
			} catch (JSONException e) {
				printStackTrace(e);
			}
			return def;
	}

	/**
	 * Serializes the array to its JSON text and encodes it with the platform default charset; a
	 * null array gives an empty byte array rather than null.
	 */
	public static byte[] convertingJsonArrayToBLOB(JSONArray csJsonArr)
	{
		if (csJsonArr == null)
			return new byte[0];
		String csJsonString = csJsonArr.toString();
		byte[] csBytes = csJsonString.getBytes();
		return csBytes;
	}

	/**
	 * Opens or creates the app database "LormerenApp"; an SQLiteException is swallowed and null is
	 * returned, so callers must check for null as truncatingTB does.
	 */
	public static SQLiteDatabase OpeningDb(Context appContext)
	{
		SQLiteDatabase csSql = null;
		try {
			csSql = appContext.openOrCreateDatabase("LormerenApp", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (SQLiteException csSqlE) {
		}				

		return csSql;
	}

	/**
	 * Deletes every row of channellist and closes the database; nothing happens if the database
	 * cannot be opened.
	 */
	public static void truncatingTB(Context appContext){
		SQLiteDatabase csSql = Util.OpeningDb(appContext);
		String strQuery = "Delete from channellist";
		if (csSql != null) {
			csSql.execSQL(strQuery);
			csSql.close();
		}

	}
	
	/**
	 * Column definitions for channellist; insertingCahnnelNameAndId writes these same three column
	 * names, so the two must change together.
	 */
	public static String generatingChannelListFields(){
		String channellist = "channellistname TEXT,channellistid INTEGER,channellistimage TEXT";
		return channellist;
	}

	/**
	 * Inserts one channel row into an already open database; the caller owns sql and must close
	 * it.
	 */
	public static void insertingCahnnelNameAndId(SQLiteDatabase sql, String chnnanme, int ichid, String imgurl) {
		ContentValues csContent = new ContentValues();
		csContent.put("channellistid", ichid);
		csContent.put("channellistname", chnnanme);
		csContent.put("channellistimage",imgurl);
		sql.insert("channellist", null, csContent);
	}

	public static byte[] convertingJSONObjectToBLOB(JSONObject csJsonObj) {
		if (csJsonObj == null)
			return new byte[0];
		String csJsonString = csJsonObj.toString();
		byte[] csBytes = csJsonString.getBytes();
		return csBytes;
	}
	public static JSONObject getJSONObjectSafe(JSONArray jo, int id,
			JSONObject def) {
		if (jo != null)
			try {
				def = jo.getJSONObject(id);
			} catch (JSONException e) {
				printStackTrace(e);
			}
			return def;
	}

	public static JSONObject getJSONObjectSafe(JSONObject jo, String name,
			JSONObject def) {
		if (jo != null)
			try {
				def = jo.getJSONObject(name);
			} catch (JSONException e) {
				printStackTrace(e);
			}
			return def;
	}

	/**
	 * Logs the JSON text in 2048-character pieces so each fits within logcat's per-message limit;
	 * for example, 5000 characters give three lines: 0 to 2048, 2048 to 4096 and 4096 to 5000.
	 * mRequestJson must not be null.
	 */
	public static void logv(String TAG, JSONObject mRequestJson) {
		if (VERBOSE) {
			final int MAX_BUFFER_SIZE = 2048;
			String msg = mRequestJson.toString();
			final int length = msg.length();
			for (int i = 0; i < length; i += MAX_BUFFER_SIZE) {
				Log.v(TAG,
						msg.substring(i, Math.min(length, i + MAX_BUFFER_SIZE)));
			}
		}
	}

	/**
	 * True only when an active network exists and reports itself both available and connected; a
	 * missing network or any exception (for example a null ConnectivityManager) gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isOnline = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable()
				&& netInfo.isConnected()) {
				isOnline = true;
			} else {
				isOnline = false;
			}
		} catch (Exception e) {
			printStackTrace(e);
		}
		return isOnline;
	}

	/**
	 * context must be an Activity, since it is cast to reach the window manager. It refreshes the
	 * static width and height and stores them through SharedPrefUtils for detectDeviceType to read
	 * later.
	 */
	public static void setDisplayAttributes(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
		.getMetrics(dm);
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
		Log.v("", "Device width and Height : " + deviceWidth + "," + deviceHeight);
		Log.v("", "Density : " +dm.density);
		SharedPrefUtils.setWidth(deviceWidth);
		SharedPrefUtils.setHeight(deviceHeight);

	}
	/**
	 * Each call re-measures the display first, so the value follows rotation; it needs an Activity
	 * context.
	 */
	public static int getDeviceWidth(Context context) {
		setDisplayAttributes(context);
		return deviceWidth;
	}

	public static int getDeviceHeight(Context context) {
		setDisplayAttributes(context);
		return deviceHeight;
	}

	/**
	 * Walks the enabled providers in order and keeps the first non-null last known location. The
	 * statics keep earlier values, so once a fix has been found, a later call with no fix keeps
	 * the old coordinates instead of the defaults. The result is also saved as floats through
	 * SharedPrefUtils.
	 */
	public static void setLocationAttributes(Context context) {
		LocationManager locManager = (LocationManager) context
			.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setSpeedRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_HIGH);
		List<String> providers = locManager.getProviders(true);
		for (int i = ZERO_VALUE; i < providers.size(); i++) {
			Location location = locManager.getLastKnownLocation(providers
					.get(i));
			if (location != null) {
				deviceLatitude = location.getLatitude();
				deviceLongitude = location.getLongitude();
				accuracy = location.getAccuracy();
				break;
			}
		}
		if (deviceLongitude == null) {
			// Default longitude when no location is known
			deviceLongitude = 77.65831;
		}
		if (deviceLatitude == null) {
			// Default latitude when no location is known
			deviceLatitude = 12.979256;
		}

		if (deviceLongitude != null && deviceLatitude != null) {
			SharedPrefUtils.setLatitude(context,
					deviceLatitude.floatValue());
			SharedPrefUtils.setLongitude(context,
					deviceLongitude.floatValue());
		}
	}

	/**
	 * The three getters re-run setLocationAttributes, so each call queries the providers again.
	 */
	public static Float getAccuracy(Context context) {
		setLocationAttributes(context);
		return accuracy;
	}

	public static Double getDeviceLatitude(Context context) {
		setLocationAttributes(context);
		return deviceLatitude;
	}

	public static Double getDeviceLongitude(Context context) {
		setLocationAttributes(context);
		return deviceLongitude;
	}



	public static void print(Object obj){
		print(TAG, obj);
	}

	/**
	 * Logs a summary of the object's own declared fields; inherited fields are not included. obj
	 * must not be null.
	 */
	public static void print(String Tag, Object obj) {

		// Only fields declared on the object's own class are listed, each written as "
		// name:value" after "ClassName>>>>>".
		final StringBuilder result = new StringBuilder();
		final Field[] fields = obj.getClass().getDeclaredFields();
		result.append(obj.getClass().getSimpleName() + ">>>>>");
		for (final Field field : fields) {
			result.append("  ");
			try {
				result.append(field.getName());
				result.append(":");

				// Field.get on a field this class cannot access throws IllegalAccessException; the
				// catch only logs it, so that entry keeps its name and colon with no value.
				result.append(field.get(obj));

			} catch (final IllegalAccessException ex) {
				printStackTrace(ex);
			}
		}
		logd(Tag, result.toString());
	}

	/**
	 * Deletes any existing file first, then writes content in MODE_PRIVATE with the default
	 * charset. It returns true only if the write and flush finished; the close failures in finally
	 * do not change the result.
	 */
	public static boolean writeToApplicationFiles(Context ctx, String filename,
			String content) {
		boolean okay = false;
		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;

		try {
			ctx.deleteFile(filename);
			fOut = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fOut);
			osw.write(content);
			osw.flush();
			okay = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (osw != null)
					osw.close();
				if (fOut != null)
					fOut.close();
			} catch (IOException e) {
				printStackTrace(e);
			}
		}

		return okay;
	}

	/**
	 * Reads the whole private file line by line. Line breaks are dropped, because readLine strips
	 * them and nothing is appended between lines. A missing file or read error yields the text
	 * read so far, often an empty string, never null.
	 */
	public static String readFromApplicationFiles(Context ctx, String filename) {
		FileInputStream fIn = null;
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		try {
			fIn = ctx.openFileInput(filename);
			br = new BufferedReader(new InputStreamReader(fIn));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			printStackTrace(e);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				// If the open failed, fIn is null and the NullPointerException is caught below.
				// br is then not closed.
				fIn.close();
				br.close();
			} catch (Exception e) {
				printStackTrace(e);
			}

		}
		return sb.toString();
	}

	/**
	 * collectionPushAndChannel must not be null. A null or empty options list writes no key at
	 * all, because the converters return null for an empty list. A null filename falls back to
	 * PROFILES_FILE, and the file is replaced in full.
	 */
	public static boolean savePushAndChannelOptions(Context ctx,
			CollectionPushAndChannel collectionPushAndChannel, String filename) {
		boolean okay = false;

		if (filename == null)
			filename = PROFILES_FILE;

		JSONObject finalobj = new JSONObject();
		JSONArray ja = null;
		if (collectionPushAndChannel.mPushOptions != null) {
			try {
				ja = convertPushOptionsToArray(collectionPushAndChannel.mPushOptions);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (ja != null)
			try {
				finalobj.put("pushOptions", ja);
			} catch (JSONException e) {
				printStackTrace(e);
			}

			ja = null;
			if (collectionPushAndChannel.mChannelOptions != null) {
				try {
					ja = convertChannelOptionsToArray(collectionPushAndChannel.mChannelOptions);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (ja != null)
				try {
					finalobj.put("channelOptions", ja);
				} catch (JSONException e) {
					printStackTrace(e);
				}

				// The result reflects only the file write; JSON conversion failures above are
				// logged and the remaining data is still written.
				okay = writeToApplicationFiles(ctx, filename,
						finalobj.toString());

				return okay;
	}

	/**
	 * Reverses savePushAndChannelOptions. A missing or empty file reads as an empty string, which
	 * the JSONObject constructor rejects, so the method returns null. A readable file whose keys
	 * are absent gives empty lists instead.
	 */
	public static CollectionPushAndChannel retreivePushAndChannelFromFile(
			Context ctx, String filename) {

		if (filename == null)
			filename = PROFILES_FILE;

		String data = readFromApplicationFiles(ctx, filename);

		JSONObject j_pushnchannel;
		JSONArray j_pushOptions, j_channelOptions;
		if (data != null) {
			try {
				j_pushnchannel = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			j_pushOptions = Util.getJsonArraySafe(j_pushnchannel, "pushOptions",null);
			ArrayList<Channel> channelOptions = new ArrayList<FetchProfileModel.Channel>();
			ArrayList<Element> pushOptions = new ArrayList<FetchProfileModel.Element>();
			if (j_pushOptions != null) {
				for (int i = 0; i < j_pushOptions.length(); i++) {
					// Entries that are not objects are skipped because getJSONObjectSafe returns
					// null for them.
					JSONObject jo = getJSONObjectSafe(j_pushOptions, i, null);
					Element e;
					if (jo != null) {
						e = new Element();
						e.categoryID = Util.getJsonStringSafe(jo, "categoryID", "");
						e.categoryName = Util.getJsonStringSafe(jo, "categoryName","");
						// A category without "elements" gets an empty array, so its mPushElement
						// list stays empty.
						JSONArray elements = Util.getJsonArraySafe(jo, "elements",new JSONArray());

						for (int j = 0; j < elements.length(); j++) {
							JSONObject so = getJSONObjectSafe(elements, j, null);
							if (so != null) {
								PushElement pe = new PushElement();
								pe.elementID = getJsonStringSafe(so, "elementID", "");
								// elementName defaults to null while elementID and categoryName
								// default to "".
								pe.elementName = getJsonStringSafe(so, "elementName",null);
								// "selected" is compared case-insensitively with "TRUE"; when the
								// key is missing, the default "true" makes the element selected.
								pe.selected = getJsonStringSafe(so, "selected", "true").equalsIgnoreCase("TRUE") ? true : false;
								e.mPushElement.add(pe);
							}
						}
						pushOptions.add(e);
					}
				}
			}
			j_channelOptions = getJsonArraySafe(j_pushnchannel, "channelOptions",null);
			if (j_channelOptions != null) {
				for (int i = 0; i < j_channelOptions.length(); i++) {
					JSONObject jo = getJSONObjectSafe(j_channelOptions, i, null);
					Channel c;
					if (jo != null) {
						c = new Channel();
						c.channelID = Util.getJsonStringSafe(jo, "channelID", "");
						c.channelName = Util.getJsonStringSafe(jo, "channelName","");
						// A missing "selected" defaults to true.
						c.selected = Util.getJsonBooleanSafe(jo, "selected",true);
						channelOptions.add(c);
					}
				}
			}

			return new CollectionPushAndChannel(pushOptions, channelOptions);
		}
		return null;
	}

	/**
	 * Returns null for an empty list so the caller omits the key; mChannelOptions must not be
	 * null.
	 */
	private static JSONArray convertChannelOptionsToArray(
			ArrayList<Channel> mChannelOptions) throws JSONException {
		JSONArray ja = null;
		if (mChannelOptions.size() == 0)
			return ja;
		ja = new JSONArray();

		JSONObject jo;
		for (Channel ch : mChannelOptions) {
			jo = new JSONObject();
			jo.put("channelID", ch.channelID);
			jo.put("channelName", ch.channelName);
			jo.put("selected", ch.selected);
			ja.put(jo);
		}
		return ja;
	}

	/**
	 * Writes each category with its nested "elements" array using the same key names that
	 * retreivePushAndChannelFromFile reads back; an empty list yields null.
	 */
	private static JSONArray convertPushOptionsToArray(
			ArrayList<Element> mPushOptions) throws JSONException {
		JSONArray j_pusharray = null;
		if (mPushOptions.size() == 0)
			return j_pusharray;
		j_pusharray = new JSONArray();
		JSONObject j_category;
		for (Element e : mPushOptions) {

			j_category = new JSONObject();
			j_category.put("categoryName", e.categoryName);
			j_category.put("categoryID", e.categoryID);
			JSONArray j_push = new JSONArray();
			for (PushElement pe : e.mPushElement) {
				JSONObject je = new JSONObject();
				je.put("elementName", pe.elementName);
				je.put("elementID", pe.elementID);
				je.put("selected", pe.selected);
				j_push.put(je);
			}
			j_category.put("elements", j_push);
			j_pusharray.put(j_category);
		}
		return j_pusharray;
	}
	/**
	 * Maps the font-size preference to a size string: "1" gives 19, "0" and "2" give 23, "3" gives
	 * 30 and "4" gives 35. Any other value keeps 23. The preference must not be null.
	 */
	public static String getWebViewTextSize(Context context){

		String fonttype = SharedPrefUtils.getFontSize(context);
		Log.v("WebView FONT : ", "" +fonttype);
		String size = "23";
		if(fonttype.equals("0"))
			size = "23";
		if(fonttype.equals("1"))
			size = "19";
		else if (fonttype.equals("2"))
			size = "23";
		else if (fonttype.equals("3"))
			size = "30";
		else if (fonttype.equals("4"))
			size = "35";
		return size;
	}
	
	/**
	 * Wraps HtmlText in a page whose head sets line height and font size, plus a per-language
	 * asset font for languages "2" to "8". Any language outside "1" to "8" leaves the head empty.
	 * size must parse as an integer or parseInt throws NumberFormatException.
	 */
	public static String setWebviewFont(boolean bisflag, float density, String HtmlText, Context context, String size) {
		String language = SharedPrefUtils.getLanguage(context);
		String head = "";
		// Any density of 2.0 or more becomes 1.0, so the density > 1 branches below run only for
		// densities strictly between 1 and 2.
		if (density >= 2.0)
			density = density / density;
		String HtmlString;
		int iSpace = 0;
		float txtsize = 0;
		if(bisflag){
			// Example with bisflag true, density 1.5 and size "23": iSpace = 23 + 15 = 38 and
			// txtsize = (23 - 9) * 1.5 = 21.0. With density 1.0 and size "19": iSpace = 24 and
			// txtsize = 19.0.
			if(density > 1){
				iSpace = Integer.parseInt(size) + 15;
				txtsize = (Integer.parseInt(size) - 9) * density;
			}
			else{
				iSpace = Integer.parseInt(size) + 5;
				txtsize = Integer.parseInt(size) * density;
			}
		}else{
			if(density >  1){
				iSpace = Integer.parseInt(size) + 15;
				txtsize = (Integer.parseInt(size) - 5) * density;
			}
			else{
				iSpace = Integer.parseInt(size) + 5;
				txtsize = Integer.parseInt(size) * density;
			}
		}

		if (language.equals("1")) {
			// font-size is written without a unit, for example "font-size:21.0", while line-height
			// carries "px".
			head = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/><style>body {line-height:"
				+ iSpace+ "px; font-size:" + txtsize + "}</style>"
				+ "</head>";
		} else if (language.equals("3")) {
			head = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/font-kannada-webview.ttf');}body {font-family: 'DROID';line-height:"
				+ iSpace + "px; font-size:" + txtsize + "}</style></head>";
		} else if (language.equals("2")) {
			head = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/uiniversal_indian.ttf');}body {font-family: 'DROID';line-height:"
				+ iSpace + "px; font-size:" + txtsize + "}</style></head>";
		} else if (language.equals("4")) {
			head = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/font-telugu-webivew.ttf');}body {font-family: 'DROID';line-height:"
				+ iSpace + "px; font-size:" + txtsize + "}</style></head>";
		} else if (language.equals("5")) {
			head = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/system_font_malayalam.ttf');}body {font-family: 'DROID';line-height:"
				+ iSpace + "px; font-size:" + txtsize + "}</style></head>";
		} else if (language.equals("6")) {
			head = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/uiniversal_indian.ttf');}body {font-family: 'DROID'; line-height:"
				+ iSpace + "px; font-size:" + txtsize + "}</style></head>";
		} else if (language.equals("7")) {
			head = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/><style>@font-face {font-family: 'APARAJ';src: url('file:///android_asset/fonts/lohit_gu.ttf');}body {font-family: 'APARAJ';line-height:"
				+ iSpace + "px; font-size:" + txtsize + "}</style></head>";
		} else if (language.equals("8")) {
			head = "<head><meta name='viewport' content='target-densityDpi=device-dpi'/><style>@font-face {font-family: 'AponaLohit';src: url('file:///android_asset/fonts/AponaLohit.ttf');}body {font-family: 'AponaLohit';line-height:"
				+ iSpace + "px; font-size:" + txtsize + "}</style></head>";
		}
		HtmlString = "<html>" + head + "<body>" + HtmlText + "</body></html>";
		return HtmlString;
	}

	public void gettingResolutionSize() {
	}
	/**
	 * Sets the webview's default font size from the font-size preference. An unknown value leaves
	 * the current size untouched.
	 */
	public static void setTextSizeNew(WebSettings webSettings, Context context) {
		String fonttype = SharedPrefUtils.getFontSize(context);

		if (fonttype.equals("0"))
			webSettings.setDefaultFontSize(fontRegular);
		if (fonttype.equals("1"))
			webSettings.setDefaultFontSize(fontSmall);
		else if (fonttype.equals("2"))
			webSettings.setDefaultFontSize(fontRegular);
		else if (fonttype.equals("3"))
			webSettings.setDefaultFontSize(fontLarge);
		else if (fonttype.equals("4"))
			webSettings.setDefaultFontSize(fontHuge);

	}

	/**
	 * Simpler variant with fixed line heights: 25px for language "3" and 28px for the others
	 * listed. Language "1" uses DroidSans, and an unlisted language gets an empty head around the
	 * same body.
	 */
	public static String setWebviewFont(String HtmlText, Context context) {
		String language = SharedPrefUtils.getLanguage(context);
		String head = "";
		String HtmlString;
		if (language.equals("1")) {

			head = "<head><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/DroidSans.ttf');}"
				+ "body {font-family: 'DROID'; line-height:28px; }</style></head>";

			HtmlString = "<html>" + head + "<body>" + HtmlText + "</body></html>";

		} else {
			if (language.equals("3")) {

				head = "<head><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/font-kannada-webview.ttf');}"
					+ "body {font-family: 'DROID';line-height:25px; }</style></head>";
			} else if (language.equals("2")) {

				head = "<head><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/uiniversal_indian.ttf');}"
					+ "body {font-family: 'DROID';line-height:28px; }</style></head>";
			} else if (language.equals("4")) {

				head = "<head><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/font-telugu-webivew.ttf');}"
					+ "body {font-family: 'DROID';line-height:28px; }</style></head>";
			} else if (language.equals("5")) {
				head = "<head><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/system_font_malayalam.ttf');}"
					+ "body {font-family: 'DROID';line-height:28px; }</style></head>";
			} else if (language.equals("6")) {

				head = "<head><style>@font-face {font-family: 'DROID';src: url('file:///android_asset/fonts/uiniversal_indian.ttf');}"
					+ "body {font-family: 'DROID'; line-height:28px;}</style></head>";
			} else if (language.equals("7")) {

				head = "<head><style>@font-face {font-family: 'APARAJ';src: url('file:///android_asset/fonts/lohit_gu.ttf');}"
					+ "body {font-family: 'APARAJ';line-height:28px; }</style></head>";
			} else if (language.equals("8")) {
				head = "<head><style>@font-face {font-family: 'AponaLohit';src: url('file:///android_asset/fonts/AponaLohit.ttf');}"
					+ "body {font-family: 'AponaLohit';line-height:28px; }</style></head>";
			}

			HtmlString = "<html>" + head + "<body>" + HtmlText + "</body></html>";
		}
		return HtmlString;

	}

	/**
	 * Loads a new Typeface from assets on every call. Language "6" uses a different Tamil asset
	 * than the webview path, "1" uses arial, and an unlisted language leaves the TextView's
	 * typeface unchanged.
	 */
	public static void setTextViewFont(TextView tv,Context context) {

		String language = SharedPrefUtils.getLanguage(context);

		if (language.equals("3")) {

			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/font-kannada-webview.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("2")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/uiniversal_indian.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("4")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/font-telugu-webivew.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("5")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/system_font_malayalam.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("6")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/tamil_textview_Bamini.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("7")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/lohit_gu.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("8")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),	"fonts/AponaLohit.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("1")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/arial.ttf");
			tv.setTypeface(tf);
		}
	}

	/**
	 * Deletes every file in the app's files directory whose name ends in ".urlimage", with no time
	 * check.
	 */
	public static void deleteCachedImage(Context ctx) {
		String[] fileNames = ctx.getFilesDir().list();
		if (fileNames != null)
			for (String fileName : fileNames) {
				if (fileName.endsWith(".urlimage"))
					ctx.deleteFile(fileName);
			}
	}

	/**
	 * Deletes the ".urlimage" files only when more than delete_cached_image_hours has passed since
	 * "lastdeleted". For example, a value of 24 gives 24 * 60 * 60 * 1000 = 86,400,000 ms. The 60L
	 * keeps that product in long arithmetic. A resource that is not an integer throws
	 * NumberFormatException.
	 */
	public static void deleteCachedImageIfNeeded(Context ctx) {

		long now = System.currentTimeMillis();
		long lastdeleted = PreferenceManager.getDefaultSharedPreferences(ctx)
		.getLong("lastdeleted", 0);

		int deleteInterval = Integer.parseInt(ctx.getResources().getString(
			R.string.delete_cached_image_hours));

		DateFormat.format("E, dd MMM yyyy hh:mm:ss z",Long.parseLong(lastdeleted + "")).toString();

		if (now - lastdeleted > deleteInterval * 60L * 60 * 1000) {
			// The timestamp is updated only when the directory listing succeeds, so a null listing
			// means the next call tries again.
			String[] fileNames = ctx.getFilesDir().list();
			if (fileNames != null) {
				for (String fileName : fileNames) {
					if (fileName.endsWith(".urlimage"))
						ctx.deleteFile(fileName);
				}

				SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx)
				.edit();
				ed.putLong("lastdeleted", now);
				ed.commit();
			}
		}
	}

	public static void displayPreferences(Context ctx) {
		Intent i = new Intent();
		i.setClass(ctx, PreferencesActivity.class);
		ctx.startActivity(i);

	}

	/**
	 * An empty or null message does nothing and still returns true. Otherwise the send intent is
	 * limited to the Facebook package, and false is returned if the activity cannot be started.
	 */
	public static boolean shareViaFacebook(Context ctx, String msg) {
		boolean okay = true;
		if (!TextUtils.isEmpty(msg)) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent
			.putExtra(android.content.Intent.EXTRA_TEXT, msg);
			sharingIntent.setPackage("com.facebook.katana");
			try {
				ctx.startActivity(Intent.createChooser(sharingIntent,
					"Share using"));
			} catch (Exception e) {
				printStackTrace(e);
				okay = false;
			}
		}
		return okay;
	}

	/**
	 * Same flow as shareViaFacebook but aimed at the Twitter package; a failure only sets false,
	 * without logging.
	 */
	public static boolean shareViaTwitter(Context ctx, String msg) {
		boolean okay = true;
		if (!TextUtils.isEmpty(msg)) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent
			.putExtra(android.content.Intent.EXTRA_TEXT, msg);
			sharingIntent.setPackage("com.twitter.android");
			try {
				ctx.startActivity(Intent.createChooser(sharingIntent,
					"Share using"));
			} catch (Exception e) {
				okay = false;
			}
		}
		return okay;
	}
	/**
	 * Like setTextViewFont but takes the language directly and has no branch for "1", so language
	 * "1" keeps the TextView's current typeface.
	 */
	public static void setTextViewFlashFont(TextView tv,Context context, String language) {

		if (language.equals("3")) {

			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/font-kannada-webview.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("2")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/uiniversal_indian.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("4")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/font-telugu-webivew.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("5")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/system_font_malayalam.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("6")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/tamil_textview_Bamini.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("7")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/lohit_gu.ttf");
			tv.setTypeface(tf);
		} else if (language.equals("8")) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),	"fonts/AponaLohit.ttf");
			tv.setTypeface(tf);
		} 
	}

	/**
	 * Builds the about dialog from about_app_layout. The body text depends on whether
	 * ArticleBrowserActivity.csAboutUs contains "English", and that field must not be null.
	 */
	public static void showAboutApp(final Activity act){
		final Dialog dialog = new Dialog(act);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.about_app_layout);
		TextView ats = ((TextView)dialog.findViewById(R.id.id_dialog_body_text));
		
		if(ArticleBrowserActivity.csAboutUs.contains("English"))
			ats.setText("This is the official Lormeren app."+
					"Bringing you unrivalled coverage of latest news, entertainment, live cricket updates, lifestyle, trends and much more all in one platter");
		else
		ats.setText("This is the official Lormeren app."+
				"Bringing you unrivalled coverage of latest news, entertainment, lifestyle, trends and much more all in one platter");
		

		Button toc = (Button)dialog.findViewById(R.id.toc_button);
		ImageView closeActivity = (ImageView) dialog.findViewById(R.id.cancel_button);

		closeActivity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		// Both link buttons dismiss the dialog before opening the URL from string resources in a
		// browser.
		toc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				startBrowser(act.getString(R.string.toc_url),act);
			}
		});
		Button pp = (Button)dialog.findViewById(R.id.pp_button);
		pp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				startBrowser(act.getString(R.string.pp_url),act);
			}
		});

		dialog.show();
	}

	/**
	 * Opens url with ACTION_VIEW; an exception from startActivity, such as when no app handles the
	 * URL, reaches the caller.
	 */
	public static void startBrowser(String url,Activity context){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		context.startActivity(i);
	}

	public static void checkAndSetRegistrationId(Context ctx) {
		final String regId = GCMRegistrar.getRegistrationId(ctx);
		if (TextUtils.isEmpty(regId)) {
			// Registers with GCM when no registration id exists yet.
			GCMRegistrar.register(ctx, CommonUtilities.SENDER_ID);
		} else if (!GCMRegistrar.isRegisteredOnServer(ctx)) {
			// Registers the existing id with the server; unregisters on failure.
			final Context context = ctx;

			boolean registered = ServerUtilities.register(context, regId);

			if (!registered) {
				GCMRegistrar.unregister(context);
			}
		}
	}
	/**
	 * Reports a tablet when the device has no phone radio, or else when its density is exactly
	 * medium or high; context must be an Activity for the metrics cast.
	 */
	public static boolean isTablet(Context context) {

		// Initialize relevant variables
		TelephonyManager manager = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();

		((Activity) context).getWindowManager().getDefaultDisplay()
		.getMetrics(metrics);

		// Check for phone type
		if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)

			return true;

		// Check for screen density
		if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
			|| metrics.densityDpi == DisplayMetrics.DENSITY_HIGH)
			return true;

		return false;
	}

	/**
	 * True only for an extra-large screen layout whose density is exactly mdpi, hdpi or xhdpi;
	 * other densities, including xxhdpi, return false.
	 */
	public static boolean isTabletDevice(Context activityContext) {
		// Verifies if the Generalized Size of the device is XLARGE to be
		// considered a Tablet
		boolean xlarge=((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_XLARGE);
		// If XLarge, checks if the density is mdpi, hdpi or xhdpi
		if(xlarge){
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity)activityContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			if( metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT ||
				metrics.densityDpi == DisplayMetrics.DENSITY_HIGH ||
				metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH)
				return true;
		}
		return false;
	}

	/**
	 * Reads the size stored by setDisplayAttributes through SharedPrefUtils. For example, 800 by
	 * 1280 gives "xtablet" because both limits are met, and a height of 600 gives "mobile".
	 */
	public static String detectDeviceType(Context context){
		String dttype = "";
		int w = SharedPrefUtils.getWidth();
		int h = SharedPrefUtils.getHeight();
		if(w >= 720 && h >= 960) 
			dttype = "xtablet";
		else if( (w < 480 && w >= 720) || h < 640 || h >= 960 )
			dttype = "mobile";
		else 
			dttype = "tablet";
		return dttype;
	}

	/**
	 * Asks the ImageLoader to clear its cache when delete_cached_image_hours has passed since
	 * "lastdeleted", then stores the current time either way. Each call therefore restarts the
	 * interval, even when nothing was cleared.
	 */
	public static void clearCache(Context context, ImageLoader imgLoader) {
		Log.i(TAG, " about to Clearing the Cache   ###### ");
		long now = System.currentTimeMillis();
		long lastdeleted = PreferenceManager.getDefaultSharedPreferences(
			context).getLong("lastdeleted", 0);
		int deleteInterval = Integer.parseInt(context.getResources()
			.getString(R.string.delete_cached_image_hours));
		String s = DateFormat.format("E, dd MMM yyyy hh:mm:ss z",
			Long.parseLong(lastdeleted + "")).toString();
		Log.v("", "LAST FILES ARE DELETED TIME *****************" + s);
		if (now - lastdeleted > deleteInterval * 60L * 60 * 1000) {
			imgLoader.clearCache();
		}
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context)
		.edit();
		ed.putLong("lastdeleted", now);
		ed.commit();
	}

	/**
	 * A missing "lastCleared" defaults to now, so the first call only records the time and clears
	 * nothing. Later calls delete article files and the listed cache families once
	 * delete_cached_data_hours has passed, and the timestamp is rewritten on every call.
	 */
	public static void clearAllData(Context context) {
		long now = System.currentTimeMillis();
		long lastClear = PreferenceManager.getDefaultSharedPreferences(context)
		.getLong("lastCleared", now);
		int clearInterval = Integer.parseInt(context.getResources().getString(
			R.string.delete_cached_data_hours));
		if (now - lastClear > clearInterval * 60L * 60 * 1000) {
			FetchArticleModel.deleteFiles(context);

			clearCacheFiles(context, "movieProfile_%s.json");
			clearCacheFiles(context, "fixturesEntries.json");
			clearCacheFiles(context, "cricketRank.json");
			clearCacheFiles(context, "playerProfile_%s.json");
			clearCacheFiles(context, "bbbFixtures_%s.json");

		}
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context)
		.edit();
		ed.putLong("lastCleared", now);
		ed.commit();
	}

	public static void clearCacheFiles(Context context, String fileName) {
		// A name without "%s" is used whole as the prefix, so "cricketRank.json" also matches a
		// file named "cricketRank.json.bak".
		String fileList[] = context.fileList();

		for (String file : fileList) {
			// This is a prefix match on the text before "%s", so "movieProfile_%s.json" matches
			// every file that starts with "movieProfile_".
			if (file.startsWith(fileName.split("%s")[0])) {
				context.deleteFile(file);

			}
		}
	}

}
