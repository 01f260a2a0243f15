/*
 * Caches fetched articles in an SQLite Article table. Each row holds the entry id, web URL, HTML
 * text, title and publish date from a FetchArticleModel, plus the recommended and photo-feature
 * JSON arrays stored as BLOBs. The constructor keeps one handle for creating and clearing the
 * table, while insert, update and read use the SQLiteDatabase passed in. getFecthObject must run
 * before those three, since they write from or read into that shared model. Reading rebuilds both
 * arrays as Recommended objects appended to the model's lists.
 */
package in.lormeren.android.Datahelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import in.lormeren.android.model.FetchArticleModel;
import in.lormeren.android.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleReaderHelper {
	/**
	 * Handle opened in the constructor and used by table creation, clearing and closeDatabase,
	 * each of which skips its work when the handle is null.
	 */
	SQLiteDatabase objSQLDb=null;
	/**
	 * Model set by getFecthObject. DBGenricHandling and retrivingArticleNames dereference it
	 * without a null check.
	 */
	FetchArticleModel csObjFetchArticle=null;


	public ArticleReaderHelper(Context context){
		objSQLDb = Util.OpeningDb(context);
	}

	/**
	 * The first parameter is the column list and the second is the table name, so a call looks
	 * like creatingarticleTable(generatingArticleFields(), "Article").
	 */
	public void creatingarticleTable(String string, String strTab) {
		String table = "Create table if not exists " + strTab + "(" + string + ")";
		if (objSQLDb != null) {
			objSQLDb.execSQL(table);		

		} 

	}
	public void TrungatearticlTable(String strTable) {
		// Removes all rows while keeping the table and its columns.
		String table = "DELETE FROM " + strTable;
		if (objSQLDb != null) {
			objSQLDb.execSQL(table);		

		} 
	}
	public String generatingArticleFields() {
		// The column names must match the keys put by DBGenricHandling and the columns read in
		// retrivingArticleNames; recommended and photoFeature hold JSON arrays as bytes.
		String fields="articleentid INTEGER,"+"weburl TEXT,"+"htmltext TEXT,"+"recommended BLOB,"+"photoFeature BLOB,"+"articletitle TEXT,"+"articlepubDate INTEGER";
		return fields;

	}

	/**
	 * Overwrites all seven columns of rows where the column named by whereClause equals
	 * valueToCheck[0]. For example, "articleentid" with {"7"} gives "articleentid= ?" bound to 7.
	 */
	public void UpdateValues(SQLiteDatabase sql, String whereClause,String [] valueToCheck,JSONArray JsonArrayRecommn,
			JSONArray JsonPhoto) {
		ContentValues UpdatContent=new ContentValues();

		DBGenricHandling(JsonArrayRecommn, JsonPhoto, UpdatContent);
		sql.update("Article", UpdatContent,whereClause+"= ?", valueToCheck);
	}

	/**
	 * Used by both insert and update so that both write the same columns. Scalars come from
	 * csObjFetchArticle, and the two arrays go through Util.convertingJsonArrayToBLOB.
	 */
	private void DBGenricHandling(JSONArray jsonArrayRecommn,JSONArray jsonPhoto, ContentValues updatContent) {
		updatContent.put("articleentid", csObjFetchArticle.mInEntryId);
		updatContent.put("weburl",csObjFetchArticle.webURL);
		updatContent.put("htmltext", csObjFetchArticle.htmlText);
		updatContent.put("recommended", Util.convertingJsonArrayToBLOB(jsonArrayRecommn));
		updatContent.put("photoFeature", Util.convertingJsonArrayToBLOB(jsonPhoto));
		updatContent.put("articletitle", csObjFetchArticle.strTitle);
		updatContent.put("articlepubDate",csObjFetchArticle.strpubDate);
	}

	/**
	 * Inserts with no existence check; checkingEntryId reports whether the entry is already
	 * stored.
	 */
	public void insertingarticlTableValues(SQLiteDatabase sql,JSONArray JsonArrayRecommn, JSONArray JsonPhoto) {
		ContentValues objContent=new ContentValues();
		DBGenricHandling(JsonArrayRecommn, JsonPhoto, objContent);
		sql.insert("Article", null, objContent);
	}

	public void getFecthObject(FetchArticleModel Objfet) {
		csObjFetchArticle=Objfet;
	}


	/**
	 * @param strEntryid
	 * This method gets the article details from DB and adds to the csObjFetchArticle and returns true/false
	 */
	public boolean retrivingArticleNames(SQLiteDatabase sql,String strEntryid) {
		boolean blRecords = false;
		byte[] csGotRecommendedByte;
		byte[] csGotPhotoFeatureByte;
		Cursor csCur = sql.rawQuery("Select * from Article where articleentid=?",
				new String[] { String.valueOf(strEntryid) });
		if (csCur != null) {
			if (csCur.getCount() > 0) {
				csCur.moveToFirst();
				// This returns true only when a matching row exists.
				blRecords = true;


				// The scalar fields overwrite the model's values, while the two lists below are
				// appended to rather than cleared.
				csObjFetchArticle.webURL=csCur.getString(csCur.getColumnIndex("weburl"));

				csObjFetchArticle.htmlText=csCur.getString(csCur.getColumnIndex("htmltext"));
				csObjFetchArticle.strTitle=csCur.getString(csCur.getColumnIndex("articletitle"));
				csObjFetchArticle.strpubDate=csCur.getString(csCur.getColumnIndex("articlepubDate"));
				csGotPhotoFeatureByte=csCur.getBlob(csCur.getColumnIndex("photoFeature"));
				csGotRecommendedByte=csCur.getBlob(csCur.getColumnIndex("recommended"));
				JSONArray photoFeatureList =null;
				// Each array has its own try, so unparsable photo-feature JSON still lets the
				// recommended list load, and the method returns true either way.
				try {

					String strPhoto=new String(csGotPhotoFeatureByte);
					photoFeatureList=new JSONArray(strPhoto);
					if(photoFeatureList!=null){
						for(int index=0;index<photoFeatureList.length() ;index++){
							// Photo-feature items reuse the Recommended type: shareURL goes into
							// imgUrl, description into headline and title into subTitle, with
							// missing keys becoming "".
							JSONObject csJObj=Util.getJSONObjectSafe(photoFeatureList, index, null);
							if(csJObj!=null){
								FetchArticleModel.Recommended recomm=new FetchArticleModel.Recommended();
								recomm.imgUrl=Util.getJsonStringSafe(csJObj, "shareURL", "");
								recomm.headline=Util.getJsonStringSafe(csJObj, "description", "");
								recomm.subTitle=Util.getJsonStringSafe(csJObj, "title", "");
								csObjFetchArticle.PhotoFeatureList.add(recomm);
							}
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONArray recommendlist = null;
				try {
					String strRecomm=new String(csGotRecommendedByte);
					recommendlist=new JSONArray(strRecomm);
					if(recommendlist!=null){
						for(int iRecom=0;iRecom<recommendlist.length();iRecom++){
							// Elements for which getJSONObjectSafe returns null are skipped; each
							// missing key in the rest becomes "".
							JSONObject j_recommended = Util.getJSONObjectSafe(recommendlist,iRecom, null);
							if(j_recommended!=null){
							FetchArticleModel.Recommended recomm=new FetchArticleModel.Recommended();
							recomm.channelName=Util.getJsonStringSafe(j_recommended, "channelName", "");
							recomm.entryPublishTime=Util.getJsonStringSafe(j_recommended, "entryPublishTime", "");
							recomm.entryType=Util.getJsonStringSafe(j_recommended, "entryType", "");
							recomm.channelID=Util.getJsonStringSafe(j_recommended, "channelID", "");
							recomm.extraInfo=Util.getJsonStringSafe(j_recommended, "extraInfo", "");
							recomm.entryTitle=Util.getJsonStringSafe(j_recommended, "entryTitle", "");
							recomm.entryID=Util.getJsonStringSafe(j_recommended, "entryID", "");
							recomm.entryImgURL=Util.getJsonStringSafe(j_recommended, "entryImgURL", "");
							csObjFetchArticle.mRecommendedList.add(recomm);
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			csCur.close();
		}
		return blRecords;
	}
	/**
	 * @param etryid
	 * This method to check whether one entry is inside DB or not
	 */
	public boolean checkingEntryId(Context context,String etryid) {
		boolean bIsRecordExists = false;
		SQLiteDatabase sqlObl = null;	
		Cursor csCur = null;
		try{
			// Opens and closes its own handle, separate from objSQLDb. An SQLiteException is
			// caught and the method then returns false.
			sqlObl = Util.OpeningDb(context);
			csCur = sqlObl.rawQuery("Select * from Article where articleentid=?", new String[] { String.valueOf(etryid) });
			if (csCur != null) {
				if (csCur.getCount() > 0) {
					csCur.moveToFirst();
					// Logs at verbose level with an empty tag whether the id was found.
					Log.v("", etryid+ " is present inside database");
					bIsRecordExists=true;
				}else{
					Log.v("", etryid+ " is not present inside database");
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
		// The isOpen check makes repeated calls do nothing.
		if (objSQLDb != null&& objSQLDb.isOpen()) {
			objSQLDb.close();
		}

	}
}
