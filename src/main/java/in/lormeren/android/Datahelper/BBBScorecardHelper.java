/*
 * Stores one ball-by-ball scoreboard per row in the BBBScoreBoard table and rebuilds a
 * FetchBBBScoreboardModel from such a row. Each row keeps the match detail JSON object and the
 * innings JSON array as BLOB columns. The model must be handed in through getFecthObject before
 * any insert, update or read, because the row's entry id comes from it and parsed data is written
 * into it. The constructor opens the connection held in objSQLDb, which table creation, truncation
 * and closing use. Insert, update and read work on whatever SQLiteDatabase the caller passes in.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.lormeren.android.model.FetchBBBModel;
import in.lormeren.android.model.FetchBBBScoreboardModel;
import in.lormeren.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBBScorecardHelper {
	
	
	/**
	 * Model shared by the write and read paths: its mEntryId keys every written row, and
	 * retrivingBBBScoreBoardNames fills its match detail and innings lists.
	 */
	FetchBBBScoreboardModel csScorecard = null;
	
	
	/**
	 * Table creation and truncation silently skip their SQL when this is null.
	 */
	SQLiteDatabase objSQLDb = null;

	
	public BBBScorecardHelper(Context context)
	{
		objSQLDb=Util.OpeningDb(context);
	}
	
	public void creatingBBBScoreBoardTable(String strFields)
	{
		
		// The column list comes from the caller, such as the string from
		// generatingBBBScoreBoardFields, and "if not exists" makes repeat calls no-ops once the
		// table exists.
		String strBBBScoreBoard="Create table if not exists BBBScoreBoard("+
								strFields+")";
		
		if(objSQLDb!=null)
		{
			objSQLDb.execSQL(strBBBScoreBoard);	
		}
	}
	
	public void TrungateBBBScoreBoardTable(String strTablename)
	{
		// Removes every row but keeps the table; the name is concatenated straight into the
		// statement, so it must be a bare table name such as "BBBScoreBoard".
		String s_DELETE = "DELETE FROM " + strTablename;

		if (objSQLDb != null)
			objSQLDb.execSQL(s_DELETE);
	}
	
	public String generatingBBBScoreBoardFields()
	{
		// The matchdetail column holds a JSON object and innings holds a JSON array, both stored
		// as bytes, so the read path fetches them with getBlob and parses them again.
		String strFields="entryid INTEGER,"+
				         "matchdetail BLOB,"+
						 "innings BLOB,"+
				         "refreshinterval INTEGER";
		return strFields;	
	}
	
	
	public void getFecthObject(FetchBBBScoreboardModel Objfet)
	{
		// Must run before insertingTableValues, UpdateValues or retrivingBBBScoreBoardNames, since
		// all three dereference csScorecard.
		csScorecard = Objfet;
	}

	/**
	 * whereClause is the WHERE column name, such as "entryid"; the id itself goes in valueToCheck.
	 */
	public void UpdateValues(SQLiteDatabase sql, String whereClause, String[] valueToCheck,JSONObject matchdetail,JSONArray innings) {

		ContentValues UpdatContent = new ContentValues();

		// Fills the same four columns as an insert, so an update rewrites the whole row, including
		// entryid, which is taken from the model rather than from valueToCheck.
		DBGenricHandling(matchdetail,innings,UpdatContent);
		// For example, whereClause "entryid" with valueToCheck {"42"} becomes "entryid= ?" bound
		// to 42; the count of changed rows is discarded.
		sql.update("BBBScoreBoard", UpdatContent, whereClause + "= ?", valueToCheck);

	}

	/**
	 * Column mapping shared by insert and update: entryid comes from the current model, and
	 * refreshinterval is always set to an empty string.
	 */
	private void DBGenricHandling(JSONObject matchdetail,JSONArray innings,
			ContentValues updatContent) {
		updatContent.put("entryid", csScorecard.mEntryId);
		updatContent.put("matchdetail",Util.convertingJSONObjectToBLOB(matchdetail));
		updatContent.put("innings",Util.convertingJsonArrayToBLOB(innings));
		updatContent.put("refreshinterval", "");
	}

	public void insertingTableValues(SQLiteDatabase sql,
			JSONObject matchdetail, JSONArray innings) {

		ContentValues objContent = new ContentValues();
		
		DBGenricHandling(matchdetail,innings,objContent);
		// The fields from generatingBBBScoreBoardFields declare no key, so each call adds a new
		// row; the row id, or -1 on failure, is ignored.
		sql.insert("BBBScoreBoard", null, objContent);
	}

	
	public boolean retrivingBBBScoreBoardNames(SQLiteDatabase sql,String strScorecardId)
	{
		
		// Looks up rows by entry id, and only the first matching row is read below.
		Cursor csCur = sql.rawQuery("Select * from BBBScoreBoard where entryid=?", new String[] { String.valueOf(strScorecardId) });
		
		// Returns true for any non-null cursor, including when no row matches, so the result does
		// not tell whether data was found.
		if(csCur!=null)
		{
			
			if(csCur.getCount()>0)
			{
				csCur.moveToFirst();
				
				// The BLOB bytes are decoded with the platform default charset and parsed back
				// into the object written by insertingTableValues.
				byte[] JsonObjMatchDetail = csCur.getBlob(csCur.getColumnIndex("matchdetail"));
				String strMatchDetail = new String(JsonObjMatchDetail);
				// One try covers both BLOBs, so a parse failure in matchdetail also skips the
				// innings. The exception is printed, and the method still closes the cursor and
				// returns true.
				try {
				JSONObject objMatchDetail = new JSONObject(strMatchDetail);
				
				if(objMatchDetail != null){
					// Each string field passes "" as the fallback to getJsonStringSafe.
					csScorecard.mMatchDetail.type = Util.getJsonStringSafe(objMatchDetail, "type", "");
					csScorecard.mMatchDetail.series = Util.getJsonStringSafe(objMatchDetail, "series", "");
					csScorecard.mMatchDetail.sequence = Util.getJsonStringSafe(objMatchDetail, "sequence", "");
					csScorecard.mMatchDetail.startdate = Util.getJsonStringSafe(objMatchDetail, "startdate", "");
					csScorecard.mMatchDetail.groundname = Util.getJsonStringSafe(objMatchDetail, "groundname", "");
					csScorecard.mMatchDetail.totalinnings = Util.getJsonStringSafe(objMatchDetail, "totalinnings", "");
					csScorecard.mMatchDetail.ballsperover = Util.getJsonStringSafe(objMatchDetail, "ballsperover", "");
					csScorecard.mMatchDetail.toss_decision = Util.getJsonStringSafe(objMatchDetail, "toss_decision", "");
					csScorecard.mMatchDetail.resultSummary = Util.getJsonStringSafe(objMatchDetail, "resultSummary", "");
					csScorecard.mMatchDetail.matchstatus = Util.getJsonStringSafe(objMatchDetail, "matchstatus", "");
					

					// Team objects are optional, and when one is absent the model's existing team
					// fields are left as they were; j_team is reused for teamTwo and toss_winner.
					JSONObject j_team = Util.getJSONObjectSafe(objMatchDetail, "teamOne", null);
					if (j_team != null) {
						csScorecard.mMatchDetail.mTeamOne.teamLogoURL = Util.getJsonStringSafe(j_team, "teamLogoURL", "");
						csScorecard.mMatchDetail.mTeamOne.teamName = Util.getJsonStringSafe(j_team, "teamName", "");
						csScorecard.mMatchDetail.mTeamOne.teamID = Util.getJsonStringSafe(j_team, "teamID", "");
														
					}
					j_team = Util.getJSONObjectSafe(objMatchDetail, "teamTwo", null);
					if (j_team != null) {
						csScorecard.mMatchDetail.mTeamTwo.teamLogoURL = Util.getJsonStringSafe(j_team, "teamLogoURL", "");
						csScorecard.mMatchDetail.mTeamTwo.teamName = Util.getJsonStringSafe(j_team, "teamName", "");
						csScorecard.mMatchDetail.mTeamTwo.teamID = Util.getJsonStringSafe(j_team, "teamID", "");						
					}
					
					
					// Player entries that are not JSON objects are skipped. Valid ones are
					// appended, so reading twice into one model duplicates players.
					JSONArray j_teamPlayerArray = Util.getJsonArraySafe(objMatchDetail, "teamOnePlayers", null);
					if(j_teamPlayerArray != null)
					{
						for(int i=0;i<j_teamPlayerArray.length();i++)
						{
							JSONObject j_player = Util.getJSONObjectSafe(j_teamPlayerArray, i, null);
							if(j_player != null)
							{
								FetchBBBModel.Player p = new FetchBBBModel.Player();
								p.personID = Util.getJsonStringSafe(j_player, "personID", "");
								p.personName = Util.getJsonStringSafe(j_player, "personName", "");
								p.personPhoto = Util.getJsonStringSafe(j_player, "personPhoto", "");
								csScorecard.mMatchDetail.mTeamOnePlayer.add(p);
							}
						}
					}
					
					j_teamPlayerArray = Util.getJsonArraySafe(objMatchDetail, "teamTwoPlayers", null);
					if(j_teamPlayerArray != null)
					{
						for(int i=0;i<j_teamPlayerArray.length();i++)
						{
							JSONObject j_player = Util.getJSONObjectSafe(j_teamPlayerArray, i, null);
							if(j_player != null)
							{	
								FetchBBBModel.Player p = new FetchBBBModel.Player();
								p.personID = Util.getJsonStringSafe(j_player, "personID", "");
								p.personName = Util.getJsonStringSafe(j_player, "personName", "");
								p.personPhoto = Util.getJsonStringSafe(j_player, "personPhoto", "");
								csScorecard.mMatchDetail.mTeamTwoPlayer.add(p);
							}
						}
					}
					
					j_team = Util.getJSONObjectSafe(objMatchDetail, "toss_winner", null);
					if (j_team != null) {
						csScorecard.mMatchDetail.mTossWinner.teamLogoURL = Util.getJsonStringSafe(j_team, "teamLogoURL", "");
						csScorecard.mMatchDetail.mTossWinner.teamName = Util.getJsonStringSafe(j_team, "teamName", "");
						csScorecard.mMatchDetail.mTossWinner.teamID = Util.getJsonStringSafe(j_team, "teamID", "");						
					}
					
					
					// An umpire with no "person" object is still added, with its mDetail fields
					// left as constructed.
					JSONArray j_umpires = Util.getJsonArraySafe(objMatchDetail, "umpires", null);
					if (j_umpires != null) {
						for (int i = 0; i < j_umpires.length(); i++) {
							JSONObject j_umpire = Util.getJSONObjectSafe(j_umpires, i, null);
							if (j_umpire != null) {
								FetchBBBScoreboardModel.Umpire u = new FetchBBBScoreboardModel.Umpire();
								u.type = Util.getJsonStringSafe(j_umpire, "type", "");
								u.homeCountry = Util.getJsonStringSafe(j_umpire, "homeCountry", "");
								JSONObject jo = Util.getJSONObjectSafe(j_umpire, "person", null);
								if (jo != null) {
									u.mDetail.personID = Util.getJsonStringSafe(jo, "personID", "");
									u.mDetail.personName = Util.getJsonStringSafe(jo, "personName", "");
									u.mDetail.personPhoto = Util.getJsonStringSafe(jo, "personPhoto", "");
								}
								csScorecard.mMatchDetail.mUmpires.add(u);
							}
						}
					}

					// Awards follow the umpire pattern: when the "player" object is missing,
					// mDetail is left unchanged, but the award is still added.
					JSONArray j_awards = Util.getJsonArraySafe(objMatchDetail, "awards", null);
					if (j_awards != null) {
						for (int i = 0; i < j_awards.length(); i++) {
							JSONObject j_award = Util.getJSONObjectSafe(j_awards, i, null);
							if (j_award != null) {
								FetchBBBScoreboardModel.Award a = new FetchBBBScoreboardModel.Award();
								a.awardIconURL = Util.getJsonStringSafe(j_award, "awardIconURL", "");
								a.awardname = Util.getJsonStringSafe(j_award, "awardname", "");
								JSONObject jo = Util.getJSONObjectSafe(j_award, "player", null);
								if (jo != null) {
									a.mDetail.personID = Util.getJsonStringSafe(jo, "personID", "");
									a.mDetail.personName = Util.getJsonStringSafe(jo, "personName", "");
									a.mDetail.personPhoto = Util.getJsonStringSafe(jo, "personPhoto", "");
								}
								csScorecard.mMatchDetail.mAwards.add(a);
							}
						}
					}

				}
				
				// Innings are parsed only after the match detail succeeds, and each array element
				// becomes one Inning appended to csScorecard.mInnings.
				byte[] JsonArrayInnings = csCur.getBlob(csCur.getColumnIndex("innings"));
				String strInnings = new String(JsonArrayInnings);
				JSONArray objInnings;
				objInnings = new JSONArray(strInnings);
				
				if(objInnings != null){
					
					
					for (int i = 0; i < objInnings.length(); i++) {
						JSONObject j_inning = Util.getJSONObjectSafe(objInnings, i, null);
						if (j_inning != null) {
							FetchBBBScoreboardModel.Inning ini = new FetchBBBScoreboardModel.Inning();
							// Numeric fields pass -1 as the fallback, so a missing inningNumber or
							// run count reads as -1.
							ini.inningNumber = Util.getJsonIntSafe(j_inning, "inningNumber", -1);
							ini.batTeamRuns = Util.getJsonIntSafe(j_inning, "batTeamRuns", -1);
							ini.batTeamWickets = Util.getJsonIntSafe(j_inning, "batTeamWickets", -1);
							ini.batTeamOvers = Util.getJsonIntSafe(j_inning, "batTeamOvers", -1);
							ini.batTeamSummary = Util.getJsonStringSafe(j_inning, "batTeamSummary", "");

							JSONObject j_team = Util.getJSONObjectSafe(j_inning, "batTeam", null);
							if (j_team != null) {
								ini.batTeam.teamLogoURL = Util.getJsonStringSafe(j_team, "teamLogoURL", "");
								ini.batTeam.teamName = Util.getJsonStringSafe(j_team, "teamName", "");
								ini.batTeam.teamID = Util.getJsonStringSafe(j_team, "teamID", "");
							}

							j_team = Util.getJSONObjectSafe(j_inning, "bowlTeam", null);
							if (j_team != null) {
								ini.bowlTeam.teamLogoURL = Util.getJsonStringSafe(j_team, "teamLogoURL", "");
								ini.bowlTeam.teamName = Util.getJsonStringSafe(j_team, "teamName", "");
								ini.bowlTeam.teamID = Util.getJsonStringSafe(j_team, "teamID", "");
							}

							JSONArray j_battingTeam = Util.getJsonArraySafe(j_inning, "battingTeam", null);
							if (j_battingTeam != null) {
								for (int j = 0; j < j_battingTeam.length(); j++) {
									// Each batting entry is filled by FetchBBBModel.populatePlayer
									// and appended in array order; the bowling loop below does the
									// same for bowlers.
									JSONObject j_playerInfo = Util.getJSONObjectSafe(j_battingTeam, j, null);
									FetchBBBModel.PlayerInfo p = new FetchBBBModel.PlayerInfo();
									FetchBBBModel.populatePlayer(j_playerInfo, p);
									ini.mBattingTeamPlayers.add(p);
								}
							}

							JSONArray j_bowlingTeam = Util.getJsonArraySafe(j_inning, "bowlingTeam", null);
							if (j_bowlingTeam != null) {
								for (int j = 0; j < j_bowlingTeam.length(); j++) {
									JSONObject j_playerInfo = Util.getJSONObjectSafe(j_bowlingTeam, j, null);
									FetchBBBModel.PlayerInfo p = new FetchBBBModel.PlayerInfo();
									FetchBBBModel.populatePlayer(j_playerInfo, p);
									ini.mBowlingTeamPlayers.add(p);
								}
							}

							JSONArray j_fow = Util.getJsonArraySafe(j_inning, "fow", null);
							if (j_fow != null) {
								for (int j = 0; j < j_fow.length(); j++) {
									// Each fall-of-wicket entry is read as a string on its own, so
									// one that fails is printed and skipped while the rest are
									// still read.
									try {
										String fow = j_fow.getString(j);
										ini.mFowList.add(fow);
									} catch (JSONException e) {
										Util.printStackTrace(e);
									}
								}
							}

							JSONArray j_extras = Util.getJsonArraySafe(j_inning, "extras", null);
							if (j_extras != null) {
								for (int j = 0; j < j_extras.length(); j++) {
									JSONObject j_extra = Util.getJSONObjectSafe(j_extras, j, null);
									if (j_extra != null) {
										// Extras are title and value string pairs, each with "" as
										// its fallback.
										FetchBBBScoreboardModel.ExtraData ed = new FetchBBBScoreboardModel.ExtraData();
										ed.dataTitle = Util.getJsonStringSafe(j_extra, "dataTitle", "");
										ed.dataValue = Util.getJsonStringSafe(j_extra, "dataValue", "");

										ini.mExtraList.add(ed);
									}
								}
							}

							// The Inning is added only after all its sub-lists are filled.
							csScorecard.mInnings.add(ini);
							
						}
					}
					
				}
				
			} catch (JSONException e) {				
				e.printStackTrace();
			}
				
			}
		
			// Reached on the non-null path whether or not a row matched.
			csCur.close();
			return true;
			
		}
		
		else
		{
		
			return false;
		}

		
		
	}
	
	public void closeDatabase()
	{
		// The isOpen check makes a second call a no-op instead of closing an already closed
		// database.
		if (objSQLDb != null && objSQLDb.isOpen()) {
			objSQLDb.close();
		}
	}

	
}
