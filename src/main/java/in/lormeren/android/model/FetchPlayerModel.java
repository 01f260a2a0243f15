/*
 * Loads one player's profile. startLoadingModel builds a FetchPlayer JSON request from the
 * installation, session and player ids, sends it, and has FetchPlayerResponse copy the reply into
 * this model's public fields and lists. After parsing, the same raw JSON sections go to the Player
 * table through the PlayerHelper: the row for this player id is updated if it exists and inserted
 * if not. startLoadingFromFile asks the helper to read the stored player instead of using the
 * network. Callers set the player id and the helper before either load.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.Datahelper.PlayerHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchPlayerModel extends Model {
    private static final int RESPONSE_PARSE_FAILED = 2;
    public static final int RESPONSE_PARSE_SUCCESS = 1;
    /**
     * Filled in place by FetchPlayerResponse.parse; callers read these public fields after
     * startLoadingModel returns true.
     */
    public PersonShort mPersonShort = new PersonShort();
    private static String TAG = FetchPlayerModel.class.getSimpleName();
    public Team mTeam = new Team();
    public String mDOB;
    public String mBatStyle;
    public String mBowlStyle;
    public String mBirthTown;
    /**
     * Nothing in this class clears these lists, so parsing a second reply into the same model
     * appends its entries after the first ones.
     */
    public ArrayList<PhotoStrip> mPhotoList = new ArrayList<PhotoStrip>();
    public ArrayList<BattingInfo> mBattingInfo = new ArrayList<BattingInfo>();
    public ArrayList<BowlingInfo> mBowlingInfo = new ArrayList<BowlingInfo>();
    public ArrayList<TeamInfo> mTeamInfo = new ArrayList<TeamInfo>();
    public ArrayList<CareerStats> mCareerStats = new ArrayList<CareerStats>();
    public ArrayList<ArticlesModel.Synopsis> mArticles = new ArrayList<ArticlesModel.Synopsis>();
    /**
     * Sent as playerID in the request, used as the key for the Player table lookup and as the
     * profile file name; set it through setPlayerId before loading.
     */
    public String mInPlayerId;
    /**
     * Both parse and startLoadingFromFile call this helper, so supply it through
     * getObjForPlayeHelper first; while it is null, the resulting NullPointerException is caught
     * and the database step is skipped.
     */
    PlayerHelper objPlayHelp = null;
    boolean bIsUpdatingPlayer = false;
    public FetchPlayerModel(Context ctx, Handler handler) {
        super(ctx, handler);
    }

    public void setPlayerId(String playerid) {
        mInPlayerId = playerid;
    }

    /**
     * Stores the helper object; it does not return anything.
     */
    public void getObjForPlayeHelper(PlayerHelper obj) {
        objPlayHelp = obj;
    }

    /**
     * An inner, non-static class so createRequest can read the outer model's mInPlayerId.
     */
    public class FetchPlayerRequest extends AbstractRequest {

        public FetchPlayerRequest(Context ctx, String sessionid, String installationid) {
            super(ctx, sessionid, installationid);
        }

        @Override
        public void createRequest() throws NoInstOrSesFoundException, JSONException {

            // The ids are checked before any JSON is built, so a missing one throws
            // NoInstOrSesFoundException and startLoadingModel sends nothing.
            if (TextUtils.isEmpty(mInstallationId))
                throw new NoInstOrSesFoundException("Installation id cannot be empty");

            if (TextUtils.isEmpty(mSessionId))
                throw new NoInstOrSesFoundException("Session id cannot be empty");

            mRequestJson = new JSONObject();
            mRequestJson.put("action", "FetchPlayer");
            mRequestJson.put("installationID", mInstallationId);
            mRequestJson.put("sessionID", mSessionId);
            // With org.json, putting a null value removes the key, so an unset player id leaves
            // the request with no playerID field at all.
            mRequestJson.put("playerID", mInPlayerId);
        }
    }

    /**
     * Inner class so parse writes straight into the outer model's fields and lists.
     */
    public class FetchPlayerResponse extends AbstractResponse {

        @Override
        public boolean parse(JSONObject json) {
            // A reply without status defaults to TRUE and counts as success. Only an explicit
            // other value, such as "false", returns false, before any field or database work.
            mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
            if (!"TRUE".equalsIgnoreCase(mStatus))
                return false;

            // These sections are kept in locals because the same raw JSON objects and arrays are
            // passed to the helper for storage at the end.
            JSONObject j_personShort = Util.getJSONObjectSafe(json, "personShort", null);
            if (j_personShort != null) {
                mPersonShort.personID = Util.getJsonStringSafe(j_personShort, "personID", "");
                mPersonShort.personName = Util.getJsonStringSafe(j_personShort, "personName", "");
                mPersonShort.personPhoto = Util.getJsonStringSafe(j_personShort, "personPhoto", "");
            }

            JSONObject j_teamInfo = Util.getJSONObjectSafe(json, "teamInfo", null);
            if (j_teamInfo != null) {
                mTeam.mTeamId = Util.getJsonStringSafe(j_teamInfo, "teamID", "");
                mTeam.mTeamName = Util.getJsonStringSafe(j_teamInfo, "teamName", "");
                mTeam.mTeamLogoUrl = Util.getJsonStringSafe(j_teamInfo, "teamLogoURL", "");
            }

            // Scalar fields fall back to an empty string, never null, when the key is missing.
            mDOB = Util.getJsonStringSafe(json, "dob", "");
            mBatStyle = Util.getJsonStringSafe(json, "batStyle", "");
            mBowlStyle = Util.getJsonStringSafe(json, "bowlStyle", "");
            mBirthTown = Util.getJsonStringSafe(json, "birthTown", "");

            // Array entries that are not JSON objects are skipped, so the list may be shorter than
            // the array.
            JSONArray j_photostrip = Util.getJsonArraySafe(json, "photoStrip", null);
            if (j_photostrip != null) {
                for (int i = 0; i < j_photostrip.length(); i++) {
                    JSONObject j_photo = Util.getJSONObjectSafe(j_photostrip, i, null);
                    if (j_photo != null) {
                        PhotoStrip ps = new PhotoStrip();
                        ps.photoID = Util.getJsonStringSafe(j_photo, "photoID", "");
                        ps.title = Util.getJsonStringSafe(j_photo, "title", "");
                        ps.imageURL = Util.getJsonStringSafe(j_photo, "imageURL", "");
                        // The share URL is rewritten by the device type. For example,
                        // "...?id=7&size=big&fmt=jpg" becomes "...?id=7&size=small&fmt=jpg" on
                        // mobile. A URL without the exact "&size=big&" segment passes through
                        // unchanged.
                        String serverImgURL = Util.getJsonStringSafe(j_photo, "shareURL", "");
                        String customImgURL = null;
                        // If DEVICE_TYPE matches none of the three values compared here, shareURL
                        // stays null for every photo.
                        if (Util.DEVICE_TYPE.equalsIgnoreCase("mobile")) {
                            customImgURL = serverImgURL.replace("&size=big&", "&size=small&");
                            ps.shareURL = customImgURL;
                        } else if (Util.DEVICE_TYPE.equalsIgnoreCase("tablet")) {
                            customImgURL = serverImgURL.replace("&size=big&", "&size=medium&");
                            ps.shareURL = customImgURL;
                        } else if (Util.DEVICE_TYPE.equalsIgnoreCase("xtablet")) {
                            customImgURL = serverImgURL.replace("&size=big&", "&size=big&");
                            ps.shareURL = customImgURL;
                        }
                        ps.description = Util.getJsonStringSafe(j_photo, "description", "");
                        mPhotoList.add(ps);
                    }
                }
            }

            // Batting keys are case-sensitive and mostly abbreviated: runs come from "Runs" with a
            // capital R, not-outs from "no", high score from "hs", catches from "ct" and stumpings
            // from "st". Missing values become empty strings.
            JSONArray j_batting = Util.getJsonArraySafe(json, "battingPerf", null);
            if (j_batting != null) {
                for (int i = 0; i < j_batting.length(); i++) {
                    JSONObject j_bat = Util.getJSONObjectSafe(j_batting, i, null);
                    if (j_bat != null) {
                        BattingInfo bi = new BattingInfo();
                        bi.matchType = Util.getJsonStringSafe(j_bat, "matchType", "");
                        bi.matches = Util.getJsonStringSafe(j_bat, "matches", "");
                        bi.innings = Util.getJsonStringSafe(j_bat, "innings", "");
                        bi.notOut = Util.getJsonStringSafe(j_bat, "no", "");
                        bi.runs = Util.getJsonStringSafe(j_bat, "Runs", "");
                        bi.highScore = Util.getJsonStringSafe(j_bat, "hs", "");
                        bi.average = Util.getJsonStringSafe(j_bat, "avg", "");
                        bi.strikeRate = Util.getJsonStringSafe(j_bat, "srate", "");
                        bi.hundreds = Util.getJsonStringSafe(j_bat, "hundreds", "");
                        bi.fifties = Util.getJsonStringSafe(j_bat, "fifties", "");
                        bi.fours = Util.getJsonStringSafe(j_bat, "fours", "");
                        bi.catches = Util.getJsonStringSafe(j_bat, "ct", "");
                        bi.stumps = Util.getJsonStringSafe(j_bat, "st", "");
                        mBattingInfo.add(bi);
                    }
                }
            }

            JSONArray j_bowlingperf = Util.getJsonArraySafe(json, "bowlingPerf", null);
            if (j_bowlingperf != null) {
                for (int i = 0; i < j_bowlingperf.length(); i++) {
                    JSONObject j_bowl = Util.getJSONObjectSafe(j_bowlingperf, i, null);
                    if (j_bowl != null) {
                        BowlingInfo boi = new BowlingInfo();
                        // Bowling values default to null, unlike batting, so a missing key leaves
                        // null rather than an empty string.
                        boi.matchType = Util.getJsonStringSafe(j_bowl, "matchType", null);
                        boi.matches = Util.getJsonStringSafe(j_bowl, "matches", null);
                        boi.balls = Util.getJsonStringSafe(j_bowl, "balls", null);
                        boi.runs = Util.getJsonStringSafe(j_bowl, "runs", null);
                        boi.wickets = Util.getJsonStringSafe(j_bowl, "wickets", null);
                        boi.best = Util.getJsonStringSafe(j_bowl, "best", null);
                        boi.average = Util.getJsonStringSafe(j_bowl, "avg", null);
                        boi.economy = Util.getJsonStringSafe(j_bowl, "economy", null);
                        boi.best = Util.getJsonStringSafe(j_bowl, "best", null);
                        boi.fives = Util.getJsonStringSafe(j_bowl, "fives", null);
                        boi.tens = Util.getJsonStringSafe(j_bowl, "tens", null);
                        mBowlingInfo.add(boi);
                    }
                }
            }

            // Non-object entries are skipped. An entry without a nested "team" object is still
            // added, with null team id, name and logo.
            JSONArray j_teamhistory = Util.getJsonArraySafe(json, "teamHistory", null);
            if (j_teamhistory != null) {
                for (int i = 0; i < j_teamhistory.length(); i++) {
                    JSONObject j_team = Util.getJSONObjectSafe(j_teamhistory, i, null);
                    TeamInfo ti = new TeamInfo();
                    if (j_team != null) {
                        JSONObject teamobj = Util.getJSONObjectSafe(j_team, "team", null);
                        if (teamobj != null) {
                            ti.teamDetails.mTeamId = Util.getJsonStringSafe(teamobj, "teamID", "");
                            ti.teamDetails.mTeamName = Util.getJsonStringSafe(teamobj, "teamName", "");
                            ti.teamDetails.mTeamLogoUrl = Util.getJsonStringSafe(teamobj, "teamLogoURL", "");
                        }
                        ti.mStartDate = Util.getJsonStringSafe(j_team, "startDate", null);
                        ti.mEndDate = Util.getJsonStringSafe(j_team, "endDate", null);
                        mTeamInfo.add(ti);
                    }
                }
            }

            // Here, unlike the other arrays, a non-object entry still adds an empty CareerStats
            // with all fields null, so list positions match the JSON array positions.
            JSONArray j_careerstats = Util.getJsonArraySafe(json, "careerStats", null);
            if (j_careerstats != null) {
                for (int i = 0; i < j_careerstats.length(); i++) {
                    JSONObject j_career = Util.getJSONObjectSafe(j_careerstats, i, null);
                    CareerStats cs = new CareerStats();
                    if (j_career != null) {
                        cs.matchType = Util.getJsonStringSafe(j_career, "matchType", "");
                        // debut and recent are always allocated, even when their key is absent, so
                        // callers get a non-null Synopsis whose fields may all be null.
                        cs.debut = new ArticlesModel.Synopsis();
                        createMatchSynopsis(j_career, "debut", cs.debut);
                        cs.recent = new ArticlesModel.Synopsis();
                        createMatchSynopsis(j_career, "recent", cs.recent);
                        // livematch is assigned only when a "live" array exists; otherwise it
                        // stays null.
                        createLiveMatchSynopsis(j_career, "live", cs);
                    }
                    mCareerStats.add(cs);
                }
            }

            // Articles use the same eight synopsis keys as the debut, recent and live entries, all
            // defaulting to null.
            JSONArray j_articles = Util.getJsonArraySafe(json, "articles", null);
            if (j_articles != null) {
                for (int i = 0; i < j_articles.length(); i++) {
                    JSONObject j_article = Util.getJSONObjectSafe(j_articles, i, null);
                    if (j_article != null) {
                        ArticlesModel.Synopsis article = new ArticlesModel.Synopsis();
                        article.mEntryId = Util.getJsonStringSafe(j_article, "entryID", null);
                        article.mEntryTitle = Util.getJsonStringSafe(j_article, "entryTitle", null);
                        article.mEntryImgUrl = Util.getJsonStringSafe(j_article, "entryImgURL", null);
                        article.mPublishTime = Util.getJsonStringSafe(j_article, "entryPublishTime", null);
                        article.mChannelId = Util.getJsonStringSafe(j_article, "channelID", null);
                        article.mChannelName = Util.getJsonStringSafe(j_article, "channelName", null);
                        article.mEntryType = Util.getJsonStringSafe(j_article, "entryType", null);
                        article.mExtraInfo = Util.getJsonStringSafe(j_article, "extraInfo", null);
                        mArticles.add(article);
                    }
                }

            }
            // Storage runs only after every field is filled and never changes the result. A
            // SQLiteException or NullPointerException here is caught, and parse still returns
            // true.
            SQLiteDatabase sqlObl = null;
            try {
                sqlObl = Util.OpeningDb(mContext);
                // String.valueOf turns a null id into the text "null", so the query then searches
                // for that literal value.
                Cursor csCur = sqlObl.rawQuery("Select * from Player where playerid=?",
                                               new String[] { String.valueOf(mInPlayerId) });
                if (csCur != null) {
                    // Only the row count matters: one or more matching rows leads to an update
                    // keyed on playerid, and none leads to an insert.
                    if (csCur.getCount() > 0) {
                        csCur.moveToFirst();
                        String[] valueToCheck = {mInPlayerId};
                        // Any of these JSON sections may be null when the reply left it out; the
                        // helper receives them as they are.
                        objPlayHelp.UpdateValues(sqlObl, "playerid", valueToCheck, j_personShort, j_teamInfo,
                                                 j_photostrip, j_batting, j_bowlingperf,
                                                 j_teamhistory, j_careerstats, j_articles);
                    } else {
                        objPlayHelp.insertingPlayerTableValues(sqlObl, j_personShort, j_teamInfo,
                                                               j_photostrip, j_batting, j_bowlingperf,
                                                               j_teamhistory, j_careerstats, j_articles);
                    }
                    csCur.close();
                }
            } catch (SQLiteException sqle) {
            } catch (NullPointerException sqle) {
            } finally {
                // Runs on every path, including the caught exceptions, so the opened database is
                // always closed here.
                if (sqlObl != null) {
                    sqlObl.close();
                }
            }
            return true;
        }

    }

    /**
     * Holder for the personShort section; the fields are empty strings when the section exists but
     * lacks a key, and null when the section is absent.
     */
    public static class PersonShort {
        public String personID;
        public String personName;
        public String personPhoto;
    }

    /**
     * Team id, name and logo URL, used both for the current team and for each team-history entry.
     */
    public static class Team {
        public String mTeamId;
        public String mTeamName;
        public String mTeamLogoUrl;
    }

    /**
     * The only holder here that implements Serializable.
     */
    public static class PhotoStrip implements Serializable {
        public String photoID;
        public String title;
        public String imageURL;
        public String description;
        public String shareURL;

    }

    /**
     * Every value is kept as the raw string from the reply; no numbers are parsed or checked.
     */
    public static class BattingInfo {
        public String matchType;
        public String matches;
        public String innings;
        public String notOut;
        public String runs;
        public String highScore;
        public String average;
        public String strikeRate;
        public String hundreds;
        public String fifties;
        public String fours;
        public String catches;
        public String stumps;

    }

    /**
     * Also raw strings. parse assigns best twice from the same key.
     */
    public static class BowlingInfo {
        public String matchType;
        public String matches;
        public String balls;
        public String runs;
        public String wickets;
        public String best;
        public String average;
        public String economy;
        public String fives;
        public String tens;
    }

    /**
     * teamDetails is allocated up front so parse can write its fields directly. The dates stay
     * null when the reply omits them.
     */
    public static class TeamInfo {
        public Team teamDetails = new Team();
        public String mStartDate;
        public String mEndDate;
    }

    /**
     * One entry per match type. livematch is null unless the entry carried a "live" array.
     */
    public static class CareerStats {
        public String matchType;
        public ArticlesModel.Synopsis debut;
        public ArticlesModel.Synopsis recent;

        public ArrayList<ArticlesModel.Synopsis> livematch;
    }

    /**
     * Builds cs.livematch from the array under key, skipping non-object entries. An empty array
     * gives an empty list, and a missing key leaves the field untouched.
     */
    public void createLiveMatchSynopsis(JSONObject jObj, String key, CareerStats cs) {

        JSONArray j_liveArray = Util.getJsonArraySafe(jObj, key, null);
        if (j_liveArray != null) {
            cs.livematch = new ArrayList<ArticlesModel.Synopsis>();
            for (int i = 0; i < j_liveArray.length(); i++) {
                JSONObject j_article = Util.getJSONObjectSafe(j_liveArray, i, null);
                if (j_article != null) {
                    ArticlesModel.Synopsis article = new ArticlesModel.Synopsis();
                    article.mEntryId = Util.getJsonStringSafe(j_article, "entryID", null);
                    article.mEntryTitle = Util.getJsonStringSafe(j_article, "entryTitle", null);
                    article.mEntryImgUrl = Util.getJsonStringSafe(j_article, "entryImgURL", null);
                    article.mPublishTime = Util.getJsonStringSafe(j_article, "entryPublishTime", null);
                    article.mChannelId = Util.getJsonStringSafe(j_article, "channelID", null);
                    article.mChannelName = Util.getJsonStringSafe(j_article, "channelName", null);
                    article.mEntryType = Util.getJsonStringSafe(j_article, "entryType", null);
                    article.mExtraInfo = Util.getJsonStringSafe(j_article, "extraInfo", null);
                    cs.livematch.add(article);
                }
            }
        }
    }

    /**
     * Fills the given Synopsis in place from the object under key. If that object is missing, s
     * keeps whatever values it already had.
     */
    public void createMatchSynopsis(JSONObject jObj, String key, ArticlesModel.Synopsis s) {
        JSONObject j_details = Util.getJSONObjectSafe(jObj, key, null);
        if (j_details != null) {
            s.mEntryId = Util.getJsonStringSafe(j_details, "entryID", null);
            s.mEntryTitle = Util.getJsonStringSafe(j_details, "entryTitle", null);
            s.mEntryImgUrl = Util.getJsonStringSafe(j_details, "entryImgURL", null);
            s.mPublishTime = Util.getJsonStringSafe(j_details, "entryPublishTime", null);
            s.mChannelId = Util.getJsonStringSafe(j_details, "channelID", null);
            s.mChannelName = Util.getJsonStringSafe(j_details, "channelName", null);
            s.mEntryType = Util.getJsonStringSafe(j_details, "entryType", null);
            s.mExtraInfo = Util.getJsonStringSafe(j_details, "extraInfo", null);
        }
    }

    /**
     * Asks the helper to read the stored player for mInPlayerId and ignores what it returns. The
     * method returns true even when opening the database or the lookup throws.
     */
    @Override
    public boolean startLoadingFromFile() {
        SQLiteDatabase sqlObl = null;
        try {
            sqlObl = Util.OpeningDb(mContext);
            objPlayHelp.retrivingPlayerNames(sqlObl, mInPlayerId);
        } catch (SQLiteException sqle) {
        } catch (Exception ex) {
        } finally {
            if (sqlObl != null) {
                sqlObl.close();
            }
        }

        return true;
    }

    /**
     * Network load. It returns true only when the request was built, the transport returned JSON
     * without an exception, and parsing accepted the status.
     */
    @Override
    public boolean startLoadingModel() {
        boolean loaded = false;

        FetchPlayerRequest fam = new FetchPlayerRequest(mContext, null, null);
        boolean error = false;
        try {
            // If building the request throws, the exception is printed, no network call is made,
            // and loaded stays false.
            fam.createRequest();
        } catch (NoInstOrSesFoundException ex) {
            Util.printStackTrace(ex);
            error = true;
        } catch (JSONException ex) {
            Util.printStackTrace(ex);
            error = true;
        }

        if (!error) {
            HttpTransport.HttpTransportResponse htr = fam.execute();
            // A null response, a missing result JSON or any recorded transport exception all skip
            // parsing, so the method returns false.
            if (htr != null && htr.mResultJson != null && htr.mExceptionIfAny == null) {
                FetchPlayerResponse response = new FetchPlayerResponse();
                // The transport response is handed to the response object, and its boolean result
                // becomes the return value.
                loaded = response.parse(htr);
            }
        }
        return loaded;
    }

    /**
     * Format pattern for the cached profile file name; player id "42" gives
     * "playerProfile_42.json".
     */
    public static final String PLAYER_PROFILE = "playerProfile_%s.json";

    /**
     * Builds the path inside the app's private files directory, for example
     * <filesDir>/playerProfile_42.json, and reports only whether that file exists; it does not
     * open or read the file.
     */
    public boolean checkIfFileExists() {
        String file = String.format(PLAYER_PROFILE, mInPlayerId);
        File f = new File(mContext.getFilesDir() + "/" + file);
        return f.exists();
    }
}
