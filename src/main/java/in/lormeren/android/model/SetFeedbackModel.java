/*
 * Sends one SetFeedback call to the server and reports whether it succeeded. startLoadingModel
 * builds a SetFeedbackRequest, runs it through execute, and gives any JSON result to
 * SetFeedbackResponse, whose status flag becomes the method's return value.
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

public class SetFeedbackModel extends Model {

	public SetFeedbackModel(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	@Override
	public boolean startLoadingModel() {
		// Null ids make AbstractRequest use the stored ones; createRequest throws
		// NoInstOrSesFoundException only when a stored id is empty, and this method then returns
		// false before any request is sent.
		SetFeedbackRequest spr = new SetFeedbackRequest(mContext, null, null);
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return false;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return false;
		}
		// A null transport result skips both branches below, so the method returns false.
		HttpTransport.HttpTransportResponse htr = spr.execute();
		boolean status = false;
		if (htr != null) {
			// With no JSON body, the transport's error fields are copied into a Bundle and status
			// stays false; only a parsed body can make it true.
			if (htr.mResultJson == null) {
				Bundle bun = new Bundle();
				if (htr.mExceptionIfAny != null) {
					bun.putString("result", htr.mExceptionIfAny);
				}
				bun.putString("reason", htr.mReason);
				bun.putString("statusline", htr.mStatusLine);
				bun.putInt("statuscode", htr.mStatusCode);
			} else {
				SetFeedbackResponse fetchProf = new SetFeedbackResponse();
				status = fetchProf.parse(htr);
			}
		}
		return status;
	}

	public class SetFeedbackRequest extends AbstractRequest {

		public SetFeedbackRequest(Context ctx, String sessionid,
								  String installationid) {
			super(ctx, sessionid, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			// The installation id is checked first, so when both ids are empty the exception
			// carries the installation message.
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			if (TextUtils.isEmpty(mSessionId)) {
				throw new NoInstOrSesFoundException("Session id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "SetFeedback");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("sessionID", mSessionId);
			mRequestJson.put("feedback", null);
			mRequestJson.put("activeScreen", null);
		}
	}

	public class SetFeedbackResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			// A missing status key defaults to "FALSE". The comparison ignores case, so "true" or
			// "True" counts as success, and any other text, such as "OK", counts as failure.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			return ("TRUE".equalsIgnoreCase(mStatus));
		}
	}
}
