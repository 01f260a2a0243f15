/*
 * Loads one article by entry id, either from the server or from the SQLite cache.
 * startLoadingModel sends a FetchArticle request for mInEntryId and, when the transport returns
 * JSON without an exception, FetchArticleResponse.parse copies the article text fields into this
 * model. It then collects photo-feature and recommended entries into the two lists and stores
 * those arrays through the ArticleReaderHelper. startLoadingFromFile asks that helper whether the
 * entry is cached, so setEntryId and getArticlehelper should be called before either loader runs.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import in.lormeren.android.Datahelper.ArticleReaderHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchArticleModel extends Model implements Serializable
{
	/**
	 * Fixed version id for Java serialization of this model.
	 */
	private static final long serialVersionUID = 1L;

  /**
   * Entry id sent as entryID in the request and used as the articleentid key in the database.
   */
  public String mInEntryId;
  /**
   * This and the text fields below are null until a successful parse, then hold the response value
   * or an empty string.
   */
  public String webURL;
  public String htmlText;
  public String strTitle;
  public String strpubDate;
  public String brandSource;
  public String brandImage;
// Variable for checking Json data has been returned from Server or not
  public boolean isServerDataReturned=true;
//----------------------------------------------
 public FetchArticleModel(Context ctx, Handler handler)
 {
	 super(ctx, handler);
 }
//----------------------------------------------
 public void setEntryId(String id)
 {
	 this.mInEntryId=id;
 }
//----------------------------------------------
public String getEntryId()
{
	return this.mInEntryId;
}
/**
 * Helper used for both cache reads and writes; without it startLoadingFromFile returns false and
 * the parser's store step is skipped through the swallowed null pointer error.
 */
ArticleReaderHelper ObjArticle=null;
//----------------------------------------------
public void getArticlehelper(ArticleReaderHelper csObj){
	this.ObjArticle=csObj;
}
// ----------------------------------------------
	@Override
	public boolean startLoadingFromFile()
	{
		// Stays false when no helper is set, so the caller sees no cached data.
		boolean isDataAvailable = false;
		SQLiteDatabase sqlObl = null;
		if(ObjArticle != null)
		{
			try
			{
				sqlObl = Util.OpeningDb(mContext);
				// The result is whatever the helper reports for this entry id.
				isDataAvailable = ObjArticle.retrivingArticleNames(sqlObl,mInEntryId);
			}
			catch (SQLiteException e)
			{
				// A database error counts as no cached data.
				return false;
			}
			finally
			{
				if (sqlObl != null)
					sqlObl.close();
			}

		}
		return isDataAvailable;
	}
//----------------------------------------------
@Override
public boolean startLoadingModel()
{
	boolean result=false;
		// Null ids are passed, so createRequest succeeds only if AbstractRequest fills the
		// installation and session ids.
		FetchArticleRequest fam=new FetchArticleRequest(mContext, null, null);
		boolean error=false;
		try 
		{
			fam.createRequest();
		} catch (NoInstOrSesFoundException e)
		{
			Util.printStackTrace(e);
			error=true;
		} catch (JSONException e) 
		{
			e.printStackTrace();
			error=true;
		}
		if(!error)
		{
			HttpTransport.HttpTransportResponse htr=fam.execute();
			Log.v("","DATA is getting from FETCHARTICLE: ");
			if(htr!=null && htr.mResultJson!=null && htr.mExceptionIfAny==null )
			{
				// The parsed fields land on this model, not on the new instance passed in, because
				// the response is an inner-class object created from this model.
				FetchArticleResponse fa=new FetchArticleResponse(new FetchArticleModel(mContext,mHandler));
				result= fa.parse(htr);
			}
		}
		return result;
}

	/**
	 * Removes every app-private file whose name starts with "article_by_entry_" and leaves all
	 * others; with no files the loop does nothing.
	 */
	public static void deleteFiles(Context context) {
		String[] list = context.fileList();
		for (String file : list) {
			if (file.startsWith("article_by_entry_")) {
				context.deleteFile(file);
			}
		}
	}
//--------------------------------------------------------
  //Represents the class for handling the Request.
//--------------------------------------------------------
public class FetchArticleRequest extends AbstractRequest
{
	// ----------------------------------------------
		/*
		   Constructor for the resources
		   @ctx Represents the context
		   @sessionId Represents the sessionId
		   @instaId Represents the instaId
		 */ 
	// ----------------------------------------------
	public FetchArticleRequest(Context ctx, String sessionId, String instaId) {
		super(ctx, sessionId, instaId);
	}
	// ----------------------------------------------
		// Used to construct the json for the request.
		// @throws NoInstOrSesFoundException
		// @throws JSONException
		// ----------------------------------------------
	@Override
	public void createRequest() throws NoInstOrSesFoundException, JSONException
	{
		// Same guard as the actor request; the JSON has four keys, with entryID taken from
		// mInEntryId.
		if(TextUtils.isEmpty(mInstallationId))
			throw new NoInstOrSesFoundException("Installation id cannot be empty");
			if(TextUtils.isEmpty(mSessionId))
				throw new NoInstOrSesFoundException("Session id cannot be empty");
	
		mRequestJson=new JSONObject();
		
			mRequestJson.put("action", "FetchArticle");
		mRequestJson.put("installationID", mInstallationId);
		mRequestJson.put("sessionID", mSessionId);
		mRequestJson.put("entryID", mInEntryId);

	}
}
//----------------------------------------------
  //--------------------------------------------------------
  //Represents the class for handling the response.
	//--------------------------------------------------------
