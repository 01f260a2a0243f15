/*
 * Static accessors over the app's default SharedPreferences, with one key constant per stored
 * setting, plus two screen-size values held only in static memory. Each getter supplies its own
 * default when a key was never written. Most setters call apply, which updates the in-memory store
 * at once and writes to disk in the background, falling back to the blocking commit on platforms
 * that lack apply. The install, session, bulk, promo, dialog, push-sent and synopsis setters call
 * commit directly.
 */
package in.lormeren.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SharedPrefUtils {

    /**
     * Public keys let other code read the same entries directly; each key must keep one value
     * type, since reading it with a getter of another type throws ClassCastException.
     */
    public static final String KEY_INSTALL = "installid";
    public static final String KEY_SESSION = "sessionid";

    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LANGUAGE = "languageSel";
    public static final String KEY_DISPLAYTYPE = "displayType";
    public static final String KEY_SELECTED_FONT = "font";
    public static final String KEY_SERVER_LATVERSION = "latestVer";
    public static final String KEY_CHANNELORDER = "channelOrder";
    public static final String KEY_FONTSIZE = "fontSize";
    public static final String KEY_SELECT_CHANNELORDER ="selectchannelOrder";
    public static final String KEY_DELETE_SYNOPSIS_DB ="synopsisDB";

    /**
     * Font size codes as strings; the default "2" in getFontSize equals FONT_REGULAR.
     */
    public static final String FONT_SMALL = "1";
    public static final String FONT_REGULAR = "2";
    public static final String FONT_LARGE = "3";
    public static final String FONT_HUGE = "4";
    /**
     * Screen size lives only in these statics, not in preferences, so it returns to 360 by 567
     * whenever the process restarts.
     */
    private static int mWidth = 360;
    private static int mHeight = 567;
    private static final String KEY_PUSH_ID ="pushID";


    public static int getWidth() {
        return mWidth;
    }

    public static void setWidth(int mWidth) {
        SharedPrefUtils.mWidth = mWidth;
    }

    public static int getHeight() {
        return mHeight;
    }

    public static void setHeight(int mHeight) {
        SharedPrefUtils.mHeight = mHeight;
    }



    public static void setFontType(Context ctx, int type) {
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        ed.putInt(KEY_SELECTED_FONT, type);

        // On a platform without apply the call raises NoSuchMethodError, and the synchronous
        // commit is used instead.
        try {
            ed.apply();
        } catch (NoSuchMethodError e) {
            ed.commit();
            e.printStackTrace();
        }

    }

    /**
     * Font type is stored as an int, unlike the string font size, and 2 is returned when it is
     * unset.
     */
    public static int getFontType(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt(
                KEY_SELECTED_FONT, 2);
    }

    /**
     * Private keys, reached only through the promo accessors below.
     */
    private static final String KEY_NEXT_PROMO = "show_next_promo";
    private static final String KEY_FIRST_PROMO = "show_first_promo";

    public static final String KEY_DIALOG_DISMISS =  "dialog";

private static final String KEY_WIZROCKET_PUSH_SENT = "wizrocket_push";

    public static void setInstallId(Context ctx, String installid) {
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_INSTALL, installid);
        // commit blocks until the write finishes; its success result is ignored.
        ed.commit();
    }

    public static void setSessionId(Context ctx, String session) {
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_SESSION, session);
        ed.commit();
    }
    /**
     * Returns "" until setSessionId has stored a value.
     */
    public static String getSessionId(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                KEY_SESSION, "");
    }
    public static String getInstallationId(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                KEY_INSTALL, "");
    }


    public static void setDisplayType(Context ctx, String type) {
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_DISPLAYTYPE, type);

        try {
            ed.apply();
        } catch (NoSuchMethodError e) {
            ed.commit();
            e.printStackTrace();
        }

    }

    /**
     * Flips the display type between "1" and "2": a stored "1", or no value at all, becomes "2",
     * and any other value becomes "1". Example: when unset the first call gives "2" and the next
     * gives "1". The new value is saved through setDisplayType and returned.
     */
    public static String toggleDisplayType(Context ctx) {
        String newtype;
        if (PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_DISPLAYTYPE, "1")
                .equals("1")) {
            newtype = "2";
        } else
            newtype = "1";
        setDisplayType(ctx, newtype);
        return newtype;
    }

    public static String getDisplayType(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                KEY_DISPLAYTYPE, "1");
    }

    public static void setLanguage(Context ctx, String lang) {
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_LANGUAGE, lang);
        try {
            ed.apply();
        } catch (NoSuchMethodError e) {
            ed.commit();
            e.printStackTrace();
        }

    }

    /**
     * Defaults to "1". TimingServicecalss parses this value as an integer and treats "0" as
     * English, so values stored here should be numeric.
     */
    public static String getLanguage(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                KEY_LANGUAGE, "1");
    }

    // default longitude values are for banglore
    public static void setLongitude(Context ctx, float lng) {
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        // Stored as a float, so coordinates keep about seven significant digits.
        ed.putFloat(KEY_LONGITUDE, lng);
        try {
            ed.apply();
        } catch (NoSuchMethodError e) {
            ed.commit();
            e.printStackTrace();
        }
    }

    public static float getLongitude(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                KEY_LONGITUDE, (float) 77.6042);
    }

    // default latitude values are for banglore
    public static void setLatitude(Context ctx, float lat) {
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        ed.putFloat(KEY_LATITUDE, lat);
        try {
            ed.apply();
        } catch (NoSuchMethodError e) {
            ed.commit();
            e.printStackTrace();
        }
    }

    public static float getLatitude(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getFloat(
                KEY_LATITUDE, (float) 12.996619);
    }

    /**
     * Writes every map entry as a string in one commit. Keys are used as given, so an entry can
     * replace any setting above, and a key later read by an int, float, long or boolean getter
     * then makes that getter throw.
     */
    public static void setBulk(Context ctx, HashMap<String, String> map) {
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        for (String key : map.keySet()) {
            ed.putString(key,map.get(key));
        }
        ed.commit();
    }

    /**
     * Splits the stored comma-separated string into a list; an unset key gives an empty list.
     * String.split drops trailing empty pieces but keeps inner ones, so "a,,b," yields [a, , b],
     * and an empty stored string yields one empty element.
     */
    public static ArrayList<String> getChannelOrderList(Context ctx) {

        String channelOrder = PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                KEY_CHANNELORDER, null);

        ArrayList<String> result = new ArrayList<String>();

        if (channelOrder != null) {

            String[] splitted = channelOrder.split(",");
            for(String channel : splitted)
            {
                try {
                    result.add(channel);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    /**
     * Same parsing as getChannelOrderList, over the separately stored selected-channel order.
     */
    public static ArrayList<String> getSelectChannelOrderList(Context ctx) {

        String channelOrder = PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                KEY_SELECT_CHANNELORDER, null);

        ArrayList<String> result = new ArrayList<String>();

        if (channelOrder != null) {

            String[] splitted = channelOrder.split(",");
            for(String channel : splitted)
            {
                try {
                    result.add(channel);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    /**
     * Stores the string as given, with no check; the getters split it on commas, so a channel name
     * must not contain one.
     */
    public static void setChannelOrderList(Context ctx,String channelOrder) {

        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_CHANNELORDER, channelOrder);
        try {
            ed.apply();
        } catch (NoSuchMethodError e) {
            ed.commit();
            e.printStackTrace();
        }

    }

    public static void setSelectChannelOrderList(Context ctx, String channelOrder) {

        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_SELECT_CHANNELORDER, channelOrder);
        try {
            ed.apply();
        } catch (NoSuchMethodError e) {
            ed.commit();
            e.printStackTrace();
        }

    }

    public static String getFontSize(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(
                KEY_FONTSIZE, "2");
    }

    public static void setFontSize(Context ctx, String size) {
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_FONTSIZE, size);
        try {
            ed.apply();
        } catch (NoSuchMethodError e) {
            ed.commit();
            e.printStackTrace();
        }
    }

    /**
     * The id is also written to the verbose log.
     */
    public static void setPushID(Context ctx,String strId){
        SharedPreferences.Editor ed = PreferenceManager
                .getDefaultSharedPreferences(ctx).edit();
        ed.putString(KEY_PUSH_ID, strId);
        Log.v("SharedUtils        PushId ",strId);
        try {
            ed.apply();
        } catch (NoSuchMethodError e) {
            ed.commit();
            e.printStackTrace();
        }
    }

    /**
     * putLong unboxes the Long, so passing null throws NullPointerException.
     */
    public static void setPromoNextOpeningTime(Context ctx,Long val){
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putLong(KEY_NEXT_PROMO,val);
        ed.commit();
    }
    /**
     * Returns 0 until a time is stored.
     */
    public static Long getPromoNextOpeningTime(Context ctx){
        return PreferenceManager.getDefaultSharedPreferences(ctx).getLong(KEY_NEXT_PROMO, 0);
    }
    /**
     * Boolean arguments are unboxed, so null throws NullPointerException; the same holds for the
     * other Boolean setters below.
     */
    public static void setPromoFirstVisible(Context ctx,Boolean val){
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putBoolean(KEY_FIRST_PROMO,val);
        ed.commit();
    }

    public static void setDialogDismiss(Context ctx,Boolean val){
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putBoolean(KEY_DIALOG_DISMISS,val);
        ed.commit();
    }
    /**
     * Returns false until set; the other Boolean getters below default the same way.
     */
    public static Boolean getPromoFirstVisible(Context ctx){
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                KEY_FIRST_PROMO,false);
    }
    public static Boolean getDialogDismiss(Context ctx){
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                KEY_DIALOG_DISMISS,false);
    }

    public static String getPushID(Context ctx){
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(KEY_PUSH_ID, "");
    }

    public static void setWizRocketPushIdSentStatus(Context ctx,Boolean val){
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putBoolean(KEY_WIZROCKET_PUSH_SENT,val);
        ed.commit();
    }
    public static Boolean getWizRocketPushIdSentStatus(Context ctx){
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                KEY_WIZROCKET_PUSH_SENT,false);
    }
    /**
     * Written with commit, so the flag is on disk before the method returns.
     */
    public static void setDeleteSynopsisDB(Context ctx,Boolean val){
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putBoolean(KEY_DELETE_SYNOPSIS_DB,val);
        ed.commit();
    }
    public static Boolean getDeleteSynopsisDB(Context ctx){
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                KEY_DELETE_SYNOPSIS_DB,false);
    }

}
