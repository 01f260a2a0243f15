/*
 * Loads one channel's articles, either from the server or from the local SQLite store, and reports
 * progress to a Handler through sendMsgToUi codes. Callers set the channel and last entry with
 * SettingSelectId and the database helper with getObjForFetchSynopsisModel, then call
 * startLoadingModel or startLoadingFromFile. The network path builds a FetchArticlesRequest, sends
 * it, and parses the reply with the inner FetchArticlesResponse. That parser fills
 * mChannelDataList and ChannelIDList and writes each channel and synopsis through the helper.
 * bIsParsingData records whether the last load produced data.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import in.lormeren.android.Datahelper.SynopsisHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.fetch.FetchArticlesRequest;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the articles of the channels, grouped per channel.
 */

public class ArticlesModel extends Model {

	/**
	 * Message codes passed to sendMsgToUi; any attached Bundle carries a "result" message or
	 * transport details.
	 */
	public static final int PREPARE_REQUEST = 100;
	public static final int PREPARE_REQUEST_FAILED = 101;
	public static final int PREPARE_REQUEST_SUCCESS = 102;
	public static final int SENDING_REQUEST = 103;
	public static final int RESPONSE_RECEIVED = 104;
	public static final int RESPONSE_PARSE_SUCCESS = 105;
	public static final int RESPONSE_PARSE_FAILED = 106;
	public static final int LOAD_UI = 107;
	public static final int SENDING_REQUEST_FAILED = 108;

	/**
	 * Stores the contents followed by loading from the file articles.json
	 */
	public static final String ARTICLES = "articles.json";

	/**
	 * TimeStamp of server when parsed.
	 */
	private String mTimeStamp;

	/* Modal Classes for Sql Helper */
	SynopsisHelper objSynopsis = null;
	/**
	 * Set true after a successful server parse or database read, and false when either reports
	 * failure.
	 */
	public boolean bIsParsingData = false;

	/**
	 * Last entry id already shown. "" means a first page: the request sends startCount 0 and the
	 * parser clears this channel's stored rows. It must be non-null before startLoadingModel,
	 * because the request calls equals on it.
	 */
	String iLASTENTRY_ID;
	/**
	 * Channel id sent in channelArray, and also the key for truncating and reading the database
	 * tables.
	 */
	int ichannID = 0;

	/**
	 * List of all channels with their synopses.
	 */
	public ArrayList<ChannelData> mChannelDataList = new ArrayList<ChannelData>();
	/**
	 * Channel ids in response order, kept parallel to mChannelDataList; the parser replaces both
	 * lists on each successful response.
	 */
	public ArrayList<String> ChannelIDList = new ArrayList<String>();

	public static boolean bIsGotSuccess = false;
	boolean deleteDB = false;

	public ArticlesModel(Context ctx, Handler handler) {
		super(ctx, handler);

	}

	/**
	 * One article entry; every string field is copied from a synopsisArray item and is null when
	 * the key is absent. The parser never sets mColor, so it stays -1.
	 */
	static public class Synopsis implements Serializable, Comparable<Synopsis> {

		private static final String TAG = "Synopsis";

		public String mEntryId;

		public String mEntryTitle;

		public String mEntryImgUrl;

		public String mPublishTime;

		public String mphotoFeature;

		public String mChannelId;

		public String mChannelName;

		public String mExpiryStatus;

		public String mEntryType;

		public String mExtraInfo;

		public int mColor = -1;

		/*
		 * Newest first; never returns 0 so entries with equal times are all kept.
		 */
		@Override
		public int compareTo(Synopsis another) {
			// A missing time on either side returns -1. Otherwise the entry with the larger time
			// sorts first: this=100 and another=200 returns 1, placing another ahead. Non-numeric
			// times throw NumberFormatException.
			if (TextUtils.isEmpty(another.mPublishTime)
					|| TextUtils.isEmpty(mPublishTime)) {
				return -1;
			} else if (Long.parseLong(another.mPublishTime) > Long
					.parseLong(mPublishTime)) {
				return 1;
			} else {
				return -1;
			}
		}
	}

	/**
	 * Non-static inner class, so instances are created only through an ArticlesModel.
	 */
	public class ChannelData {
		public String mChannelId;

		public String mChannelName;

		public ArrayList<Synopsis> mSynopsis = new ArrayList<Synopsis>();
	}

	public ArrayList<ChannelData> getChannelDataList() {
		return mChannelDataList;
	}

	public ArrayList<String> getChannelDataID() {
		return ChannelIDList;
	}

