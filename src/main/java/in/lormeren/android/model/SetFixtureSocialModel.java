/*
 * Sends a SetFixtureInterest call carrying an entry id, a screen URL and a network name, and
 * returns whether the server accepted it. The three values live in static fields, so every
 * instance and the inner request class share them. The setters must run before startLoadingModel,
 * because createRequest reads the fields while it builds the JSON. Otherwise the model follows the
 * same path as the other models: build the request, execute it, then parse the status flag.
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
import in.lormeren.android.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SetFixtureSocialModel extends Model {
	/**
	 * Static, so a value set through one instance is seen by every other instance until something
	 * overwrites it.
	 */
	public static String mEntryID;

	public static String mNetwork;

	public static String mScreenURL;

	public SetFixtureSocialModel(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	/**
	 * Writes the shared static field, so a later call from any instance replaces the value.
	 */
	public void setEntryId(String entryId) {
		mEntryID = entryId;

	}

	public void setScreenUrl(String screenUrl) {
		mScreenURL = screenUrl;
	}

	public void setNetwork(String option) {
		mNetwork = option;
	}

	@Override
	public boolean startLoadingModel() {
		// Null ids make AbstractRequest use the stored ones; only an empty stored id makes
		// createRequest fail, and this method then returns false before execute is reached.
		SetFixtureSocialRequest spr = new SetFixtureSocialRequest(mContext, null, null);
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return false;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return false;
		}
		// A null transport result, or one with no JSON body, leaves status false.
		HttpTransport.HttpTransportResponse htr = spr.execute();
		boolean status = false;
		if (htr != null) {
			if (htr.mResultJson == null) {
				Bundle bun = new Bundle();
				if (htr.mExceptionIfAny != null) {
					bun.putString("result", htr.mExceptionIfAny);
				}
				bun.putString("reason", htr.mReason);
				bun.putString("statusline", htr.mStatusLine);
				bun.putInt("statuscode", htr.mStatusCode);

			} else {
				SetFixtureSocialResponse fetchProf = new SetFixtureSocialResponse();
				status = fetchProf.parse(htr);

			}
		}
		return status;
	}

	public class SetFixtureSocialRequest extends AbstractRequest {

		public SetFixtureSocialRequest(Context ctx, String sessionid,
									   String installationid) {
			super(ctx, sessionid, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// The installation id is checked before the session id, so when both are empty the
			// installation message is thrown.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			if (TextUtils.isEmpty(mSessionId)) {
				throw new NoInstOrSesFoundException("Session id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "SetFixtureInterest");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("sessionID", mSessionId);
			// The three shared fields are read while the request is built, so values set after
			// createRequest do not reach this request.
			mRequestJson.put("entryID", SetFixtureSocialModel.mEntryID);
			mRequestJson.put("screenURL", SetFixtureSocialModel.mScreenURL);
			mRequestJson.put("network", SetFixtureSocialModel.mNetwork);
		}
	}

	public class SetFixtureSocialResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {

			// A missing status means "FALSE"; only "TRUE" in any letter case returns true.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			return ("TRUE".equalsIgnoreCase(mStatus));
		}
	}
}
