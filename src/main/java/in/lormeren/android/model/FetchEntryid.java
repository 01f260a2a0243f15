/*
 * Fetches an entry id for an article URL from the server. A caller sets the URL with
 * gettingUrlFromArticle, then calls startLoadingModel. That method builds a JSON request from the
 * stored session and installation ids through the inner request class, runs it, and hands a reply
 * that has result JSON to the inner response class. On a TRUE status the response writes the
 * reply's entryId into the outer strEntry_Id field, where the caller reads it, and the boolean
 * return reports whether that happened.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchEntryid extends Model {

    public static final String TAG = "FetchEntryid";
    /**
     * Filled only by a successful parse, and null if that reply has no entryId; a failed fetch
     * leaves it unchanged.
     */
    public  String strEntry_Id;
    /**
     * Sent as articelUrl; it stays empty unless gettingUrlFromArticle is called before
     * startLoadingModel.
     */
    String strUrl = "";
    public FetchEntryid(Context ctx, Handler handler) {
        super(ctx, handler);
    }
    
    public void gettingUrlFromArticle(String iNstrUrl){
    	strUrl = iNstrUrl;
    }

    @Override
    public boolean startLoadingModel() {
        // An empty session or installation id makes createRequest throw, and the method then
        // returns false without any network call.
        FetchEntryidRequest spr = new FetchEntryidRequest(mContext, SharedPrefUtils.getSessionId(mContext), SharedPrefUtils.getInstallationId(mContext));
        try {
            spr.createRequest();
        } catch (NoInstOrSesFoundException e) {
            Util.printStackTrace(e);
            return false;
        } catch (JSONException e) {
            Util.printStackTrace(e);
            return false;
        }
        HttpTransport.HttpTransportResponse htr = spr.execute();
        if (htr != null) {
            // A reply without result JSON counts as failure, and the method falls through to
            // return false.
            if (htr.mResultJson == null) {
                Bundle bun = new Bundle();
                if (htr.mExceptionIfAny != null) {
                	
                    bun.putString("result", htr.mExceptionIfAny);
                }
                bun.putString("reason", htr.mReason);
                bun.putString("statusline", htr.mStatusLine);
                bun.putInt("statuscode", htr.mStatusCode);
              
            } else {
                FetchEntryidResponse fetchProf = new FetchEntryidResponse();
                // Calls the parse(HttpTransportResponse) overload inherited from AbstractResponse;
                // only a true result there counts as success.
                if(fetchProf.parse(htr)){
                	 Util.logd(getTag(), "FETCH PROFILE SUCCESSFUL");
                	 return true;
                }else{
                	Util.logd(getTag(), "FETCH PROFILE FAILED");
                }
               
            }
        }
        return false;
    }

    public class FetchEntryidRequest extends AbstractRequest {

        public FetchEntryidRequest(Context ctx, String sessionid, String installationid) {
            super(ctx, sessionid, installationid);
        }

        @Override
        public void createRequest() throws NoInstOrSesFoundException, JSONException {
            if (TextUtils.isEmpty(mInstallationId)) {
                throw new NoInstOrSesFoundException("Installation id cannot be empty");
            }
            if (TextUtils.isEmpty(mSessionId)) {
                throw new NoInstOrSesFoundException("Session id cannot be empty");
            }
            mRequestJson = new JSONObject();
            mRequestJson.put("action","fetchEntryID");
            mRequestJson.put("installationID", mInstallationId);    
            mRequestJson.put("sessionID", mSessionId);
            mRequestJson.put("appId",10);
            mRequestJson.put("languageSel",SharedPrefUtils.getLanguage(mContext));
            mRequestJson.put("articelUrl",strUrl);
        }
    }

    public class FetchEntryidResponse extends AbstractResponse {

        @Override
        public boolean parse(JSONObject json) {
            // A reply without status defaults to FALSE, so a missing status counts as failure.
            mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
            Util.logd(getTag(), "mStatus = " + mStatus);
            if (!"TRUE".equalsIgnoreCase(mStatus)) {
                return false;
            }
            // Written to the outer instance's field; a TRUE reply without entryId still succeeds
            // but leaves null here.
            strEntry_Id = Util.getJsonStringSafe(json, "entryId",null);
            return true;
        }
        
       
    }

   
}