	public SortedSet<Synopsis> getSynopsisSorted() {
		// Returns null rather than an empty set when no channel data exists. Otherwise it merges
		// every channel's synopses into one newest-first set, and compareTo's ordering keeps
		// entries with equal times.
		TreeSet<Synopsis> newsynoplist = (mChannelDataList == null || mChannelDataList
				.size() == 0) ? null : new TreeSet<Synopsis>();
		if (newsynoplist != null) {
			for (ChannelData ch : mChannelDataList) {
				for (Synopsis sy : ch.mSynopsis) {
					newsynoplist.add(sy);
				}
			}
		}
		return newsynoplist;
	}

	public String getTimeStamp() {
		return mTimeStamp;
	}

	public void printlog() {
		if (mChannelDataList == null)
			return;
	}

	public void getObjForFetchSynopsisModel(SynopsisHelper obj) {
		objSynopsis = obj;
	}

	@Override
	public boolean startLoadingModel() {
		
		// Cached images are pruned before every network load, even if the request later fails to
		// build.
		Util.deleteCachedImageIfNeeded(mContext);
		
		boolean status = false;
		// Null ids make AbstractRequest read both ids from SharedPrefUtils.
		FetchArticlesRequest far = new FetchArticlesRequest(mContext, null,
				null);
		far.setSubId(ichannID, iLASTENTRY_ID);
		boolean error = false;
		try {
			// Every build failure is reported as PREPARE_REQUEST_FAILED with the exception message
			// under "result", and the network step is skipped.
			sendMsgToUi(PREPARE_REQUEST, null);
			far.createRequest();
		} catch (NoInstOrSesFoundException e) {

			e.printStackTrace();
			Bundle bun = new Bundle();
			bun.putString("result", e.getMessage());
			sendMsgToUi(PREPARE_REQUEST_FAILED, bun);
			error = true;
		} catch (JSONException e) {
			Bundle bun = new Bundle();
			bun.putString("result", e.getMessage());
			sendMsgToUi(PREPARE_REQUEST_FAILED, bun);
			e.printStackTrace();
			error = true;
		}

		if (!error) {
			HttpTransport.HttpTransportResponse htr = far.execute();
			// A null response happens only when execute caught OutOfMemoryError; the method then
			// sends no message and returns false.
			if (htr != null) {
				/**
				 * parsing values here
				 */
				if (htr.mResultJson == null) {
					// A response without a JSON body is reported as SENDING_REQUEST_FAILED, with
					// the transport's reason, status line and code.
					Bundle bun = new Bundle();
					if (htr.mExceptionIfAny != null) {
						bun.putString("result", htr.mExceptionIfAny);
					}
					bun.putString("reason", htr.mReason);
					bun.putString("statusline", htr.mStatusLine);
					bun.putInt("statuscode", htr.mStatusCode);
					sendMsgToUi(SENDING_REQUEST_FAILED, bun);
				} else {
					// As an inner class, the parser writes the model's lists, timestamp and
					// database rows directly.
					FetchArticlesResponse fa = new FetchArticlesResponse();

					try {
						status = fa.parse(htr);
						if (status) {
							bIsParsingData = true;
							sendMsgToUi(RESPONSE_PARSE_SUCCESS, null);
						}
						// a response with status FALSE counts as a failed parse
						else {
							bIsParsingData = false;
							Log.v("", "PARSING VALUE : " + bIsParsingData);
							sendMsgToUi(RESPONSE_PARSE_FAILED, null);
						}

					} catch (Exception e) {
						// Any exception thrown out of parse yields false without sending a UI
						// message.
						status = false;
					}

				}
			}
		}
		return status;
	}

	public class FetchArticlesResponse extends AbstractResponse {
		final private String TAG = FetchArticlesResponse.class.getSimpleName();

