/*
 * Builds the FetchArticles request for a single channel. It sends the stored ids, display type,
 * language and coordinates, plus a start point for paging. setSubId must be called before
 * createRequest, because createRequest reads both the channel id and the entry string.
 */
package in.lormeren.android.fetch;

import android.content.Context;
import android.text.TextUtils;

import in.lormeren.android.R;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.utils.SharedPrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchArticlesRequest extends AbstractRequest {
	int iChannSubId;
	String strEntry;

	public FetchArticlesRequest(Context ctx, String sessionid,
			String installationid) {
		super(ctx, sessionid, installationid);

	}

	/**
	 * id becomes the only element of channelArray; str is the last loaded entry id, with ""
	 * meaning start from the beginning.
	 */
	public void setSubId(int id, String str) {
		iChannSubId = id;
		strEntry = str;
	}

	@Override
	public void createRequest() throws NoInstOrSesFoundException,
			JSONException {
		// Both ids must be non-empty before any JSON is built; otherwise the caller gets the
		// exception message instead of a request.
		if (TextUtils.isEmpty(mInstallationId)) {
			throw new NoInstOrSesFoundException(
					"Installation id cannot be empty");
		}
		if (TextUtils.isEmpty(mSessionId)) {
			throw new NoInstOrSesFoundException("Session id cannot be empty");
		}

	     mRequestJson = new JSONObject();

		mRequestJson.put("action", "FetchArticles");
		mRequestJson.put("installationID", mInstallationId);
		mRequestJson.put("sessionID", mSessionId);
		mRequestJson.put("displayType",
		SharedPrefUtils.getDisplayType(mContext));
		
		JSONArray j_array = new JSONArray();
		j_array.put(iChannSubId);
		mRequestJson.put("channelArray", j_array);
		
		// An empty entry string sends startCount 0. Otherwise the value is parsed as a long and
		// wrapped in an array: "12345" sends startCount [12345]. A non-numeric string throws
		// NumberFormatException here.
		if (strEntry.equals("")) {
			mRequestJson.put("startCount", 0);
		} else {
			
			JSONArray j_array1 = new JSONArray();
			j_array1.put(Long.parseLong(strEntry));
			mRequestJson.put("startCount", j_array1);
		}
		
		
		/** get the value based on types. */
		if (SharedPrefUtils.getDisplayType(mContext).equals("1"))
		{
			// Display type "1" takes the by-category page size and any other value takes the
			// by-time size; either string resource must hold an integer, or parseInt throws.
			mRequestJson.put("limit", Integer.parseInt(mContext.getString(R.string.article_ByCategory_brower_limit)));
		}
		else
		{
			mRequestJson.put("limit", Integer.parseInt(mContext.getString(R.string.article_ByTime_brower_limit)));
		}
		
		mRequestJson.put("languageSel", SharedPrefUtils.getLanguage(mContext));
		

		// Latitude and longitude from SharedPrefUtils go in a nested object under "coordinates".
		mRequestJson
				.put("coordinates",
						new JSONObject().put("lat",
								SharedPrefUtils.getLatitude(mContext)).put(
								"lng", SharedPrefUtils.getLongitude(mContext)));
	}

}
