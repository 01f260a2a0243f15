/*
 * Keeps a list of channels in the ChannelsListNew table, each row holding an id, a name, an image
 * URL and a language name. Callers create the table from generatingChannelFields, clear it with
 * TruncateChannelsListNewTable and insert one row per channel. They then read each column back as
 * its own list or check the row count. Every method uses objSQLDb from the constructor, so
 * closeDatabase must come last.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.lormeren.android.utils.Util;

import java.util.ArrayList;

public class ChannelsHelper {

	SQLiteDatabase objSQLDb = null;
	/**
	 * One table name used by every statement, so changing it here moves all reads and writes
	 * together.
	 */
	private final String TABLE_NAME = "ChannelsListNew";

	public ChannelsHelper(Context context) {
		objSQLDb = Util.OpeningDb(context);
	}

	public void creatingChannelsTable(String strFields) {

		String strChannelTables = "Create table if not exists " + TABLE_NAME + "(" + strFields + ")";

		if (objSQLDb != null) {
			objSQLDb.execSQL(strChannelTables);
		}
	}

	public void TruncateChannelsListNewTable() {

		// Any failure, such as the table not existing yet, is caught and printed instead of
		// thrown.
		try {
			String s_DELETE = "DELETE FROM " + TABLE_NAME;

			if (objSQLDb != null)
				objSQLDb.execSQL(s_DELETE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String generatingChannelFields() {
		String strFields = "channelid INTEGER," + "channelname TEXT," + "channelimgurl TEXT," + "channellangname TEXT";

		return strFields;
	}

	public void insertingTableValues(int channelID, String channelName, String channelImgURL, String channelLangName) {

		ContentValues objContent = new ContentValues();
		objContent.put("channelid", channelID);
		objContent.put("channelname", channelName);
		objContent.put("channelimgurl", channelImgURL);
		objContent.put("channellangname", channelLangName);

		// The new row id, or -1 on failure, is ignored, so the caller does not learn whether the
		// insert worked.
		objSQLDb.insert(TABLE_NAME, null, objContent);
	}
	
	public ArrayList<Integer> retrivingChannelID()
	{
		ArrayList<Integer> channelIDList = new ArrayList<Integer>();
		
		// Returns one element per row in cursor order; an empty table gives an empty list, never
		// null. The two methods below follow the same pattern for their columns.
		Cursor csCur = objSQLDb.rawQuery("Select channelid from "+TABLE_NAME, null);
		
		if(csCur != null)
		{
			if(csCur.getCount() > 0)
			{
				if(csCur.moveToFirst())
				{
					do
					{
						channelIDList.add(csCur.getInt(0));
					}
					while(csCur.moveToNext());
				}
			}
			
			csCur.close();
			
		}
		
		return channelIDList;
	}
	
	public ArrayList<String> retrivingChannelLangNames()
	{
		ArrayList<String> channelLangNameList = new ArrayList<String>();
		
		Cursor csCur = objSQLDb.rawQuery("Select channellangname from "+TABLE_NAME, null);
		
		if(csCur != null)
		{
			if(csCur.getCount() > 0)
			{
				if(csCur.moveToFirst())
				{
					do
					{
						channelLangNameList.add(csCur.getString(0));
					}
					while(csCur.moveToNext());
				}
			}
			
			csCur.close();
			
		}		
		
		return channelLangNameList;
	}
	
	public ArrayList<String> retrivingChannelImageURL()
	{
		ArrayList<String> channelImgList = new ArrayList<String>();
		
		Cursor csCur = objSQLDb.rawQuery("Select channelimgurl from "+TABLE_NAME, null);
		
		if(csCur != null)
		{
			if(csCur.getCount() > 0)
			{
				if(csCur.moveToFirst())
				{
					do
					{
						channelImgList.add(csCur.getString(0));
					}
					while(csCur.moveToNext());
				}
			}
						
			csCur.close();			
		}
		
		return channelImgList;
	}
	
	/**
	 * True only when the query returns at least one row; a null cursor also gives false.
	 */
	public boolean isChannelsAvialable()
	{
		boolean isAvialable = false;
		Cursor csCur = objSQLDb.rawQuery("Select * from "+TABLE_NAME, null);
		
		if(csCur != null)
		{
			if(csCur.getCount() > 0)
			{
				isAvialable = true;
			}
			
			else
			{
				isAvialable = false;
			}
			
			csCur.close();			
		}
				
		return isAvialable;
	}
	
	public int retrivingChannelsCount()
	{
		int count = 0;
		
		// Counts by loading every row; an empty table or a null cursor gives 0.
		Cursor csCur = objSQLDb.rawQuery("Select * from "+TABLE_NAME, null);
		
		if(csCur != null)
		{
			if(csCur.getCount() > 0)
			{
				count = csCur.getCount();
			}
		
			csCur.close();			
		}
		
		return count;
	}

	public void closeDatabase() {
		if (objSQLDb != null && objSQLDb.isOpen()) {
			objSQLDb.close();
		}
	}

}
