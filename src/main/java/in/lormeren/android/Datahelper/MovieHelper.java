/*
 * Caches movie details and short movie entries in two SQLite tables, Movie and MovieShort, and
 * rebuilds FetchMovieModel data from them. The constructor opens a database used for creating,
 * clearing and closing tables. Insert, update and read methods use the SQLiteDatabase the caller
 * passes, while checkingEntryId opens and closes its own. Scalar movie columns come from the model
 * set through getObjforFetchMovie. Directors, writers, photo strip and cast arrive as JSONArrays,
 * are stored as BLOBs, and are parsed back into the model's lists on read. getObjforFetchMovie
 * must therefore run before any Movie row is inserted, updated or read.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.lormeren.android.model.FetchMovieModel;
import in.lormeren.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieHelper{
	/**
	 * Model that DBGenricHandling reads for the scalar columns and that retrivingMovieNames fills;
	 * null until getObjforFetchMovie is called.
	 */
	FetchMovieModel objFetchMovie = null;
	/**
	 * Connection from the constructor, used only by the create, clear and close methods, each of
	 * which does nothing when it is null.
	 */
	SQLiteDatabase objSQLDb = null;

	public MovieHelper(Context context){
		objSQLDb = Util.OpeningDb(context);
	}
	/**creating Table for FetchMovie **/
	public void creatingMovieTable(String strTable, String strFields){
		// Arguments here come as table then fields, the reverse order of FixtureHelper's
		// creatingFixtureTable; "if not exists" makes repeat calls harmless.
		String strTablename = "Create table if not exists " + strTable +"(" + strFields +")";
		if(objSQLDb != null )
			objSQLDb.execSQL(strTablename);			
	}

	/** Truncate Table of FetchMovie**/
	public void TrungateMovieTable(String strTable){
		String strTablename = "DELETE FROM " + strTable;
		if(objSQLDb != null )
			objSQLDb.execSQL(strTablename);
	}
	/**creating Fleds for FetchMovie **/
	public String generatingMovieFields(){
		// directors, writers, photostrip and cast are BLOBs holding JSON array text; release is
		// declared DATE but is written and read as the model's string.
		return "movieid INTEGER,directors BLOB,writers BLOB,criticrating REAL,userrating REAL,trailerurl TEXT,photostrip BLOB,release DATE,genre TEXT,canonical TEXT,"+ 
				"certificate TEXT,synopsis TEXT,review TEXT,cast BLOB,externalbooking TEXT,timing BOOL";	
	}
	/**creating Fleds for MovieShort **/
	public String generatingMovieShortFields(){
		return "movieid INTEGER,title TEXT,poster TEXT";		
	}
	/** Insreting Values into Table(MovieShort) **/
	public void insertingMovieShortTableValues(SQLiteDatabase sql, FetchMovieModel.MovieShort objMovieshort){
		ContentValues objContent = new ContentValues();	
		DBGenricHandlingMovieShort(objMovieshort, objContent);
		// Always adds a new row; UpdateValues is the path for changing an existing movie.
		sql.insert("MovieShort",null,objContent);
	}
	/** Update Movie values into Table **/
	public void UpdateValues(SQLiteDatabase sql,String whereClause, String[] valueToCheck, FetchMovieModel.MovieShort objMovieshort){
		ContentValues UpdatContent = new ContentValues();	
		DBGenricHandlingMovieShort(objMovieshort, UpdatContent);
		// whereClause must be a single column name because "= ?" is appended to it; for example,
		// whereClause "movieid" with valueToCheck {"42"} updates the MovieShort rows whose movieid
		// equals 42.
		sql.update("MovieShort", UpdatContent, whereClause + "= ?", valueToCheck);
	}
	/**  Common method for Insert and update **/
	private void DBGenricHandlingMovieShort(FetchMovieModel.MovieShort objMovieshort, ContentValues updatContent) {
		// Shared by insert and update so both write the same three columns.
		updatContent.put("movieid", objMovieshort.movieID);
		updatContent.put("title", objMovieshort.title);
		updatContent.put("poster", objMovieshort.poster);
	}
	/**get Object**/
	public void getObjforFetchMovie(FetchMovieModel csObj){
		objFetchMovie = csObj;
	}
	/** retriving values from table **/
	public boolean retrivingMovieShorts(SQLiteDatabase sql,FetchMovieModel.MovieShort objMovieshort,String strMovieID){
		// Drops the first four characters of the id before the lookup, so "abcd42" is searched as
		// "42"; an id shorter than four characters makes substring throw
		// StringIndexOutOfBoundsException.
		String strCorrectId = strMovieID.substring(4,strMovieID.length());
		Cursor csCur = sql.rawQuery("Select * from MovieShort where movieid=?", new String[]{strCorrectId});
		Log.v("","Id is : "+strCorrectId);
		// Returns true whenever a cursor exists, even if no row matched; in that case
		// objMovieshort is left unchanged, so the return value does not tell a miss from a hit.
		if(csCur != null){
			if(csCur.getCount() > 0){
				csCur.moveToFirst();
				// Only the first matching row is copied into objMovieshort.
				objMovieshort.movieID = csCur.getString(csCur.getColumnIndex("movieid"));
				objMovieshort.title = csCur.getString(csCur.getColumnIndex("title"));
				objMovieshort.poster = csCur.getString(csCur.getColumnIndex("poster"));
			}	
			csCur.close();
		}else
			return false;
		return true;
	}
	/** retriving values from table **/
	public boolean retrivingMovieNames(SQLiteDatabase sql,String strMovieEntryId){
		// Returns false only for a null cursor; with no matching row, objFetchMovie is left as it
		// was and true is returned.
		Cursor csCur = sql.rawQuery("Select * from Movie where movieid=?", new String[]{String.valueOf(strMovieEntryId)});
		if(csCur != null){
			if(csCur.getCount() > 0){
				csCur.moveToFirst();
				// Numeric columns such as criticrating are read back as strings, the form the
				// model holds them in.
				objFetchMovie.criticRating = csCur.getString(csCur.getColumnIndex("criticrating"));
				objFetchMovie.userRating = csCur.getString(csCur.getColumnIndex("userrating"));
				objFetchMovie.genre = csCur.getString(csCur.getColumnIndex("genre"));
				objFetchMovie.certificate = csCur.getString(csCur.getColumnIndex("certificate"));
				objFetchMovie.canonical = csCur.getString(csCur.getColumnIndex("canonical"));
				objFetchMovie.release = csCur.getString(csCur.getColumnIndex("release"));
				objFetchMovie.review = csCur.getString(csCur.getColumnIndex("review"));
				objFetchMovie.synopsis = csCur.getString(csCur.getColumnIndex("synopsis"));
				objFetchMovie.timing = csCur.getString(csCur.getColumnIndex("timing"));
				objFetchMovie.trailerURL = csCur.getString(csCur.getColumnIndex("trailerurl"));
				objFetchMovie.externalBooking = csCur.getString(csCur.getColumnIndex("externalbooking"));

				byte[] csGotDirectorsByte = null;

				csGotDirectorsByte = csCur.getBlob(csCur.getColumnIndex("directors"));	

				byte[] csGotWritersByte = null;

				csGotWritersByte = csCur.getBlob(csCur.getColumnIndex("writers"));

				byte[] csGotPhotostrpByte = null;

				csGotPhotostrpByte = csCur.getBlob(csCur.getColumnIndex("photostrip"));

				byte[] csGotCastByte = null;

				csGotCastByte = csCur.getBlob(csCur.getColumnIndex("cast"));

				// The four BLOBs are turned into text with the platform default charset and parsed
				// as JSON arrays in the order directors, writers, photostrip, cast; a
				// JSONException skips the arrays not yet parsed, but the scalar fields above stay
				// filled.
				try {
					String strDirector = new String(csGotDirectorsByte);
					JSONArray csJonDirector = new JSONArray(strDirector);
					for (int iLoop = 0; iLoop < csJonDirector.length(); iLoop++) {
						// An element for which getJSONObjectSafe yields its null default is
						// skipped rather than added.
						JSONObject j_person = Util.getJSONObjectSafe(
								csJonDirector, iLoop, null);

						if (j_person != null) {
							FetchMovieModel.Person p = new FetchMovieModel.Person();
							p.personID = Util.getJsonStringSafe(j_person,
									"personID", "");
							p.personName = Util.getJsonStringSafe(j_person,
									"personName", "");
							p.personPhoto = Util.getJsonStringSafe(j_person,
									"personPhoto", "");
							// Entries are appended, so reading the same movie twice into one model
							// repeats them in each list.
							objFetchMovie.mDiretors.add(p);
						}
					}
					String strWriter = new String(csGotWritersByte);
					JSONArray csJonWriter = new JSONArray(strWriter);
					for (int iLoop = 0; iLoop < csJonWriter.length(); iLoop++) {
						JSONObject j_person = Util.getJSONObjectSafe(
								csJonWriter, iLoop, null);

						if (j_person != null) {
							FetchMovieModel.Person p = new FetchMovieModel.Person();

							p.personID = Util.getJsonStringSafe(j_person,
									"personID", "");
							p.personName = Util.getJsonStringSafe(j_person,
									"personName", "");
							p.personPhoto = Util.getJsonStringSafe(j_person,
									"personPhoto", "");

							objFetchMovie.mWriters.add(p);
						}
					}
					String strPhotostrip = new String(csGotPhotostrpByte);
					JSONArray csJonPhotostrip = new JSONArray(strPhotostrip);

					for (int iLoop = 0; iLoop < csJonPhotostrip.length(); iLoop++) {
						JSONObject j_photo = Util.getJSONObjectSafe(
								csJonPhotostrip, iLoop, null);
						if (j_photo != null) {
							FetchMovieModel.PhotoStrip ps = new FetchMovieModel.PhotoStrip();
							ps.photoID = Util.getJsonStringSafe(j_photo,
									"photoID", "");
							ps.title = Util.getJsonStringSafe(j_photo,
									"title", "");
							ps.imageURL = Util.getJsonStringSafe(j_photo,
									"imageURL", "");

							String serverImgURL = Util.getJsonStringSafe(
									j_photo, "shareURL", "");

							ps.shareURL = serverImgURL;

							ps.description = Util.getJsonStringSafe(j_photo,
									"description", "");

							objFetchMovie.mPhotoList.add(ps);
						}
					}
					String strCast = new String(csGotCastByte);
					JSONArray csJonCast = new JSONArray(strCast);

					for (int iLoop = 0; iLoop < csJonCast.length(); iLoop++) {
						JSONObject j_person = Util.getJSONObjectSafe(
								csJonCast, iLoop, null);

						if (j_person != null) {
							// Cast items nest the person under personData, with role beside it;
							// when personData is absent, this code sets no pd.mPerson fields, but
							// the role is still read and the entry is added.
							FetchMovieModel.PersonData pd = new FetchMovieModel.PersonData();

							JSONObject j_p = Util.getJSONObjectSafe(j_person,
									"personData", null);
							if (j_p != null) {
								pd.mPerson.personID = Util.getJsonStringSafe(
										j_p, "personID", "");
								pd.mPerson.personName = Util.getJsonStringSafe(
										j_p, "personName", "");
								pd.mPerson.personPhoto = Util
										.getJsonStringSafe(j_p,
												"personPhoto", "");
							}

							pd.role = Util.getJsonStringSafe(j_person,
									"role", "");
							objFetchMovie.mCastList.add(pd);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}	
			csCur.close();
		}else
			return false;
		return true;
	}


	/** Insreting Values into Table(Movie)**/
	public void insertingMovieTableValues(SQLiteDatabase sql,JSONArray j_directors,JSONArray j_writers,JSONArray j_photostrip,JSONArray j_cast){
		ContentValues updatContent = new ContentValues();	
		DBGenricHandling(j_directors, j_writers, j_photostrip, j_cast,updatContent);
		// Always adds a new Movie row; checkingEntryId can show whether an existing movieid calls
		// for UpdateValues instead.
		sql.insert("Movie",null,updatContent);
	}

	/** Update values into Table(Movie)**/
	public void UpdateValues(SQLiteDatabase sql,String whereClause, String[] valueToCheck, JSONArray j_directors,JSONArray j_writers,JSONArray j_photostrip,JSONArray j_cast){
		ContentValues UpdatContent = new ContentValues();	
		DBGenricHandling(j_directors, j_writers, j_photostrip, j_cast,UpdatContent);
		// As with the MovieShort update, whereClause is one column name and valueToCheck supplies
		// the single value bound to "?".
		sql.update("Movie", UpdatContent, whereClause+ "= ?", valueToCheck);
	}
	/**  Common method for Insert and update **/
	private void DBGenricHandling(JSONArray j_directors, JSONArray j_writers,JSONArray j_photostrip, JSONArray j_cast, ContentValues objContent) {
		// movieid is written from mInMovieId, while retrivingMovieNames and checkingEntryId match
		// against the id string they are given.
		objContent.put("movieid", objFetchMovie.mInMovieId);		
		// Each JSONArray is turned into bytes by Util.convertingJsonArrayToBLOB, and
		// retrivingMovieNames reads those bytes back as text and parses them as JSON arrays.
		objContent.put("directors", Util.convertingJsonArrayToBLOB(j_directors));		
		objContent.put("writers", Util.convertingJsonArrayToBLOB(j_writers));		
		objContent.put("criticrating", objFetchMovie.criticRating);		
		objContent.put("userrating", objFetchMovie.userRating);		
		objContent.put("trailerurl", objFetchMovie.trailerURL);		
		objContent.put("photostrip", Util.convertingJsonArrayToBLOB(j_photostrip));
		objContent.put("release", objFetchMovie.release);
		objContent.put("genre", objFetchMovie.genre);
		objContent.put("canonical", objFetchMovie.canonical);
		objContent.put("certificate", objFetchMovie.certificate);
		objContent.put("synopsis", objFetchMovie.synopsis);
		objContent.put("review", objFetchMovie.review);
		objContent.put("cast", Util.convertingJsonArrayToBLOB(j_cast));
		objContent.put("externalbooking", objFetchMovie.externalBooking);
		objContent.put("timing", objFetchMovie.timing);
	}



	/** Checking table contain the entry id **/
	public boolean checkingEntryId(Context context,String etryid){
		SQLiteDatabase sqlObl =null;
		boolean bIsRecordExists;
		try{				
			// Opens a connection separate from objSQLDb; the finally block closes it on a normal
			// return and after a SQLiteException alike.
			sqlObl =Util.OpeningDb(context);				
			String strSelectQry =  "Select * from Movie where movieid=?";
			Cursor csCur = sqlObl.rawQuery(strSelectQry, new String[]{String.valueOf(etryid)});
			if(csCur != null){
				if(csCur.getCount() > 0){
					csCur.moveToFirst();
					bIsRecordExists = true;
				}else
					bIsRecordExists = false;
				csCur.close();
			}else
				bIsRecordExists = false;
		}catch(SQLiteException e){
			// A query failure is reported as the record not existing.
			return false;
		}
		finally{
			if(sqlObl!=null)
				sqlObl.close();				
		}
		return bIsRecordExists;
	}


	/**closing SQL **/
	public void closeDatabase() {
		if (objSQLDb != null && objSQLDb.isOpen()) {
			objSQLDb.close();
		}
	}
}
