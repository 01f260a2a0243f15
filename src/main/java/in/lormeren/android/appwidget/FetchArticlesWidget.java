package in.lormeren.android.appwidget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import in.lormeren.android.exception.NoInstOrSesFoundException;
import in.lormeren.android.fetch.AbstractRequest;
import in.lormeren.android.utils.SharedPrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchArticlesWidget extends AbstractRequest {

    public String LOG = "FetchWidgetArticles!!!!";
    Context csContext;

    public FetchArticlesWidget(Context context, String sessionId,
                               String installationId) {
        super(context, sessionId, installationId);
        csContext = context;
    }

    /**Create Request for sending to server
     * 
     */
    @Override
    public void createRequest() throws NoInstOrSesFoundException,
            JSONException {
        if (TextUtils.isEmpty(mInstallationId)) {
            throw new NoInstOrSesFoundException(
                    "Installation id cannot be empty");
        }

        if (TextUtils.isEmpty(mSessionId)) {
            throw new NoInstOrSesFoundException("Session id cannot be empty");
        }

        mRequestJson = new JSONObject();
        mRequestJson.put("action", "FetchWidgetArticles");
        mRequestJson.put("installationID", mInstallationId);
        mRequestJson.put("sessionID", mSessionId);
        // The app id is sent as a string, not a number.
        mRequestJson.put("appId", "10");
        mRequestJson.put("languageSel", SharedPrefUtils.getLanguage(csContext));
    }
    
    /**Parse the JSON data received from the server
     * 
     * @param jsonOBJ JSON object received from the server 
     * @return returns <ArrayList<HashMap<String,String>> which is having records to display in Widget.
     */
    public ArrayList<HashMap<String,String>> parseJsonData (JSONObject jsonOBJ)
    {
    	
    	String serverStatus=null;
    	ArrayList<HashMap<String,String>> article_list = new ArrayList<HashMap<String,String>>();
    	
    	Log.v("jsonOBJ", ""+jsonOBJ);
    	try {
			serverStatus = jsonOBJ.getString("status");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    	// If "status" is missing, serverStatus stays null and the articles are read.
    	if("FALSE".equalsIgnoreCase(serverStatus))
    	{
    		Log.v("JSON OBJECT","SERVER STATUS FALSE..");
    		// A null result means the server refused the request; callers must check for null
    		// before use.
    		article_list= null;
    	}
    	else
    	{
    	
    	try {
            JSONArray jsarray = jsonOBJ.getJSONArray("synopsisArray");

            for (int i = 0; i < jsarray.length(); i++) {
                JSONObject jsonOBJ1 = jsarray.getJSONObject(i);
                
                String entryID = jsonOBJ1.getString("entryID");
                String entryTitle= jsonOBJ1.getString("entryTitle");
                String entryImgurl=jsonOBJ1.getString("entryImgURL");
                String entryPublishtime=jsonOBJ1.getString("entryPublishTime");
            
                                        HashMap<String, String> hs = new HashMap<String, String>();
                                        
                                        hs.put("entryid", entryID);
                                        hs.put("entrytitle", entryTitle);
                                        hs.put("entryimgurl",entryImgurl );
                                        hs.put("entrypubtime", entryPublishtime);
                                        
                                        article_list.add(hs);
            }
            // End Loop

        
           
        } catch (JSONException e) {
            e.printStackTrace();
            // One malformed entry discards the whole list rather than keeping the entries parsed
            // before it.
            article_list= null;
        }
    }
    	return article_list;

}
    
    /**Insert data in Database which is used in Widget to display the records 
     * 
     * @param ctx
     * @param myData Records returns from parseJsonData function
     * @return true or false
     */
    public boolean insertDataIntoDB(Context ctx,ArrayList<HashMap<String,String>> myData)
	{
    	SQLiteDatabase csDataBase = null;
		Log.v("Array Size!!!" , ""+myData.size());
    	
		
    	// Opens and closes the database once per record, so each insert stands alone and a failure
    	// on row i still leaves rows before it stored.
    	for (int i=0; i <= myData.size()-1; i++)
  		  {
    		try
    		{
				csDataBase = ctx.openOrCreateDatabase("LormerenWidgetDB",SQLiteDatabase.CREATE_IF_NECESSARY, null);
				HashMap<String,String> hsmap= new HashMap<String,String>();
  		
              hsmap=myData.get(i);
  		
              String entryId=hsmap.get("entryid");
              String entryTitle=hsmap.get("entrytitle");
              String entryImgurl=hsmap.get("entryimgurl");
              String entryPubTime=hsmap.get("entrypubtime");

              Bitmap m_bitmap = null;
              try {
				// A failed image download leaves b null, so the row is still stored with a null
				// article_img.
				m_bitmap =downloadBitmap(entryImgurl);
		} catch (IOException e) {
			e.printStackTrace();
		}

  		      byte[] b = null;
              if (m_bitmap != null) {
			  b = getBitmapAsByteArray(m_bitmap);
              }
              Log.v("DB RECORDS", ""+(i+1)+" Record EntryID : "+entryId+" EntryTitle : "+ " EntryImage : "+b+ " EntryPubTime : "+entryPubTime);  
              
              ContentValues cv =new ContentValues();
              
              // Ids start at 1 and follow list order, so a second run over an uncleared
              // table_widget reuses the same ids.
              cv.put("id", (i+1));
              cv.put("article_entryid", entryId);
              cv.put("article_title", entryTitle);
              cv.put("article_pub_time", entryPubTime);
              cv.put("article_img", b);
              
              csDataBase.insert("table_widget", null, cv);
              
              csDataBase.close();
    		}
    		catch(Exception exp)
    		{
    			exp.printStackTrace();
				// Any failure stops the loop and reports false, even when earlier rows were
				// inserted.
				return false;
    		}
    		finally
    		{
    			if(csDataBase.isOpen())
    			{
    				csDataBase.close();
    			}
    		}
  		   }//End of For loop.
  		
  		// The result reflects the whole table, so rows left from an earlier run can make this true
  		// even when nothing new was inserted.
  		return dbRecordsCount(ctx);
	}
	
    /**Verify if the records are present in the Database or not
     * 
     * @param dbCountContext
     * @return true or false if number of records present.
     */
    boolean dbRecordsCount(Context dbCountContext)
    {
    	int records = 0;
    	SQLiteDatabase widgetDB = dbCountContext.openOrCreateDatabase("LormerenWidgetDB", SQLiteDatabase.CREATE_IF_NECESSARY, null);
    	String query1 = "select count(*) as total from table_widget";
    	Cursor csCursor1;
		try {
			csCursor1 = widgetDB.rawQuery(query1, null);
		
    	if(csCursor1.getCount() > 0)
    	{
    		  if (csCursor1.moveToFirst())
    		    {
    		        do
    		        {
    		            // count(*) always returns exactly one row, so this loop runs once and
    		            // records holds the total.
    		            records = csCursor1.getInt(0);
    		            Log.v("TOTAL Records in DB",""+records);
    		        }
    		        while(csCursor1.moveToNext());
    		    }
    	}
    		    csCursor1.close();
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
			return false;
		}
		finally
		{
			widgetDB.close();
		}
    		if(records>0)
    		{
    			return true;
    		}
    		else
    		{
    			return false;
    		}
    }

    
    /**Converts Bitmap image into byte in-order to save in SQLite Database
     * 
     * @param bitmap which need to store in BLOB of Database
     * @return byte[] array in order to addBitmap in SQLite 
     */
    public static byte[] getBitmapAsByteArray(Bitmap bitmap) {
	    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    // PNG is lossless, so the quality argument 0 is ignored and the full image is stored.
	    bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
	    return outputStream.toByteArray();
	}
	
    /**Downloads the Bitmap from the Server of the URL which is provided
     * 
     * @param url return from JSONObject of parseJsonData 
     * @return Returns downloaded Bitmap to be stored in Database
     * @throws IOException
     */
    private Bitmap downloadBitmap(String url) throws IOException {
        InputStream input = null;
        Bitmap bitmap = null;
		try {

        URL url_new = new URL(url);
        HttpURLConnection connection = (HttpURLConnection)url_new.openConnection();
        connection.setDoInput(true);
        // Only the connect phase has a five second limit; reading the stream has no timeout set
        // here.
        connection.setConnectTimeout(5000);
        connection.connect();
        input = connection.getInputStream();
        // decodeStream returns null for data it cannot decode, so callers must handle a null
        // bitmap.
        bitmap = BitmapFactory.decodeStream(input);

        return bitmap;
		}
        catch(Exception exp)
        {
        	exp.printStackTrace();
        	// Network and decode errors are turned into null here, so callers rarely receive the
        	// declared IOException.
        	return null;
        }
        finally
		{
			if(input != null)
			{
				input.close();
			}
		}
        
    }

}
