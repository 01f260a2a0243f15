/*
 * Loads an actor's profile either from the server or from the local SQLite database.
 * startLoadingModel builds a FetchActor JSON request for the id given to setActorId, executes it,
 * and hands a clean response to FetchActorResponse. That parser fills the public fields at the
 * bottom of the class with the actor short, bio entries, photos, filmography and stories, then
 * writes the person and actor data to the database through the ActorHelper. startLoadingFromFile
 * reads the same actor back through that helper instead. setActorId and getObjForFetchActorModel
 * should be called before either loader, because both loaders and the parser read mInActorId and
 * objActorHelp.
 */
package in.lormeren.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;

import in.lormeren.android.Datahelper.ActorHelper;
import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.fetch.AbstractResponse;
import in.lormeren.android.utils.HttpTransport;
import in.lormeren.android.utils.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
Class is used for getting the details of an actor 
*/
public class FetchActorModel extends Model{
	/**
	 * Name pattern for the cached profile file; checkIfFileExists fills in the actor id, so id
	 * "42" gives "actorProfile_42.json".
	 */
	private static final String ACTOR_PROFILE = "actorProfile_%s.json";
	/**
	 * Key for everything this model does: the actorID sent in the request, the PersonShort and
	 * Actor lookups, and the cached file name.
	 */
	public String mInActorId;
	
	// ----------------------------------------------			
	public FetchActorModel(Context ctx, Handler handler) {
		super(ctx, handler);

	}
	// ----------------------------------------------
	public void setActorId(String actorid){
		this.mInActorId=actorid;
	}
	// ----------------------------------------------
	public String getActorId(){
		return this.mInActorId;
	}
	/**
	 * Database helper supplied through getObjForFetchActorModel; both the file loader and the
	 * response parser call into it.
	 */
	ActorHelper objActorHelp=null;
	
