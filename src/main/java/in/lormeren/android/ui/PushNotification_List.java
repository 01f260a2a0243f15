/*
 * Shows the push notifications stored in the "notification" table as a list, titled in the
 * language that SharedPrefUtils reports. On create it loads every row, updates each row's
 * count_status column, and binds the rows to LazyAdapter. Tapping a row updates its read_status,
 * finishes this screen and opens ArticleViewActivity with the row's entry id. Each database method
 * follows one pattern: open through Util.OpeningDb, call a PushNotificationsHelper method, ignore
 * SQLiteException and NullPointerException, and close in finally. The home button and back both
 * return to ArticleBrowserActivity.
 */
package in.lormeren.android.ui;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.lormeren.android.Datahelper.PushNotificationsHelper;
import in.lormeren.android.R;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.Util;
import in.lormeren.android.utils.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class PushNotification_List extends ListActivity {
	int nid;
	String[] web;
	int listrow;
	ImageButton home;
	Context mContext;
	Button clear ;
	/**
	 * Rows read from the notification table, each a map using at least the keys entryid,
	 * read_status, message and image. LazyAdapter is given this same list object, so list
	 * positions and adapter positions always match.
	 */
	ArrayList<HashMap<String, String>> Records;
	TextView headerTittle;
	Integer[] imageId =    {R.drawable.launcher_icon_tamil 
			,R.drawable.launcher_icon_tamil 
			
			};
	int val = 0;
			
			@Override
			public void onCreate(Bundle savedInstanceState) {
				
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.activity_push_notification__list);
				mContext = getApplicationContext();
				
				home = (ImageButton)findViewById(R.id.list_homeicon);
				home.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						callHome();
					}
				});
				
				headerTittle = (TextView)findViewById(R.id.title);
				
				// The language code is compared as a string and checked from "8" down to "2". Any
				// other value falls through to the English title with the arial font.
				if(SharedPrefUtils.getLanguage(mContext).equals("8"))
				{
					headerTittle.setText(" একনজরে সেরা ১০");
					Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/AponaLohit.ttf");
					headerTittle.setTypeface(tf2);
				}
				//Gujarathi 
				else  if(SharedPrefUtils.getLanguage(mContext).equals("7"))
				{
					headerTittle.setText(" સૂચનાઓ");
					Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/lohit_gu.ttf");
					headerTittle.setTypeface(tf2);
				}

				//tamil
				else  if(SharedPrefUtils.getLanguage(mContext).equals("6"))
				{
					headerTittle.setText("அறிவிப்புகள்");

					Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/tamil_textview_Bamini.ttf");
					headerTittle.setTypeface(tf2);
				}
				//Malayalam
				else  if(SharedPrefUtils.getLanguage(mContext).equals("5"))
				{
					headerTittle.setText("അറിയിപ്പുകള്\u200d");

					Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/malayalam_AnjaliOldLipi.ttf");
					headerTittle.setTypeface(tf2);
				}

				//telugu
				else  if(SharedPrefUtils.getLanguage(mContext).equals("4"))
				{
					headerTittle.setText("నోటిఫికేషన్");

					Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/font-telugu-webivew.ttf");
					headerTittle.setTypeface(tf2);
				}

				//kannada
				else  if(SharedPrefUtils.getLanguage(mContext).equals("3"))
				{
					headerTittle.setText("ಪ್ರಕಟಣೆಗಳು ");
					Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/font-kannada-webview.ttf");
					headerTittle.setTypeface(tf2);
				}


				else if(SharedPrefUtils.getLanguage(mContext).equals("2"))
				{
					headerTittle.setText("सूचनाएँ ");
					Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/uiniversal_indian.ttf");
					headerTittle.setTypeface(tf2);
				}
				else
				{	
					headerTittle.setText("Notifications");
					Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
					headerTittle.setTypeface(tf2);
				}

				System.out.println("PUSH NOTIFICATION LIST");
				// getAllRecords returns null when the database open or query fails, for example
				// before any notification is stored; the list is then empty.
				Records = getAllRecords(getApplicationContext());
				// LazyAdapter.getCount calls data.size() with no null check, so a null list would
				// fail as soon as the adapter is bound.
				if (Records == null) Records = new ArrayList<HashMap<String, String>>();
				
				
				// Every stored row must carry an entryid, or toString throws here, outside any
				// catch. The database is opened and closed once per record.
				for(int i=0;i<Records.size();i++){
					String id=Records.get(i).get("entryid").toString();
					UpdateCount_statusValue(getApplicationContext(),id);
				}


				
				 // The adapter is built only after the loop, so every count_status update is
				 // already done before the list appears.
				 adapter=new LazyAdapter(this, Records);
				list=getListView();
				list.setAdapter(adapter);
			
				}

			LazyAdapter adapter;
			ListView list;
			   @Override
			   protected void onListItemClick(ListView l, View v, int position, long id) {
			       
					System.out.println("Removed=="+Records.get(position).get("entryid"));	
			       String EntryId = Records.get(position).get("entryid");
			     
			       // The extras carry the total number of notifications as a string, not the
			       // clicked position.
			       String size = String.valueOf(Records.size());
			       // finish only marks this activity to close, so the startActivity call below
			       // still runs from it.
			       this.finish();
			       System.out.println("ENTRY ID = "+EntryId);
			       UpdateRead_statusValue(getApplicationContext(),Records.get(position).get("entryid"));
			       Intent notificationIntent = new Intent(getApplicationContext(), ArticleViewActivity.class); 
					
					notificationIntent.putExtra("pushdata", EntryId);
					// Extras: pushdata is the entry id, showad is 0, size is the record count, and
					// checkingpush is "PUSH".
					notificationIntent.putExtra("showad", 0);
					notificationIntent.putExtra("size", size);
					notificationIntent.putExtra("checkingpush", "PUSH");
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(notificationIntent);
				
			   }
			   
			   /**
			    * Deletes the notification rows whose entryid column equals EntryId. A failure to
			    * open or delete is ignored, and the database is closed whichever way the try ends.
			    */
			   public void deleteARow(Context context,String EntryId)
				
			   {
				   SQLiteDatabase sqlObl = null;
					try 
					{
						sqlObl = Util.OpeningDb(context);
						PushNotificationsHelper obj = new PushNotificationsHelper(context);
						obj.deleteARow(sqlObl, "notification", "entryid", EntryId);
					}
					catch (SQLiteException e) 
					{
						
					}
					catch (NullPointerException e) 
					{
						
					}
					finally 
					{
						if(sqlObl!=null)
						sqlObl.close();
					}}
			   
