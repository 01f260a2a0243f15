/*
 * Base class for JSON requests to the server. A subclass constructor resolves the session and
 * installation ids. Its createRequest then fills mRequestJson, and execute hands that object to
 * HttpTransport and returns the transport's response. createRequest must run before execute, or
 * the transport gets whatever mRequestJson holds at that point.
 */
package in.lormeren.android.fetch;

import android.content.Context;
import android.content.Intent;

import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.ui.ArticleBrowserActivity;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractRequest {
	protected String mInstallationId, mSessionId;

	protected Context mContext;
	protected JSONObject mRequestJson;

	public AbstractRequest(Context ctx) {
	}

	public AbstractRequest(Context ctx, String sessionid, String installationid) {
		mContext = ctx;
		// A null argument falls back to the id saved in SharedPrefUtils, so callers pass null to
		// use the stored session and installation ids.
		if (sessionid == null)
			mSessionId = SharedPrefUtils.getSessionId(mContext);
		else
			mSessionId = sessionid;
		if (installationid == null)
			mInstallationId = SharedPrefUtils.getInstallationId(mContext);
		else
			mInstallationId = installationid;

	}

	/**
	 * On OutOfMemoryError this restarts ArticleBrowserActivity with FLAG_ACTIVITY_CLEAR_TOP and
	 * returns null, so callers must treat a null response as a failed send.
	 */
	public HttpTransport.HttpTransportResponse execute() {
		try {
			HttpTransport ht = new HttpTransport(mContext);
			ht.setRequestJson(mRequestJson);
			return ht.ConnectionUrl();
		} catch (OutOfMemoryError e) {
			Intent csIn = new Intent(mContext, ArticleBrowserActivity.class);
			csIn.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(csIn);
		}
		return null;
	}

	public abstract void createRequest() throws NoInstOrSesFoundException,
			JSONException;

}
