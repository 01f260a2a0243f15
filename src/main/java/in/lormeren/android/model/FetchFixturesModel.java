/*
 * Loads match fixtures from the server, keeps them in memory sorted by fixture time, and mirrors
 * them into a local SQLite table through a FixtureHelper. A caller passes the helper with
 * getobJForFixtuerhelper and may call setFixtureFilter(category) to switch the request to the
 * filtered action. startLoadingModel then builds the request, runs it, clears mFixtureList and
 * lets the inner response class refill both the list and the table. startLoadingFromFile reads
 * fixture names back from the database through the same helper. The inner request and response
 * classes share the outer filter fields, the list and the helper.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import in.lormeren.android.Datahelper.FixtureHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.Util;

import java.io.File;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchFixturesModel extends Model {

	 public static final String FIXTURES = "fixturesEntries.json";

	private static String TAG = "FetchFixturesModel";
	public static final int RESPONSE_PARSE_SUCCESS = 1;
	public static final int RESPONSE_PARSE_FAILED = 2;
	
	private String mInStartTime;
	private String mInEndTime;
	private int mInEntryBefore = 10;
	private int mInEntryAfter = 10;
	private String mInFilterText;
	/**
	 * Set by setFixtureFilter; it decides whether createRequest sends FetchFixtureFilter with the
	 * stored window and filter text, or FetchFixtures with its own window.
	 */
	private boolean mFetchFiltered = false;
	/**
	 * Ordered by Match.compareTo, so iteration gives the earliest fixtureTime first; it is cleared
	 * before each parse and refilled by FetchFixtureResponse.
	 */
	public SortedSet<Match> mFixtureList = new TreeSet<Match>();
	/**
	 * Null until getobJForFixtuerhelper is called; the database reads and writes below go through
	 * it.
	 */
	FixtureHelper objFixHelper = null;
	

	public FetchFixturesModel(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	public void setFixtureFilter(String iNstrLocalCategory) {
		Util.logd(TAG, "setFixtures");
		// The window runs from one day ago to fifteen days ahead, in epoch seconds. For example,
		// with now at 1,000,000,000,000 ms, the start is 999,913,600 s and the end is
		// 1,001,296,000 s.
		long toBeUsedForStartTime = System.currentTimeMillis() - (24 * 3600000);
		long toBeUsedForEndTime = System.currentTimeMillis() + (15 * 86400000);
		long toBeUsedForStartTimeInSeconds = toBeUsedForStartTime / 1000;
		long toBeUsedForEndTimeInSeconds = toBeUsedForEndTime / 1000;
		// The before and after counts are fixed at 10, and an empty category makes the private
		// overload throw.
		setFixtureFilter(String.valueOf(toBeUsedForStartTimeInSeconds),
				String.valueOf(toBeUsedForEndTimeInSeconds), 10, 10, iNstrLocalCategory);
	}

	/**
	 * Throws NullPointerException when the start time or filter text is empty. mFetchFiltered is
	 * set only after both checks pass, but fields already assigned before a throw keep their new
	 * values.
	 */
	private void setFixtureFilter(String startTime, String endTime, int noOfEntriesBeforePivotalEntry,
			int noOfEntriesAfterPivotalEntry, String filterText) {
		mInStartTime = startTime;
		if (TextUtils.isEmpty(mInStartTime)) {
			throw new NullPointerException("Start time cannot be null here");
		}
		mInEndTime = endTime;
		mInEntryBefore = noOfEntriesBeforePivotalEntry;
		mInEntryAfter = noOfEntriesAfterPivotalEntry;
		mInFilterText = filterText;
		if (TextUtils.isEmpty(mInFilterText)) {
			throw new NullPointerException("Filter text cannot be null here");
		}
		Util.logd(TAG, "setFixtures");
		mFetchFiltered = true;
	}

	@Override
	public boolean startLoadingFromFile() {
		// Exceptions from opening or reading the database are caught and dropped, the database is
		// closed in finally, and true is returned on every path.
		SQLiteDatabase sqlObl = null;
		try {
			
			sqlObl = Util.OpeningDb(mContext);
			objFixHelper.retrivingFixtureNames(sqlObl);
			
			return true;
		} catch (SQLiteException e) {
			
			
		}catch(Exception e){
			
		}finally {
			if (sqlObl != null)
	    	    {
				sqlObl.close();
	    	    }
		}

		return true;
	}

	@Override
	public boolean startLoadingModel() {

		// Null ids are passed here; createRequest rejects empty ids held by the request, which
		// turns into a false return without a network call.
		FetchFixtureRequest ffr = new FetchFixtureRequest(mContext, null, null);
		boolean error = false;
		try {
			ffr.createRequest();
		} catch (NoInstOrSesFoundException e) {
			Util.printStackTrace(e);
			error = true;
		} catch (JSONException e) {
			Util.printStackTrace(e);
			error = true;
		}
		if (!error) {
			HttpTransport.HttpTransportResponse htr = ffr.execute();
			if (htr != null) {
				// The list is emptied as soon as any response arrives, so an error reply leaves it
				// empty rather than holding the previous fixtures.
				mFixtureList.clear();
				// Parsing happens only when result JSON exists and no transport exception was
				// reported.
				if (htr.mResultJson != null && htr.mExceptionIfAny == null) {
					FetchFixtureResponse fa = new FetchFixtureResponse();
					return fa.parse(htr);
				}
				
			}
		}
		return false;
	}

	/**
	 * The loaded fixtures, earliest fixtureTime first (the order of mFixtureList), as a copy;
	 * never null.
	 */
	public java.util.ArrayList<Match> getFixtureListSorted() {
		return new java.util.ArrayList<Match>(mFixtureList);
	}

	 public void getobJForFixtuerhelper(FixtureHelper obJFix){
   	  
   	  objFixHelper = obJFix;
     }

	public class FetchFixtureRequest extends AbstractRequest {
		public FetchFixtureRequest(Context ctx, String sessionid,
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
				throw new NoInstOrSesFoundException(
						"Session id cannot be empty");
			}
			mRequestJson = new JSONObject();
			
			
			// In any case, adding the mandatory fields
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("sessionID", mSessionId);
			// Start time is five days back, in seconds
			long toBeUsedForStartTime = System.currentTimeMillis()
					- (3600000 * 120);
			toBeUsedForStartTime /= 1000;
			mRequestJson.put("startTime", toBeUsedForStartTime);
			if (mFetchFiltered) {
				mRequestJson.put("action", "FetchFixtureFilter");
				mRequestJson.put("startTime", mInStartTime);
				if (TextUtils.isEmpty(mInEndTime)) {
					// An empty end time is sent as the text "null", not as a JSON null.
					mRequestJson.put("endTime", "null");
				} else {
					mRequestJson.put("endTime", mInEndTime);
				}
				mRequestJson.put("filterText", mInFilterText);
			} else {
				mRequestJson.put("action", "FetchFixtures");
				// The end is fifteen days after that start, so the unfiltered window reaches ten
				// days past now. For example, a start of 1,000,000 s gives an end of 2,296,000 s.
				mRequestJson.put("endTime", toBeUsedForStartTime + (15 * 86400));
			}
		}
	}

	public class FetchFixtureResponse extends AbstractResponse {

		@Override
		public boolean parse( HttpTransport.HttpTransportResponse htr) {
			if ((htr == null) || (htr.mResultJson == null)) {
				return false;
			}
			
				return parse(htr.mResultJson);
			
		}

		@Override
		public boolean parse(JSONObject json) {
			// Unlike FetchEntryid, a missing status defaults to TRUE, so only an explicit non-TRUE
			// value fails and clears the list.
			mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
			if (!"TRUE".equalsIgnoreCase(mStatus)) {
				mFixtureList.clear();
				return false;
			}
			 // When truncation succeeds, the FixtureEntry table is emptied before rows are
			 // inserted, so the inserts below replace the old rows rather than add to them. A
			 // failure here is printed and parsing continues.
			 try {
           	  
           	  if(objFixHelper!=null) 
           	      objFixHelper.TrungateFixtureTable("FixtureEntry");
             }catch(Exception e){
           	   e.printStackTrace();
             }
			// A missing fixtureList yields an empty array, which still returns true with no
			// matches.
			JSONArray fixtures = Util.getJsonArraySafe(json, "fixtureList", new JSONArray());
			for (int i=0 ; i < fixtures.length(); i++) {
				JSONObject jsonMatch = Util.getJSONObjectSafe(fixtures, i, null);
				// Entries that are not JSON objects are skipped.
				if (jsonMatch == null) continue;
				Match match = new Match();
					match.mIsLive = Util.getJsonStringSafe(jsonMatch, "islive","false");
					Log.e(TAG, "Match ******** "+match.mIsLive);
					match.mIsUpcoming = Util.getJsonStringSafe(jsonMatch, "upcoming","false");
					match.mIsCompleted = Util.getJsonStringSafe(jsonMatch, "completed","false");
					match.mFixtureId = Util.getJsonStringSafe(jsonMatch, "fixtureID", null);
					match.mFixtureTime = Util.getJsonStringSafe(jsonMatch, "fixtureTime", null);
					match.mVenueName = Util.getJsonStringSafe(jsonMatch, "venueName", null);
					match.mFinalScore = Util.getJsonStringSafe(jsonMatch, "finalScore", null);
					match.mFixtureType = Util.getJsonIntSafe(jsonMatch, "fixtureType", 0);
					match.mShowBBB = Util.getJsonIntSafe(jsonMatch, "showbbb", 0);
					JSONObject jsonMatchTeam = Util.getJSONObjectSafe(jsonMatch, "homeTeam", null);
					match.mHomeTeam = new Team();
					match.mHomeTeam.mTeamId = Util.getJsonStringSafe(jsonMatchTeam, "teamID", null);
					match.mHomeTeam.mTeamName = Util.getJsonStringSafe(jsonMatchTeam, "teamName", null);
					match.mHomeTeam.mTeamLogoUrl = Util.getJsonStringSafe(jsonMatchTeam, "teamLogoURL", null);
					JSONObject jsonAwayTeam = Util.getJSONObjectSafe(jsonMatch, "awayTeam", null);
					match.mAwayTeam = new Team();
	            	match.mAwayTeam.mTeamId = Util.getJsonStringSafe(jsonAwayTeam, "teamID", null);
	            	match.mAwayTeam.mTeamName = Util.getJsonStringSafe(jsonAwayTeam, "teamName", null);
	            	match.mAwayTeam.mTeamLogoUrl = Util.getJsonStringSafe(jsonAwayTeam, "teamLogoURL", null);
	            	JSONObject jsonFixEntryI = Util.getJSONObjectSafe(jsonMatch, "fixtureEntry",null);
	            	match.mFixtureEntry = new FixtureEntry();
	            	match.mFixtureEntry.mTimestamp = Util.getJsonStringSafe( jsonFixEntryI,"timestamp", null );
	            	match.mFixtureEntry.mChannelName = Util.getJsonStringSafe( jsonFixEntryI,"channelName",null);
					match.mFixtureEntry.mEntryPublishtime = Util.getJsonStringSafe(jsonFixEntryI,"entryPublishTime",null);
					match.mFixtureEntry.mEntryType = Util.getJsonStringSafe(jsonFixEntryI,"entryType",null);
					match.mFixtureEntry.mChannelId = Util.getJsonStringSafe( jsonFixEntryI,"channelID",null );
					match.mFixtureEntry.mExtraInfo = Util.getJsonStringSafe(jsonFixEntryI,"extraInfo",null);
					match.mFixtureEntry.mEntryId = Util.getJsonStringSafe(jsonFixEntryI, "entryID",null);
					match.mFixtureEntry.mEntryImageUrl = Util.getJsonStringSafe(jsonFixEntryI,"entryImgURL",null);
					match.mFixtureEntry.mEntryTitle = Util.getJsonStringSafe(jsonFixEntryI,"entryTitle",null);
					// Adding calls compareTo, which parses mFixtureTime with Long.valueOf. A
					// fixture without a numeric fixtureTime throws NumberFormatException out of
					// parse.
					mFixtureList.add(match);
					
					// A database is opened and closed for every match. Any exception from the
					// insert, including one caused by a missing helper, is dropped, and the match
					// stays in the list.
					SQLiteDatabase sqlObl = null;
					try {
				    	    sqlObl = Util.OpeningDb(mContext);
				    	   objFixHelper.insertingFixtureTableValues(sqlObl, match, jsonMatchTeam, jsonAwayTeam, jsonFixEntryI);
				    	   
				    	} catch ( SQLiteException sqlExcep) {
				    	
				    	} catch (Exception exception) {
				    
				    	} finally {
				    	    if (sqlObl != null)
				    	    {
				    	    	sqlObl.close();
				    	    }
				    	}
							
			}
			return true;
		}
	}

	/**
	 * Ordered only by fixtureTime; compareTo never returns 0, so two matches with equal times both
	 * stay in the TreeSet.
	 */
	public static class Match implements Comparable<Match> {
		public String mIsLive;
		public String mIsCompleted;
		public String mIsUpcoming;
		public Team mHomeTeam;
		public Team mAwayTeam;
		public String mFixtureId;
		public String mFixtureTime;
		public String mVenueName;
		public String mFinalScore;
		public int mFixtureType;
		public int mShowBBB;
		public int mColor;
		public FixtureEntry mFixtureEntry;

		@Override
		public int compareTo(Match another) {
			long localtime = Long.valueOf(mFixtureTime);
			long anothertime = Long.valueOf(another.mFixtureTime);
			// Equal times give -1, so of two matches both at time 100, the one added later sorts
			// first.
			return localtime > anothertime ? 1 : -1;

		}
	}

	public static class Team {
		public String mTeamId;
		public String mTeamName;
		public String mTeamLogoUrl;
	}

	public static class FixtureEntry {
		public String mTimestamp;
		public String mChannelName;
		public String mEntryPublishtime;
		public String mEntryType;
		public String mChannelId;
		public String mExtraInfo;
		public String mEntryId;
		public String mEntryImageUrl;
		public String mEntryTitle;
	}

	
	  public boolean checkIfFileExists() {
			// Only checks that fixturesEntries.json is present in the app's files directory; its
			// contents are not read.
			boolean success = new File(mContext.getFilesDir() + "/" + FIXTURES).exists();
		    return success;
		}

}
