/*
 * Fetches cinema show timings for a movie from the server and parses them into CinemaEntry
 * objects. setMovieName must be called before startLoadingModel, because the inner request reads
 * mMovieName. The inner response appends each cinema with its list of time strings to
 * mCinemaEntry. Unlike the articles model, this load sends no progress messages to the Handler.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.Datahelper.CinemaListingHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a list of cinema listing details
 */

public class CinemaListingsModel extends Model {


	/**
	 * Sent as "movieName"; org.json's put with a null value removes the key, so an unset name is
	 * left out of the request.
	 */
	private String mMovieName;
	private String theatreName;

	/**
	 * Parse only appends to this list, so a second load adds its entries after the earlier
	 * results.
	 */
	public ArrayList<CinemaEntry> mCinemaEntry = new ArrayList<CinemaEntry>();
	
	/* SQLlite detabase Details */
	CinemaListingHelper csCinemaHelp = null;
	
	public CinemaListingsModel(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	public void setMovieName(String movieName) {
		mMovieName = movieName;
	}
	
	/* Handling SQLlite */
	public void getObjForCinemaHelper(CinemaListingHelper cinima)
	{
		csCinemaHelp = cinima;
	}

	@Override
	public boolean startLoadingModel() {
		// Build failures are only printed, and the method returns false without contacting the
		// server.
		boolean status = false;
		CinemaListingsRequest clm = new CinemaListingsRequest(mContext,
				null, null);
		boolean error = false;
		try {
			clm.createRequest();
		} catch (NoInstOrSesFoundException e) {
			e.printStackTrace();
			error = true;
		} catch (JSONException e) {
			e.printStackTrace();
			error = true;
		}

		if (!error) {
			HttpTransport.HttpTransportResponse htr = clm.execute();
			// Parsing happens only when the response has JSON and no recorded exception; any other
			// outcome returns false.
			if (htr != null && htr.mResultJson != null
					&& htr.mExceptionIfAny == null) {
				CinemaListingsResponse fa = new CinemaListingsResponse();
				status = fa.parse(htr);
			}
		}
		return status;
	}

	/**
	 * Inner class so it can read the enclosing model's movie name.
	 */
	public class CinemaListingsRequest extends AbstractRequest {

		public CinemaListingsRequest(Context ctx, String sessionid,
				String installationid) {
			super(ctx, sessionid, installationid);

		}

		@Override
		public
		void createRequest() throws NoInstOrSesFoundException, JSONException {
			if (TextUtils.isEmpty(mInstallationId)) {
				throw new NoInstOrSesFoundException(
						"Installation id cannot be empty");
			}
			if (TextUtils.isEmpty(mSessionId)) {
				throw new NoInstOrSesFoundException(
						"Session id cannot be empty");
			}
			
			mRequestJson = new JSONObject();

			mRequestJson.put("action", "FetchCinemaListings");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("sessionID", mSessionId);
			mRequestJson.put("movieName", mMovieName);
			mRequestJson
					.put("coordinates",
							new JSONObject().put("lat",
									SharedPrefUtils.getLatitude(mContext)).put(
									"lng", SharedPrefUtils.getLongitude(mContext)));
			// Location accuracy from Util is sent alongside the coordinates.
			mRequestJson.put("accuracy", Util.getAccuracy(mContext));

			Util.logv(getTag(), mRequestJson);
		}
	}

	public class CinemaListingsResponse extends AbstractResponse {

		@Override
		public boolean parse(JSONObject json) {
			Util.logv(getTag(), json);
			// A missing status defaults to "TRUE", so a reply without one is parsed as a success.
			mStatus = Util.getJsonStringSafe(json, STATUS, "TRUE");
			if ("TRUE".equalsIgnoreCase(mStatus)) {

				JSONArray jShowtimings = Util.getJsonArraySafe(json,
						"showTimings", new JSONArray());
				for (int i = 0; i < jShowtimings.length(); i++) {
					JSONObject timeObj = Util.getJSONObjectSafe(jShowtimings, i,
							null);
					if (timeObj != null) {
						CinemaEntry cinEntry = new CinemaEntry();
						// Missing cinema fields default to "" rather than null.
						cinEntry.cinemaAddress = Util.getJsonStringSafe(
								timeObj, "cinemaAddress", "");
						cinEntry.cinemaName = Util.getJsonStringSafe(timeObj,
								"cinemaName", "");
						cinEntry.distance = Util.getJsonStringSafe(timeObj,
								"estimatedDistance", "");
						cinEntry.externalUrl = Util.getJsonStringSafe(timeObj,
								"externalURL", "");						
						
						// Each cinema carries its own nested "showTimings" array of objects whose
						// "time" strings are collected in order.
						JSONArray jTimings = Util.getJsonArraySafe(timeObj,
								"showTimings", new JSONArray());
						for (int j = 0; j < jTimings.length(); j++) {
							JSONObject so = Util.getJSONObjectSafe(jTimings, j,
									null);
							if (so != null) {
								String time = Util.getJsonStringSafe(so, "time",
										"");
								cinEntry.timings.add(time);
							}
						}

						mCinemaEntry.add(cinEntry);

					}
				}
			} else {
				return false;
			}
			return true;
		}
	}

	public static class CinemaEntry {
		public String cinemaName;
		public String cinemaAddress;
		public String distance;
		public String externalUrl;
		public ArrayList<String> timings = new ArrayList<String>();
	}
	
	/**
	 * set the name of the theatre.
	 * @param name
	 */
	public void setTheatreName(String name)
	{
		theatreName = name;
	}

	public class Theatre {
		public String theatreName;
	}

}
