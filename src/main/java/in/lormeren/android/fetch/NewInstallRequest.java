/*
 * Builds the NewInstall request, which reports screen size, coordinates and the device identifier
 * passed in. Unlike the other builders, it validates no ids and sends neither the session nor the
 * installation id.
 */
package in.lormeren.android.fetch;

import android.content.Context;

import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewInstallRequest extends AbstractRequest {

	String UID = null;
	String primaryEmail = null;

	public NewInstallRequest(Context ctx, String sessionid,
			String installationid, String imei, String email) {
		super(ctx, sessionid, installationid);
		// The imei argument is stored as UID and later sent under the "UID" key.
		UID = imei;
		primaryEmail = email;
	}

	@Override
	public void createRequest() throws NoInstOrSesFoundException,
			JSONException {

		mRequestJson = new JSONObject();
		mRequestJson.put("action", "NewInstall");
		// osType, appId and languageSel are fixed literal values that do not depend on any input.
		mRequestJson.put("osType", 2);
		// Width and height come from static SharedPrefUtils getters that take no context.
		mRequestJson.put(
				"screenRes",
				new JSONObject().put("width", SharedPrefUtils.getWidth()).put(
						"height", SharedPrefUtils.getHeight()));
		mRequestJson.put("coordinates",
				new JSONObject().put("lat",
						SharedPrefUtils.getLatitude(mContext)).put("lng",
						SharedPrefUtils.getLongitude(mContext)));
		mRequestJson.put("UID", UID);
		mRequestJson.put("appId", 10);
		mRequestJson.put("languageSel", 1);

	}

}