		@Override
		public boolean parse(JSONObject json) {
			// A missing status key raises JSONException and returns false. Any status other than
			// "TRUE", ignoring case, also returns false and leaves the lists untouched.
			try {
				String status = json.getString(STATUS);
				mStatus = status;
				if ("TRUE".equalsIgnoreCase(status)) {

					 // delete values in database.
					if (objSynopsis != null && iLASTENTRY_ID.equals(""))
					{
					   // Old rows for this channel are cleared only on a first-page load and only
					   // when a helper is set, so later pages add to the stored data.
					   objSynopsis.TrungatesynopsisTable("Channel", ichannID);
					   objSynopsis.TrungatesynopsisTable("Synopsis", ichannID);
					}

					// A missing timestamp leaves mTimeStamp null.
					mTimeStamp = Util
							.getJsonStringSafe(json, "timestamp", null);

					// Parse all array objects of channelData from json
					// response

					JSONArray container = Util.getJsonArraySafe(json,
							"channelContainer", new JSONArray());
					// Parse all channel objects inside channelData array

					mChannelDataList = new ArrayList<ArticlesModel.ChannelData>();
					// Results from an earlier call are discarded, not appended. A missing
					// channelContainer still yields empty lists and a true result.
					ChannelIDList = new ArrayList<String>();
					for (int i = 0; i < container.length(); i++) {
						JSONObject jo = Util.getJSONObjectSafe(container, i,
								null);
						// Null or non-object items in the array are skipped.
						if (jo != null) {
							ChannelData channeldata = new ChannelData();
							channeldata.mChannelId = Util.getJsonStringSafe(jo,
									"channelID", null);
							ChannelIDList.add(channeldata.mChannelId);
							channeldata.mChannelName = Util.getJsonStringSafe(
									jo, "channelName", null);

							// insert values in database.
							SQLiteDatabase sqlObl = null;
							try {
								// A database is opened and closed for each channel row. Insert
								// errors are swallowed so that parsing continues and the channel
								// is still kept in memory.
								sqlObl = Util.OpeningDb(mContext);
								if (objSynopsis != null)
									objSynopsis.insertingTableValues(sqlObl,
											channeldata);
							} catch (SQLiteException db) {

							} catch (Exception e) {

							} finally {
								if (sqlObl != null)
									sqlObl.close();
							}
							// Parse all array objects of Synopsis from Data
							// json response
							JSONArray synopsis = Util.getJsonArraySafe(jo,
									"synopsisArray", new JSONArray());
							// Parse all Synopsis objects inside synopsisArray
							// array
							Synopsis article;
							for (int j = 0; j < synopsis.length(); j++) {
								JSONObject so = Util.getJSONObjectSafe(
										synopsis, j, null);
								if (so != null) {
									article = new Synopsis();

									article.mEntryId = Util.getJsonStringSafe(
											so, "entryID", null);

									article.mEntryTitle = Util
											.getJsonStringSafe(so, "entryTitle",
													null);

									article.mEntryImgUrl = Util
											.getJsonStringSafe(so,
													"entryImgURL", null);

									article.mPublishTime = Util
											.getJsonStringSafe(so,
													"entryPublishTime", null);

									article.mphotoFeature = Util
											.getJsonStringSafe(so,
													"photoFeature", null);

									article.mChannelId = Util.getJsonStringSafe(
											so, "channelID", null);

									article.mChannelName = Util
											.getJsonStringSafe(so, "channelName",
													null);
									article.mExpiryStatus = Util
											.getJsonStringSafe(so,
													"expiryStatus", null);

									article.mEntryType = Util.getJsonStringSafe(
											so, "entryType", null);

									article.mExtraInfo = Util.getJsonStringSafe(
											so, "extraInfo", null);

									// The synopsis is added to the in-memory list before the
									// database insert, so a failed insert does not drop it from
									// the UI data.
									channeldata.mSynopsis.add(article);

									// insert values in database.
									SQLiteDatabase sqlObl1 = null;
									try {
										sqlObl1 = Util.OpeningDb(mContext);
										if (objSynopsis != null)
											objSynopsis.insertingTableValues(
													sqlObl1, article);
									} catch (SQLiteException db) {

									} catch (Exception e) {

									} finally {
										if (sqlObl1 != null)
											sqlObl1.close();
									}

								}

							}

							mChannelDataList.add(channeldata);
						}
					}

				} else {
					return false;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}
	}

	/**
	 * Must be called before either load, because both paths read ichannID and iLASTENTRY_ID.
	 */
	public void SettingSelectId(int id, String entry) {
		ichannID = id;
		iLASTENTRY_ID = entry;
	}

	/**
	 * Reads the channel and its synopses from the database through the helper, with the result
	 * going to bIsParsingData. A thrown exception or a missing helper leaves the flag unchanged.
	 */
	@Override
	public boolean startLoadingFromFile() {

		SQLiteDatabase sqlObl = null;
		try {
			sqlObl = Util.OpeningDb(mContext);
			if (objSynopsis != null) {
				Log.v("", "ENTRY ID DATA : " + ichannID + " , "
						+ iLASTENTRY_ID);
				if (objSynopsis.retrivingChannelAndSynopsisNames(sqlObl,
						ichannID, iLASTENTRY_ID))
					bIsParsingData = true;
				else
					bIsParsingData = false;
			}
		} catch (SQLiteException db) {

		} catch (Exception e) {

		} finally {
			if (sqlObl != null)
				sqlObl.close();
		}
		// Success is signalled and true returned even when the read failed, so callers check
		// bIsParsingData to know whether data arrived.
		sendMsgToUi(RESPONSE_PARSE_SUCCESS, null);
		return true;
	}
}