//Get All Records Push Notification
			   public ArrayList<HashMap<String, String>> getAllRecords(Context context)
				{
					ArrayList<HashMap<String, String>> value = null;
					SQLiteDatabase sqlObl = null;

					try 
					{
						sqlObl = Util.OpeningDb(context);
						PushNotificationsHelper obj = new PushNotificationsHelper(context);
						  value = obj.getAllRecords(sqlObl, "notification");
					}
					catch (SQLiteException e) 
					{
						
					}
					catch (NullPointerException e) 
					{
						
					}
					finally 
					{
						if(sqlObl!=null)
						sqlObl.close();
					}
					
					return value;
					
				}


			   //Back pressed
			   public void onBackPressed() {
				   callHome();
				 }
				 
			   
			   /**
			    * Binds each notification map to a list_row view: background by read state, message
			    * text, and the image URL as thumbnail.
			    */
			   public class LazyAdapter extends BaseAdapter {
				    
				    private Activity activity;
				    private ArrayList<HashMap<String, String>> data;
				    private LayoutInflater inflater=null;
				    public ImageLoader imageLoader; 
				    
				    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> records) {
				        activity = a;
				        data=records;
				        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				        imageLoader=new ImageLoader(activity.getApplicationContext());
				    }

				    public int getCount() {
				        return data.size();
				    }

				    /**
				     * Returns the position, not the record; callers that need the record read it
				     * from the list.
				     */
				    public Object getItem(int position) {
				        return position;
				    }

				    public long getItemId(int position) {
				        return position;
				    }
				    /**
				     * remove and clearData change the list shared with the activity and do not
				     * call notifyDataSetChanged, so the caller must refresh the view.
				     */
				    public Object remove(int postion) {

				    	return data.remove(postion);
					}
				    public void clearData() {
				        // clear the data
				    	data.clear();
				    }
				    int textViewCnt=0;
				    TextView duration;
				    /**
				     * Holds whichever row getView bound last, because it is reassigned on each
				     * call.
				     */
				    HashMap<String, String> info=new HashMap<String, String>();
				    
				    public View getView(int position, View convertView, final ViewGroup parent) {
				        View vi=convertView;
				        // A recycled row view is reused; a new one is inflated only when none is
				        // passed in.
				        if(convertView==null)
				            vi = inflater.inflate(R.layout.list_row, null);
				        
				        RelativeLayout listBg = (RelativeLayout)vi.findViewById(R.id.list_row);
					    TextView title = (TextView)vi.findViewById(R.id.title);
					    ImageView thumb_image=(ImageView)vi.findViewById(R.id.thumbnail); // thumb image
		            	ImageView view=(ImageView)vi.findViewById(R.id.tick);
			        
					    info=data.get(position);
				        // Only the exact string "true" counts as read. Any other value, such as
				        // "false", gets the selector background.
				        if(info.get("read_status").equals("true"))
				        {
				        	listBg.setBackgroundResource(R.color.list_row_read_color);
				        	
				    	}
				    	else
				    	{
				    		listBg.setBackgroundResource(R.drawable.list_row_selector);
				    	}
				        title.setText(info.get("message"));
				        // The thumbnail comes from the row's image URL, with the loading drawable
				        // shown until it arrives.
				        imageLoader.DisplayImage(info.get("image"), R.drawable.loading, thumb_image,0);
					       
				        return vi;
				    }
				}







			   /**
			    * Asks the helper to update the count_status column of the row with entry id eId;
			    * the helper decides which value is written. Errors are ignored and the database is
			    * always closed.
			    */
			   public void UpdateCount_statusValue(Context con,String eId) {

					SQLiteDatabase sqlObl = null;
					try {
						sqlObl = Util.OpeningDb(con);
						PushNotificationsHelper obJPNHelper = new PushNotificationsHelper(
								con);
						System.out.println("update column 1");
						obJPNHelper.updateASpecificColumnValue(sqlObl,
								"notification", eId,"count_status");
						System.out.println("update column 2");
					}

					catch (SQLiteException e) {

					} catch (NullPointerException e) {

					} finally {
						if (sqlObl != null)
							sqlObl.close();
					}

				}

				// Marks a notification as read
				public void UpdateRead_statusValue(Context con,String eId) {

					SQLiteDatabase sqlObl = null;
					try {
						sqlObl = Util.OpeningDb(con);
						PushNotificationsHelper obJPNHelper = new PushNotificationsHelper(
								con);
						System.out.println("update column 1");
						obJPNHelper.updateASpecificColumnValue(sqlObl,
								"notification", eId,
								"read_status");
						System.out.println("update column 2");
					}

					catch (SQLiteException e) {

					} catch (NullPointerException e) {

					} finally {
						if (sqlObl != null)
							sqlObl.close();
					}

				}  

