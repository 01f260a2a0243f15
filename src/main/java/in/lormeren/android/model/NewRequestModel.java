/*
 * Registers a new installation with the server when none is stored, then saves the installation
 * and session ids from the reply. startLoadingModel first checks shared preferences and returns
 * early, with mAppInstalled set, if an installation id is already there. Otherwise it sends a
 * NewInstallRequest carrying the device id and email given to the constructor, and
 * NewInstallResponse stores the reply.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.fetch.NewInstallRequest;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRequestModel extends Model{
    String imei = null;
    String primaryEmail = null;
    /**
     * Set only on the early-return path. After a fresh registration it stays false.
     */
    private boolean mAppInstalled = false;
    public NewRequestModel(Context ctx, Handler handler, String uid, String email) {
        super(ctx, handler);
        imei = uid;
        primaryEmail = email;
    }
    public boolean isAppInstalled() {
        return mAppInstalled;
    }

    @Override
    public boolean startLoadingModel() {
        boolean result = false;
        String installation = SharedPrefUtils.getInstallationId(mContext);
        // Any non-empty stored id counts as installed, so the method sends no request and returns
        // true.
        if(!TextUtils.isEmpty(installation)) {
            mAppInstalled = true;
            return true;
        }
        NewInstallRequest nir = new NewInstallRequest(mContext, null, null, imei, primaryEmail);
        try {
            nir.createRequest();
        } catch (NoInstOrSesFoundException e) {
            Util.printStackTrace(e);
            return result;
        } catch (JSONException e) {
            Util.printStackTrace(e);
            return result;
        }

        HttpTransport.HttpTransportResponse htr = nir.execute();
        if(htr != null) {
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
            NewInstallResponse response = new NewInstallResponse();
            result = response.parse(htr);
        } else {
            return result;
        }
        return result;
    }
    public class NewInstallResponse extends AbstractResponse {
        @Override
        public boolean parse(HttpTransport.HttpTransportResponse htr) {
            // A null response or missing result JSON fails here. Otherwise parse(JSONObject) does
            // the real work.
            if(htr == null) {
                return false;
            }
            if(htr.mResultJson == null) {
                return false;
            }
            return parse(htr.mResultJson);
        }

        @Override
        public boolean parse(JSONObject json) {
            boolean result = false;
            // A missing status defaults to FALSE, so a reply without a status stores nothing.
            mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
            if("TRUE".equalsIgnoreCase(mStatus)) {
                String installationID = Util.getJsonStringSafe(json, "installationID", null);
                String sessionID = Util.getJsonStringSafe(json, "sessionID", null);
                HashMap<String, String> map = new HashMap<String, String>();
                // Both ids are required. If either is empty, the method returns false before
                // setBulk and neither id is saved. For example, an installationID without a
                // sessionID stores nothing.
                if(!TextUtils.isEmpty(installationID)) {
                    map.put("installid", installationID);
                } else {
                    return false;
                }
                if(!TextUtils.isEmpty(sessionID)) {
                    map.put("sessionid", sessionID);
                } else {
                    return false;
                }
                SharedPrefUtils.setBulk(mContext, map);
                result = true;
            }
            return result;
        }
    }
}
