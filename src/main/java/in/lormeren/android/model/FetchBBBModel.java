/*
 * Fetches one ball-by-ball entry of a match from the server, turns the JSON reply into public
 * fields that callers read, and stores the raw JSON pieces in a local SQLite table through a
 * BBBHelper. Callers set the entry id (and optionally the update type) and hand over a BBBHelper
 * with getObjForBBBHelper before loading. startLoadingModel builds a FetchBBBRequest from those
 * values, sends it over HttpTransport and passes the reply to FetchBBBResponse, whose parse fills
 * the match, mini scoreboard, photo, comment, batter and bowler fields and then inserts or updates
 * the BallByBall row for the entry. startLoadingFromFile instead asks the helper to read the
 * stored row for the same entry id.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.Datahelper.BBBHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchBBBModel extends Model {

    public static final int RESPONSE_PARSE_SUCCESS = 3;
    public static final int RESPONSE_PARSE_FAILED = 4;

    private static final String TAG = "FetchBBBModel";
    /**
     * Sent unchanged as the updateType value of each request; it stays 2 unless setUpdateType
     * changes it before startLoadingModel.
     */
    private int mUpdateType = 2;

    /**
     * Keys both the server request and the BallByBall row; createRequest throws when it is empty,
     * so setEntryId must run before startLoadingModel.
     */
    private String mEntryId;

    public static final String FIXTURES_BBB = "bbbFixtures_%s.json";
    /**
     * Does the SQLite reads and writes; it stays null until getObjForBBBHelper, and both loading
     * paths call into it without a null check, so it must be set first.
     */
    BBBHelper objBBBHelp = null;

    /**
     * Updated piecewise by parse: its teams and fixture entry get new objects each time, while its
     * scalar fields take null when their keys are absent.
     */
    public FetchFixturesModel.Match mMatch = new FetchFixturesModel.Match();
    /**
     * True only when the reply's live value equals "true" ignoring case, so "TRUE" or "True" count
     * and a missing key gives false.
     */
    public boolean mLive;
    public String score;
    public String rrInfo;
    public String tossInfo;
    public String refreshInterval;
    public String mShareUrl;
    /**
     * The four slots get fresh PlayerInfo objects only when the reply has a miniScoreBoard object;
     * otherwise the earlier values stay.
     */
    public MiniScoreboard miniScoreboard = new MiniScoreboard();
    /**
     * Filled in array order from photoStrip, one entry per element that is a JSON object; other
     * elements are skipped.
     */
    public ArrayList<PhotoStrip> mPhotoStripList = new ArrayList<PhotoStrip>();

    public String RO;
    public String RW;
    public String mScore;
    public ArrayList<Comment> mCommentList = new ArrayList<Comment>();
    /**
     * Cleared and refilled whenever the reply has a playerList.batters array, so a repeated parse
     * does not keep earlier players; mBowlerList is cleared the same way from its bowlers array.
     */
    public ArrayList<Batter> mBatterList = new ArrayList<Batter>();
    public ArrayList<Bowler> mBowlerList = new ArrayList<Bowler>();

    public boolean bIsCheckingUpdatedFlag = false;

    /**
     * Holds two batting and two bowling slots, each filled by createPlayerProfile from the
     * matching bat1, bat2, bowl1 or bowl2 key.
     */
    public static class MiniScoreboard {
        public PlayerInfo bat1;
        public PlayerInfo bat2;
        public PlayerInfo bowl1;
        public PlayerInfo bowl2;
    }

    /**
     * Minimal person record used by Batter and Bowler, filled from a nested player or outBy object
     * with "" for absent keys.
     */
    public static class Player {
        public String personID;
        public String personName;
        public String personPhoto;
    }

    /**
     * One type serves both batting and bowling entries of the mini scoreboard, so a given instance
     * may carry only some of these fields meaningfully.
     */
    public static class PlayerInfo {
        public String home;
        public String personID;
        public String active;
        public String personName;
        public String personPhoto;
        public String R;
        public String B;
        public String fours;
        public String sixes;
        public String SR;
        public String RunByBowler;
        public String extraText;
        public String O;
        public String M;
        public String W;
        public String E;
    }

    public static class Comment {
        public String commentID;
        public String icon;
        public String name;
        public String comment;
        public String host;
    }

    /**
     * mBatsman and mOutBy are created up front so parse can assign into them directly; when the
     * reply lacks player or outBy, their fields stay null.
     */
    public static class Batter {
        public Player mBatsman = new Player();
        public String runs;
        public Player mOutBy = new Player();
    }

    public static class Bowler {
        public Player mBowler = new Player();
        public String runs;
        public String wickets;
    }

    public static class PhotoStrip {
        public String photoID;
        public String title;
        public String imageURL;
        public String shareURL;
        public String description;
    }

    public FetchBBBModel(Context ctx, Handler handler) {
        super(ctx, handler);
    }

    public void setUpdateType(int updateType) {
        this.mUpdateType = updateType;
    }

    public void setEntryId(String entryid) {
        mEntryId = entryid;
    }

    /**
     * Stores the helper rather than returning anything; call it before either loading method.
     */
    public void getObjForBBBHelper(BBBHelper csObj) {
        objBBBHelp = csObj;
    }

    /**
     * Returns true only when the request builds, the transport returns a reply with result JSON
     * and no recorded exception, and the response parse accepts it; any earlier failure leaves the
     * result false.
     */
    @Override
    public boolean startLoadingModel() {
        boolean result = false;
        FetchBBBRequest ffr = new FetchBBBRequest(mContext, null, null);
        boolean error = false;
        // createRequest rejects an empty installation, session or entry id with
        // NoInstOrSesFoundException, which is caught here and turns into a false return without
        // any network call.
        try {
            ffr.createRequest();
        } catch (NoInstOrSesFoundException e) {
            e.printStackTrace();
            error = true;
        } catch (JSONException e) {
            e.printStackTrace();
            error = true;
        }

        if (!error) {
            // execute the request and get the response
            HttpTransport.HttpTransportResponse htr = ffr.execute();
            // A null reply, a reply without result JSON, or one carrying an exception all skip
            // parsing, so the method returns false without touching the model fields.
            if (htr != null && htr.mResultJson != null && htr.mExceptionIfAny == null) {
                FetchBBBResponse fa = new FetchBBBResponse();
                result = fa.parse(htr);
            }
        }
        return result;
    }

    /**
     * Reads the stored row for mEntryId through the helper; SQLite errors are swallowed and the
     * method returns true in every case, so callers cannot tell from the result whether data was
     * loaded.
     */
    @Override
    public boolean startLoadingFromFile() {

        SQLiteDatabase sqlObl = null;
        try {
            sqlObl = Util.OpeningDb(mContext);
            objBBBHelp.retrivingBBBHelperNames(sqlObl, mEntryId);
        } catch (SQLiteException e) {
        } finally {
            // Closed in finally so the database handle is released whether or not the helper call
            // threw.
            if (sqlObl != null)
                sqlObl.close();
        }
        return true;
    }


    /**
     * Leaves p untouched when key is missing or not an object, so its fields stay null rather than
     * becoming empty strings.
     */
    public void createPlayerProfile(JSONObject miniscball, String key, PlayerInfo p) {
        JSONObject miniscb = Util.getJSONObjectSafe(miniscball, key, null);
        if (miniscb != null)
            populatePlayer(miniscb, p);
    }

    /**
     * Every stat field falls back to "" when its key is missing, and RunByBowler reads the same
     * "R" key as R, so both hold the same string. For example an entry {"R":"34","W":"2"} with no
     * playerInfo gives R and RunByBowler "34", W "2", every other stat "" and leaves personID,
     * personName and personPhoto as they were.
     */
    public static void populatePlayer(JSONObject miniscb, PlayerInfo player) {
        player.home = Util.getJsonStringSafe(miniscb, "home", "");
        player.active = Util.getJsonStringSafe(miniscb, "active", "");
        player.R = Util.getJsonStringSafe(miniscb, "R", "");
        player.B = Util.getJsonStringSafe(miniscb, "B", "");
        player.fours = Util.getJsonStringSafe(miniscb, "fours", "");
        player.sixes = Util.getJsonStringSafe(miniscb, "sixes", "");
        player.SR = Util.getJsonStringSafe(miniscb, "SR", "");
        player.extraText = Util.getJsonStringSafe(miniscb, "extraText", "");
        player.O = Util.getJsonStringSafe(miniscb, "O", "");
        player.M = Util.getJsonStringSafe(miniscb, "M", "");
        player.RunByBowler = Util.getJsonStringSafe(miniscb, "R", "");
        player.W = Util.getJsonStringSafe(miniscb, "W", "");
        player.E = Util.getJsonStringSafe(miniscb, "E", "");
        JSONObject playerinfo = Util.getJSONObjectSafe(miniscb, "playerInfo", null);
        if (playerinfo != null) {
            player.personID = Util.getJsonStringSafe(playerinfo, "personID", "");
            player.personName = Util.getJsonStringSafe(playerinfo, "personName", "");
            player.personPhoto = Util.getJsonStringSafe(playerinfo, "personPhoto", "");
        }
    }

    /**
     * Inner class so createRequest can read mEntryId and mUpdateType of the enclosing model at the
     * moment it is called.
     */
    public class FetchBBBRequest extends AbstractRequest {

        public FetchBBBRequest(Context ctx, String sessionid, String installationid) {
            super(ctx, sessionid, installationid);
        }

        @Override
        public void createRequest() throws NoInstOrSesFoundException, JSONException {
            // The checks run in this order, so when several ids are empty the exception names the
            // installation id first.
            if (TextUtils.isEmpty(mInstallationId)) {
                throw new NoInstOrSesFoundException("Installation id cannot be empty");
            }
            if (TextUtils.isEmpty(mSessionId)) {
                throw new NoInstOrSesFoundException("Session id cannot be empty");
            }
            if (TextUtils.isEmpty(mEntryId)) {
                throw new NoInstOrSesFoundException("Entry  id cannot be empty");
            }
            // A fresh object on each call, so repeated createRequest calls never keep keys from an
            // earlier request.
            mRequestJson = new JSONObject();
            mRequestJson.put("action", "FetchBBB");
            mRequestJson.put("entryID", mEntryId);
            mRequestJson.put("installationID", mInstallationId);
            mRequestJson.put("sessionID", mSessionId);
            mRequestJson.put("updateType", mUpdateType);

        }

    }

    /**
     * Inner class so parse writes straight into the enclosing model's fields and reaches mEntryId,
     * mContext and objBBBHelp for the database step.
     */
    public class FetchBBBResponse extends AbstractResponse {
        @Override
        public boolean parse(JSONObject json) {
            boolean result = false;
            // A reply without status is treated as "TRUE", so only an explicit other value in any
            // case rejects it; a reply without fixtureData is also rejected and leaves every field
            // as it was.
            mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
            if ("TRUE".equalsIgnoreCase(mStatus)) {
                JSONObject fixtureData = Util.getJSONObjectSafe(json, "fixtureData", null);
                if (fixtureData != null) {
                    mMatch.mFixtureId = Util.getJsonStringSafe(fixtureData, "fixtureID", null);
                    mMatch.mFixtureTime = Util.getJsonStringSafe(fixtureData, "fixtureTime", null);
                    mMatch.mVenueName = Util.getJsonStringSafe(fixtureData, "venueName", null);
                    mMatch.mFinalScore = Util.getJsonStringSafe(fixtureData, "finalScore", null);
                    mMatch.mFixtureType = Util.getJsonIntSafe(fixtureData, "fixtureType", 0);

                    // Team objects are always replaced, even when homeTeam or awayTeam is absent,
                    // so team data from an earlier parse never survives.
                    JSONObject home = Util.getJSONObjectSafe(fixtureData, "homeTeam", null);
                    mMatch.mHomeTeam = new FetchFixturesModel.Team();
                    mMatch.mHomeTeam.mTeamId = Util.getJsonStringSafe(home, "teamID", null);
                    mMatch.mHomeTeam.mTeamName = Util.getJsonStringSafe(home, "teamName", null);
                    mMatch.mHomeTeam.mTeamLogoUrl = Util.getJsonStringSafe(home, "teamLogoURL", null);

                    JSONObject away = Util.getJSONObjectSafe(fixtureData, "awayTeam", null);
                    mMatch.mAwayTeam = new FetchFixturesModel.Team();
                    mMatch.mAwayTeam.mTeamId = Util.getJsonStringSafe(away, "teamID", null);
                    mMatch.mAwayTeam.mTeamName = Util.getJsonStringSafe(away, "teamName", null);
                    mMatch.mAwayTeam.mTeamLogoUrl = Util.getJsonStringSafe(away, "teamLogoURL", null);

                    // Fixture entry fields come from the nested object of that name and default to
                    // null when a key is missing.
                    JSONObject matchEntry = Util.getJSONObjectSafe(fixtureData, "fixtureEntry", null);
                    mMatch.mFixtureEntry = new FetchFixturesModel.FixtureEntry();
                    if (mMatch.mFixtureEntry != null) {
                        mMatch.mFixtureEntry.mTimestamp = Util.getJsonStringSafe(matchEntry, "timestamp", null);
                        mMatch.mFixtureEntry.mChannelName = Util.getJsonStringSafe(matchEntry, "channelName", null);
                        mMatch.mFixtureEntry.mEntryPublishtime = Util.getJsonStringSafe(matchEntry, "entryPublishTime",
                                null);
                        mMatch.mFixtureEntry.mEntryType = Util.getJsonStringSafe(matchEntry, "entryType", null);
                        mMatch.mFixtureEntry.mChannelId = Util.getJsonStringSafe(matchEntry, "channelID", null);
                        mMatch.mFixtureEntry.mExtraInfo = Util.getJsonStringSafe(matchEntry, "extraInfo", null);
                        mMatch.mFixtureEntry.mEntryId = Util.getJsonStringSafe(matchEntry, "entryID", null);
                        mMatch.mFixtureEntry.mEntryImageUrl = Util.getJsonStringSafe(matchEntry, "entryImgURL", null);
                        mMatch.mFixtureEntry.mEntryTitle = Util.getJsonStringSafe(matchEntry, "entryTitle", null);

                    }
                    else {
                        mMatch.mFixtureEntry.mEntryTitle = Util.getJsonStringSafe(fixtureData, "fixtureEntry", null);
                    }

                    // These top-level values are read only when fixtureData exists, since this
                    // whole block sits inside that check.
                    mLive = Util.getJsonStringSafe(json, "live", "false").equalsIgnoreCase("true");
                    score = Util.getJsonStringSafe(json, "score", "");
                    rrInfo = Util.getJsonStringSafe(json, "rrInfo", "");
                    tossInfo = Util.getJsonStringSafe(json, "tossInfo", "");
                    refreshInterval = Util.getJsonStringSafe(json, "refreshInterval", "");
                    mShareUrl = Util.getJsonStringSafe(json, "shareURL", null);

                    // miniscb, ps, cmtarray and jo are kept as raw JSON because the database
                    // helper receives them at the end of parse.
                    JSONObject miniscb = Util.getJSONObjectSafe(json, "miniScoreBoard", null);
                    if (miniscb != null) {

                        miniScoreboard.bat1 = new PlayerInfo();
                        createPlayerProfile(miniscb, "bat1", miniScoreboard.bat1);
                        miniScoreboard.bat2 = new PlayerInfo();
                        createPlayerProfile(miniscb, "bat2", miniScoreboard.bat2);

                        miniScoreboard.bowl1 = new PlayerInfo();
                        createPlayerProfile(miniscb, "bowl1", miniScoreboard.bowl1);
                        miniScoreboard.bowl2 = new PlayerInfo();
                        createPlayerProfile(miniscb, "bowl2", miniScoreboard.bowl2);

                    }
                    JSONArray ps = Util.getJsonArraySafe(json, "photoStrip", null);
                    if (ps != null) {
                        for (int i = 0; i < ps.length(); i++) {
                            JSONObject jo = Util.getJSONObjectSafe(ps, i, null);
                            if (jo != null) {
                                PhotoStrip photostrip = new PhotoStrip();
                                photostrip.photoID = Util.getJsonStringSafe(jo, "photoID", "");
                                photostrip.title = Util.getJsonStringSafe(jo, "title", "");
                                photostrip.imageURL = Util.getJsonStringSafe(jo, "imageURL", "");
                                photostrip.shareURL = Util.getJsonStringSafe(jo, "shareURL", "");
                                photostrip.description = Util.getJsonStringSafe(jo, "description", "");
                                mPhotoStripList.add(photostrip);
                            }
                        }
                    }
                    RO = Util.getJsonStringSafe(json, "RO", "");
                    RW = Util.getJsonStringSafe(json, "RW", "");
                    JSONArray cmtarray = Util.getJsonArraySafe(json, "cmt", null);
                    if (cmtarray != null) {
                        for (int i = 0; i < cmtarray.length(); i++) {

                            JSONObject jo = Util.getJSONObjectSafe(cmtarray, i, null);
                            if (jo != null) {
                                Comment cmt = new Comment();
                                cmt.commentID = Util.getJsonStringSafe(jo, "commentID", "");
                                cmt.icon = Util.getJsonStringSafe(jo, "icon", "");
                                cmt.name = Util.getJsonStringSafe(jo, "name", "");
                                cmt.comment = Util.getJsonStringSafe(jo, "comment", "");
                                cmt.host = Util.getJsonStringSafe(jo, "host", "");
                                mCommentList.add(cmt);
                            }
                        }
                    }
                    // jo here is the playerList object itself, not an array element; it is what
                    // the helper receives as its last argument.
                    JSONObject jo = Util.getJSONObjectSafe(json, "playerList", null);
                    if (jo != null) {
                        JSONArray ja = Util.getJsonArraySafe(jo, "batters", null);
                        if (ja != null) {
                            if (mBatterList != null) {
                                mBatterList.clear();
                            }
                            for (int i = 0; i < ja.length(); i++) {
                                // A new Batter is created per position before the element is
                                // checked, so its player objects exist even when player or outBy
                                // is missing.
                                Batter bat = new Batter();
                                JSONObject playerdata = Util.getJSONObjectSafe(ja, i, null);
                                if (playerdata != null) {
                                    JSONObject playerobj = Util.getJSONObjectSafe(playerdata, "player", null);
                                    if (playerobj != null) {
                                        bat.mBatsman.personID = Util.getJsonStringSafe(playerobj, "personID", "");
                                        bat.mBatsman.personName = Util.getJsonStringSafe(playerobj, "personName", "");
                                        bat.mBatsman.personPhoto = Util.getJsonStringSafe(playerobj, "personPhoto", "");
                                    }
                                }
                                bat.runs = Util.getJsonStringSafe(playerdata, "runs", "");
                                if (playerdata != null) {
                                    JSONObject playerobj = Util.getJSONObjectSafe(playerdata, "outBy", null);
                                    if (playerobj != null) {
                                        bat.mOutBy.personID = Util.getJsonStringSafe(playerobj, "personID", "");
                                        bat.mOutBy.personName = Util.getJsonStringSafe(playerobj, "personName", "");
                                        bat.mOutBy.personPhoto = Util.getJsonStringSafe(playerobj, "personPhoto", "");
                                    }
                                }
                                mBatterList.add(bat);
                            }
                            ja = Util.getJsonArraySafe(jo, "bowlers", null);
                            if (ja != null) {
                                if (mBowlerList != null) {
                                    mBowlerList.clear();
                                }
                                for (int i = 0; i < ja.length(); i++) {
                                    // As with batters, each Bowler gets its player object before
                                    // the element is read, and runs and wickets default to "".
                                    Bowler bowler = new Bowler();
                                    JSONObject playerdata = Util.getJSONObjectSafe(ja, i, null);
                                    if (playerdata != null) {
                                        JSONObject playerobj = Util.getJSONObjectSafe(playerdata, "player", null);
                                        if (playerobj != null) {
                                            bowler.mBowler.personID = Util.getJsonStringSafe(playerobj, "personID", "");
                                            bowler.mBowler.personName = Util.getJsonStringSafe(playerobj, "personName",
                                                    "");
                                            bowler.mBowler.personPhoto = Util.getJsonStringSafe(playerobj,
                                                    "personPhoto", "");
                                        }
                                    }
                                    bowler.runs = Util.getJsonStringSafe(playerdata, "runs", "");
                                    bowler.wickets = Util.getJsonStringSafe(playerdata, "wickets", "");
                                    mBowlerList.add(bowler);
                                }
                            }
                        }
                    }

                    // Looks up whether a BallByBall row already exists for the entry: a non-empty
                    // cursor leads to UpdateValues keyed on the entryid column, an empty one to an
                    // insert. The two helper calls take the comment and photo arrays in different
                    // argument orders.
                    SQLiteDatabase sqlObl = null;
                    try {
                        sqlObl = Util.OpeningDb(mContext);
                        Cursor csCur = sqlObl.rawQuery("Select * from BallByBall where entryid=?",
                                new String[] {String.valueOf(mEntryId)});
                        if (csCur != null) {
                            if (csCur.getCount() > 0) {
                                csCur.moveToFirst();
                                String[] ValueToCheck = {mEntryId};
                                objBBBHelp.UpdateValues(sqlObl, "entryid", ValueToCheck, mEntryId, fixtureData,
                                        miniscb, cmtarray, ps, jo);
                            } else {
                                objBBBHelp.insertingBBBHelperTableValues(sqlObl, mEntryId, fixtureData, miniscb, ps,
                                        cmtarray, jo);
                            }
                            csCur.close();
                        }
                    } catch (SQLiteException e) {
                    } catch (NullPointerException e) {
                    } finally {
                        // Closed in finally so the handle is released even when the query or a
                        // helper call throws.
                        if (sqlObl != null)
                            sqlObl.close();
                    }
                    // Set after the database step whatever happened there, since SQLite and
                    // null-pointer errors are caught and ignored; storage failures therefore never
                    // make parse return false.
                    result = true;
                }
            }
            // False only for a status other than "TRUE" or a missing fixtureData object.
            return result;
        }

    }
}
