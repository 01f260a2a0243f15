/*
 * Caches actor profiles in SQLite. Each Actor row holds the id, about text and canonical string
 * from a FetchActorModel, plus five JSON arrays stored as BLOBs, and a PersonShort table holds an
 * id, name and photo per person. The constructor opens a handle that is used for creating and
 * clearing tables, while the insert, update and read methods work on the SQLiteDatabase passed to
 * them. getObjforFetchActor must be called before the Actor insert, update or read, since these
 * write from or read into that shared model. Reading rebuilds the stored arrays as model objects
 * appended to the model's lists.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.FetchActorModel;
import in.lormeren.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActorHelper {
	/**
	 * Handle opened once in the constructor and used only by table creation, clearing and
	 * closeDatabase; each of these skips its work when the handle is null.
	 */
	SQLiteDatabase objSQLDb = null;
	/**
	 * Shared model set by getObjforFetchActor. DBGenricHandling reads its id, about and canonical
	 * values, and retrivingActorNames fills it, so both fail with a NullPointerException while it
	 * is still null.
	 */
	FetchActorModel objFetchActor=null;
	public ActorHelper(Context context) {
		objSQLDb = Util.OpeningDb(context);

	}
	/**
	 * 
	 * @param string
	 * 		name of the table to create.
	 * @param fields
	 * 		column definitions of the table
	 */
	public void creatingActorTable(String string, String fields) {
		// Any exception from building or running the statement is caught here and not rethrown.
		try {
			// For example, "Actor" with generatingActorFields() gives "Create table if not exists
			// Actor(actorid INTEGER,bioshorts BLOB,...)". The "if not exists" clause makes a
			// repeat call do nothing once the table is there.
			String table = "Create table if not exists " + string + "(" + fields + ")";
			if (objSQLDb != null) {
				objSQLDb.execSQL(table);		

			} 
		} catch (Exception e) {
			e.getCause();
		}

	}

	public void TrungateActorTable(String strTable) {
		// Removes every row but keeps the table and its columns, so later inserts need no new
		// create call.
		String table = "DELETE FROM " + strTable;
		if (objSQLDb != null) {
			objSQLDb.execSQL(table);		

		} 
	}

	public String generatingActorFields() {
		// Column list for the Actor table. The names must match the keys put by DBGenricHandling
		// and the columns read by retrivingActorNames; the five BLOB columns hold JSON arrays as
		// bytes.
		String fields="actorid INTEGER,"+"bioshorts BLOB,"+"photostrips BLOB,"+"about TEXT,"+"filmography BLOB,"+"canonical TEXT,"+"latest BLOB,"+"related BLOB";
		return fields;
	}

	public String generatingActorShortFields() {
		// Column list for the PersonShort table, matching the keys used by the ActorShort insert,
		// update and read methods.
		String fields="personid INTEGER,"+"personname TEXT,"+"personphoto TEXT";
		return fields;
	}


	/**
	 * Rewrites every column of the matching Actor rows, actorid included, from the shared model
	 * and the given arrays. whereClause is a column name: "actorid" with valueToCheck {"42"}
	 * yields the selection "actorid= ?" bound to 42.
	 */
	public void UpdateValues(SQLiteDatabase sql, String whereClause,String [] valueToCheck,JSONArray j_bioInfo,
			JSONArray j_photostrip,JSONArray j_filmography,JSONArray j_latest,JSONArray j_related) {
		ContentValues UpdatContent=new ContentValues();
		DBGenricHandling(j_bioInfo, j_photostrip, j_filmography, j_latest, j_related, UpdatContent);
		sql.update("Actor", UpdatContent,whereClause+"= ?", valueToCheck);
	}
	/**
	 * Adds a new Actor row without looking for an existing actorid; checkingEntryId tells whether
	 * the row is already stored, in which case UpdateValues applies.
	 */
	public void insertingActorTableValues(SQLiteDatabase sql, JSONArray j_bioInfo,
			JSONArray j_photostrip,JSONArray j_filmography,JSONArray j_latest,JSONArray j_related) {
		ContentValues objContent=new ContentValues();
		DBGenricHandling(j_bioInfo, j_photostrip, j_filmography, j_latest, j_related, objContent);
		sql.insert("Actor", null, objContent);

	}
	/**
	 * Fills the ContentValues for both insert and update, so the two write the same eight columns.
	 * The scalar columns come from objFetchActor, and each array is turned into bytes by
	 * Util.convertingJsonArrayToBLOB.
	 */
	public void DBGenricHandling(JSONArray j_bioInfo, JSONArray j_photostrip,
			JSONArray j_filmography,JSONArray j_latest,JSONArray j_related,ContentValues objContent){
		objContent.put("actorid", objFetchActor.mInActorId);
		objContent.put("bioshorts", Util.convertingJsonArrayToBLOB(j_bioInfo));
		objContent.put("photostrips",Util.convertingJsonArrayToBLOB(j_photostrip));
		objContent.put("about",objFetchActor.mAbout);
		objContent.put("filmography", Util.convertingJsonArrayToBLOB(j_filmography));
		objContent.put("canonical", objFetchActor.mCanonical);
		objContent.put("latest", Util.convertingJsonArrayToBLOB(j_latest));
		objContent.put("related", Util.convertingJsonArrayToBLOB(j_related));
	}
	/**
	 * Overload for PersonShort rows, using the same selection form: columnName followed by "= ?",
	 * bound to valueToCheck.
	 */
	public void UpdateValues(SQLiteDatabase sql, String columnName,String [] valueToCheck,FetchActorModel.ActorShort objActorshort) {
		ContentValues objContent=new ContentValues();
		objContent.put("personid", objActorshort.personID);
		objContent.put("personname", objActorshort.personName);
		objContent.put("personphoto",objActorshort.personPhoto);
		
		sql.update("PersonShort", objContent,columnName+"= ?", valueToCheck);
		
	}
	/**
	 * Adds a PersonShort row with no existence check; retrivingActorShorts reports whether one is
	 * already stored.
	 */
	public void insertingActorShortTableValues(SQLiteDatabase sql,FetchActorModel.ActorShort objActorshort) {
		ContentValues objContent=new ContentValues();
		objContent.put("personid", objActorshort.personID);
		objContent.put("personname", objActorshort.personName);
		objContent.put("personphoto",objActorshort.personPhoto);
		sql.insert("PersonShort", null, objContent);

	}
	public void getObjforFetchActor(FetchActorModel csObj) {
		objFetchActor=csObj;

	}


	/**
	 * Copies the first PersonShort row with a matching personid into objActorshort and returns
	 * true. When there is no match, objActorshort is left as it was and false is returned.
	 */
	public boolean retrivingActorShorts( SQLiteDatabase sql,FetchActorModel.ActorShort objActorshort, String strActorID) {

		Cursor csCur = sql.rawQuery("Select * from PersonShort where personid=?", new String[] { String.valueOf(strActorID) });
		boolean bIsRecordExists=false;
		if (csCur != null) {
			if (csCur.getCount() > 0) {
				csCur.moveToFirst();

				// personID is read as a string even though the column is declared INTEGER; SQLite
				// returns the text form of the stored number.
				objActorshort.personID = csCur
						.getString(csCur.getColumnIndex("personid"));
				objActorshort.personName = csCur
						.getString(csCur.getColumnIndex("personname"));
				objActorshort.personPhoto = csCur
						.getString(csCur.getColumnIndex("personphoto"));
				bIsRecordExists=true;
			}
			csCur.close();
		}
		return bIsRecordExists;
	}
	/**
	 * @param strActorEntryId
	 *            This method gets the Actor Names details from DB and adds to the
	 *            list
	 */
	public boolean retrivingActorNames(SQLiteDatabase sql,String strActorEntryId) {
		boolean blRecords = false;
		byte[] csGotPhotostripsByte;
		byte[] csGotBioShortsByte;
		byte[] csGotFilmographyByte;
		byte[] csGotLatesByte;
		byte[] csGotRelatedByte;
		// Only the first matching row is used. If several rows share the actorid, the others are
		// ignored.
		Cursor csCur = sql.rawQuery("Select * from Actor where actorid=?", new String[] { String.valueOf(strActorEntryId) });
		if (csCur != null) {
			if (csCur.getCount() > 0) {
				csCur.moveToFirst();

				// The scalar fields overwrite the model's values, but the loops below append to
				// its lists without clearing them. Reading the same actor twice into one model
				// therefore doubles the list items.
				objFetchActor.mAbout=csCur.getString(csCur.getColumnIndex("about"));

				objFetchActor.mCanonical=csCur.getString(csCur.getColumnIndex("canonical"));

				csGotPhotostripsByte=csCur.getBlob(csCur.getColumnIndex("photostrips"));
				csGotBioShortsByte=csCur.getBlob(csCur.getColumnIndex("bioshorts"));
				csGotFilmographyByte=csCur.getBlob(csCur.getColumnIndex("filmography"));
				csGotLatesByte=csCur.getBlob(csCur.getColumnIndex("latest"));
				csGotRelatedByte=csCur.getBlob(csCur.getColumnIndex("related"));
				JSONArray csJonPhotoStrips = null ;
				JSONArray csJonBio=null;
				JSONArray csJonFilmography=null;
				JSONArray csJonLatest=null;
				JSONArray csJonRelated=null;
				// All five arrays are parsed inside one try. A JSONException in, say, the
				// filmography text stops the parsing of latest and related, yet blRecords is still
				// set to true below, so a true result can come with only some lists filled.
				try {

			 		String strPhotoStrips = new String(csGotPhotostripsByte);
					csJonPhotoStrips=new JSONArray(strPhotoStrips);
					for(int iLoop=0;iLoop<csJonPhotoStrips.length();iLoop++){
						// Elements for which getJSONObjectSafe returns null are skipped, so the
						// loop moves on to the next index.
						JSONObject j_photo = Util.getJSONObjectSafe(csJonPhotoStrips,iLoop, null);
						if(j_photo!=null){
							FetchActorModel.PhotoStrip ps = new FetchActorModel.PhotoStrip();
							// Missing keys in photos, bios and films default to "", whereas the
							// latest and related entries below default to null for every field
							// except the related image URL.
							ps.photoID = Util.getJsonStringSafe(j_photo, "photoID","");
							ps.title = Util.getJsonStringSafe(j_photo, "title","");
							ps.imageURL = Util.getJsonStringSafe(j_photo, "imageURL","");
							ps.shareURL = Util.getJsonStringSafe(j_photo, "shareURL","");
							ps.description = Util.getJsonStringSafe(j_photo, "description","");
							objFetchActor.mPhotoList.add(ps);
						}
					}

					String strBioshorts = new String(csGotBioShortsByte);
					csJonBio=new JSONArray(strBioshorts);
					for(int iLoop=0;iLoop<csJonBio.length();iLoop++){
						JSONObject j_person = Util.getJSONObjectSafe(csJonBio,iLoop, null);
						if(j_person!=null){
							FetchActorModel.BioShort b=new FetchActorModel.BioShort();
							b.bioTitle=Util.getJsonStringSafe(j_person, "title","");
							b.bioText=Util.getJsonStringSafe(j_person, "text","");
							objFetchActor.mBioInfo.add(b);
						}
					}

					String strFilmography = new String(csGotFilmographyByte);
					csJonFilmography=new JSONArray(strFilmography);
					for(int iLoop=0;iLoop<csJonFilmography.length();iLoop++){
						JSONObject j_film= Util.getJSONObjectSafe(csJonFilmography,iLoop, null);
						if(j_film!=null){
							FetchActorModel.MovieShort ms=new FetchActorModel.MovieShort();
							ms.movieID=Util.getJsonStringSafe(j_film, "movieID","");
							ms.title=Util.getJsonStringSafe(j_film, "title","");
							ms.poster=Util.getJsonStringSafe(j_film, "poster","");

							objFetchActor.mFilmography.add(ms);
						}
					}
					
					String strLatest = new String(csGotLatesByte);
					csJonLatest=new JSONArray(strLatest);
					for(int iLoop=0;iLoop<csJonLatest.length();iLoop++){
						JSONObject j_synopsis= Util.getJSONObjectSafe(csJonLatest,iLoop, null);
						if(j_synopsis!=null){
							ArticlesModel.Synopsis ml=new ArticlesModel.Synopsis();
							ml.mEntryId=Util.getJsonStringSafe(j_synopsis, "entryID",null);
							ml.mEntryTitle=Util.getJsonStringSafe(j_synopsis, "entryTitle",null);
							ml.mEntryImgUrl=Util.getJsonStringSafe(j_synopsis, "entryImgURL",null);
							ml.mPublishTime=Util.getJsonStringSafe(j_synopsis, "entryPublishTime",null);
							ml.mChannelId=Util.getJsonStringSafe(j_synopsis, "channelID",null);
							ml.mChannelName=Util.getJsonStringSafe(j_synopsis, "channelName",null);
							ml.mEntryType=Util.getJsonStringSafe(j_synopsis, "entryType",null);
							ml.mExtraInfo=Util.getJsonStringSafe(j_synopsis, "extraInfo",null);
							objFetchActor.mLatest.add(ml);

						}
					}

					String strRelated = new String(csGotRelatedByte);
					csJonRelated=new JSONArray(strRelated);
					for(int iLoop=0;iLoop<csJonRelated.length();iLoop++){
						JSONObject j_synopsis= Util.getJSONObjectSafe(csJonRelated,iLoop, null);
						if(j_synopsis!=null){
							ArticlesModel.Synopsis ml=new ArticlesModel.Synopsis();
							ml.mEntryId=Util.getJsonStringSafe(j_synopsis, "entryID",null);
							ml.mEntryTitle=Util.getJsonStringSafe(j_synopsis, "entryTitle",null);
							// This URL is "" when entryImgURL is absent. Related entries keep the
							// size variant that matches the device type. For example,
							// "...&size=big&..." becomes "...&size=small&..." on a mobile device.
							String	serverImgURL=Util.getJsonStringSafe(j_synopsis, "entryImgURL","");
							
							// The device type is compared without regard to case. For any type
							// other than the three named, mEntryImgUrl is left unset.
							if(Util.DEVICE_TYPE.equalsIgnoreCase("mobile")){
								String customImgURL = serverImgURL.replace("&size=big&", "&size=small&");
								ml.mEntryImgUrl =customImgURL;

							}else if(Util.DEVICE_TYPE.equalsIgnoreCase("tablet")){
								String customImgURL = serverImgURL.replace("&size=big&", "&size=medium&");
								ml.mEntryImgUrl =customImgURL;

							}else if(Util.DEVICE_TYPE.equalsIgnoreCase("xtablet")){
								String customImgURL = serverImgURL.replace("&size=big&", "&size=big&");
								ml.mEntryImgUrl =customImgURL;

							}

							ml.mPublishTime=Util.getJsonStringSafe(j_synopsis, "entryPublishTime",null);
							ml.mChannelId=Util.getJsonStringSafe(j_synopsis, "channelID",null);
							ml.mChannelName=Util.getJsonStringSafe(j_synopsis, "channelName",null);
							ml.mEntryType=Util.getJsonStringSafe(j_synopsis, "entryType",null);
							ml.mExtraInfo=Util.getJsonStringSafe(j_synopsis, "extraInfo",null);
							objFetchActor.mRelated.add(ml);

						}
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Set whenever a row was found, whether or not the JSON parsing succeeded.
				blRecords = true;
			}
			csCur.close();
		}
		return blRecords;
	}
	// This method to check whether one entry is inside DB or not
	
	public boolean checkingEntryId(Context context,String etryid) {
		boolean bIsRecordExists = false;
		SQLiteDatabase sqlObl = null;	
		Cursor csCur = null;
		try{
			// Opens its own handle instead of using objSQLDb and closes it in finally. An
			// SQLiteException is caught and the method then returns false.
			sqlObl = Util.OpeningDb(context);
			csCur = sqlObl.rawQuery("Select * from Actor where actorid=?", new String[] { String.valueOf(etryid) });
			if (csCur != null) {
				if (csCur.getCount() > 0) {
					csCur.moveToFirst();
					bIsRecordExists=true;
				}
				csCur.close();
			}
		}catch(SQLiteException sqlite){
			
		}finally {
			if (sqlObl != null) {
				sqlObl.close();
			}
		}
		return bIsRecordExists;
	}

	

	
 
	public void closeDatabase() {
		// The isOpen check lets closeDatabase be called more than once.
		if (objSQLDb != null&& objSQLDb.isOpen()) {
			objSQLDb.close();
		}

	}
}
