/*
 * Sends the device profile to the server in one SetProfile call and returns whether it succeeded.
 * The request combines values from SharedPrefUtils, an optional channel order set through
 * setFetchArti, a language-selection flag set through setlaungFlag, and push options read from the
 * profile.cfg application file. Both setters must run before startLoadingModel, because
 * createRequest reads these fields while building the JSON. The result is the case-insensitive
 * status flag from SetProfileResponse.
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
import in.lormeren.android.widget.DragNDropAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetProfileModel extends Model {
	/**
	 * When true, createRequest leaves out the channelOrder key entirely.
	 */
	private boolean bIslanSelFlag;
	/**
	 * Channel ids in the order they are sent. When null, no order is sent unless the
	 * all-unselected case applies.
	 */
	ArrayList<String> channelOrder = null;

	public SetProfileModel(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	/**
	 * Returns the value just stored, so the result always equals the argument.
	 */
	public boolean setlaungFlag(boolean bisFlag) {
		bIslanSelFlag = bisFlag;

		return bIslanSelFlag;

	}

	@Override
	public boolean startLoadingModel() {
		// Null ids make AbstractRequest use the stored ones; only an empty stored id makes
		// createRequest throw, and then this method returns false and no request goes out.
		SetProfileRequest spr = new SetProfileRequest(mContext, null, null);
		try {
			spr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			return false;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			return false;
		}
		// A null transport result, or one with no JSON body, keeps status false.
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
				SetProfileResponse fetchProf = new SetProfileResponse();
				status = fetchProf.parse(htr);
			}
		}
		return status;
	}

	public class SetProfileRequest extends AbstractRequest {

		public SetProfileRequest(Context ctx, String sessionid,
								 String installationid) {
			super(ctx, sessionid, installationid);
		}

		@Override
		public void createRequest() throws NoInstOrSesFoundException,
				JSONException {
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			if (TextUtils.isEmpty(mSessionId)) {
				throw new NoInstOrSesFoundException("Session id cannot be empty");
			}
			mRequestJson = new JSONObject();
			mRequestJson.put("action", "SetProfile");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("sessionID", mSessionId);
			mRequestJson.put("pushID", SharedPrefUtils.getPushID(mContext));
			mRequestJson.put("displayType", SharedPrefUtils.getDisplayType(mContext));
			mRequestJson.put("languageSel", SharedPrefUtils.getLanguage(mContext));
			// Coordinates go out as a nested object with lat and lng keys, both read from shared
			// preferences.
			mRequestJson.put("coordinates", (new JSONObject().put("lat", SharedPrefUtils.getLatitude(mContext)).put("lng", SharedPrefUtils.getLongitude(mContext))));
			// Channel order is sent only when the language-selection flag is false.
			if (!bIslanSelFlag) {
				if (!DragNDropAdapter.bIsAllChannelUnSel) {
					// The array keeps list order: a list of "a" then "b" is sent as ["a","b"].
					if (channelOrder != null) {
						JSONArray j_array = new JSONArray();
						// convert list to json array
						for (String channel : channelOrder) {
							j_array.put(channel);
						}

						mRequestJson.put("channelOrder", j_array);
					}
				} else {
					// Clearing the shared all-unselected flag here means it affects only one
					// request. channelOrder becomes an empty list, so this request sends an empty
					// array. Later requests also send an empty array until setFetchArti supplies a
					// new list.
					DragNDropAdapter.bIsAllChannelUnSel = false;
					channelOrder = new ArrayList<String>();
					if (channelOrder.size() == 0) {
						JSONArray j_array = new JSONArray();
						// convert list to json array
						for (String channel : channelOrder) {
							j_array.put(channel);
						}
						mRequestJson.put("channelOrder", j_array);
					}
				}
			}

			/* Append the push options stored on the device to the SetProfile request */

			String channelNpush = Util.readFromApplicationFiles(mContext, "profile.cfg");
			// An empty or null file result adds nothing. File text that is not valid JSON makes
			// the JSONObject constructor throw JSONException, which startLoadingModel turns into a
			// false return, so no request is sent.
			if (!TextUtils.isEmpty(channelNpush)) {
				JSONArray array = Util.getJsonArraySafe(new JSONObject(channelNpush), "pushOptions", null);
				// When the helper returns null, no pushOptions key is added, and the server gets
				// the profile without it.
				if (array != null) {
					mRequestJson.put("pushOptions", array);
				}
			}
		}
	}

	public class SetProfileResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			// A missing status counts as "FALSE"; only "TRUE" in any letter case counts as
			// success.
			mStatus = Util.getJsonStringSafe(json, "status", "FALSE");
			Util.logd(getTag(), "mStatus = " + mStatus);
			return ("TRUE".equalsIgnoreCase(mStatus));
		}
	}

	/**
	 * Stores the list by reference. createRequest reads it later, so the list must be set before
	 * startLoadingModel.
	 */
	public void setFetchArti(ArrayList<String> newArticle) {
		channelOrder = newArticle;
	}
}