public class FetchArticleResponse extends AbstractResponse
{
	FetchArticleModel csObjValue = null;
	public FetchArticleResponse(FetchArticleModel fetchArticleModel)
	{
		this.csObjValue = fetchArticleModel;
	}

	@Override
	public boolean parse(JSONObject json) 
	{
		// A missing status counts as TRUE; any other value sets isServerDataReturned to false and
		// returns before either list is touched.
		mStatus=Util.getJsonStringSafe(json,"status","TRUE");
		if("TRUE".equalsIgnoreCase(mStatus))
		{
			webURL=Util.getJsonStringSafe(json,"webURL","");
			htmlText=Util.getJsonStringSafe(json,"htmlText","");
			strTitle=Util.getJsonStringSafe(json,"title","");
			strpubDate=Util.getJsonStringSafe(json,"pubDate","");
			brandSource=Util.getJsonStringSafe(json,"brandSource","");
			brandImage=Util.getJsonStringSafe(json, "brandImage", "");

			System.out.println("brand Source"+brandSource);
			System.out.println("brand Image"+brandImage);
		}
		else
		{
			isServerDataReturned=false;
			return false;
		}
		//parsing the photo feature data
		JSONArray photoFeatureList=Util.getJsonArraySafe(json,"photoFeature",null);
			if(photoFeatureList!=null)
			{
				for(int index=0;index<photoFeatureList.length();index++)
				{
					// Photo features map keys across names: shareURL goes to imgUrl, description
					// to headline, and headline to subTitle.
					JSONObject csJObj=Util.getJSONObjectSafe(photoFeatureList,index,null);
					if(csJObj!=null)
					{
						Recommended recomm = new Recommended();
						recomm.imgUrl=Util.getJsonStringSafe(csJObj,"shareURL","");
						recomm.photoId=Util.getJsonStringSafe(csJObj,"photoId","");
						recomm.headline=Util.getJsonStringSafe(csJObj,"description","");
						recomm.subTitle=Util.getJsonStringSafe(csJObj,"headline","");
						PhotoFeatureList.add(recomm);
					}
				}
			}

			//parsing the recommended data
			JSONArray recommendlist=Util.getJsonArraySafe(json,"recommended",null);
			if(recommendlist!=null)
			{
				for(int index=0;index<recommendlist.length();index++)
				{
				// Each non-null recommended object fills the eight story fields, with empty
				// strings for absent keys.
				JSONObject j_recommended=Util.getJSONObjectSafe(recommendlist,index,null);
					if(j_recommended!=null)
					{
						Recommended recomm = new Recommended();
						recomm.channelName=Util.getJsonStringSafe(j_recommended,"channelName","");
						recomm.entryPublishTime=Util.getJsonStringSafe(j_recommended,"entryPublishTime","");
						recomm.entryType=Util.getJsonStringSafe(j_recommended,"entryType","");
						recomm.channelID=Util.getJsonStringSafe(j_recommended,"channelID","");
						recomm.extraInfo=Util.getJsonStringSafe(j_recommended,"extraInfo","");
						recomm.entryTitle=Util.getJsonStringSafe(j_recommended,"entryTitle","");
						recomm.entryID=Util.getJsonStringSafe(j_recommended,"entryID","");
						recomm.entryImgURL=Util.getJsonStringSafe(j_recommended,"entryImgURL","");
						mRecommendedList.add(recomm);
					}
				}
			}

		// Marks that the server returned article data, undoing a false left by an earlier failed
		// parse.
		isServerDataReturned=true;
		SQLiteDatabase sqlObl = null;
		Cursor csCur=null;
		try{
			//Here based on the Entry Id it is checking for the availability in the DB and if its not there it will insert. Else if there is an updated info with the existing ID it will Overwrite the item.
			sqlObl = Util.OpeningDb(mContext);
			// The Article row for this entry is updated if present or inserted if not, from the
			// raw arrays; SQLite and null pointer errors are swallowed.
			csCur = sqlObl.rawQuery("Select * from Article where articleentid=?", new String[] {String.valueOf(mInEntryId)});
			if (csCur != null) {
				if (csCur.getCount() > 0) {
					csCur.moveToFirst();
					String[] ValueToCheck={mInEntryId};
					ObjArticle.UpdateValues(sqlObl,"articleentid" , ValueToCheck ,recommendlist,photoFeatureList);
					} else {
						ObjArticle.insertingarticlTableValues(sqlObl,recommendlist,photoFeatureList);
					}
					csCur.close();
			}
		}catch (SQLiteException e) {
			} catch(NullPointerException ex) {
			} finally {
				if (sqlObl != null)
					sqlObl.close();
			}

		// Success is reported once the status check passes, whatever the database step did.
		return true;
	}
}

// ----------------------------------------------
public ArrayList<Recommended> mRecommendedList=new ArrayList<Recommended>();

	/**
	 * Photo features reuse the Recommended type but fill only photoId, imgUrl, headline and
	 * subTitle.
	 */
	public ArrayList<Recommended> PhotoFeatureList=new ArrayList<Recommended>();
// ----------------------------------------------
public static class Recommended
{
	/**
	 * Recommended entries fill the first eight fields; photo features use the last four.
	 */
	public String channelName;
	public String entryPublishTime;
	public String entryType;
	public String channelID;
	public String entryImgURL;
	public String extraInfo;
	public String entryTitle;
	public String entryID;
	public String photoId;
	public String imgUrl;
	public String headline;
	public String subTitle;
}
}
