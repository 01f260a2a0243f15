/*
 * Stores team rankings as rows of team JSON, score and fixture type in the TeamRank table and
 * reads them back into a FetchRankModel. getFecthObject must supply the model before
 * retrivingTeamRankNames runs, which appends one Team per row to mTeamRanking. Creation, insertion
 * and reading all use the connection opened in the constructor until closeDatabase releases it.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.lormeren.android.model.FetchRankModel;
import in.lormeren.android.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RankHelper {

	FetchRankModel objRank = null;
	SQLiteDatabase objSQLDb = null;
	
	public RankHelper(Context context) {
		objSQLDb = Util.OpeningDb(context);
	}

	/* Creating Table */
	public void creatingTeamRankTable(String strFields) {
		String strTable = "Create table if not exists " + "TeamRank" + "("
				+ strFields + ")";

		if (null != objSQLDb)
			objSQLDb.execSQL(strTable);

	}

	/* Trungating Table */
	public void TrungateTeamRankTable(String strTable) {
		String strTablename = "DELETE FROM " + strTable;

		if (null != objSQLDb)
			objSQLDb.execSQL(strTablename);
	}

	/* Generating the table creations */
	public String generatingTeamRankFields() {

		String fields = 
						"team TEXT," 
						+ "score REAL,"
						+ "fixturetype INTEGER";
		return fields;
	}

	// insert values
	public void insertingTableValues(int iFixtureType, JSONObject Jsonteam, int iScore) {
		ContentValues objContent = new ContentValues();
		objContent.put("team", Jsonteam.toString());
					
		// An int goes into a REAL column and is read back by casting getFloat to int, so 117 is
		// stored as 117.0 and returned as 117.
		objContent.put("score", iScore);
		objContent.put("fixturetype", iFixtureType);

		objSQLDb.insert("TeamRank", null, objContent);
	}

	public void getFecthObject(FetchRankModel Objfet) {
		objRank = Objfet;
	}

	/**
	 * Every row is read into a new Team and added. A row whose JSON fails to parse is
	 * skipped, and the loop still advances.
	 */
	public boolean retrivingTeamRankNames(FetchRankModel.Team team) {
		boolean bRetVal = false;
		// Every row is read whatever its fixturetype, so rankings for different fixture types end
		// up in one list.
		Cursor csCur = objSQLDb.rawQuery("Select * from " + "TeamRank", null);
		if (null != csCur) {

			if (csCur.getCount() > 0) {
				csCur.moveToFirst();

				for (int iIndex = 0; iIndex < csCur.getCount(); iIndex++) {
					// Team is an inner class of the model, so objRank must already be set for this
					// to work.
					team = objRank.new Team();

					String strTeam =csCur.getString(csCur.getColumnIndex("team"));

					try {

						JSONObject teamObjdata = new JSONObject(strTeam);
						team.mTeamId = Util.getJsonStringSafe(teamObjdata, "teamID", null);
						team.mTeamName = Util.getJsonStringSafe(teamObjdata, "teamName", null);
						team.mTeamLogoUrl = Util.getJsonStringSafe(teamObjdata, "teamLogoURL", null);
						team.mScore = (int) csCur.getFloat(csCur.getColumnIndex("score"));
						
						objRank.mTeamRanking.add(team);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					csCur.moveToNext();
				}
			}
			// True whenever a cursor existed, even if the table had no rows.
			bRetVal = true;
			csCur.close();
		}
		return bRetVal;
	}

	public void closeDatabase() {
		if (null != objSQLDb && objSQLDb.isOpen()) {
			objSQLDb.close();
		}
	}

}
