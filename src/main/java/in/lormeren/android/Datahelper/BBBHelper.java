/*
 * Stores and restores ball-by-ball match data in a SQLite table named BallByBall, mapping one
 * FetchBBBModel plus several JSON payloads to one row per entry id. The caller hands over the
 * model through getFecthObject first, because DBGenricHandling reads its fields when building a
 * row and retrivingBBBHelperNames writes parsed values back into it. Scalar model fields go into
 * TEXT and INTEGER columns, while the fixture, mini scoreboard, photo strip, commentary and player
 * list JSON are turned into BLOBs by Util and parsed back from bytes on read. The connection
 * opened in the constructor serves table creation, truncation and closeDatabase, whereas insert,
 * update and retrieval use a database passed in by the caller.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.lormeren.android.model.FetchBBBModel;
import in.lormeren.android.model.FetchFixturesModel;
import in.lormeren.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBBHelper {

	/**
	 * Shared model that is the source of column values on insert and update and the target of
	 * values on retrieval. It stays null until getFecthObject is called, and DBGenricHandling and
	 * retrivingBBBHelperNames dereference it without a check.
	 */
	FetchBBBModel csObjFixtures = null;
	
	/**
	 * Connection used only by creatingBBBHelperTable, TrungateBBBHelperTable and closeDatabase.
	 * Each of those skips its statement when it is null.
	 */
	SQLiteDatabase objSQLDb = null;
	
	public BBBHelper(Context context) 
	{
		objSQLDb = Util.OpeningDb(context);
	}

	/**
	 * Builds the DDL by concatenation. For example, strTab "BallByBall" with the fields from
	 * generatingBBBHelperFields gives "Create table if not exists BallByBall(entryid INTEGER,live
	 * BOOL,...)". Insert, update and retrieval hard-code BallByBall, so the table must be created
	 * under that name for them to find it.
	 */
	public void creatingBBBHelperTable(String strFields,String strTab)
	{
		String strTable = "Create table if not exists "+strTab+"("+strFields+")";
		if(objSQLDb!=null)
		{
			objSQLDb.execSQL(strTable);
		}
	}
	/**
	 * Removes every row but keeps the table and its columns. Nothing happens when the
	 * constructor's connection is null.
	 */
	public void TrungateBBBHelperTable(String strTable)
	{
		String strTablename = "DELETE FROM "+strTable;
		if(objSQLDb!=null)
		{
			objSQLDb.execSQL(strTablename);
		}
	}
	/**
	 * Defines the 14 columns. The names must match the keys put in DBGenricHandling and the names
	 * passed to getColumnIndex on retrieval, or values are dropped or read from the wrong column.
	 */
	public String generatingBBBHelperFields()
	{
		return "entryid INTEGER,"
			  +"live BOOL,"
			  +"fixturedata BLOB,"
			  +"score TEXT,"
			  +"rrinfo TEXT,"
			  +"tossinfo TEXT,"
			  +"miniscoreboard BLOB,"
			  +"photostrip BLOB,"
			  +"ro TEXT,"
			  +"rw TEXT,"
			  +"cmt BLOB,"
			  +"playerlist BLOB,"
			  +"refreshinterval INTEGER,"
			  +"shareurl TEXT";
	}
	/**
	 * Stores a reference to the caller's model rather than a copy, so retrieval fills the caller's
	 * own object. Call this before any insert, update or retrieval.
	 */
	public void getFecthObject(FetchBBBModel Objfet)
	{
		csObjFixtures = Objfet;
	}

	
	/**
	 * Rewrites every BallByBall row whose whereClause column equals valueToCheck. whereClause is a
	 * bare column name and "= ?" is appended, so "entryid" with {"42"} becomes "entryid= ?". The
	 * commentary and photo strip parameters come in the opposite order to
	 * insertingBBBHelperTableValues.
	 */
	public void UpdateValues(SQLiteDatabase sql,String whereClause,String[] valueToCheck,
							 String mEntryId,JSONObject fixtureData,JSONObject miniscb,
							 JSONArray cmtarray,JSONArray ps,JSONObject jo)
	{
		ContentValues UpdatContent = new ContentValues();
		
		DBGenricHandling(mEntryId, fixtureData, miniscb,ps, cmtarray, jo, UpdatContent);
		
		sql.update("BallByBall",UpdatContent, whereClause+ "= ?", valueToCheck);

	}
	
	/**
	 * Fills objContent with all 14 columns. The entry id comes from the argument, the six JSON
	 * values are converted to BLOBs by Util, and every other column is copied from csObjFixtures.
	 */
	public void DBGenricHandling(String mEntryId,JSONObject fixtureData,JSONObject miniscb,JSONArray ps,
								 JSONArray cmtarray,JSONObject jo,ContentValues objContent)
	{
		objContent.put("entryid", mEntryId);
		objContent.put("live", csObjFixtures.mLive);
		objContent.put("fixturedata", Util.convertingJSONObjectToBLOB(fixtureData));
		objContent.put("score", csObjFixtures.score);
		objContent.put("rrinfo", csObjFixtures.rrInfo);
		objContent.put("tossinfo", csObjFixtures.tossInfo);
		objContent.put("miniscoreboard", Util.convertingJSONObjectToBLOB(miniscb));
		objContent.put("photostrip", Util.convertingJsonArrayToBLOB(ps));
		objContent.put("ro", csObjFixtures.RO);
		objContent.put("rw", csObjFixtures.RW);
		objContent.put("cmt", Util.convertingJsonArrayToBLOB(cmtarray));
		objContent.put("playerlist", Util.convertingJSONObjectToBLOB(jo));
		objContent.put("refreshinterval", csObjFixtures.refreshInterval);
		objContent.put("shareurl",csObjFixtures.mShareUrl);
	}
	
	/**
	 * Adds a new row without looking for an existing one, so the same entryid can be stored twice.
	 * checkingEntryId reports whether a row already exists.
	 */
	public void insertingBBBHelperTableValues(SQLiteDatabase sql,String mEntryId,JSONObject fixtureData,JSONObject miniscb,
											  JSONArray ps,JSONArray cmtarray,JSONObject jo)
	{
		ContentValues values = new ContentValues();
		
		DBGenricHandling(mEntryId, fixtureData, miniscb,ps, cmtarray, jo, values);
		
		sql.insert("BallByBall", null, values);
	}
	
	
	// Loads the stored row for the entry into the fetch model
	public boolean retrivingBBBHelperNames(SQLiteDatabase sqldb,String EntryId)
	{
		JSONObject objJsonFixture = null;
		JSONObject objJsonMiniScorecard = null;
		JSONArray  objJsonPhotoStrip = null;
		JSONArray  objJsonCommentary = null;
		JSONObject objJsonPlayerList = null;
		
		// Becomes true whenever rawQuery returns a cursor, even when no row matched. It is false
		// only for a null cursor.
		boolean bResult=false;
		
		Log.v("", "Data is reading from DB");
		
		// Only the first matching row is read, so if duplicates exist the later rows are ignored.
		Cursor csCurInnerList = sqldb.rawQuery("Select * from BallByBall where entryid=?", new String[]{String.valueOf(EntryId)});
		
		if(csCurInnerList!=null)
		{
			if(csCurInnerList.getCount()>0)
			{
				csCurInnerList.moveToFirst();
			
				 // SQLite stores the BOOL column as an integer, so any value above 0 is read back
				 // as true.
				 csObjFixtures.mLive = csCurInnerList.getInt(csCurInnerList.getColumnIndex("live")) > 0;
				 csObjFixtures.score = csCurInnerList.getString(csCurInnerList.getColumnIndex("score"));
				 csObjFixtures.rrInfo = csCurInnerList.getString(csCurInnerList.getColumnIndex("rrinfo"));
				 csObjFixtures.tossInfo = csCurInnerList.getString(csCurInnerList.getColumnIndex("tossinfo"));
				 csObjFixtures.RO = csCurInnerList.getString(csCurInnerList.getColumnIndex("ro"));
				 csObjFixtures.RW = csCurInnerList.getString(csCurInnerList.getColumnIndex("rw"));
				 // refreshinterval is declared INTEGER but is read back as a string.
				 csObjFixtures.refreshInterval = csCurInnerList.getString(csCurInnerList.getColumnIndex("refreshinterval"));
				 csObjFixtures.mShareUrl = csCurInnerList.getString(csCurInnerList.getColumnIndex("shareurl"));
				
				 byte[] ByteFixtureJsonObject = csCurInnerList.getBlob(csCurInnerList.getColumnIndex("fixturedata"));
				 byte[] ByteMiniScorecardJsonObject = csCurInnerList.getBlob(csCurInnerList.getColumnIndex("miniscoreboard"));
				 byte[] BytePhotoJsonArray = csCurInnerList.getBlob(csCurInnerList.getColumnIndex("photostrip"));
				 byte[] ByteCommJsonArray = csCurInnerList.getBlob(csCurInnerList.getColumnIndex("cmt"));
				 byte[] BytePlayerListJsonObject = csCurInnerList.getBlob(csCurInnerList.getColumnIndex("playerlist"));
				
				 
				 
				
				 // The photo strip is parsed in its own try, so malformed photo JSON only skips
				 // the photo strip and the fixture block below still runs. Array entries that are
				 // not objects are skipped, and missing keys become empty strings.
				 try {
						String strPhotoStrip = new String(BytePhotoJsonArray);
						objJsonPhotoStrip = new JSONArray(strPhotoStrip);
						if( objJsonPhotoStrip != null)
						{
						    for(int i = 0; i < objJsonPhotoStrip.length(); i++)
						    {

								JSONObject jo = Util.getJSONObjectSafe(objJsonPhotoStrip,i,null);
								if(jo != null)
								{

									 FetchBBBModel.PhotoStrip photostrip = new FetchBBBModel.PhotoStrip();
									 photostrip.photoID = Util.getJsonStringSafe(jo, "photoID","");
									 photostrip.title = Util.getJsonStringSafe(jo, "title", "");
									 photostrip.imageURL = Util.getJsonStringSafe(jo, "imageURL", "");
									 photostrip.shareURL = Util.getJsonStringSafe(jo, "shareURL", "");
									 photostrip.description = Util.getJsonStringSafe(jo, "description", "");
									 // Items are appended to the model's existing list, which is
									 // never cleared here, so calling retrieval twice on the same
									 // model repeats the items.
									 csObjFixtures.mPhotoStripList.add(photostrip);
								}
													    
						    }
						}
					} catch(JSONException e) {
					    e.printStackTrace();
					}
					 
				
					// One try covers the fixture, mini scoreboard, commentary and player list in
					// that order. A JSONException stops the rest: with an invalid mini scoreboard,
					// fixture fields stay set but commentary and players are not loaded.
					try {
						String strFixtureData = new String(ByteFixtureJsonObject);
						objJsonFixture = new JSONObject(strFixtureData);

						csObjFixtures.mMatch.mFixtureId = Util.getJsonStringSafe(objJsonFixture, "fixtureID", null);
						csObjFixtures.mMatch.mFixtureTime = Util.getJsonStringSafe(objJsonFixture, "fixtureTime", null);
						csObjFixtures.mMatch.mVenueName= Util.getJsonStringSafe(objJsonFixture, "venueName", null);
						csObjFixtures.mMatch.mFinalScore= Util.getJsonStringSafe(objJsonFixture, "finalScore", null);
						// fixtureType falls back to 0 when the key is missing or not an int, and
						// the string fields fall back to null.
						csObjFixtures.mMatch.mFixtureType = Util.getJsonIntSafe(objJsonFixture, "fixtureType", 0);
						
						JSONObject home = Util.getJSONObjectSafe(objJsonFixture, "homeTeam",null);
						// A fresh Team replaces any earlier home team, so values from an older
						// read do not carry over. The away team below works the same way.
						csObjFixtures.mMatch.mHomeTeam = new FetchFixturesModel.Team();
						csObjFixtures.mMatch.mHomeTeam.mTeamId =Util.getJsonStringSafe(home,"teamID", null);
						csObjFixtures.mMatch.mHomeTeam.mTeamName=Util.getJsonStringSafe(home, "teamName",null);
						csObjFixtures.mMatch.mHomeTeam.mTeamLogoUrl= Util.getJsonStringSafe(home,"teamLogoURL",null);

						JSONObject away = Util.getJSONObjectSafe(objJsonFixture,"awayTeam",null);
						csObjFixtures.mMatch.mAwayTeam = new FetchFixturesModel.Team();
						csObjFixtures.mMatch.mAwayTeam.mTeamId =Util.getJsonStringSafe(away,"teamID", null);
						csObjFixtures.mMatch.mAwayTeam.mTeamName=Util.getJsonStringSafe(away, "teamName",null);
						csObjFixtures.mMatch.mAwayTeam.mTeamLogoUrl= Util.getJsonStringSafe(away,"teamLogoURL",null);
						
						JSONObject matchEntry = Util.getJSONObjectSafe(objJsonFixture,"fixtureEntry",null);
						// A fresh FixtureEntry is created each time and filled from the nested
						// fixtureEntry object.
						csObjFixtures.mMatch.mFixtureEntry = new FetchFixturesModel.FixtureEntry();
						if (csObjFixtures.mMatch.mFixtureEntry != null)
						{
							csObjFixtures.mMatch.mFixtureEntry.mTimestamp = Util.getJsonStringSafe(matchEntry, "timestamp", null);
							csObjFixtures.mMatch.mFixtureEntry.mChannelName = Util.getJsonStringSafe(matchEntry, "channelName", null);
							csObjFixtures.mMatch.mFixtureEntry.mEntryPublishtime = Util.getJsonStringSafe(matchEntry, "entryPublishTime", null);
							csObjFixtures.mMatch.mFixtureEntry.mEntryType = Util.getJsonStringSafe(matchEntry, "entryType", null);
							csObjFixtures.mMatch.mFixtureEntry.mChannelId = Util.getJsonStringSafe(matchEntry, "channelID", null);
							csObjFixtures.mMatch.mFixtureEntry.mExtraInfo = Util.getJsonStringSafe(matchEntry, "extraInfo", null);
							csObjFixtures.mMatch.mFixtureEntry.mEntryId = Util.getJsonStringSafe(matchEntry, "entryID", null);
							csObjFixtures.mMatch.mFixtureEntry.mEntryImageUrl = Util.getJsonStringSafe(matchEntry, "entryImgURL", null);
							csObjFixtures.mMatch.mFixtureEntry.mEntryTitle = Util.getJsonStringSafe(matchEntry, "entryTitle", null);
						} else {
							csObjFixtures.mMatch.mFixtureEntry.mEntryTitle = Util.getJsonStringSafe(objJsonFixture, "fixtureEntry", null);
						}
						
						String strMiniScorecardData = new String(ByteMiniScorecardJsonObject);
						objJsonMiniScorecard = new JSONObject(strMiniScorecardData);
						
						if(objJsonMiniScorecard != null)
						{
							
							 // Each of the four slots, bat1, bat2, bowl1 and bowl2, gets a new
							 // PlayerInfo, which createPlayerProfile fills from the key of the
							 // same name in the mini scoreboard JSON.
							 csObjFixtures.miniScoreboard.bat1 = new FetchBBBModel.PlayerInfo();
	                         csObjFixtures.createPlayerProfile(objJsonMiniScorecard,"bat1",csObjFixtures.miniScoreboard.bat1);
	                         
	                         csObjFixtures.miniScoreboard.bat2 = new FetchBBBModel.PlayerInfo();
	                         csObjFixtures.createPlayerProfile(objJsonMiniScorecard,"bat2",csObjFixtures.miniScoreboard.bat2);
	                         
	                         csObjFixtures.miniScoreboard.bowl1 = new FetchBBBModel.PlayerInfo();
	                         csObjFixtures.createPlayerProfile(objJsonMiniScorecard,"bowl1",csObjFixtures.miniScoreboard.bowl1);
	                         
	                         csObjFixtures.miniScoreboard.bowl2 = new FetchBBBModel.PlayerInfo();
	                         csObjFixtures.createPlayerProfile(objJsonMiniScorecard,"bowl2",csObjFixtures.miniScoreboard.bowl2);
						}
						
						// Commentary entries are appended like the photo strip, with empty-string
						// defaults for missing keys.
						String strCommentary = new String(ByteCommJsonArray);
						objJsonCommentary = new JSONArray(strCommentary);
						if(objJsonCommentary != null)
						{
						    for(int i = 0; i < objJsonCommentary.length(); i++)
						    {

								JSONObject jo = Util.getJSONObjectSafe(objJsonCommentary,i,null);
								if(jo != null)
								{

									FetchBBBModel.Comment cmt = new FetchBBBModel.Comment();
									 cmt.commentID = Util.getJsonStringSafe(jo, "commentID", "");
									 cmt.icon = Util.getJsonStringSafe(jo, "icon", "");
									 cmt.name = Util.getJsonStringSafe(jo, "name", "");
									 cmt.comment = Util.getJsonStringSafe(jo, "comment", "");
									 cmt.host = Util.getJsonStringSafe(jo, "host", "");
									 csObjFixtures.mCommentList.add(cmt);
								}

						    }
						}
						
						String strPlayerList = new String(BytePlayerListJsonObject);
						objJsonPlayerList = new JSONObject(strPlayerList);
						if(objJsonPlayerList != null)
						{
							// The player list object holds a "batters" array and a "bowlers"
							// array. Each batter has a nested "player" and "outBy" object, and
							// each bowler has a nested "player" object.
							JSONArray ja = Util.getJsonArraySafe(objJsonPlayerList, "batters", null);
							if(ja != null)
							{
								for (int i = 0; i < ja.length(); i++)
								{

									// A Batter is added for every array index. When the element or
									// its nested objects are absent, its person fields keep
									// whatever defaults Batter has.
									FetchBBBModel.Batter bat = new FetchBBBModel.Batter();
									JSONObject playerdata = Util.getJSONObjectSafe(ja,i,null);
									if(playerdata != null)
									{
										JSONObject playerobj = Util.getJSONObjectSafe(playerdata, "player", null);
										if(playerobj != null) {
											bat.mBatsman.personID = Util.getJsonStringSafe(playerobj, "personID", "");
											bat.mBatsman.personName = Util.getJsonStringSafe(playerobj, "personName", "");
											bat.mBatsman.personPhoto = Util.getJsonStringSafe(playerobj, "personPhoto", "");
										}
									}

									bat.runs = Util.getJsonStringSafe(playerdata, "runs", "");
									if(playerdata != null){
										JSONObject playerobj = Util.getJSONObjectSafe(playerdata, "outBy", null);
										if(playerobj != null) {
											bat.mOutBy.personID = Util.getJsonStringSafe(playerobj, "personID", "");
											bat.mOutBy.personName = Util.getJsonStringSafe(playerobj, "personName", "");
											bat.mOutBy.personPhoto = Util.getJsonStringSafe(playerobj, "personPhoto", "");
										}
									}
									 csObjFixtures.mBatterList.add(bat);
								}

								// The bowlers are read inside the branch that handles a present
								// batters array, so they load only when "batters" exists.
								ja = Util.getJsonArraySafe(objJsonPlayerList, "bowlers", null);
								if(ja != null)
								{
									for (int i = 0; i < ja.length(); i++)
									{

										 FetchBBBModel.Bowler bowler = new FetchBBBModel.Bowler();
										JSONObject playerdata = Util.getJSONObjectSafe(ja,i,null);
										if(playerdata != null)
										{
											JSONObject playerobj = Util.getJSONObjectSafe(playerdata, "player", null);
											if(playerobj != null) {
												bowler.mBowler.personID = Util.getJsonStringSafe(playerobj, "personID", "");
												bowler.mBowler.personName = Util.getJsonStringSafe(playerobj, "personName", "");
												bowler.mBowler.personPhoto = Util.getJsonStringSafe(playerobj, "personPhoto", "");
											}
										}
										bowler.runs = Util.getJsonStringSafe(playerdata, "runs", "");
										bowler.wickets = Util.getJsonStringSafe(playerdata, "wickets", "");

										csObjFixtures.mBowlerList.add(bowler);

									}
								}
							}

						}
						
						
						
						
					}
					catch(JSONException e) {
					    e.printStackTrace();
					}
					 
				
			}
			 // The cursor is closed whether or not a row matched.
			 csCurInnerList.close();
			 bResult = true;
		}
		
		return bResult;
	}
	

	
	
	/**
	 * Opens its own connection through Util.OpeningDb and closes it in finally, independent of
	 * objSQLDb. A SQLiteException, such as one raised when the BallByBall table does not exist,
	 * gives false.
	 */
	public boolean checkingEntryId(Context context,String etryid)
	{
		SQLiteDatabase sqlObl = null;
		boolean bIsRecordExists = false;
		try
		{
			 	sqlObl = Util.OpeningDb(context);
				Cursor csCur = sqlObl.rawQuery("Select * from BallByBall where entryid=?", new String[]{String.valueOf(etryid)});
				
				if(csCur!=null)
				{
				if(csCur.getCount()>0)
				{
					csCur.moveToFirst();
					bIsRecordExists = true;
				}
				csCur.close();
			 }
			
		 	} catch(SQLiteException e)
		 	{
				return false;
			} finally	
			{
				if(sqlObl!=null)
				{
					sqlObl.close();
				}
			}
			return bIsRecordExists;
			
	}
	
	/**
	 * Closes only the connection opened by the constructor, and only when it is still open.
	 * Databases passed into the other methods are left to their callers.
	 */
	public void closeDatabase()
	{
		if(objSQLDb!=null)
		{
			if(objSQLDb.isOpen())
			{
				objSQLDb.close();
			}
		}
	}
	
}
