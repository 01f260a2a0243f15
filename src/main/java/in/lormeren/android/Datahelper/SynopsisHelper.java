/*
 * Caches news synopses and their channels in a local SQLite database and reads one page of them
 * back into an ArticlesModel. The constructor opens the database, and every later call uses that
 * connection. Callers create the tables, named Channel and Synopsis, with the field strings from
 * the two generating methods, then insert rows. getObjForArticleModel must be called before
 * retrivingChannelAndSynopsisNames, which fills that model's channel list. closeDatabase ends the
 * shared connection.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.lormeren.android.model.ArticlesModel;
import in.lormeren.android.utils.Util;

public class SynopsisHelper {

	 /**
	  * Target model for retrivingChannelAndSynopsisNames, which dereferences it, so it must be set
	  * through getObjForArticleModel first.
	  */
	 ArticlesModel objArticleModel=null;
	 SQLiteDatabase objSQLDb=null;
	public SynopsisHelper(Context objcontext)
	{
		objSQLDb=Util.OpeningDb(objcontext);
		
	}
	
	
	
	  /*Application Database Related Block Start*/
	public void creatingsynopsisTable(String strTableName,String strFields)
	{	
		
		// The name and fields are concatenated unchanged, and "if not exists" turns a repeated
		// call into a no-op.
		String strTable = "Create table if not exists "+strTableName+"("+strFields+")";

		if(objSQLDb != null)
			objSQLDb.execSQL(strTable);	
	}
	
	
	
	
	public void TrungatesynopsisTable(String strTable,int  id)
	{
		try
		{
    	 // Removes only that channel's rows; any SQL error is printed and swallowed, so the caller
    	 // sees no failure.
    	 String strTablename="DELETE FROM "+strTable+" where channelid="+id;

		if(objSQLDb != null)
			objSQLDb.execSQL(strTablename);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	

	
	public void TrungatesynopsisTable(String strTable)
	{
		try
		{
    	 String strTablename="DELETE FROM "+strTable;

		if(objSQLDb != null)
			objSQLDb.execSQL(strTablename);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * These column names must match the keys used by the Synopsis insert and read back in
	 * retrivingChannelAndSynopsisNames.
	 */
	public String generatingSynopsisFields()
	{
		return "entryid INTEGER,channelid INTEGER,entrytitle TEXT,entryimgurl TEXT,entrypubtime INTEGER,channelname TEXT,entrytype INTEGER,extrainfo TEXT,photofeature TEXT";
	}
	
	public String generatingChannelFields()
	{
		return "channelname TEXT,channelid INTEGER";
	}
	
	
	public void insertingTableValues(SQLiteDatabase objSQlDb,ArticlesModel.ChannelData csC)
	{
		
		ContentValues objContent = new ContentValues();
		
		objContent.put("channelname", csC.mChannelName);
		objContent.put("channelid",csC.mChannelId);
		// Writes to the fixed table name Channel through the constructor's connection, so the
		// table must have been created under that name.
		objSQLDb.insert("Channel", null, objContent);
	}
	
	

	public void insertingTableValues(SQLiteDatabase objSQlDb,ArticlesModel.Synopsis csC)
	{
		
		
		ContentValues objContent = new ContentValues();
	
		objContent.put("entryid",csC.mEntryId);
		objContent.put("channelid",csC.mChannelId);
		objContent.put("entrytitle", csC.mEntryTitle);
		objContent.put("entryimgurl",csC.mEntryImgUrl);
		objContent.put("entrypubtime",csC.mPublishTime);
		objContent.put("channelname", csC.mChannelName);
		objContent.put("entrytype",csC.mEntryType);
		objContent.put("extrainfo",csC.mExtraInfo);
		objContent.put("photofeature",csC.mphotoFeature);
		
		objSQLDb.insert("Synopsis", null, objContent);
		
	}
	
	
	
	public void getObjForArticleModel(ArticlesModel objArticleModel)
	{
		this.objArticleModel=objArticleModel;
	}
	
	/**
	 * Walks every stored channel, and for the one whose id equals inchanid loads up to ten
	 * synopses starting at row offset strTart. Returns false only when that channel has no rows at
	 * the offset; no matching channel still returns true.
	 */
	public boolean retrivingChannelAndSynopsisNames(SQLiteDatabase sqlDb,int inchanid,String strTart)
	{
		
		Cursor csCur=objSQLDb.rawQuery("Select * from Channel",null);
		
	
		if(csCur !=null)
		{
			if(csCur.getCount() > 0)
			{
				csCur.moveToFirst();
				
				for(int iIndex=0;iIndex<csCur.getCount();iIndex++)
				{
					ArticlesModel.ChannelData csChann=objArticleModel.new ChannelData();
				
					csChann.mChannelName =  csCur.getString(csCur.getColumnIndex("channelname"));
					csChann.mChannelId  =   csCur.getString(csCur.getColumnIndex("channelid"));
				
					
					if(Integer.parseInt(csChann.mChannelId)==inchanid)
					{
					// With strTart "20" the clause is "limit 20,10", giving the 21st to 30th rows
					// of that channel; a non-numeric strTart throws NumberFormatException.
					Cursor csCurInner=objSQLDb.rawQuery("Select * from Synopsis where channelid="+csChann.mChannelId+" limit "+Integer.parseInt(strTart)+",10",null);
					if(csCurInner !=null)
					{
						if(csCurInner.getCount() >0)
						{
					     csCurInner.moveToFirst();
					     {
						for(int InnerLoop=0;InnerLoop<csCurInner.getCount();InnerLoop++)
						{
							
							ArticlesModel.Synopsis synopsis=new ArticlesModel.Synopsis();
							synopsis.mChannelId=csCurInner.getString(csCurInner.getColumnIndex("channelid"));
							synopsis.mEntryId=csCurInner.getString(csCurInner.getColumnIndex("entryid"));
							synopsis.mEntryTitle=csCurInner.getString(csCurInner.getColumnIndex("entrytitle"));
							synopsis.mEntryImgUrl=csCurInner.getString(csCurInner.getColumnIndex("entryimgurl"));
							synopsis.mPublishTime=csCurInner.getString(csCurInner.getColumnIndex("entrypubtime"));
							synopsis.mChannelId=csCurInner.getString(csCurInner.getColumnIndex("channelid"));
							synopsis.mChannelName=csCurInner.getString(csCurInner.getColumnIndex("channelname"));
							synopsis.mEntryType=csCurInner.getString(csCurInner.getColumnIndex("entrytype"));
							synopsis.mExtraInfo=csCurInner.getString(csCurInner.getColumnIndex("extrainfo"));
							synopsis.mphotoFeature=csCurInner.getString(csCurInner.getColumnIndex("photofeature"));
							csChann.mSynopsis.add(synopsis);
							
							csCurInner.moveToNext();
							}
					     }
					     
						 csCurInner.close();
					 }
						else
						{
							// No synopsis rows for this channel at the requested offset
							csCurInner.close();
							csCur.close();
							// Both cursors are closed before leaving, and channels gathered so far
							// stay in the model.
							return false;
						}
					}
						
					
						// Added after its synopses load, and also when the inner cursor is null.
						objArticleModel.mChannelDataList.add(csChann);
					}
					
					csCur.moveToNext();
				}
			}
			
			csCur.close();
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * True only if the Synopsis table holds at least one row, whatever the channel.
	 */
	public boolean retrivingSynopsisCount()
	{
		Cursor csCur=objSQLDb.rawQuery("Select * from Synopsis",null);
		if(csCur !=null)
		{
			if(csCur.getCount() > 0)
			{
				csCur.close();
				return true;
			}
		   csCur.close();
				
		}
		
		return false;
	}
	
	public void closeDatabase()
	{
		if(objSQLDb!=null)
			if(objSQLDb.isOpen())
			objSQLDb.close();
	}
	
}
