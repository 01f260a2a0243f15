/*
 * Caches fixture rows in a SQLite table and rebuilds FetchFixturesModel.Match objects from them.
 * The constructor opens a database through Util.OpeningDb and keeps it for creating, clearing and
 * closing the table. The insert and read methods instead work on whichever SQLiteDatabase the
 * caller passes in. Home team, away team and entry objects are stored as JSON text in their own
 * columns and parsed back on read. getFecthObject must be called before retrivingFixtureNames,
 * because every row read is appended to that model's mFixtureList.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.lormeren.android.model.FetchFixturesModel;
import in.lormeren.android.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class FixtureHelper{
	/**
	 * Target model whose mFixtureList receives the rows read back; it is set through
	 * getFecthObject and is null until then.
	 */
	FetchFixturesModel csObjFixtures = null;
	/**
	 * Connection opened by the constructor; the create, clear and close methods do nothing when it
	 * is null.
	 */
	SQLiteDatabase objSQLDb = null;


	public FixtureHelper(Context context){
		objSQLDb = Util.OpeningDb(context);	
	}


	/**creating Table for Fixture **/
	public void creatingFixtureTable(String strFields, String strTab){
		// Table name and column text are joined into the SQL as given, so strFields is expected in
		// the form generatingFixtureFields returns; "if not exists" makes repeat calls harmless.
		String strTable = "Create table if not exists "+ strTab +"(" + strFields +")";
		if(objSQLDb != null )
			objSQLDb.execSQL(strTable);
	}

	/** Truncate Table of Fixture**/
	public void TrungateFixtureTable(String strTable){
		// DELETE without a WHERE clause removes every row but keeps the table and its columns.
		String strTablename = "DELETE FROM " + strTable;
		if(objSQLDb != null )
			objSQLDb.execSQL(strTablename);
	}

	/**creating Fleds for Fixture **/
	public String generatingFixtureFields(){
		// hometeam, awayteam and fixtureentry hold JSON text; the insert and read methods rely on
		// these exact column names.
		return "fixtureid INTEGER,fixturetime INTEGER,hometeam TEXT,awayteam TEXT,venuename TEXT,finalscore TEXT,fixtureentry TEXT,"+ 
				"fixturetype INTEGER,islive BOOL,completed BOOL,upcoming BOOL,matchstartdate TEXT,showbbb INTEGER";		
	}
	/**get Object**/
	public void getFecthObject(FetchFixturesModel Objfet){
		csObjFixtures = Objfet;
	}
	/** Insreting Values into Table **/
	public void insertingFixtureTableValues(SQLiteDatabase sql,FetchFixturesModel.Match match, JSONObject home, JSONObject away, JSONObject matchEntry){
		// Writes into the table named FixtureEntry, so the table must have been created under that
		// name with the columns from generatingFixtureFields.
		ContentValues objContent = new ContentValues();
		objContent.put("fixtureid", match.mFixtureId);
		objContent.put("fixturetime", match.mFixtureTime);
		// Team objects and the entry are kept as their JSON string form and parsed again by
		// retrivingFixtureNames.
		objContent.put("hometeam", home.toString());
		objContent.put("awayteam", away.toString());
		objContent.put("venuename",match.mVenueName);
		objContent.put("finalscore", match.mFinalScore);
		objContent.put("fixtureentry", matchEntry.toString());
		objContent.put("fixturetype", match.mFixtureType);
		objContent.put("islive", match.mIsLive);
		objContent.put("completed",match.mIsCompleted);
		objContent.put("upcoming", match.mIsUpcoming);
		// matchstartdate is always stored empty, and the read method does not restore it.
		objContent.put("matchstartdate", "");
		objContent.put("showbbb", match.mShowBBB);
		sql.insert("FixtureEntry",null,objContent);
	}		
	/** retriving values from table**/
	public boolean retrivingFixtureNames(SQLiteDatabase sql){
		// Reads every row of FixtureEntry with no filter or ordering; returns false only when the
		// cursor is null, and true otherwise, including when the table is empty.
		Cursor csCurInnerList = sql.rawQuery("Select * from FixtureEntry", null);
		if(csCurInnerList != null){
			if(csCurInnerList.getCount() > 0){
				csCurInnerList.moveToFirst();
				// Runs getCount() times; moveToFirst put the cursor on row 0 and each pass moves
				// it one row ahead at its end.
				for(int iInnerIndex = 0;iInnerIndex<csCurInnerList.getCount(); iInnerIndex++){
					FetchFixturesModel.Match objMatch = new FetchFixturesModel.Match();
					objMatch.mFixtureId = csCurInnerList.getString(csCurInnerList.getColumnIndex("fixtureid"));
					objMatch.mFixtureTime = csCurInnerList.getString(csCurInnerList.getColumnIndex("fixturetime"));
					objMatch.mVenueName = csCurInnerList.getString(csCurInnerList.getColumnIndex("venuename"));
					objMatch.mFinalScore = csCurInnerList.getString(csCurInnerList.getColumnIndex("finalscore"));
				   	objMatch.mFixtureType = csCurInnerList.getInt(csCurInnerList.getColumnIndex("fixturetype"));
					objMatch.mIsLive = csCurInnerList.getString(csCurInnerList.getColumnIndex("islive"));
					objMatch.mIsCompleted = csCurInnerList.getString(csCurInnerList.getColumnIndex("completed"));
					objMatch.mIsUpcoming = csCurInnerList.getString(csCurInnerList.getColumnIndex("upcoming"));
					objMatch.mShowBBB = csCurInnerList.getInt(csCurInnerList.getColumnIndex("showbbb"));	
					// The JSON columns are parsed in the order home, away, entry; a JSONException
					// stops at the first one that fails, leaving the later team or entry objects
					// unset, yet the match is still added below.
					try{
						String strJsonObjHome = csCurInnerList.getString(csCurInnerList.getColumnIndex("hometeam"));
						JSONObject home = new JSONObject(strJsonObjHome);
						objMatch.mHomeTeam =new FetchFixturesModel.Team();	
						// Keys missing from the stored JSON yield null, the default passed to
						// getJsonStringSafe.
						objMatch.mHomeTeam.mTeamId = Util.getJsonStringSafe(home, "teamID", null);
						objMatch.mHomeTeam.mTeamName = Util.getJsonStringSafe(home, "teamName", null);
						objMatch.mHomeTeam.mTeamLogoUrl = Util.getJsonStringSafe(home, "teamLogoURL", null);

						String strJsonObjAway = csCurInnerList.getString(csCurInnerList.getColumnIndex("awayteam"));
						JSONObject away = new JSONObject(strJsonObjAway);
						objMatch.mAwayTeam =new FetchFixturesModel.Team();	
						objMatch.mAwayTeam.mTeamId = Util.getJsonStringSafe(away, "teamID", null);
						objMatch.mAwayTeam.mTeamName = Util.getJsonStringSafe(away, "teamName", null);
						objMatch.mAwayTeam.mTeamLogoUrl = Util.getJsonStringSafe(away, "teamLogoURL", null);

						String strJsonObjFixtureEntry = csCurInnerList.getString(csCurInnerList.getColumnIndex("fixtureentry"));	
						JSONObject matchEntry = new JSONObject(strJsonObjFixtureEntry);
						objMatch.mFixtureEntry = new FetchFixturesModel.FixtureEntry();	
						objMatch.mFixtureEntry.mTimestamp = Util.getJsonStringSafe(matchEntry, "timestamp", null);
						objMatch.mFixtureEntry.mChannelName =Util.getJsonStringSafe(matchEntry, "channelName", null);
						objMatch.mFixtureEntry.mEntryPublishtime = Util.getJsonStringSafe(matchEntry, "entryPublishTime", null);
						objMatch.mFixtureEntry.mEntryType = Util.getJsonStringSafe(matchEntry, "entryType", null);
						objMatch.mFixtureEntry.mChannelId = Util.getJsonStringSafe(matchEntry, "channelID", null);
						objMatch.mFixtureEntry.mExtraInfo = Util.getJsonStringSafe(matchEntry, "extraInfo", null);
						objMatch.mFixtureEntry.mEntryId = Util.getJsonStringSafe(matchEntry, "entryID", null);
						objMatch.mFixtureEntry.mEntryImageUrl = Util.getJsonStringSafe(matchEntry, "entryImgURL", null);
						objMatch.mFixtureEntry.mEntryTitle = Util.getJsonStringSafe(matchEntry, "entryTitle", null);

					}
					catch(JSONException e){
						e.printStackTrace();
					}
					// Needs csObjFixtures set by getFecthObject; rows are appended, so repeated
					// calls add the same matches again.
					csObjFixtures.mFixtureList.add(objMatch);
					csCurInnerList.moveToNext();		
				}		
			}		
			csCurInnerList.close();
		}else
			return false;
		return true;
	}
	/**closing SQL **/
	public void closeDatabase() {
		// Closes only the connection opened in the constructor; databases passed into the insert
		// and read methods are left to the caller.
		if (objSQLDb != null && objSQLDb.isOpen()) {
			objSQLDb.close();
		}
	}
}
