/*
 * Builds the FetchProfile request. It carries the installation and session ids and the app version
 * read from the string resources. Like the other request builders, it refuses to build when either
 * id is empty.
 */
package in.lormeren.android.fetch;

import android.content.Context;
import android.text.TextUtils;

import in.lormeren.android.R;
import in.lormeren.android.exception.NoInstOrSesFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchProfileRequest extends AbstractRequest {

	public FetchProfileRequest(Context ctx, String sessionid,
			String installationid) {
		super(ctx, sessionid, installationid);

	}

	@Override
	public void createRequest() throws NoInstOrSesFoundException,
			JSONException {
		// The checks run before mRequestJson is replaced, so a failed build leaves no new request
		// behind.
		if (TextUtils.isEmpty(mInstallationId)) {
			throw new NoInstOrSesFoundException(
					"Installation id cannot be empty");
		}
		if (TextUtils.isEmpty(mSessionId)) {
			throw new NoInstOrSesFoundException("Session id cannot be empty");
		}

		mRequestJson = new JSONObject();

		mRequestJson.put("action", "FetchProfile");
		mRequestJson.put("installationID", mInstallationId);
		mRequestJson.put("sessionID", mSessionId);
		//set installedver
		mRequestJson.put("installedVer", mContext.getString(R.string.appversion));

	}

}