/**
 * FLAG_ACTIVITY_CLEAR_TOP brings an existing ArticleBrowserActivity forward and removes the
 * activities above it, and this screen is finished either way.
 */
public void callHome()
{
	Intent artcleBrowserInt = new Intent(this, ArticleBrowserActivity.class);
	artcleBrowserInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	this.finish();
	startActivity(artcleBrowserInt);
}
	/**
	 * Returns false without looking at the database.
	 */
	public boolean checkTableExits()
{
 boolean  status = false;
 return status;
}
	/**
	 * Returns 0 both for an empty table and when opening or counting throws, so callers cannot
	 * tell the two apart.
	 */
	public int getRowCount(Context context)
	{
		SQLiteDatabase sqlObl = null;
		int count=0;
		try 
		{
			
			System.out.println("Start table 1");
			sqlObl = Util.OpeningDb(context);
			System.out.println("Start table 2");
			PushNotificationsHelper obj = new PushNotificationsHelper(context);
			count = obj.PNTableRowCount(sqlObl, "notification");
			System.out.println("Start table 3");
			System.out.println("count ==========="+count);
		}
		catch (SQLiteException e) 
		{
			
		}
		catch (NullPointerException e) 
		{
			
		}
		finally 
		{
			if(sqlObl!=null)
			sqlObl.close();
		}
		
		return count;
		
	}

}
