/*
 * Sends the device's push id to the server in a setpushID call and reports whether the server
 * accepted it. startLoadingModel builds the request from the stored session and installation ids,
 * executes it, logs the transport result, and lets FetchpushidResponse parse the status. The
 * parser also stores the outcome in bisSetPushID, a field of the enclosing model, so after each
 * parsed reply the flag and the return value agree.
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

public class SetPushID extends Model {

	/**
	 * False from construction until a reply with status TRUE is parsed; a later reply with any
	 * other status sets it back to false.
	 */
	private boolean bisSetPushID;
	/**
	 * Holds the constructor's context; createRequest reads the push id through it.
	 */
	Context context;
	public SetPushID(Context ctx, Handler handler) {
		super(ctx, handler);
		bisSetPushID = false;
		this.context = ctx;
	}

	@Override
	public boolean startLoadingModel() {
		// The stored ids are passed in directly, so the request is sent only when both are
		// non-empty.
		setpushidRequest spr = new setpushidRequest(mContext,
				SharedPrefUtils.getSessionId(mContext), SharedPrefUtils.getInstallationId(mContext));
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return false;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return false;
		}
		// A null transport result, or one without JSON, leaves status false and bisSetPushID
		// unchanged.
		HttpTransport.HttpTransportResponse htr = spr.execute();
		boolean status = false;
		if (htr != null) {
			// Logs the transport result under this model's tag before the result is examined.
			htr.print(getTag());
			if (htr.mResultJson == null) {
				Bundle bun = new Bundle();
				if (htr.mExceptionIfAny != null) {
					bun.putString("result", htr.mExceptionIfAny);
				}
				bun.putString("reason", htr.mReason);
				bun.putString("statusline", htr.mStatusLine);
				bun.putInt("statuscode", htr.mStatusCode);
			} else {
				FetchpushidResponse fetchProf = new FetchpushidResponse();
				status = fetchProf.parse(htr);
			}
		}
		return status;
	}

	public class setpushidRequest extends AbstractRequest {

		public setpushidRequest(Context ctx, String sessionid,
	                               String installationid) {
			super(ctx, sessionid, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// The installation id is checked before the session id, so when both are empty the
			// installation message is used.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			if (TextUtils.isEmpty(mSessionId)) {
				throw new NoInstOrSesFoundException("Session id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "setpushID");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("sessionID", mSessionId);
			// The push id is read when the request is built, so the value stored at that moment is
			// the one sent.
			mRequestJson.put("pushID", SharedPrefUtils.getPushID(context));
		}
	}

	public class FetchpushidResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {

			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			// Sets the outer model's field as well as returning it. A missing status defaults to
			// "FALSE", so only "TRUE" in any letter case gives true.
			if (!"TRUE".equalsIgnoreCase(mStatus)){
				 bisSetPushID = false;
			}
			else {
				bisSetPushID = true;
			}
			return bisSetPushID;
		}
	}

}
