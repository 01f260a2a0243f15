/*
 * Fetches the channel list for the current session and installation and records the server's
 * selected language in shared preferences. It then replaces the locally stored channel table with
 * the returned channels. startLoadingModel builds a FetchChannelsRequest from the ids in shared
 * preferences, executes it, and returns true only when FetchChannelsResponse.parse accepts the
 * response.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.Datahelper.ChannelsHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchChannelsModel extends Model {

	public FetchChannelsModel(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	/**
	 * Working fields reused across loop iterations in parse rather than per-channel locals.
	 */
	private ChannelsHelper csChannelsHelper;
	private String channelImageURL;
	private int channelID;
	private String channelName;
	private String channelLangName;
	private String langSelected;

	/**
	 * Returns false on a request build error, a null transport response, a response without JSON,
	 * or a parse that rejects the status.
	 */
	@Override
	public boolean startLoadingModel() {

		FetchChannelsRequest spr;
		HttpTransport.HttpTransportResponse htr;
		FetchChannelsResponse channelsResponse;

		spr = new FetchChannelsRequest(mContext,
				SharedPrefUtils.getSessionId(mContext),
				SharedPrefUtils.getInstallationId(mContext));

		boolean error = false;
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			error = true;
			Util.printStackTrace(e);
		} catch (JSONException e) {

			error = true;
			Util.printStackTrace(e);
		}
		if (!error) {

			htr = spr.execute();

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
					channelsResponse = new FetchChannelsResponse();
					if (channelsResponse.parse(htr)) {
						Util.logd(getTag(), "FETCH CHANNEL SUCCESSFUL");
						return true;
					} else {

						Util.logd(getTag(), "FETCH CHANNEL FAILED");
					}
				}
			}
		}

		return false;
	}

	public class FetchChannelsRequest extends AbstractRequest {

		public FetchChannelsRequest(Context ctx, String sessionid,
				String installationid) {
			super(ctx, sessionid, installationid);
		}

		/**
		 * Throws before building any JSON when the installation or session id is null or empty,
		 * checking installation first.
		 */
		@Override
		public void createRequest() throws NoInstOrSesFoundException, JSONException {

			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			}
			if (TextUtils.isEmpty(mSessionId)) {
				throw new NoInstOrSesFoundException("Session id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "fetchChannels");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("sessionID", mSessionId);
		}
	}

	public class FetchChannelsResponse extends AbstractResponse {

		/**
		 * Only a 'status' of TRUE in any letter case passes; a missing status defaults to FALSE
		 * and returns false before anything is written.
		 */
		@Override
		public boolean parse(JSONObject json) {
			
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			if (!"TRUE".equalsIgnoreCase(mStatus)) {
				return false;
			}

			langSelected = Util.getJsonStringSafe(json,
					"languageSel", null);
			
			// An empty or missing languageSel leaves the stored language unchanged.
			if (langSelected != null && !langSelected.equals("")) {
				SharedPrefUtils.setLanguage(mContext, langSelected);
			}

			JSONArray js_array = Util.getJsonArraySafe(json,
					"channels", null);
			// Without a 'channels' array the table is left as it was and parse still returns true;
			// with one, even an empty array, existing rows are truncated first, so the stored list
			// reflects this response only.
			if (js_array != null) {
				csChannelsHelper = new ChannelsHelper(mContext);

				if (csChannelsHelper.retrivingChannelsCount() > 0) {
					csChannelsHelper.TruncateChannelsListNewTable();
				}
				for (int i = 0; i < js_array.length(); i++) {
					JSONObject jsonInner = Util.getJSONObjectSafe(js_array, i,
							null);

					String channelid = Util.getJsonStringSafe(jsonInner,
							"channelID", null);
					// channelID keeps its previous value when an entry has no usable id, so that
					// entry is stored under the prior channel's id, or 0 if it is the first on a
					// fresh model.
					if (channelid != null && !channelid.equals(""))
						channelID = Integer.parseInt(channelid);

					channelName = Util.getJsonStringSafe(jsonInner,
							"channelName", null);
					channelImageURL = Util.getJsonStringSafe(jsonInner,
							"channelImage", null);
					channelLangName = Util.getJsonStringSafe(jsonInner,
							"langChannelName", null);
					csChannelsHelper.insertingTableValues(channelID,
							channelName, channelImageURL, channelLangName);
				}
				// Reached only after every channel has been inserted.
				csChannelsHelper.closeDatabase();

			}
			return true;
		}
	}

}
