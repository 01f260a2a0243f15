/*
 * Persists a player profile in the SQLite table Player and rebuilds a FetchPlayerModel from a
 * stored row. Callers create the table from generatingPlayer's column list and pass in the model
 * with getObjforFetchPlayer. They then insert or update: scalar fields come from that model, JSON
 * objects are stored as text, and JSON arrays go through Util.convertingJsonArrayToBLOB. Reading
 * runs the other way, decoding each blob as the text of a JSON array and appending the parsed
 * entries to the model's lists. The model reference is shared by the write and read paths, and the
 * helper's own connection is opened in the constructor and released by closeDatabase.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.FetchPlayerModel;
import in.lormeren.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerHelper {

	/**
	 * Shared by the write and read paths; it stays null until getObjforFetchPlayer is called, and
	 * both DBGenricHandling and retrivingPlayerNames dereference it.
	 */
	FetchPlayerModel objFetchPlayer = null;

	/**
	 * Used only for table creation, truncation and closing; inserts, updates and reads work on the
	 * SQLiteDatabase passed to them instead.
	 */
	SQLiteDatabase objSQLDb = null;

	/* Constructor */
	public PlayerHelper(Context context) {
		// If this yields null, the create and truncate methods do nothing, because both check for
		// null first.
		objSQLDb = Util.OpeningDb(context);
	}

	/* Creating Table */
	public void creatingPlayerTable(String strTable, String strFields) {
		// Table and field text are spliced in as given, so strFields must be a complete column
		// list such as generatingPlayer returns; IF NOT EXISTS makes repeat calls harmless but
		// also leaves an existing table's columns unchanged.
		String strTablename = "Create table if not exists " + strTable + "(" + strFields + ")";

		if (objSQLDb != null) {
			objSQLDb.execSQL(strTablename);
		}
	}

	/* Trungating Table */
	public void TrungatePlayerTable(String strTable) {
		// A DELETE with no WHERE clause removes every row but keeps the table and its schema.
		String strTablename = "DELETE FROM " + strTable;

		if (objSQLDb != null) {
			objSQLDb.execSQL(strTablename);
		}
	}

	/* Generating the table creations */
	public String generatingPlayer() {

		// These names must match the keys written in DBGenricHandling and read in
		// retrivingPlayerNames; the JSON arrays go into BLOB columns and the two JSON objects into
		// TEXT.
		String fields = "playerid INTEGER,playerinfo TEXT,"
						+ "teaminfo TEXT,"
						+ "photostrip BLOB,dob DATE,"
						+ "batstyle TEXT,bowstyle TEXT,"
						+ "birthtown TEXT,battingpref BLOB,"
						+ "bowlingpref BLOB,teamhistory BLOB,"
						+ "careerstats BLOB,articles BLOB";

		return fields;
	}

	/* Updating the Table Values */
	public void UpdateValues(SQLiteDatabase sql, String whereClause, String[] valueToCheck, JSONObject j_personShort,
					JSONObject j_teamInfo, JSONArray j_photostrip, JSONArray j_batting, JSONArray j_bowlingperf,
					JSONArray j_teamhistory, JSONArray j_careerstats, JSONArray j_articles) {

		ContentValues UpdatContent = new ContentValues();

		// Filling through the shared routine keeps insert and update writing the same set of
		// columns.
		DBGenricHandling(j_personShort, j_teamInfo, j_photostrip, j_batting, j_bowlingperf, j_teamhistory, j_careerstats, j_articles, UpdatContent);

		// whereClause is a column name, not a full clause: with "playerid" and valueToCheck {"42"}
		// the selection becomes playerid= ? bound to 42, so valueToCheck must hold exactly one
		// value, and every row with that id is overwritten.
		sql.update("Player", UpdatContent, whereClause + "= ?", valueToCheck);
	}

	/* Insering the values into the table */
	public void insertingPlayerTableValues(SQLiteDatabase sql, JSONObject j_personShort, JSONObject j_teamInfo, JSONArray j_photostrip,
					JSONArray j_batting, JSONArray j_bowlingperf, JSONArray j_teamhistory, JSONArray j_careerstats, JSONArray j_articles) {

		ContentValues objContent = new ContentValues();

		DBGenricHandling(j_personShort, j_teamInfo, j_photostrip, j_batting, j_bowlingperf, j_teamhistory, j_careerstats, j_articles, objContent);

		// playerid has no key or unique constraint, so inserting the same player twice leaves two
		// rows; UpdateValues rewrites existing rows instead.
		sql.insert("Player", null, objContent);
	}

	/**
	 * Fills objContent for both insert and update, taking scalar fields from objFetchPlayer and
	 * the rest from the JSON arguments; getObjforFetchPlayer must have been called first, and the
	 * two JSON objects must be non-null because toString is called on them.
	 */
	public void DBGenricHandling(JSONObject j_personShort, JSONObject j_teamInfo, JSONArray j_photostrip, JSONArray j_batting,
					JSONArray j_bowlingperf, JSONArray j_teamhistory, JSONArray j_careerstats, JSONArray j_articles, ContentValues objContent) {
		objContent.put("playerid", objFetchPlayer.mInPlayerId);
		objContent.put("playerinfo", j_personShort.toString());
		objContent.put("teaminfo", j_teamInfo.toString());
		objContent.put("photostrip", Util.convertingJsonArrayToBLOB(j_photostrip));

		// dob, batstyle, bowstyle and birthtown come only from the model, not from the JSON
		// arguments, so the model must be filled before writing.
		objContent.put("dob", objFetchPlayer.mDOB);
		objContent.put("batstyle", objFetchPlayer.mBatStyle);
		objContent.put("bowstyle", objFetchPlayer.mBowlStyle);
		objContent.put("birthtown", objFetchPlayer.mBirthTown);

		objContent.put("battingpref", Util.convertingJsonArrayToBLOB(j_batting));
		objContent.put("bowlingpref", Util.convertingJsonArrayToBLOB(j_bowlingperf));
		objContent.put("teamhistory", Util.convertingJsonArrayToBLOB(j_teamhistory));
		objContent.put("careerstats", Util.convertingJsonArrayToBLOB(j_careerstats));
		objContent.put("articles", Util.convertingJsonArrayToBLOB(j_articles));

	}

	/* Getting the Model Class Object */
	public void getObjforFetchPlayer(FetchPlayerModel csObj) {
		// Retrieval appends to this instance's lists, so reading a second player through the same
		// model adds to the first player's entries unless a fresh model is passed here.
		objFetchPlayer = csObj;

	}

	// Retriving The Values from DataBase

	public boolean retrivingPlayerNames(SQLiteDatabase sql, String strPlayerEntryId) {

		// Stays false only when rawQuery gives no cursor; a query that matches no row still
		// returns true and leaves the model untouched.
		boolean bRetVal = false;

		Cursor csCur = sql.rawQuery("Select * from Player where playerid=?", new String[]{String.valueOf(strPlayerEntryId)});

		if (null != csCur) {

			if (csCur.getCount() > 0) {

				// If several rows share the id, only the first one is read.
				csCur.moveToFirst();

				// Scalar columns are copied before any JSON parsing, so they are set even when a
				// later parse fails.
				objFetchPlayer.mDOB = csCur.getString(csCur.getColumnIndex("dob"));
				objFetchPlayer.mBatStyle = csCur.getString(csCur.getColumnIndex("batstyle"));
				objFetchPlayer.mBowlStyle = csCur.getString(csCur.getColumnIndex("bowstyle"));
				objFetchPlayer.mBirthTown = csCur.getString(csCur.getColumnIndex("birthtown"));

				// Each blob must hold the bytes of a JSON array's text, because each is turned
				// back with new String using the platform default charset and then parsed with new
				// JSONArray.
				byte[] csGotPhotostripsByte = csCur.getBlob(csCur.getColumnIndex("photostrip"));
				byte[] csGotBattingPrefsByte = csCur.getBlob(csCur.getColumnIndex("battingpref"));
				byte[] csGotBowlingPrefsByte = csCur.getBlob(csCur.getColumnIndex("bowlingpref"));
				byte[] csGotTeamHistoryByte = csCur.getBlob(csCur.getColumnIndex("teamhistory"));
				byte[] csGotCareerByte = csCur.getBlob(csCur.getColumnIndex("careerstats"));
				byte[] csGotArticlesByte = csCur.getBlob(csCur.getColumnIndex("articles"));
				// One try block covers every section, so a JSONException in any of them stops the
				// rest: sections parsed earlier stay in the model and later ones stay empty.
				try {

					String strPersons = csCur.getString(csCur.getColumnIndex("playerinfo"));
					JSONObject j_personShort = new JSONObject(strPersons);

					if (null != j_personShort) {
						objFetchPlayer.mPersonShort.personID = Util.getJsonStringSafe(j_personShort, "personID", "");
						objFetchPlayer.mPersonShort.personName = Util.getJsonStringSafe(j_personShort, "personName", "");
						objFetchPlayer.mPersonShort.personPhoto = Util.getJsonStringSafe(j_personShort, "personPhoto", "");
					}

					String strTeamInfo = csCur.getString(csCur.getColumnIndex("teaminfo"));
					JSONObject j_teamInfo = new JSONObject(strTeamInfo);

					if (null != j_teamInfo) {
						objFetchPlayer.mTeam.mTeamId = Util.getJsonStringSafe(j_teamInfo, "teamID", "");
						objFetchPlayer.mTeam.mTeamName = Util.getJsonStringSafe(j_teamInfo, "teamName", "");
						objFetchPlayer.mTeam.mTeamLogoUrl = Util.getJsonStringSafe(j_teamInfo, "teamLogoURL", "");

					}

					String strPhotoStrips = new String(csGotPhotostripsByte);
					JSONArray csJonPhotoStrips = new JSONArray(strPhotoStrips);

					if (null != csJonPhotoStrips) {

						for (int i = 0; i < csJonPhotoStrips.length(); i++) {
							JSONObject j_photo = Util.getJSONObjectSafe(csJonPhotoStrips, i, null);

							if (null != j_photo) {

								FetchPlayerModel.PhotoStrip ps = new FetchPlayerModel.PhotoStrip();

								ps.photoID = Util.getJsonStringSafe(j_photo, "photoID", "");

								ps.title = Util.getJsonStringSafe(j_photo, "title", "");

								ps.imageURL = Util.getJsonStringSafe(j_photo, "imageURL", "");

								 String serverImgURL = Util.getJsonStringSafe(j_photo, "shareURL", "");

					             // The share link is resized per device: for mobile
					             // "...&size=big&..." becomes "...&size=small&...", and tablet
					             // gets medium. Only the exact "&size=big&" is matched, so a URL
					             // ending in "&size=big" is unchanged. Any DEVICE_TYPE other than
					             // mobile, tablet or xtablet leaves ps.shareURL unassigned.
					             if (Util.DEVICE_TYPE.equalsIgnoreCase("mobile")) {

									String customImgURL = serverImgURL.replace("&size=big&", "&size=small&");

									ps.shareURL = customImgURL;
								} else if (Util.DEVICE_TYPE.equalsIgnoreCase("tablet")) {
									String customImgURL = serverImgURL.replace("&size=big&", "&size=medium&");

									ps.shareURL = customImgURL;
								} else if (Util.DEVICE_TYPE.equalsIgnoreCase("xtablet")) {
									String customImgURL = serverImgURL.replace("&size=big&", "&size=big&");

									ps.shareURL = customImgURL;
								}

								ps.description = Util.getJsonStringSafe(j_photo, "description", "");

								objFetchPlayer.mPhotoList.add(ps);

							}

						}

					}


					String strcsJonBattingPref = new String(csGotBattingPrefsByte);
					JSONArray csJonBattingPref = new JSONArray(strcsJonBattingPref);

					if (null != csJonBattingPref) {

						for (int i = 0; i < csJonBattingPref.length(); i++) {
							JSONObject j_bat = Util.getJSONObjectSafe(csJonBattingPref, i, null);

							if (null != j_bat) {

								FetchPlayerModel.BattingInfo bi = new FetchPlayerModel.BattingInfo();

								// Keys are case sensitive and must match the stored JSON exactly;
								// for example, runs are read from "Runs" and not-outs from "no",
								// while the bowling block reads "runs".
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

								objFetchPlayer.mBattingInfo.add(bi);
							}
						}
					}

					String strBowlingPrefs = new String(csGotBowlingPrefsByte);
					JSONArray csJonBowlingPrefs = new JSONArray(strBowlingPrefs);

					if (null != csJonBowlingPrefs) {

						for (int i = 0; i < csJonBowlingPrefs.length(); i++) {
							JSONObject j_bowl = Util.getJSONObjectSafe(csJonBowlingPrefs, i, null);

							if (null != j_bowl) {

								FetchPlayerModel.BowlingInfo boi = new FetchPlayerModel.BowlingInfo();

								// Unlike the batting block, the fallback passed for every bowling
								// field is null rather than the empty string.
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

								objFetchPlayer.mBowlingInfo.add(boi);

							}

						}

					}

					String strTeamHistory = new String(csGotTeamHistoryByte);
					JSONArray csJonTeamHistory = new JSONArray(strTeamHistory);

					if (null != csJonTeamHistory) {

						for (int i = 0; i < csJonTeamHistory.length(); i++) {
							JSONObject j_team = Util.getJSONObjectSafe(csJonTeamHistory, i, null);

							// An element that is not an object is skipped; one without a "team"
							// object is still added, with only its start and end dates filled.
							FetchPlayerModel.TeamInfo ti = new FetchPlayerModel.TeamInfo();

							if (null != j_team) {

								JSONObject teamobj = Util.getJSONObjectSafe(j_team, "team", null);

								if (null != teamobj) {
									ti.teamDetails.mTeamId = Util.getJsonStringSafe(teamobj, "teamID", "");
									ti.teamDetails.mTeamName = Util.getJsonStringSafe(teamobj, "teamName", "");
									ti.teamDetails.mTeamLogoUrl = Util.getJsonStringSafe(teamobj, "teamLogoURL", "");

								}

								ti.mStartDate = Util.getJsonStringSafe(j_team, "startDate", null);
								ti.mEndDate = Util.getJsonStringSafe(j_team, "endDate", null);
								objFetchPlayer.mTeamInfo.add(ti);
							}

						}
					}

					String strCareer = new String(csGotCareerByte);
					JSONArray csJonCareer = new JSONArray(strCareer);

					if (null != csJonCareer) {

						for (int i = 0; i < csJonCareer.length(); i++) {
							JSONObject j_career = Util.getJSONObjectSafe(csJonCareer, i, null);

							FetchPlayerModel.CareerStats cs = new FetchPlayerModel.CareerStats();

							if (null != j_career) {

								cs.matchType = Util.getJsonStringSafe(j_career, "matchType", "");

								/* Debut Match Synopsis */
								cs.debut = new ArticlesModel.Synopsis();
								// Debut and recent synopses are filled by the model's own helpers
								// from the "debut" and "recent" keys, while live data is written
								// straight into cs.
								objFetchPlayer.createMatchSynopsis(j_career, "debut", cs.debut);

								/* Recent Match Synopsiis */
								cs.recent = new ArticlesModel.Synopsis();
								objFetchPlayer.createMatchSynopsis(j_career, "recent", cs.recent);

								/* Live Match Synopsis */
								objFetchPlayer.createLiveMatchSynopsis(j_career, "live", cs);

							}

							// Unlike the other sections, a CareerStats is added for every array
							// index, even when the element is not an object, so mCareerStats keeps
							// the array's length and order.
							objFetchPlayer.mCareerStats.add(cs);
						}
					}

					String strArticles = new String(csGotArticlesByte);
					JSONArray csJonArticles = new JSONArray(strArticles);

					if (null != csJonArticles) {

						for (int i = 0; i < csJonArticles.length(); i++) {
							JSONObject j_article = Util.getJSONObjectSafe(csJonArticles, i, null);

							if (null != j_article) {

								ArticlesModel.Synopsis article = new ArticlesModel.Synopsis();

								article.mEntryId = Util.getJsonStringSafe(j_article, "entryID", null);
								article.mEntryTitle = Util.getJsonStringSafe(j_article, "entryTitle", null);
								article.mEntryImgUrl = Util.getJsonStringSafe(j_article, "entryImgURL", null);
								article.mPublishTime = Util.getJsonStringSafe(j_article, "entryPublishTime", null);
								article.mChannelId = Util.getJsonStringSafe(j_article, "channelID", null);
								article.mChannelName = Util.getJsonStringSafe(j_article, "channelName", null);
								article.mEntryType = Util.getJsonStringSafe(j_article, "entryType", null);
								article.mExtraInfo = Util.getJsonStringSafe(j_article, "extraInfo", null);

								objFetchPlayer.mArticles.add(article);
							}
							
						}
					}


				} catch (JSONException e) {
					// The exception is only printed; the method still returns true, with the model
					// partly filled.
					e.printStackTrace();
				}

			}
			bRetVal=true;
			csCur.close();
		}
		return bRetVal;
	}

	public void closeDatabase() {
		// The isOpen check lets this be called more than once without closing an already closed
		// connection.
		if (null != objSQLDb && objSQLDb.isOpen()) {
			objSQLDb.close();
		}
	}

}
