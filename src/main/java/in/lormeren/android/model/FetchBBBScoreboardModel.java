/*
 * Fetches a ball-by-ball scoreboard for one entry from the server and parses it into in-memory
 * match and innings objects. It also stores the raw JSON sections in a local SQLite table.
 * startLoadingModel builds a FetchBBBScoreRequest, executes it, and hands a response that carries
 * JSON to FetchBBBScoreResponse, whose parse fills mMatchDetail and mInnings on the enclosing
 * model. Both inner classes read the model's mEntryId, and parse also uses objBBBHelper and
 * mContext, so setEntryId and getObjForScoreHelper belong before loading. Parsing counts as
 * success even when the database step fails.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.Datahelper.BBBScorecardHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchBBBScoreboardModel extends Model {

	public FetchBBBScoreboardModel(Context ctx, Handler handler) {
		super(ctx, handler);
	}

	private static final String TAG = "FetchBBBScoreboardModel";

	/**
	 * Team identity as sent by the server; when a team object is present, each missing key becomes
	 * an empty string, and when it is absent the fields stay null.
	 */
	public static class Team {
		public String teamLogoURL;
		public String teamName;
		public String teamID;
	}

	/**
	 * mDetail is created up front so it is never null, but its fields stay unset when the umpire
	 * JSON has no 'person' object.
	 */
	public static class Umpire {
		public String type;
		public String homeCountry;
		public FetchBBBModel.Player mDetail = new FetchBBBModel.Player();
	}

	/**
	 * Same shape as Umpire, except that the parser fills mDetail from a 'player' object rather
	 * than 'person'.
	 */
	public static class Award {
		public String awardIconURL;
		public String awardname;
		public FetchBBBModel.Player mDetail = new FetchBBBModel.Player();
	}

	/**
	 * Match header kept as plain strings, including numeric values such as totalinnings and
	 * ballsperover; missing keys become empty strings. The nested teams and lists are created
	 * here, so readers need no null checks even when the response has no matchdetail.
	 */
	public static class MatchDetail {
		public String type;
		public String series;
		public String sequence;
		public String startdate;
		public String groundname;
		public String totalinnings;
		public String ballsperover;
		public String toss_decision;
		
		public String resultSummary;
		public String matchstatus;
		public Team mTeamOne = new Team();
		public Team mTeamTwo = new Team();
		public ArrayList<FetchBBBModel.Player> mTeamOnePlayer = new ArrayList<FetchBBBModel.Player>();
		public ArrayList<FetchBBBModel.Player> mTeamTwoPlayer = new ArrayList<FetchBBBModel.Player>();
		public Team mTossWinner = new Team();
		public ArrayList<Umpire> mUmpires = new ArrayList<Umpire>();
		public ArrayList<Award> mAwards = new ArrayList<Award>();
		
		
	}

	/**
	 * One labelled extras entry of an innings, with title and value both copied as text.
	 */
	public static class ExtraData {
		public String dataTitle;
		public String dataValue;

		public void print() {
			Util.print(this);
		}
	}

	/**
	 * The four int fields hold -1 when the key is missing or not readable as an int, so -1 means
	 * unknown rather than zero. mFowList keeps the 'fow' entries as the raw strings sent.
	 */
	public static class Inning {
		public int inningNumber;
		public int batTeamRuns;
		public int batTeamWickets;
		public int batTeamOvers;
		public String batTeamSummary;
		public Team batTeam = new Team();
		public Team bowlTeam = new Team();
		public ArrayList<FetchBBBModel.PlayerInfo> mBattingTeamPlayers = new ArrayList<FetchBBBModel.PlayerInfo>();
		public ArrayList<FetchBBBModel.PlayerInfo> mBowlingTeamPlayers = new ArrayList<FetchBBBModel.PlayerInfo>();
		public ArrayList<String> mFowList = new ArrayList<String>();
		public ArrayList<ExtraData> mExtraList = new ArrayList<ExtraData>();
	}

	/**
	 * parse only overwrites mMatchDetail fields and appends to the lists, so parsing twice on one
	 * model duplicates innings, players, umpires and awards.
	 */
	public MatchDetail mMatchDetail = new MatchDetail();
	public ArrayList<Inning> mInnings = new ArrayList<Inning>();
	public String mEntryId;
	/**
	 * Used by parse to store the response; while it is null the storing step throws
	 * NullPointerException, which parse catches, so nothing is saved.
	 */
	BBBScorecardHelper objBBBHelper = null;

	/**
	 * Stores the helper that parse will use for saving; call before startLoadingModel.
	 */
	public void getObjForScoreHelper(BBBScorecardHelper obj) {
		objBBBHelper = obj;
	}

	/**
	 * Sets both the entry the request asks for and the key of the stored row; createRequest throws
	 * when it is empty.
	 */
	public void setEntryId(String entryid) {
		mEntryId = entryid;
	}

	/**
	 * Runs synchronously. An exception while building the request, a null transport response,
	 * missing JSON or a reported transport exception all yield false; otherwise the result is
	 * whatever parse returns.
	 */
	@Override
	public boolean startLoadingModel() {

		FetchBBBScoreRequest ffr;
		HttpTransport.HttpTransportResponse htr;

		// With null ids passed in, createRequest's first two checks pass only if mInstallationId
		// and mSessionId are non-empty after the superclass constructor.
		ffr = new FetchBBBScoreRequest(mContext, null, null);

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
			htr = ffr.execute();
			FetchBBBScoreResponse fa = null;
			if (htr != null && htr.mResultJson != null
					&& htr.mExceptionIfAny == null) {
				fa = new FetchBBBScoreResponse();
				return fa.parse(htr);
			}
		}
		return false;
	}

	public class FetchBBBScoreRequest extends AbstractRequest {

		public FetchBBBScoreRequest(Context ctx, String sessionid,
				String installationid) {
			super(ctx, sessionid, installationid);
		}

		/**
		 * Checks installation, session and entry ids in that order and throws on the first that is
		 * null or empty, before any JSON is built.
		 */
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
			if (TextUtils.isEmpty(mEntryId)) {
				throw new NoInstOrSesFoundException(
						"Entry  id cannot be empty");
			}

			mRequestJson = new JSONObject();
			mRequestJson.put("action", "FetchBBBScoreboard");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("sessionID", mSessionId);
			mRequestJson.put("entryID", mEntryId);

		}
	}

	public class FetchBBBScoreResponse extends AbstractResponse {

		/**
		 * Reads the optional 'matchdetail' object and the 'innings' array, skipping each when it
		 * is absent. No status field is checked, so any JSON object reaches the storing step and
		 * returns true.
		 */
		@Override
		public boolean parse(JSONObject json) {

			JSONObject j_team = null;

			SQLiteDatabase sqlObl=null;
			JSONObject j_matchDetail = Util.getJSONObjectSafe(json, "matchdetail", null);
			if (j_matchDetail != null) { // OBJECT MATCH DETAIL
			
				mMatchDetail.type = Util.getJsonStringSafe(j_matchDetail, "type", "");
				mMatchDetail.series = Util.getJsonStringSafe(j_matchDetail, "series", "");
				mMatchDetail.sequence = Util.getJsonStringSafe(j_matchDetail, "sequence", "");
				mMatchDetail.startdate = Util.getJsonStringSafe(j_matchDetail, "startdate", "");
				mMatchDetail.groundname = Util.getJsonStringSafe(j_matchDetail, "groundname", "");
				mMatchDetail.totalinnings = Util.getJsonStringSafe(j_matchDetail, "totalinnings", "");
				mMatchDetail.ballsperover = Util.getJsonStringSafe(j_matchDetail, "ballsperover", "");
				mMatchDetail.toss_decision = Util.getJsonStringSafe(j_matchDetail, "toss_decision", "");
				mMatchDetail.resultSummary = Util.getJsonStringSafe(j_matchDetail, "resultSummary", "");
				mMatchDetail.matchstatus = Util.getJsonStringSafe(j_matchDetail, "matchstatus", "");
				
				// j_team is reused for teamOne, teamTwo and toss_winner; each block reads it right
				// after reassigning it and copies into a different Team object.
				j_team = Util.getJSONObjectSafe(j_matchDetail, "teamOne", null);
				if (j_team != null) {
					mMatchDetail.mTeamOne.teamLogoURL = Util.getJsonStringSafe(
							j_team, "teamLogoURL", "");
					mMatchDetail.mTeamOne.teamName = Util.getJsonStringSafe(j_team,
							"teamName", "");
					mMatchDetail.mTeamOne.teamID = Util.getJsonStringSafe(j_team,
							"teamID", "");

				}
				j_team = Util.getJSONObjectSafe(j_matchDetail, "teamTwo", null);
				if (j_team != null) {
					mMatchDetail.mTeamTwo.teamLogoURL = Util.getJsonStringSafe(
							j_team, "teamLogoURL", "");
					mMatchDetail.mTeamTwo.teamName = Util.getJsonStringSafe(j_team,
							"teamName", "");
					mMatchDetail.mTeamTwo.teamID = Util.getJsonStringSafe(j_team,
							"teamID", "");

				}
				
				JSONArray j_teamPlayerArray = Util.getJsonArraySafe(
						j_matchDetail, "teamOnePlayers", null);
				if (j_teamPlayerArray != null) {

					for (int i = 0; i < j_teamPlayerArray.length(); i++) {

						// Elements that are not JSON objects are skipped, so the player list can
						// be shorter than the array.
						JSONObject j_player = Util.getJSONObjectSafe(j_teamPlayerArray, i, null);
						if (j_player != null) {
							FetchBBBModel.Player p = new FetchBBBModel.Player();
							p.personID = Util.getJsonStringSafe(j_player, "personID",
									"");
							p.personName = Util.getJsonStringSafe(j_player,
									"personName", "");
							p.personPhoto = Util.getJsonStringSafe(j_player,
									"personPhoto", "");
							mMatchDetail.mTeamOnePlayer.add(p);
						}

					}
				}
				
				j_teamPlayerArray = Util.getJsonArraySafe(
						j_matchDetail, "teamTwoPlayers", null);
				if (j_teamPlayerArray != null) {

					for (int i = 0; i < j_teamPlayerArray.length(); i++) {

						JSONObject j_player = Util.getJSONObjectSafe(j_teamPlayerArray, i, null);
						if (j_player != null) {
							FetchBBBModel.Player p = new FetchBBBModel.Player();
							p.personID = Util.getJsonStringSafe(j_player, "personID",
									"");
							p.personName = Util.getJsonStringSafe(j_player,
									"personName", "");
							p.personPhoto = Util.getJsonStringSafe(j_player,
									"personPhoto", "");
							mMatchDetail.mTeamTwoPlayer.add(p);
						}

					}
				}

				// The toss winner is held as its own Team copy, not as a reference to mTeamOne or
				// mTeamTwo.
				j_team = Util.getJSONObjectSafe(j_matchDetail, "toss_winner", null);
				if (j_team != null) {
					mMatchDetail.mTossWinner.teamLogoURL = Util
							.getJsonStringSafe(j_team, "teamLogoURL", "");
					mMatchDetail.mTossWinner.teamName = Util.getJsonStringSafe(
							j_team, "teamName", "");
					mMatchDetail.mTossWinner.teamID = Util.getJsonStringSafe(j_team,
							"teamID", "");

				}
			
				

				JSONArray j_umpires = Util.getJsonArraySafe(j_matchDetail,
						"umpires", null);
				if (j_umpires != null) {
					for (int i = 0; i < j_umpires.length(); i++) {
						JSONObject j_umpire = Util.getJSONObjectSafe(
								j_umpires, i, null);
						if (j_umpire != null) {
							Umpire u = new Umpire();
							u.type = Util.getJsonStringSafe(j_umpire, "type",
									"");
							u.homeCountry = Util.getJsonStringSafe(j_umpire,
									"homeCountry", "");
							// The umpire is added even without a 'person' object; mDetail then
							// keeps its default fields.
							JSONObject jo = Util.getJSONObjectSafe(j_umpire,
									"person", null);
							if (jo != null) {
								u.mDetail.personID = Util.getJsonStringSafe(jo,
										"personID", "");
								u.mDetail.personName = Util.getJsonStringSafe(
										jo, "personName", "");
								u.mDetail.personPhoto = Util.getJsonStringSafe(
										jo, "personPhoto", "");
							}
							mMatchDetail.mUmpires.add(u);
						}
					}
				}

				JSONArray j_awards = Util.getJsonArraySafe(j_matchDetail,
						"awards", null);
				if (j_awards != null) {
					for (int i = 0; i < j_awards.length(); i++) {
						JSONObject j_award = Util.getJSONObjectSafe(j_awards,
								i, null);
						if (j_award != null) {
							Award a = new Award();
							a.awardIconURL = Util.getJsonStringSafe(j_award,
									"awardIconURL", "");
							a.awardname = Util.getJsonStringSafe(j_award,
									"awardname", "");
							// Awards take the person from 'player', unlike umpires, which use
							// 'person'.
							JSONObject jo = Util.getJSONObjectSafe(j_award,
									"player", null);
							if (jo != null) {
								a.mDetail.personID = Util.getJsonStringSafe(jo,
										"personID", "");
								a.mDetail.personName = Util.getJsonStringSafe(
										jo, "personName", "");
								a.mDetail.personPhoto = Util.getJsonStringSafe(
										jo, "personPhoto", "");
							}
							mMatchDetail.mAwards.add(a);
						}
					}
				}

			}
			// Innings are read from the top level of the response, not from inside matchdetail,
			// and are appended in array order.
			JSONArray j_innings = Util.getJsonArraySafe(json, "innings", null);
			if (j_innings != null) {
				for (int i = 0; i < j_innings.length(); i++) {
					JSONObject j_inning = Util.getJSONObjectSafe(j_innings, i,
							null);
					if (j_inning != null) {
						Inning ini = new Inning();
						// Example: an inning object with no batTeamWickets key gives
						// batTeamWickets == -1, while an explicit 0 stays 0.
						ini.inningNumber = Util.getJsonIntSafe(j_inning,
								"inningNumber", -1);
						ini.batTeamRuns = Util.getJsonIntSafe(j_inning,
								"batTeamRuns", -1);
						ini.batTeamWickets = Util.getJsonIntSafe(j_inning,
								"batTeamWickets", -1);
						ini.batTeamOvers = Util.getJsonIntSafe(j_inning,
								"batTeamOvers", -1);
						ini.batTeamSummary = Util.getJsonStringSafe(j_inning,
								"batTeamSummary", "");
						JSONObject jo = Util.getJSONObjectSafe(j_inning,
								"batTeam", null);
						if (jo != null) {
							ini.batTeam.teamLogoURL = Util.getJsonStringSafe(
									jo, "teamLogoURL", "");
							ini.batTeam.teamName = Util.getJsonStringSafe(jo,
									"teamName", "");
							ini.batTeam.teamID = Util.getJsonStringSafe(jo,
									"teamID", "");
						}
						jo = Util.getJSONObjectSafe(j_inning, "bowlTeam", null);
						if (jo != null) {
							ini.bowlTeam.teamLogoURL = Util.getJsonStringSafe(
									jo, "teamLogoURL", "");
							ini.bowlTeam.teamName = Util.getJsonStringSafe(jo,
									"teamName", "");
							ini.bowlTeam.teamID = Util.getJsonStringSafe(jo,
									"teamID", "");
						}

						JSONArray j_battingTeam = Util.getJsonArraySafe(
								j_inning, "battingTeam", null);
						if (j_battingTeam != null) {
							for (int j = 0; j < j_battingTeam.length(); j++) {
								// Unlike the other loops there is no null check: every array slot
								// adds one PlayerInfo, even when getJSONObjectSafe returns null
								// for that slot.
								JSONObject j_playerInfo = Util
										.getJSONObjectSafe(j_battingTeam, j,
												null);

								FetchBBBModel.PlayerInfo p = new FetchBBBModel.PlayerInfo();
								FetchBBBModel.populatePlayer(j_playerInfo, p);
								ini.mBattingTeamPlayers.add(p);

							}
						}

						JSONArray j_bowlingTeam = Util.getJsonArraySafe(
								j_inning, "bowlingTeam", null);
						if (j_bowlingTeam != null) {
							for (int j = 0; j < j_bowlingTeam.length(); j++) {
								JSONObject j_playerInfo = Util
										.getJSONObjectSafe(j_bowlingTeam, j,
												null);

								FetchBBBModel.PlayerInfo p = new FetchBBBModel.PlayerInfo();
								FetchBBBModel.populatePlayer(j_playerInfo, p);
								ini.mBowlingTeamPlayers.add(p);

							}
						}

						// J_FOW
						JSONArray j_fow = Util.getJsonArraySafe(j_inning,
								"fow", null);
						if (j_fow != null) {
							for (int j = 0; j < j_fow.length(); j++) {
								String fow;
								try {
									// An entry that getString rejects is logged and skipped, so
									// later entries still load.
									fow = j_fow.getString(j);
									ini.mFowList.add(fow);
								} catch (JSONException ex) {
									Util.printStackTrace(ex);
								}
							}
						}

						// J_EXTRAS
						JSONArray j_extras = Util.getJsonArraySafe(j_inning,
								"extras", null);
						if (j_extras != null) {
							for (int j = 0; j < j_extras.length(); j++) {

								JSONObject j_extra = Util.getJSONObjectSafe(
										j_extras, j, null);

								if (j_extra != null) {
									ExtraData ed = new ExtraData();
									ed.dataTitle = Util.getJsonStringSafe(
											j_extra, "dataTitle", "");
									ed.dataValue = Util.getJsonStringSafe(
											j_extra, "dataValue", "");
									ini.mExtraList.add(ed);
								}

							}
						}
						// An inning is added only when its array element is a JSON object.
						mInnings.add(ini);

					}

				}
			}
			
			// SCORE BOARD DETAILS
			try{
			// The helper receives the raw j_matchDetail and j_innings JSON, not the parsed
			// objects, and either may be null when missing from the response.
			sqlObl=Util.OpeningDb(mContext);
			// Looks for a stored row for this entry: one or more rows lead to UpdateValues keyed
			// on entryid, and none lead to insertingTableValues.
			Cursor csCur = sqlObl.rawQuery("Select * from BBBScoreBoard where entryid=?", new String[] { mEntryId });
            
            
			  if (csCur != null) {
			    if (csCur.getCount() > 0) {
			    	csCur.moveToFirst();
			    	String[] valueToCheck = new String[] { mEntryId };
			        objBBBHelper.UpdateValues(sqlObl,"entryid", valueToCheck,j_matchDetail,j_innings);
			     }
			    else{
			    	objBBBHelper.insertingTableValues(sqlObl,j_matchDetail,j_innings);
			    	
			    }
			  
			    csCur.close();
			    
			}
			}
			
			catch(SQLiteException sqle){
				// storing the scoreboard is optional; parsing still succeeded
			}
			catch(NullPointerException ne){
				// database or helper not available; parsing still succeeded
			}
			
			finally{
				// Closes the database even after a caught exception, because sqlObl is assigned
				// before the query runs.
				if(sqlObl!=null)
				sqlObl.close();
			 }
			
		
			
		// The result does not depend on storage or on any data being found in the JSON.
		return true;

		}
	}

}
