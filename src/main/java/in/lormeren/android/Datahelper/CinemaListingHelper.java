/*
 * Caches cinema show listings in the CinemaEntry table, one row per cinema, with its show timings
 * stored as a JSON array BLOB. It reads these rows back into a CinemaListingsModel, which must be
 * supplied with getObjForCinemaListingModel first, because read entries are appended to its
 * mCinemaEntry list. Table creation and truncation use the connection opened in the constructor.
 * Insert and read use the SQLiteDatabase the caller passes in.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.model.CinemaListingsModel;
import in.lormeren.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CinemaListingHelper {

	CinemaListingsModel csCinemaModel = null;

	SQLiteDatabase objSQLDb = null;

	public CinemaListingHelper(Context context) {
		objSQLDb = Util.OpeningDb(context);
	}

	public void creatingCinemaEntryTable(String strFields) {

		String strSubCategoryTable = "Create table if not exists CinemaEntry("
				+ strFields + ")";

		if (objSQLDb != null) {

			objSQLDb.execSQL(strSubCategoryTable);

		}

	}

	public void TrungateCinemaEntryTable(String strTablename) {
		String s_DELETE = "DELETE FROM " + strTablename;

		if (objSQLDb != null)
			objSQLDb.execSQL(s_DELETE);

	}

	public String generatingCinemaEntryFields() {

		// The distance column is REAL but is read back with getString, so SQLite converts it; for
		// example, 2.5 reads as "2.5".
		String strFields = "cinemaname TEXT," + "cinemaaddress TEXT,"
				+ "distance REAL," + "externalurl TEXT," + "showtimings BLOB";

		return strFields;
	}

	public void insertingTableValues(SQLiteDatabase sql,
			CinemaListingsModel.CinemaEntry csC,JSONArray JsonShowTimings) {

		ContentValues objContent = new ContentValues();
		objContent.put("cinemaname", csC.cinemaName);
		objContent.put("cinemaaddress", csC.cinemaAddress);
		objContent.put("distance", csC.distance);
		objContent.put("externalurl", csC.externalUrl);
		// Timings are stored as the whole JSON array, but the read path keeps only each element's
		// "time" field.
		objContent.put("showtimings",Util.convertingJsonArrayToBLOB(JsonShowTimings));

		sql.insert("CinemaEntry", null, objContent);

	}

	public void getObjForCinemaListingModel(CinemaListingsModel csModel) {
		csCinemaModel = csModel;
	}

	public boolean retrivingCinemaEntryNames(SQLiteDatabase sql,
			ArticlesModel csArtlcle) {

		// Reads every row with no filter.
		Cursor csCur = sql.rawQuery("Select * from CinemaEntry", null);

		if (csCur != null) {

			if (csCur.getCount() > 0) {
				csCur.moveToFirst();

				// Walks the rows by index and advances at the end of each pass, so a row whose
				// BLOB fails to parse is skipped without stopping the loop.
				for (int iIndex=0; iIndex<csCur.getCount(); iIndex++)
				{
					CinemaListingsModel.CinemaEntry csCinema = new CinemaListingsModel.CinemaEntry();
					csCinema.cinemaName = csCur.getString(csCur.getColumnIndex("cinemaname"));
					csCinema.cinemaAddress = csCur.getString(csCur.getColumnIndex("cinemaaddress"));
					csCinema.distance = csCur.getString(csCur.getColumnIndex("distance"));
					csCinema.externalUrl = csCur.getString(csCur.getColumnIndex("externalurl"));
					byte[] showTimingsByte = csCur.getBlob(csCur.getColumnIndex("showtimings"));
					String strTiming =  new String(showTimingsByte);
					try {
						JSONArray csJonTiminArr = new JSONArray(strTiming);
						for(int iLoop=0;iLoop<csJonTiminArr.length();iLoop++)
						{  
						   // Timing entries that are not JSON objects are skipped, and an object
						   // without a "time" field adds "".
						   JSONObject so = Util.getJSONObjectSafe(csJonTiminArr, iLoop, null);
						   if(so != null)
						   {
							   String time = Util.getJsonStringSafe(so, "time", "");
							   csCinema.timings.add(time);
						   }
						}					
						// A cinema is added only if its timings parsed; for example, three rows
						// with one bad BLOB give two entries.
						csCinemaModel.mCinemaEntry.add(csCinema);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					csCur.moveToNext();
				}
			}
			csCur.close();
			// True means a cursor was obtained, even when the table was empty.
			return true;

		}

		else {

			return false;
		}

	}

	public void closeDatabase()
	{
		// The isOpen check makes a repeated call a no-op.
		if (objSQLDb != null && objSQLDb.isOpen()) {
			objSQLDb.close();
		}
	}

}