	// ----------------------------------------------
	public void getObjForFetchActorModel(ActorHelper obj){
		objActorHelp=obj;
	}
	// ----------------------------------------------
		 boolean bIsCheckingUpdatedActorSortFlag=false;
		 boolean bIsCheckingUpdatedActorFlag=false;
	// ----------------------------------------------
	@Override
	public boolean startLoadingModel() {
		 	// Stays false if building the request fails, if the transport gives no result JSON or
		 	// reports an exception, or if the parser rejects the response.
		 	boolean result=false;
			FetchActorRequest fam=new FetchActorRequest(mContext, null, null);
			boolean error=false;
			try 
			{
				// createRequest throws when either id is empty; both exception types only set
				// error, so the network call is skipped and false is returned.
				fam.createRequest();
			} catch (NoInstOrSesFoundException e) 
			{
				e.printStackTrace();
				error=true;
			} catch (JSONException e) 
			{
				e.printStackTrace();
				error=true;
			}
			if(!error)
			{
				// The response is parsed only when it carries result JSON and no exception; any
				// other outcome leaves result false.
				HttpTransport.HttpTransportResponse htr=fam.execute();
				if(htr!=null && htr.mResultJson!=null && htr.mExceptionIfAny==null )
				{
							FetchActorResponse fa=new FetchActorResponse();
							// The parser returns false when the status is not TRUE and true
							// otherwise, even if its database writes fail.
							result= fa.parse(htr);
				}
			}
		return result;

	}
	// ----------------------------------------------
	@Override
	public boolean startLoadingFromFile(){
		// The database opened here is closed in finally on every path, including the early false
		// return on SQLiteException.
		SQLiteDatabase sqlObl = null;
		try{
			sqlObl = Util.OpeningDb(this.mContext);
			// The helper reads the stored names and the actor short for mInActorId, filling
			// mActorShort; the method reports true unless SQLite throws.
			objActorHelp.retrivingActorNames(sqlObl,mInActorId);
			objActorHelp.retrivingActorShorts(sqlObl, mActorShort, mInActorId);
		} catch (SQLiteException e) {
			return false;

		} finally {
			if (sqlObl != null)
				sqlObl.close();

		}
		return true;
	}
	// ----------------------------------------------
	//Returns true if the file exists otherwise false.
	// ----------------------------------------------
	public boolean checkIfFileExists() {
		// The file is looked up directly under the app's private files directory, using the name
		// built from ACTOR_PROFILE.
		String file = String.format(ACTOR_PROFILE, mInActorId);
		boolean success = new File(mContext.getFilesDir() + "/" + file).exists();
		return success;

	}
	// --------------------------------------------------------
	//Represents the class for handling the Request.
	// --------------------------------------------------------
	public class FetchActorRequest extends AbstractRequest
	{
		// ----------------------------------------------
		/*
		   Constructor for the resources
		   @ctx Represents the context
		   @sessionId Represents the sessionId
		   @instaId Represents the instaId
		 */ 
		// ----------------------------------------------
		public FetchActorRequest(Context ctx,String sessionId, String instaId) {
			// The ids are passed on as given; startLoadingModel passes null for both, so
			// createRequest only succeeds if AbstractRequest supplies them.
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
			// Both ids are checked before any JSON is built; the request then has exactly four
			// keys: action, installationID, sessionID and actorID.
			if(TextUtils.isEmpty(mInstallationId))
				throw new NoInstOrSesFoundException("Installation id cannot be empty");
			if(TextUtils.isEmpty(mSessionId))
				throw new NoInstOrSesFoundException("Session id cannot be empty");
			
			mRequestJson=new JSONObject();
			mRequestJson.put("action","FetchActor");
			mRequestJson.put("installationID", mInstallationId);
			mRequestJson.put("sessionID", mSessionId);
			mRequestJson.put("actorID",mInActorId);
		}	
	}
	// ------------------------------------------------------
	public static final int RESPONSE_PARSE_SUCCESS=1;
	public static final int RESPONSE_PARSE_FAILED=2;
	public class FetchActorResponse extends AbstractResponse
	{
		@Override
		public boolean parse(JSONObject json) 
		{
			// A missing status defaults to "TRUE", so a response without one counts as success;
			// the match ignores case, and any other value returns false before any field is
			// filled.
			mStatus=Util.getJsonStringSafe(json,"status","TRUE");
			if(!"TRUE".equalsIgnoreCase(mStatus))
			{
				return false;
			}
			//parsing ActorShort
			JSONObject j_actorShort=Util.getJSONObjectSafe(json,"actorShort",null);
			SQLiteDatabase sqlObl = null;
			Cursor csCur=null;
			// The actor short is filled and stored only when the object is present; absent keys
			// become empty strings.
			if(j_actorShort!=null)
			{
				mActorShort.personID=Util.getJsonStringSafe(j_actorShort,"personID","");
				mActorShort.personName=Util.getJsonStringSafe(j_actorShort,"personName","");
				mActorShort.personPhoto=Util.getJsonStringSafe(j_actorShort,"personPhoto","");
					// SQLite and null pointer errors in this block are swallowed, so parsing goes
					// on to the bio, photo and story sections whatever happens here.
					try{
						//Here based on the Person Id it is checking for the availability in the DB and if its not there it will insert. Else if there is an updated info with the existing ID it will Overwrite the item.
						sqlObl = Util.OpeningDb(mContext);
						// The lookup key is the requested actor id, not the personID just parsed
						// from the response.
						csCur = sqlObl.rawQuery("Select * from PersonShort where personid=?", new String[] {String.valueOf(mInActorId)});
						if (csCur != null) {
							// An existing row is updated in place, matched on personid; otherwise
							// a new PersonShort row is inserted from mActorShort.
							if (csCur.getCount() > 0) {
								csCur.moveToFirst();
								String[] ValueToCheck={mInActorId};
								objActorHelp.UpdateValues(sqlObl,"personid" , ValueToCheck ,mActorShort);
								} else {
									objActorHelp.insertingActorShortTableValues(sqlObl,mActorShort);
								}
								csCur.close();
						}
					}catch (SQLiteException e) {
						} catch(NullPointerException ex) {
						} finally {
							if (sqlObl != null)
								sqlObl.close();
						}
			}
			//parsing BioShort
			JSONArray j_bioInfo=Util.getJsonArraySafe(json,"bioShorts",null);
			if(j_bioInfo!=null)
			{
				// Null array elements are skipped; entries are appended to mBioInfo, which is
				// never cleared, so parsing twice on one model adds to the earlier list.
				for(int i=0;i<j_bioInfo.length();i++)
				{
					JSONObject j_person=Util.getJSONObjectSafe(j_bioInfo,i,null);
					if(j_person!=null)
					{
						BioShort b=new BioShort();
						b.bioTitle=Util.getJsonStringSafe(j_person,"title","");
						b.bioText=Util.getJsonStringSafe(j_person,"text","");
						mBioInfo.add(b);
					}
				}
			}
			//parsing PhotoStrip
			JSONArray j_photostrip=Util.getJsonArraySafe(json,"photoStrip",null);
			if(j_photostrip!=null)
			{
				// Same pattern as the bio loop: each non-null photo object becomes one PhotoStrip,
				// with absent keys as empty strings.
				for(int i=0;i<j_photostrip.length();i++)
				{
					JSONObject j_photo=Util.getJSONObjectSafe(j_photostrip,i,null);
					if(j_photo!=null)
					{
						PhotoStrip ps=new PhotoStrip();
						ps.photoID=Util.getJsonStringSafe(j_photo,"photoID","");
						ps.title=Util.getJsonStringSafe(j_photo,"title","");
						ps.imageURL=Util.getJsonStringSafe(j_photo,"imageURL","");
						ps.shareURL=Util.getJsonStringSafe(j_photo,"shareURL","");
						ps.description=Util.getJsonStringSafe(j_photo,"description","");
						mPhotoList.add(ps);
					}
				}
			}
			
			// Empty string when the response has no about text; mAbout stays null only if parsing
			// never reaches here.
			mAbout=Util.getJsonStringSafe(json,"about","");
			
			//parsing filmography
			JSONArray j_filmography=Util.getJsonArraySafe(json,"filmography",null);
			if(j_filmography!=null)
			{
				// Each non-null film object becomes one MovieShort appended to mFilmography.
				for(int i=0;i<j_filmography.length();i++)
				{
					JSONObject j_film=Util.getJSONObjectSafe(j_filmography,i,null);
					if(j_film!=null)
					{
						MovieShort ms=new MovieShort();
						ms.movieID=Util.getJsonStringSafe(j_film,"movieID","");
						ms.title=Util.getJsonStringSafe(j_film,"title","");
						ms.poster=Util.getJsonStringSafe(j_film,"poster","");
						mFilmography.add(ms);
					}
				}
			}
			mCanonical=Util.getJsonStringSafe(json,"canonical","");
			
			//parsing latest stories
			JSONArray j_latest=Util.getJsonArraySafe(json,"latest",null);
			if(j_latest!=null)
			{
				for(int i=0;i<j_latest.length();i++)
				{
					JSONObject j_synopsis=Util.getJSONObjectSafe(j_latest,i,null);
					if(j_synopsis!=null)
					{
						ArticlesModel.Synopsis article=new ArticlesModel.Synopsis();
						
						// Latest stories keep null for absent keys, unlike the bio, photo and film
						// sections, which default to empty strings.
						article.mEntryId=Util.getJsonStringSafe(j_synopsis,"entryID",null);
						article.mEntryTitle=Util.getJsonStringSafe(j_synopsis,"entryTitle",null);
						article.mEntryImgUrl=Util.getJsonStringSafe(j_synopsis,"entryImgURL",null);
						article.mPublishTime=Util.getJsonStringSafe(j_synopsis,"entryPublishTime",null);
						article.mChannelId=Util.getJsonStringSafe(j_synopsis,"channelID",null);
						article.mChannelName=Util.getJsonStringSafe(j_synopsis,"channelName",null);
						article.mEntryType=Util.getJsonStringSafe(j_synopsis,"entryType",null);
						article.mExtraInfo=Util.getJsonStringSafe(j_synopsis,"extraInfo",null);
						mLatest.add(article);
					}
				}
			}
			//parsing related stories
			JSONArray j_related=Util.getJsonArraySafe(json,"related",null);				
			if(j_related!=null)
			{
				for(int i=0;i<j_related.length();i++)
				{
					JSONObject j_synopsis=Util.getJSONObjectSafe(j_related,i,null);
					if(j_synopsis!=null)
					{
						ArticlesModel.Synopsis article=new ArticlesModel.Synopsis();
						
						article.mEntryId=Util.getJsonStringSafe(j_synopsis,"entryID",null);
						article.mEntryTitle=Util.getJsonStringSafe(j_synopsis,"entryTitle",null);
						//image size is chosen based on the device type
						String serverImgURL = Util.getJsonStringSafe(j_synopsis, "entryImgURL", "");
						// Only the exact "&size=big&" segment is swapped, e.g. "...&size=big&w=1"
						// becomes "...&size=small&w=1" on a mobile; a device type that matches
						// none of the three leaves mEntryImgUrl null, and a missing URL gives "".
						if (Util.DEVICE_TYPE.equalsIgnoreCase("mobile")) {
							String customImgURL = serverImgURL.replace("&size=big&","&size=small&");
							article.mEntryImgUrl=customImgURL;
						} else if (Util.DEVICE_TYPE.equalsIgnoreCase("tablet")) {
							String customImgURL = serverImgURL.replace("&size=big&","&size=medium&");
							article.mEntryImgUrl=customImgURL;
						} else if (Util.DEVICE_TYPE.equalsIgnoreCase("xtablet")) {
							String customImgURL = serverImgURL.replace("&size=big&","&size=big&");
							article.mEntryImgUrl=customImgURL;
						}
						article.mPublishTime=Util.getJsonStringSafe(j_synopsis,"entryPublishTime",null);
						article.mChannelId=Util.getJsonStringSafe(j_synopsis,"channelID",null);
						article.mChannelName=Util.getJsonStringSafe(j_synopsis,"channelName",null);
						article.mEntryType=Util.getJsonStringSafe(j_synopsis,"entryType",null);
						article.mExtraInfo=Util.getJsonStringSafe(j_synopsis,"extraInfo",null);
						mRelated.add(article);
					}
				}
			}
			// Both handles are reset so the second database pass starts fresh after the
			// PersonShort pass closed its connection.
			sqlObl = null;
			csCur=null;
			try{
				//Here based on the Actor Id it is checking for the availability in the DB and if its not there it will insert. Else if there is an updated info with the existing ID it will Overwrite the item.
				sqlObl = Util.OpeningDb(mContext);
				// The Actor row for this id is updated if present or inserted if not, using the
				// raw JSON arrays; an absent array is passed as null.
				csCur = sqlObl.rawQuery("Select * from Actor where actorid=?", new String[] {String.valueOf(mInActorId)});
				if (csCur != null) {
					if (csCur.getCount() > 0) {
						csCur.moveToFirst();
						String[] ValueToCheck={mInActorId};
						objActorHelp.UpdateValues(sqlObl,"actorid" , ValueToCheck ,j_bioInfo,j_photostrip,j_filmography,j_latest,j_related);
						} else {
							objActorHelp.insertingActorTableValues(sqlObl,j_bioInfo,j_photostrip,j_filmography,j_latest,j_related);
						}
						csCur.close();
				}
			}catch (SQLiteException e) {
				} catch(NullPointerException ex) {
				} finally {
					if (sqlObl != null)
						sqlObl.close();
				}

			// Reaching this point always reports success, whatever the two database passes did.
			return true;

		}	

	}
	// ----------------------------------------------

