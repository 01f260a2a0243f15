/*
 * Fetches the user's profile from the server and spreads the reply across shared preferences, an
 * SQLite channel table, an app file and this object's public lists. startLoadingModel builds a
 * FetchProfileRequest from the stored session and installation ids, executes it, and hands the
 * transport response to a FetchProfileResponse. That inner response class writes into the outer
 * model's channelOrderIds, pushOptions and channelOptions, so those lists hold data only after a
 * parse has succeeded. Element, PushElement and Channel are plain holders for the parsed push
 * categories and channels.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import in.lormeren.android.R;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchProfileModel extends Model{
    public static final String TAG = FetchProfileModel.class.getSimpleName();
    /**
     * Channel ids as decimal strings, in server order. parse appends to this list and never clears
     * it, so a second successful fetch on the same model adds the ids again after the first set.
     */
    public ArrayList<String> channelOrderIds = new ArrayList<String>();
    /**
     * One Channel per JSON object in channelOptions. Like the other two lists, it is appended to
     * and never reset.
     */
    public ArrayList<Channel> channelOptions = new ArrayList<Channel>();
    /**
     * One Element per JSON object in pushOptions, each carrying its own PushElement list.
     */
    public ArrayList<Element> pushOptions = new ArrayList<Element>();
    StringBuilder strFetchpro;
    public FetchProfileModel(Context ctx, Handler handler) {
        super(ctx, handler);
    }
    @Override
    public boolean startLoadingModel() {
        // Stays false on every failure path: empty ids, a JSON error while building the request,
        // no result JSON, or a failed parse.
        boolean result = false;
        // Both ids come from shared preferences. createRequest rejects either one when it is
        // empty, and the method then returns false before any network call.
        FetchProfileRequest spr = new FetchProfileRequest(mContext, SharedPrefUtils.getSessionId(mContext), SharedPrefUtils.getInstallationId(mContext));
        try {
            spr.createRequest();
        } catch (NoInstOrSesFoundException e) {
            Util.printStackTrace(e);
            return result;
        } catch (JSONException e) {
            Util.printStackTrace(e);
            return result;
        }

        // A null transport response skips parsing and returns false.
        HttpTransport.HttpTransportResponse htr = spr.execute();
        if(htr != null) {
            // No result JSON means the request failed at the transport level, so the method
            // returns false without parsing anything.
            if(htr.mResultJson== null) {
                Bundle bun = new Bundle();

                if(htr.mExceptionIfAny != null) {
                    bun.putString("result", htr.mExceptionIfAny);
                }
                bun.putString("reason", htr.mReason);
                bun.putString("statusline", htr.mStatusLine);
                bun.putInt("statuscode", htr.mStatusCode);

                return result;
            }
            FetchProfileResponse fetchProf = new FetchProfileResponse();
            if(!(fetchProf.parse(htr))) {
                Util.logd(getTag(),"FETCH PROFILE FAILED");
                return result;
            }
            Util.logd(getTag(),"FETCH PROFILE SUCCESSFUL");
            result = true;
        }
        return result;
    }
    /**
     * Returns the live channelOrderIds list rather than a copy, so callers see later additions and
     * can change the model's own list.
     */
    public ArrayList<String> gettingFetchProfile(){
        return channelOrderIds;
    }
    public class FetchProfileRequest extends AbstractRequest {
        public FetchProfileRequest(Context ctx, String sessionid, String installationid) {
            super(ctx, sessionid, installationid);
        }
        @Override
        public void createRequest() throws NoInstOrSesFoundException, JSONException {
            // The installation id is checked first, so when both ids are empty the exception names
            // the installation id.
            if(TextUtils.isEmpty(mInstallationId))
                throw new NoInstOrSesFoundException("Installation id cannot be empty");
            else if(TextUtils.isEmpty(mSessionId))
                throw new NoInstOrSesFoundException("Session id cannot be empty");

            mRequestJson = new JSONObject();
            mRequestJson.put("action", "FetchProfile");
            mRequestJson.put("installationID", mInstallationId);
            mRequestJson.put("sessionID", mSessionId);
            // installedVer is read from the appversion string resource, not from the package info.
            mRequestJson.put("installedVer", mContext.getString(R.string.appversion));
        }
    }
    public class FetchProfileResponse extends AbstractResponse {

        @Override
        public boolean parse(JSONObject json) {
            boolean result = false;
            // A missing status defaults to FALSE, so a reply without a status counts as a failure
            // and nothing is cleared, stored or written.
            mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
            Util.logd(getTag(),"mStatus = " + mStatus );
            if("TRUE".equalsIgnoreCase(mStatus)){
                try {
                    // Util.truncatingTB runs before any new data is stored. An exception from it
                    // is only printed, and parsing continues.
                    Util.truncatingTB(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only non-empty values go into this map, so a missing or empty field is never
                // passed to setBulk.
                HashMap<String, String> map = new HashMap<>();

                String value = Util.getJsonStringSafe(json, "sessionID", null);
                Util.logd(getTag(), "sessionid " + (TextUtils.isEmpty(value) ? "missing" : "received"));
                if(!TextUtils.isEmpty(value)) {
                    map.put("sessionid", value);
                }
                value = Util.getJsonStringSafe(json, "latestVer", null);
                if(!TextUtils.isEmpty(value)) {
                    map.put("latestVer", value);
                }
                value = Util.getJsonStringSafe(json, "displayType", null);
                if(!TextUtils.isEmpty(value)) {
                    map.put("displayType", value);
                }
                value = Util.getJsonStringSafe(json, "languageSel", null);
                if(!TextUtils.isEmpty(value)) {
                    map.put("languageSel", value);
                }
                value = Util.getJsonStringSafe(json, "fontSize", null);
                if(!TextUtils.isEmpty(value)) {
                    map.put("fontSize", value);
                }
                JSONArray channelOrder = Util.getJsonArraySafe(json, "channelOrder", new JSONArray());

                StringBuilder  sb = new StringBuilder();
                // Each entry is read with getInt, and an entry it cannot turn into an int is
                // logged and skipped. For example, [3, 7, 12] adds "3", "7" and "12" to
                // channelOrderIds and builds "3,7,12," in sb.
                for(int i = 0; i < channelOrder.length(); i++) {
                    try {
                        String channel = String.valueOf(channelOrder.getInt(i));
                        sb.append(channel).append(",");
                        channelOrderIds.add(channel);
                    } catch (JSONException e) {
                        Util.printStackTrace(e);
                    }
                }
                Log.v("", "FETCH ARTICLE :  : " + channelOrderIds);
                // This step trims the trailing comma, turning "3,7,12," into "3,7,12". If no entry
                // was valid, channelOrder is left out of the map.
                if(sb.length() > 0) {
                    sb.deleteCharAt(sb.length()-1);
                    map.put("channelOrder", sb.toString());
                }
                // All the collected preference values are saved in a single setBulk call.
                SharedPrefUtils.setBulk(mContext, map);

                // The null default marks an absent pushOptions array. An absent array is neither
                // parsed nor written to profile.cfg.
                JSONArray j_pushOptions = Util.getJsonArraySafe(json, "pushOptions", null);

                if(j_pushOptions != null) {
                    for(int i = 0; i < j_pushOptions.length(); i++) {
                        // Entries that are not JSON objects are skipped without any error.
                        JSONObject jo = Util.getJSONObjectSafe(j_pushOptions, i, null);
                        if(jo != null) {
                            Element e = new Element();
                            e.categoryID = Util.getJsonStringSafe(jo, "categoryID", "");
                            e.categoryName = Util.getJsonStringSafe(jo, "categoryName", "");
                            JSONArray elements = Util.getJsonArraySafe(jo, "elements", new JSONArray());
                            for(int j = 0; j < elements.length(); j++) {
                                JSONObject so = Util.getJSONObjectSafe(elements, j, null);
                                if(so != null) {
                                    PushElement pe = new PushElement();
                                    pe.elementID = Util.getJsonStringSafe(so, "elementID", "");
                                    // elementName defaults to null while elementID defaults to an
                                    // empty string. selected is true when the key is missing, and
                                    // false for any value other than a case-insensitive "true".
                                    pe.elementName = Util.getJsonStringSafe(so, "elementName", null);
                                    pe.selected = (Util.getJsonStringSafe(so, "selected", "true").equalsIgnoreCase("TRUE") ? true : false);

                                    e.mPushElement.add(pe);
                                }
                            }
                            pushOptions.add(e);
                        }
                    }
                }
                // The database is opened once for the whole channel loop and closed after it. The
                // channellist table is created first if it does not exist, with its columns taken
                // from Util.generatingChannelListFields.
                SQLiteDatabase csSql = Util.OpeningDb(mContext);
                if(csSql != null) {
                    csSql.execSQL("create table if not exists channellist("+Util.generatingChannelListFields()+")");

                }

                JSONArray j_channelOptions = Util.getJsonArraySafe(json, "channelOptions", null);
                if(j_channelOptions != null) {

                    for(int i = 0; i < j_channelOptions.length(); i++) {
                        JSONObject jo = Util.getJSONObjectSafe(j_channelOptions, i, null);
                        if(jo != null) {
                            Channel c = new Channel();
                            c.channelID = Util.getJsonStringSafe(jo, "channelID", "");
                            c.channelName = Util.getJsonStringSafe(jo, "channelName", "");
                            // A channelID that is missing (default "") or not numeric is not
                            // stored in channellist; the parse goes on.
                            try {
                                // The row stores langChannelName, the channelID parsed to an int,
                                // and channelImage, in that argument order.
                                Util.insertingCahnnelNameAndId(csSql, Util.getJsonStringSafe(jo, "langChannelName", ""), Integer.parseInt(c.channelID), Util.getJsonStringSafe(jo, "channelImage", ""));
                            } catch (NumberFormatException e) {
                                Util.printStackTrace(e);
                            }
                            // The Channel is added whether or not the channellist insert took
                            // place.
                            channelOptions.add(c);
                        }
                    }
                }
                if(csSql != null)
                    csSql.close();
                /**
                 * write the json packet associated to a file.
                 */
                JSONObject tobeWritten = new JSONObject();
                if(j_pushOptions != null) {
                    try {
                        tobeWritten.put("pushOptions", j_pushOptions);
                    } catch (JSONException e) {
                        Util.printStackTrace(e);
                    }
                }
                if(j_channelOptions != null) {
                    try {
                        tobeWritten.put("channelOptions", j_channelOptions);
                    } catch (JSONException e) {
                        Util.printStackTrace(e);
                    }
                }

                // profile.cfg holds only the raw pushOptions and channelOptions arrays. When both
                // are absent, the file is still written, with the content {}.
                Util.writeToApplicationFiles(mContext, "profile.cfg", tobeWritten.toString());
                // Any reply whose status is TRUE returns true, however many optional fields were
                // missing.
                result = true;
            }else{
                result = false;
            }
            return result;
        }

    }

    /**
     * One push-option category, with its selectable elements kept in response order.
     */
    public static class Element {
        public String categoryID;
        public String categoryName;
        public ArrayList<PushElement> mPushElement = new ArrayList<PushElement>();
    }

    public static class PushElement {
        public String elementID;
        public String elementName;
        public boolean selected;
    }
    /**
     * Holds one entry from channelOptions. channelID stays a string here, although channellist
     * receives it as an int.
     */
    public static class Channel {
        public String channelID, channelName;
        public Integer channelOrder;
        public Boolean selected;
    }
    /**
     * Groups references to the two lists passed in. The constructor stores them exactly as given,
     * without copying.
     */
    public static class CollectionPushAndChannel {
        public ArrayList<Channel> mChannelOptions = null;
        public ArrayList<Element> mPushOptions = null;

        public CollectionPushAndChannel(ArrayList<Element> pushOptions, ArrayList<Channel> channelOptions) {
            this.mChannelOptions = channelOptions;
            this.mPushOptions = pushOptions;
        }
    }

}
