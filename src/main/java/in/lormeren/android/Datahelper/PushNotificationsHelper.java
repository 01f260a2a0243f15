/*
 * Keeps received push notifications in the SQLite table notification and answers counts, listings,
 * flag updates and deletions over it. A GCMIntentService.PNDetails is flattened into text columns
 * on insert, and getAllRecords turns rows back into maps of strings. Some methods use the database
 * passed to them and others use the helper's own objSQLDb. Both row-count methods close objSQLDb
 * when done, so they must come after any other call on this instance that relies on it.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.lormeren.android.GCMIntentService;
import in.lormeren.android.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class PushNotificationsHelper {
	
	SQLiteDatabase objSQLDb = null;
	
	/* Constructor */
	public PushNotificationsHelper(Context context) {
		System.out.println("Open db in util 1");
		objSQLDb = Util.OpeningDb(context);
		System.out.println("Open db in util 2");
	}

	/* Creating Table */
	public  void creatingPNTable(String strTable, String strFields) {
		System.out.println("create table 1");
		String strTablename = "Create table if not exists " + strTable + "(" + strFields + ")";
		System.out.println("create table 2");
		if (null != objSQLDb)
			objSQLDb.execSQL(strTablename);
		System.out.println("create table 3");
	}
	
	
	/* Trungating Table */
	public void TrungatePNTable(SQLiteDatabase sql, String strTable) {
		String strTablename = "DELETE FROM " + strTable;

		if (null != sql)
			sql.execSQL(strTablename);
	}
	
	/* Generating the table creations */
	public String generatingPNFields() {

		// id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out, as
		// insertingPNTableValues does; flags such as count_status and read_status are stored as
		// text.
		String fields = "id INTEGER PRIMARY KEY," 
						+ "entryid TEXT,"
						+ "showad TEXT,"
						+ "entryType TEXT,"
						+ "push TEXT,"
						+ "image TEXT,"
						+ "message TEXT,"
						+ "count_status TEXT,"
						+ "read_status TEXT";

		return fields;
	}

	/* Insering the values into the table */
	public void insertingPNTableValues(SQLiteDatabase sql, GCMIntentService.PNDetails objPNDetails) {
		System.out.println("inser table 1");
		ContentValues objContent = new ContentValues();
		
		System.out.println("objPNDetails.entryID" +objPNDetails.entryID);

		objContent.put("entryid", objPNDetails.entryID);
		
		objContent.put("showad", objPNDetails.showad);
						
		objContent.put("entryType", objPNDetails.entryType);
						
		objContent.put("push", objPNDetails.PUSH);
		
		objContent.put("image", objPNDetails.image);
		
		objContent.put("message", objPNDetails.message);
		
		objContent.put("count_status", objPNDetails.count_status);
		
		objContent.put("read_status", objPNDetails.read_status);
						
		System.out.println("inser table 2");
		
		// The table name is fixed here, so the table created through creatingPNTable must be named
		// notification for inserts to land.
		sql.insert("notification", null, objContent);
		
		System.out.println("inser table 3");
	}
	
	public int RowCount(SQLiteDatabase sql, String strTable) {
		System.out.println("row count 1");
		int count = 0;
		System.out.println("row count 2");
		if (null != objSQLDb) {
			System.out.println("row count 2");
			String strTablename = "SELECT *FROM " + strTable+" ";
			System.out.println("row count 3");
			// Counts by loading every row and reading getCount: three stored notifications give 3,
			// and an empty table gives 0.
			Cursor cursor = objSQLDb.rawQuery(strTablename, null);
			System.out.println("row count 4");
			if (cursor.getCount() > 0) {
				count = cursor.getCount();
			} else {
				count = 0;
			}
			cursor.close();
			System.out.println("row count 5");
		}
		// The helper's connection is closed after every count, so any later use of objSQLDb on
		// this instance finds it closed.
		if (objSQLDb != null)
			objSQLDb.close();

		return count;
	}

	public int PNTableRowCount(SQLiteDatabase sql, String strTable) {
		System.out.println("row count 1");
		int count = 0;
		System.out.println("row count 2");
		if (null != objSQLDb) {
			System.out.println("row count 2");
			// count_status is compared with the text 'false', so rows already set to "true" by
			// updateASpecificColumnValue are not counted.
			String strTablename = "SELECT *FROM " + strTable+" where count_status = 'false'";
			System.out.println("row count 3");
			Cursor cursor = objSQLDb.rawQuery(strTablename, null);
			System.out.println("row count 4");
			if (cursor.getCount() > 0) {
				count = cursor.getCount();
			} else {
				count = 0;
			}
			cursor.close();
			System.out.println("row count 5");
		}
		if (objSQLDb != null)
			objSQLDb.close();

		return count;
	}

	public ArrayList<HashMap<String, String>> getAllRecords(SQLiteDatabase sql, String tableName) {

		ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

		String selectQuery = "SELECT  * FROM " + tableName;

		Cursor cursor = objSQLDb.rawQuery(selectQuery, null);
		// Walks from the last row back to the first, so the list comes out in reverse of the
		// query's row order; an empty table skips the loop and returns an empty list.
		if ( cursor.moveToLast()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				// Prefixing "" turns a SQL NULL into the string "null" rather than a null value;
				// count_status is not copied into the map.
				map.put("entryid", "" + cursor.getString(cursor.getColumnIndex("entryid")));
				map.put("showad", "" + cursor.getString(cursor.getColumnIndex("showad")));
				map.put("entryType", "" + cursor.getString(cursor.getColumnIndex("entryType")));
				map.put("push", "" + cursor.getString(cursor.getColumnIndex("push")));
				map.put("image", ""	+ cursor.getString(cursor.getColumnIndex("image")));
				map.put("message", "" + cursor.getString(cursor.getColumnIndex("message")));
				map.put("read_status", "" + cursor.getString(cursor.getColumnIndex("read_status")));
				songsList.add(map);
			}while (cursor.moveToPrevious());

		}
		cursor.close();

		for ( int i = 0 ; i<songsList.size() ; i ++) {
			String id = songsList.get(i).get("entryid").toString();
			System.out.println("songsList = " +id);
		}

		return songsList;
	}

	public void deleteARow(SQLiteDatabase sqlObj, String tableName, String columnName, String id) {
		System.out.println("Start table  4ei");
		String strTablename = "DELETE FROM " + tableName + " WHERE "
				+ columnName + " = " + id + " ";
		System.out.println("Start table  4eii");
		if (null != sqlObj) {
			System.out.println("Start table  4eiii");
			sqlObj.execSQL(strTablename);
			System.out.println("Start table  4eiv");
		}

	}

	public void updateASpecificColumnValue(SQLiteDatabase sqlObj, String tableName, String entryId, String fieldName) {
		String ColumnName = "entryid";

		ContentValues cv = new ContentValues();
		// Sets the named column to "true" on every notification row whose entryid matches; the
		// update always targets the notification table.
		cv.put(fieldName, "true");  // These Fields should be your String values of actual column names
		sqlObj.update("notification", cv, ColumnName + "= ?", new String[]{entryId});
	}

	public void DeleteFirstRow(SQLiteDatabase sqlObj) {
		// With no ordering, the first row is whichever the query returns first; its id is read as
		// text and used to delete only that row, and an empty table deletes nothing.
		Cursor cursor = sqlObj.query("notification", null, null, null, null, null, null);

		if (cursor.moveToFirst()) {
			String rowId = cursor.getString(cursor.getColumnIndex("id"));
			sqlObj.delete("notification", "id=?", new String[]{rowId});
		}
		cursor.close();
	}
}
