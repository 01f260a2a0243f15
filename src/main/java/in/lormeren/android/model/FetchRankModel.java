/*
 * Fetches team rankings for one fixture type, keeps them sorted by score in memory, and mirrors
 * them into a TeamRank table through a RankHelper. Before startLoadingModel, a caller sets the
 * fixture with setTeamAndFixture and the helper with getObjectForRankHeler, because the request
 * reads mFixtureType and parse calls the helper. startLoadingFromFile makes no network call and
 * asks the helper to read the stored rank names instead.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.Datahelper.RankHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.Util;

import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchRankModel extends Model{
    public static final int RESPONSE_PARSE_FAILED = 10;
    public static final int RESPONSE_PARSE_SUCCESS = 4;
    public static final String TEAMRANK = "cricketRank.json";
    /**
     * Sent as fixtureType and passed to each row insert. It stays 0 if setTeamAndFixture was never
     * called.
     */
    public int mFixtureType;
    int mTeamId;
    /**
     * Starts as null. parse and startLoadingFromFile both call methods on it, so it must be set
     * through getObjectForRankHeler first.
     */
    RankHelper objRank=null;
    /**
     * Ordered by Team.compareTo, highest score first. parse adds to it and never clears it.
     */
    public SortedSet<Team> mTeamRanking = new TreeSet<Team>();

    public FetchRankModel(Context ctx, Handler handler) {
        super(ctx, handler);
    }
    public void setTeamAndFixture(int team,int fixture){
        mFixtureType = fixture;
        mTeamId = team;
    }
    @Override
    public boolean startLoadingModel() {
        // Null ids make AbstractRequest use the stored ones; only an empty stored id makes
        // createRequest below throw, and then the method returns false.
        FetchRankRequest ffr = new FetchRankRequest(mContext, null, null);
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
        if(error) {
            return false;
        }
        boolean result = false;
        HttpTransport.HttpTransportResponse htr = ffr.execute();
        // The result is false unless a response arrives with result JSON and no exception string.
        // In that case the parse result is returned.
        if(htr != null) {
            if(htr.mResultJson != null) {
                if(htr.mExceptionIfAny == null) {
                    FetchRankResponse fa = new FetchRankResponse();
                    result = fa.parse(htr);
                }
            }
        }
        return result;

    }
    @Override
    public boolean startLoadingFromFile() {
        Team t = new Team();
        // Always returns true, whatever the helper found. The Team passed in has null fields and a
        // score of 0.
        objRank.retrivingTeamRankNames(t);
        return true;
    }
    public void getObjectForRankHeler(RankHelper obj){
        objRank = obj;
    }
    public class FetchRankRequest extends AbstractRequest {

        public FetchRankRequest(Context ctx, String sessionid, String installationid) {
            super(ctx, sessionid, installationid);
        }

        @Override
        public void createRequest() throws NoInstOrSesFoundException, JSONException {
            if(TextUtils.isEmpty(mInstallationId))
                throw new NoInstOrSesFoundException("Installation id cannot be empty");
            else if(TextUtils.isEmpty(mSessionId))
                throw new NoInstOrSesFoundException("Session id cannot be empty");
            mRequestJson = new JSONObject();
            mRequestJson.put("installationID", mInstallationId);
            mRequestJson.put("sessionID", mSessionId);
            mRequestJson.put("action", "FetchRank");
            mRequestJson.put("fixtureType", mFixtureType);
        }

    }
    public class FetchRankResponse extends AbstractResponse {

        @Override
        public boolean parse(JSONObject json) {
            // Unlike the profile fetch, a missing status defaults to TRUE, so a reply without a
            // status still clears and refills the table.
            mStatus = Util.getJsonStringSafe(json, "status", "TRUE");
            if("TRUE".equalsIgnoreCase(mStatus)){
                // The table is emptied before the loop, so a reply with an empty or missing
                // teamRanking leaves it empty.
                objRank.TrungateTeamRankTable("TeamRank");
                JSONArray teamRanking = Util.getJsonArraySafe(json, "teamRanking", new JSONArray());
                for(int i = 0; i < teamRanking.length(); i++) {
                    JSONObject teamObj = Util.getJSONObjectSafe(teamRanking, i, null);
                    if(teamObj != null) {
                        Team team = new Team();
                        // The team fields come from the nested team object, and each one defaults
                        // to null when absent.
                        JSONObject teamObjdata = Util.getJSONObjectSafe(teamObj, "team", null);
                        team.mTeamId = Util.getJsonStringSafe(teamObjdata,"teamID", null);
                        team.mTeamName = Util.getJsonStringSafe(teamObjdata,"teamName", null);
                        team.mTeamLogoUrl = Util.getJsonStringSafe(teamObjdata,"teamLogoURL", null);
                        String score = Util.getJsonStringSafe(teamObj,"score", null);
                        try {
                            // A missing or non-numeric score leaves mScore at 0. The team is still
                            // added to the set and inserted into the table.
                            team.mScore = Integer.parseInt(score);
                        } catch (Exception e) {
                            Util.printStackTrace(e);
                        }
                        mTeamRanking.add(team);
                        objRank.insertingTableValues(mFixtureType, teamObjdata, team.mScore);
                    }
                }
            }
            return "TRUE".equalsIgnoreCase(mStatus);
        }

    }
    public class Team implements Comparable<Team>{
        public String mTeamId;
        public String mTeamName;
        public String mTeamLogoUrl;
        public int mScore;

        @Override
        public int compareTo(Team another) {
            // A higher score sorts first, so 120 comes before 95. Because this never returns 0,
            // two teams with equal scores are both kept in the TreeSet instead of one replacing
            // the other.
            return (mScore>another.mScore ? -1 : 1);
        }

    }
    /**
     * Returns the live set, not a copy.
     */
    public SortedSet<Team> getTeamRanking() {
        return mTeamRanking;
    }
}