	public static class BioShort 
	{
		/**
		 * One titled block of biography text from the bioShorts array.
		 */
		public String bioTitle;
		public String bioText;
	}
	// ----------------------------------------------
	public static class PhotoStrip implements Serializable
	{
		public String photoID;
		public String title;
		public String imageURL;
		public String shareURL;
		public String description;
	}
	// ----------------------------------------------
	public static class MovieShort
	{
		public String movieID;
		public String title;
		public String poster;
	}
	// ----------------------------------------------
	public static class ActorShort
	{
		public String personID;
		public String personName;
		public String personPhoto;
	}
	// ----------------------------------------------
	public ActorShort mActorShort=new ActorShort();
	/**
	 * Output of a successful parse; the lists start empty, while mAbout and mCanonical stay null
	 * until parse sets them.
	 */
	public ArrayList<BioShort> mBioInfo=new ArrayList<BioShort>();
	public ArrayList<PhotoStrip> mPhotoList=new ArrayList<PhotoStrip>();
	public String								mAbout;
	public ArrayList<MovieShort> 	mFilmography=new ArrayList<MovieShort>();
	public String							      mCanonical;
	public ArrayList<ArticlesModel.Synopsis> 	mLatest=new ArrayList<ArticlesModel.Synopsis>();
	public ArrayList<ArticlesModel.Synopsis> 	mRelated=new ArrayList<ArticlesModel.Synopsis>();
}
