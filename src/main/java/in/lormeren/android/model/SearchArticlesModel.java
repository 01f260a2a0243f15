/*
 * Runs a server-side article search and keeps the matching synopses and the reply timestamp for
 * the caller. The text from setSearchText goes into a SearchArticlesRequest, which also sends the
 * stored ids, language, location and a page limit. startLoadingModel executes that request and
 * lets SearchArticleResponse fill mSynopsis and mTimeStamp on this model. getSearchResults and
 * getTimeStamp read those fields after a successful load.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.R;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchArticlesModel extends Model {

    /**
     * Null until a parse finds a synopsisArray. Each such parse replaces it with a new list.
     */
    private ArrayList<ArticlesModel.Synopsis> mSynopsis;
    /**
     * Set by any reply whose status is TRUE, even one without a synopsisArray, so it can be newer
     * than mSynopsis.
     */
    private String mTimeStamp;
    private String mSearchString = null;

    public SearchArticlesModel(Context ctx, Handler handler) {
        super(ctx, handler);
    }

    public void setSearchText(String text) {
        this.mSearchString = text;
    }

    public String getTimeStamp() {

        return mTimeStamp;
    }

    public ArrayList<ArticlesModel.Synopsis> getSearchResults() {
        return mSynopsis;
    }

    @Override
    public boolean startLoadingModel() {

        SearchArticlesRequest sar = new SearchArticlesRequest(mContext, null, null);
        // The text is handed to the request at this point, so setSearchText must be called before
        // startLoadingModel.
        sar.setSearchText(mSearchString);
        boolean error = false;
        try {
            sar.createRequest();
        } catch (NoInstOrSesFoundException e) {
            Util.printStackTrace(e);
            error = true;
        } catch (JSONException e) {
            Util.printStackTrace(e);
            error = true;
        }
        if (error) {
            return false;
        }
        boolean result = false;
        HttpTransport.HttpTransportResponse htr = sar.execute();
        // The result stays false unless a response arrives with result JSON and no exception
        // string. In that case the parse result is returned.
        if (htr != null) {
            if (htr.mResultJson != null) {
                if (htr.mExceptionIfAny == null) {
                    SearchArticleResponse sa = new SearchArticleResponse();
                    result = sa.parse(htr);
                }
            }
        }
        return result;

    }

    public class SearchArticlesRequest extends AbstractRequest {

        private String mSearchText = null;

        public SearchArticlesRequest(Context ctx, String sessionid, String installationid) {
            super(ctx, sessionid, installationid);
        }

        public void setSearchText(String text) {
            mSearchText = text;
        }

        @Override
        public void createRequest() throws NoInstOrSesFoundException, JSONException {
            if (TextUtils.isEmpty(mInstallationId)) {
                throw new NoInstOrSesFoundException("Installation id cannot be empty");
            } else if (TextUtils.isEmpty(mSessionId)) {
                throw new NoInstOrSesFoundException("Session id cannot be empty");
            }

            mRequestJson = new JSONObject();
            mRequestJson.put("action", "FetchSearchResults");
            mRequestJson.put("installationID", mInstallationId);
            mRequestJson.put("sessionID", mSessionId);
            // A null search text leaves searchTerm out of the request, because org.json's put
            // removes a key whose value is null.
            mRequestJson.put("searchTerm", mSearchText);
            // startCount is always sent as the string "0", so every search asks for results from
            // the start.
            mRequestJson.put("startCount", "0");
            // Both Integer.parseInt calls throw NumberFormatException on a non-numeric value. That
            // exception is unchecked and is not among the two caught in startLoadingModel, so it
            // propagates to that method's caller.
            mRequestJson.put("limit", Integer.parseInt(mContext.getString(R.string.article_ByCategory_brower_limit)));
            mRequestJson.put("languageSel", Integer.parseInt(SharedPrefUtils.getLanguage(mContext)));
            mRequestJson.put("coordinates", new JSONObject().put("lat", SharedPrefUtils.getLatitude(mContext)).put("lng", SharedPrefUtils.getLongitude(mContext)));
        }
    }

    public class SearchArticleResponse extends AbstractResponse {

        @Override
        public boolean parse(JSONObject json) {
            boolean result = false;
            // A missing status defaults to TRUE here.
            mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
            if ("TRUE".equalsIgnoreCase(mStatus)) {
                mTimeStamp = Util.getJsonStringSafe(json, "timestamp", null);
                JSONArray synopsislist = Util.getJsonArraySafe(json, "synopsisArray", null);
                // Success requires a synopsisArray. An empty array yields an empty list and true,
                // while a missing array returns false and keeps the previous list.
                if (synopsislist != null) {
                    mSynopsis = new ArrayList<>();
                    for (int i = 0; i < synopsislist.length(); i++) {
                        // Entries that are not JSON objects are skipped. Any field missing from an
                        // entry is left null.
                        JSONObject j_synopsis = Util.getJSONObjectSafe(synopsislist, i, null);
                        if (j_synopsis != null) {
                            ArticlesModel.Synopsis article = new ArticlesModel.Synopsis();
                            article.mEntryId = Util.getJsonStringSafe(j_synopsis, "entryID", null);
                            article.mEntryTitle = Util.getJsonStringSafe(j_synopsis, "entryTitle", null);
                            article.mEntryImgUrl = Util.getJsonStringSafe(j_synopsis, "entryImgURL", null);
                            article.mPublishTime = Util.getJsonStringSafe(j_synopsis, "entryPublishTime", null);
                            article.mChannelId = Util.getJsonStringSafe(j_synopsis, "channelID", null);
                            article.mChannelName = Util.getJsonStringSafe(j_synopsis, "channelName", null);
                            article.mEntryType = Util.getJsonStringSafe(j_synopsis, "entryType", null);
                            article.mExtraInfo = Util.getJsonStringSafe(j_synopsis, "extraInfo", null);
                            mSynopsis.add(article);
                        }
                    }
                    result = true;
                }
            }
            return result;
        }

    }

}
