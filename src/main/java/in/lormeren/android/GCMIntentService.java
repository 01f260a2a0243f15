/*
 * Receives push messages through the GCM library's intent-service callbacks and turns each into a
 * system notification, storing article pushes in a local SQLite table. onRegistered forwards the
 * registration id to ServerUtilities, saves it in shared preferences and sends it on through
 * SetPushID, which is tried up to three times. onMessage reads the payload extras and hands them
 * to generateNotification, which takes one of two paths. A payload without a nonzero entry id
 * opens ArticleBrowserActivity through a rotating notification id. One with an entry id is saved
 * via createDB and shown as a single grouped summary that opens ArticleViewActivity. The state
 * shared between calls is the retry counter, the context saved at registration and one reused
 * PNDetails record.
 */
package in.lormeren.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import in.lormeren.android.Datahelper.PushNotificationsHelper;
import in.lormeren.android.model.SetPushID;
import in.lormeren.android.ui.ArticleBrowserActivity;
import in.lormeren.android.ui.ArticleViewActivity;
import in.lormeren.android.ui.CricketLiveActivity;
import in.lormeren.android.ui.PushNotification_List;
import in.lormeren.android.gcm.CommonUtilities;
import in.lormeren.android.utils.ServerUtilities;
import in.lormeren.android.utils.SharedPrefUtils;
import in.lormeren.android.utils.TamilUtil;
import in.lormeren.android.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
    /**
     * Group key given to article notifications; together with setGroupSummary(true), the single
     * posted notification acts as that group's summary.
     */
    static final String GROUP_KEY_EMAILS = "group_key_emails";
    private static final String TAG = "GCMIntentService";
    Context csContext;
    private NotificationManager mNotificationManager;
    SetPushID setpushID;
    /**
     * Fixed id for the article-branch notification, so each new article push replaces the previous
     * one instead of stacking; the number shown on it comes from the database row count instead.
     */
    private int notificationID = 100;
    private int numMessages = 0;
    /**
     * Counts failed push-id uploads on this service instance; setPushIDToServer stops retrying
     * once it reaches three, and the count is kept for the life of the instance.
     */
    private int iPushIdAttempts = 0;

    public GCMIntentService() {
        // Hands the sender id to the GCM base class, which uses it when registering the device.
        super(CommonUtilities.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Util.logv(TAG, "Device registered: regId = " + registrationId);
        CommonUtilities.displayMessage(context,
                getString(R.string.gcm_registered));
        // The app server is told through ServerUtilities first; the id is then stored locally and
        // sent separately through SetPushID below.
        ServerUtilities.register(context, registrationId);
        csContext = context;
        // A null id skips storing and the SetPushID upload, but ServerUtilities.register above has
        // already been called with it.
        if (null != registrationId) {
            SharedPrefUtils.setPushID(context, registrationId);
            setPushIDToServer(context);
        }
    }


    /**
     * On failure this calls itself again, up to three attempts in all. The retry uses
     * csContext, which onRegistered sets.
     */
    public void setPushIDToServer(Context ctx) {
        // A fresh SetPushID is built for each attempt; startLoadingModel returning false counts as
        // a failure and triggers another attempt, while an exception ends the retries after
        // printing the stack trace.
        setpushID = new SetPushID(ctx, null);
        try {
            if (setpushID.startLoadingModel()) {
                Util.logv(TAG, "PUSH ID saved successfully in server");
            } else if (++iPushIdAttempts < 3) {
                setPushIDToServer(csContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the registration id as the action query parameter and returns the last line of the
     * response body, or null if the body has no lines or an IOException occurs.
     */
    public String saveRegistrationIdAndSendToServer(String registrationId) {
        Util.logv("C2DM", "Sending registration ID to my application server");
        HttpClient client = new DefaultHttpClient();
        String strRegistrationId = null;
        HttpPost post = new HttpPost("http://rss.newsapp.example/apps/registerId.php" + '?' +
                "action=" + registrationId);

        try {
            HttpResponse response = client.execute(post);
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            String line = "";
            // Each line overwrites the previous one, so for a three-line reply only the third line
            // is returned.
            while ((line = rd.readLine()) != null) {
                strRegistrationId = line;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return strRegistrationId;
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Util.logv(TAG, "Device unregistered");
        CommonUtilities.displayMessage(context,
                getString(R.string.gcm_unregistered));
        // The app server is told to forget the id only if GCMRegistrar records it as registered
        // there; otherwise the callback is just logged.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            ServerUtilities.unregister(context, registrationId);
        } else {
            Util.logv(TAG, "Ignoring unregister callback");
        }
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Util.logv(TAG, "Received message");
        String action = intent.getAction();
        // Intents with any other action reach this method but are ignored.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            String message = intent.getStringExtra("message");
            String myEntryType = intent.getStringExtra("entryType");
            String myEntryID = intent.getStringExtra("entry_id");
            // URL of the image used as the notification's large icon, downloaded later by
            // getBitmapFromUrl.
            String URL = intent.getStringExtra("image");
            String csFlashNews = intent.getStringExtra("flash_news");
            String csShowAd = intent.getStringExtra("show_ad");
            String csFlashContent = intent.getStringExtra("flash_content");
            String csFlashHeader = intent.getStringExtra("flashNewsLabel");
            String csLanguageType = intent.getStringExtra("langID");
            String csFlashNewsAlert = intent.getStringExtra("proFlashNews");
            String csStroeURL = intent.getStringExtra("promoURL");
            String fImage = intent.getStringExtra("flashImage");
            Util.logv(TAG, "MSG : " + message);
            Util.logv("proFlashNews", "proFlashNews : " + csFlashNewsAlert);
            // Without a message extra no notification is shown, even if the other extras are
            // present.
            if (message != null) {
                parse_json_add(message);
                CommonUtilities.displayMessage(context, message);
                generateNotification(context, message, myEntryID, URL, csFlashNews, csShowAd,
                        csFlashContent, csFlashHeader, myEntryType, csLanguageType, csFlashNewsAlert, csStroeURL, fImage);
            }
        }
    }

    /**
     * Logs the state field when the message is JSON; plain text, a missing key or any other
     * failure lands in the empty catch, so it never affects the notification.
     */
    private void parse_json_add(String csJsonResult) {
        if (csJsonResult != null) {
            try {
                JSONObject objRoot = new JSONObject(csJsonResult);
                String value = objRoot.get("state").toString();
                Log.v(TAG, value);
            } catch (Exception e) {

            }
        }
    }


    @Override
    protected void onDeletedMessages(Context context, int total) {
        Util.logv(TAG, "Received deleted messages notification");
        // The string resource is formatted with total, the number of messages the server
        // discarded.
        String message = getString(R.string.gcm_deleted, total);
        CommonUtilities.displayMessage(context, message);
        String entryID = null;
        String URL = null;
        String flashNews = null;
        String showAd = null;
        String flashContent = null;
        String flashHeader = null;
        String entryType = null;
        String languageType = null;
        String newsAlert = null;
        String storeURL = null;
        String fImageURL = null;

        // Every extra is null, so generateNotification leaves the entry id at 0 and takes the
        // browser-notification branch with the deleted-messages text.
        generateNotification(context, message, entryID, URL, flashNews, showAd,
                flashContent, flashHeader, entryType, languageType, newsAlert,
                storeURL, fImageURL);

    }

    @Override
    public void onError(Context context, String errorId) {
        Util.logv(TAG, "Received error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {

        // log message
        Util.logv(TAG, "Received recoverable error: " + errorId);
        CommonUtilities.displayMessage(context, getString(
                R.string.gcm_recoverable_error, errorId));
        // The base class's return value decides whether the GCM library retries.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Builds and posts one notification. An empty or missing entry id leaves ArticleEntryId at 0
     * and leads to the ArticleBrowserActivity branch. A nonzero id stores the push in the database
     * and posts the grouped ArticleViewActivity notification. Any exception inside is swallowed,
     * and then nothing is posted.
     */
    public void generateNotification(Context context, String message,
                                     String EntryID, String src, String strBooleanFlashNews, String strBooleanShowAd,
                                     String csFlashContent, String csFlashHeader, String entryType, String languageType,
                                     String newsAlert, String storeURL, String fImageURL) {
        String title = "Daily News Bulletin";
        // Downloads synchronously; a malformed, unreachable or undecodable image URL yields null,
        // and the bundled app icon is used instead.
        Bitmap largeIcon = getBitmapFromUrl(src);
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);

        }
        getRowCount(getApplicationContext());
        double ArticleEntryId = 0;
        int csbooleanFlashNews = 0;
        int csbooleanShowAd = 0;
        try {
            if (EntryID != null && !EntryID.equals("")) {
                // Parsed as a double, so "0" or "0.0" also counts as no article, and a non-numeric
                // id throws into the outer catch.
                ArticleEntryId = Double.parseDouble(EntryID);
            }

            if (entryType != null && !entryType.equals("")) {

                // The result is discarded: this only checks that entryType is numeric, and a
                // non-numeric value throws into the outer catch so no notification is shown.
                Double.parseDouble(entryType);

            }
            if (strBooleanFlashNews != null && !strBooleanFlashNews.equals("")) {
                // The flash-news and show-ad flags stay 0 when their extra is missing or empty.
                csbooleanFlashNews = Integer.parseInt(strBooleanFlashNews);
            }

            if (strBooleanShowAd != null && !strBooleanShowAd.equals("")) {
                csbooleanShowAd = Integer.parseInt(strBooleanShowAd);
            }


            if (ArticleEntryId == 0) {
                Intent notificationIntent = new Intent(context, ArticleBrowserActivity.class);
                notificationIntent.putExtra("checkingpush", "PUSH");
                notificationIntent.putExtra("showad", csbooleanShowAd);
                notificationIntent.putExtra("flashnews", csbooleanFlashNews);
                notificationIntent.putExtra("flashnewscontent", csFlashContent);
                notificationIntent.putExtra("csFlashHeader", csFlashHeader);
                notificationIntent.putExtra("selectedposition", 0);
                notificationIntent.putExtra("channelid", 0);
                notificationIntent.putExtra("languageType", languageType);

                notificationIntent.putExtra("newsAlert", newsAlert);
                notificationIntent.putExtra("storeURL", storeURL);
                notificationIntent.putExtra("fimage", fImageURL);

                // If ArticleBrowserActivity is already in the task, activities above it are closed
                // and that instance receives this intent.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT
                // does not overwrite the extras of an earlier notification still on screen.
                PendingIntent pendingBrowserIntent = PendingIntent.getActivity(context, new Random(System.currentTimeMillis()).nextInt(), notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                // The notification id cycles from 0 to 11. With no stored value the first id is -1
                // + 1 = 0. After id 11 is posted the key is removed, so the next push gets 0 again
                // and replaces that notification.
                int id = sp.getInt("notifid", -1) + 1;

                // Before Jelly Bean there is no expandable view, so the message is drawn into a
                // bitmap and shown in a custom normal-size layout.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {


                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout_normal);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.appicongcm).
                            setTicker(message).setAutoCancel(true).
                            setContentIntent(pendingBrowserIntent)
                            .setContent(remoteViews);


                    // buildUpdate draws the text with the bundled asset font chosen by the
                    // language code from SharedPrefUtils.getLanguage, rather than with the system
                    // font.
                    remoteViews.setImageViewBitmap(R.id.notification_title_imageview, buildUpdate(context, message, SharedPrefUtils.getLanguage(context)));

                    Notification n = builder.build();


                    // Assigned on the built notification as well as on the builder, so the custom
                    // view is what the notification shows.
                    n.contentView = remoteViews;


                    // Replaces any defaults with the default sound alone.
                    n.defaults = Notification.DEFAULT_SOUND;
                    NotificationManager notificationmanager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationmanager.notify(id, n);


                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                    NotificationManager nm = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    // When expanded, the notification shows this layout with the downloaded image,
                    // message and title; when collapsed, it uses the standard title, text and the
                    // large icon scaled to 100x100 without filtering.
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout_expandable);
                    remoteViews.setImageViewBitmap(R.id.notification_imageview, largeIcon);
                    remoteViews.setTextViewText(R.id.notification_text_title, message);
                    remoteViews.setTextViewText(R.id.notification_text_appname, title);
                    builder.setContentIntent(pendingBrowserIntent).
                            setTicker(message).setWhen(System.currentTimeMillis())
                            .setContentTitle(title)
                            .setLargeIcon(Bitmap.createScaledBitmap(largeIcon, 100, 100, false))
                            .setContentText(message).setSmallIcon(R.drawable.appicongcm);
                    Notification n = builder.build();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        n.bigContentView = remoteViews;
                    }


                    // Assigning flags directly replaces whatever the builder set, leaving
                    // auto-cancel so a tap dismisses the notification.
                    n.flags = Notification.FLAG_AUTO_CANCEL;

                    n.defaults = Notification.DEFAULT_SOUND;

                    nm.notify(id, n);
                }

                // Saved with commit so that the next push reads the updated value at once.
                if (id > 10) {
                    sp.edit().remove("notifid").commit();
                } else {
                    sp.edit().putInt("notifid", id).commit();
                }
            } else if (ArticleEntryId != 0) {

                // The show-ad flag is stored as text, and both status columns start as "false" for
                // a newly received push.
                String showad = String.valueOf(csbooleanShowAd);
                // Saved before the notification is built, so the getRowCount call below already
                // includes this push.
                createDB(getApplicationContext(), EntryID, showad, src, message, entryType, "false", "false");

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this);
                mBuilder.setContentTitle(message);
                mBuilder.setContentText(message);
                mBuilder.setTicker(message);
                mBuilder.setGroup(GROUP_KEY_EMAILS);
                mBuilder.setStyle(new NotificationCompat.InboxStyle()

                        .addLine(message)
                        .setSummaryText("Daily News Bulletin"));

                mBuilder.setGroupSummary(true);
                mBuilder.setSmallIcon(R.drawable.appicon);
                mBuilder.setLargeIcon(largeIcon);
                // Row count of the notification table after the insert, or 0 if the database
                // cannot be read.
                int count = getRowCount(getApplicationContext());
                mBuilder.setNumber(count);
                Intent resultIntent = new Intent(this, PushNotification_List.class);

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(ArticleViewActivity.class);
                Intent articleViewIntent = new Intent(getApplicationContext(), ArticleViewActivity.class);
                // ArticleViewActivity receives the raw entry id string and the parsed show-ad
                // flag.
                articleViewIntent.putExtra("pushdata", EntryID);
                articleViewIntent.putExtra("showad", csbooleanShowAd);
                articleViewIntent.putExtra("checkingpush", "PUSH");
                articleViewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent pendingViewIntent =
                        PendingIntent.getActivity(context, new Random(System.currentTimeMillis()).nextInt(), articleViewIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingViewIntent);
                mNotificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                // notificationID allows you to update the notification later on.
                mNotificationManager.notify(notificationID, mBuilder.build());
            }

        } catch (Exception e) {

        }


    }

    /**
     * Marks a stored push as read by updating the read_status column of the row for eId.
     * SQLiteException and NullPointerException are swallowed, and the database is closed in
     * finally either way.
     */
    public void UpdateRead_statusValue(Context con, String eId) {
        SQLiteDatabase sqlObl = null;
        try {

            sqlObl = Util.OpeningDb(con);
            PushNotificationsHelper obJPNHelper = new PushNotificationsHelper(con);
            obJPNHelper.updateASpecificColumnValue(sqlObl, "notification", eId, "read_status");


        } catch (SQLiteException e) {


        } catch (NullPointerException e) {


        } finally {
            if (sqlObl != null)
                sqlObl.close();
        }


    }


    /**
     * Fills the shared objPNDetails record and inserts it into the notification table, calling
     * creatingPNTable first. With up to nine rows the new row is simply added; with ten or more,
     * DeleteFirstRow is called before the insert.
     */
    public void createDB(Context context, String EntryId, String showad, String src, String message, String entryType, String count_status, String read_status) {

        try {
            SQLiteDatabase sqlObl = Util.OpeningDb(context);
            PushNotificationsHelper obJPNHelper = new PushNotificationsHelper(context);
            obJPNHelper.creatingPNTable("notification", obJPNHelper.generatingPNFields());
            // objPNDetails is one instance field reused across calls, so every field is
            // overwritten here before insertion.
            objPNDetails.entryID = EntryId;
            objPNDetails.showad = showad;
            objPNDetails.PUSH = "PUSH";
            objPNDetails.entryType = entryType;
            objPNDetails.image = src;
            objPNDetails.message = message;
            objPNDetails.count_status = count_status;
            objPNDetails.read_status = read_status;
            int count = obJPNHelper.RowCount(sqlObl, "notification");
            System.out.println("Start table  Count" + count);
            if (count <= 9) {
                obJPNHelper.insertingPNTableValues(sqlObl, objPNDetails);
            } else {

                obJPNHelper.DeleteFirstRow(sqlObl);
                obJPNHelper.insertingPNTableValues(sqlObl, objPNDetails);
            }
            sqlObl.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the notification table's row count, or 0 when opening or reading the database throws
     * SQLiteException or NullPointerException; the database is closed in finally.
     */
    public int getRowCount(Context context) {
        SQLiteDatabase sqlObl = null;
        int count = 0;
        try {
            sqlObl = Util.OpeningDb(context);
            PushNotificationsHelper obJPNHelper = new PushNotificationsHelper(context);
            count = obJPNHelper.PNTableRowCount(sqlObl, "notification");

        } catch (SQLiteException e) {


        } catch (NullPointerException e) {


        } finally {
            if (sqlObl != null)
                sqlObl.close();
        }

        return count;
    }

    /**
     * Starts CricketLiveActivity for an entry, passing the current date as day-Mon-year; for
     * example, month index 8 gives "September", which is cut to "Sep". NEW_TASK is needed because
     * startActivity is called from a service context.
     */
    public void callCricketLiveActivity(Context context, String mEntryId) {
        Intent i = new Intent();
        Calendar csCalendar = Calendar.getInstance();
        int month = csCalendar.get(Calendar.MONTH);
        int year = csCalendar.get(Calendar.YEAR);
        int date = csCalendar.get(Calendar.DATE);
        String monthName = getMonthName(month);
        String csMonth = monthName;
        // Only names longer than three letters are cut, so "May" stays as it is and "Unknown"
        // becomes "Unk".
        if (monthName.length() > 3)
            csMonth = monthName.substring(0, 3);
        String csModifiedDate = String.valueOf(date) + "-"
                + csMonth + "-" + year;
        i.putExtra("entryId", mEntryId);
        i.putExtra("csDateToLive", csModifiedDate);
        i.setClass(context, CricketLiveActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Maps a zero-based Calendar.MONTH value (0 is January, 11 is December) to its English name;
     * any value outside 0–11 gives "Unknown".
     */
    public static String getMonthName(int month) {

        String monthName = "Unknown";
        switch (month) {
            case 0:
                monthName = "January";

                break;
            case 1:
                monthName = "February";

                break;
            case 2:
                monthName = "March";

                break;
            case 3:
                monthName = "April";

                break;
            case 4:
                monthName = "May";

                break;
            case 5:
                monthName = "June";

                break;

            case 6:
                monthName = "July";

                break;
            case 7:
                monthName = "August";

                break;
            case 8:
                monthName = "September";

                break;
            case 9:
                monthName = "October";

                break;
            case 10:
                monthName = "November";

                break;
            case 11:
                monthName = "December";

                break;
            default:
                monthName = "Unknown";
                break;
        }
        return monthName;
    }


    /**
     * Downloads an image synchronously. On IOException, including a malformed URL, input stays
     * null and BitmapFactory.decodeStream returns null, which callers treat as no image.
     */
    public static Bitmap getBitmapFromUrl(String src) {
        InputStream input = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
        } catch (IOException e) {

            e.printStackTrace();
        }

        Bitmap myBitmap = BitmapFactory.decodeStream(input);

        return myBitmap;

    }

    /**
     * Renders the text into a bitmap for the pre-Jelly Bean layout. The size follows screen width:
     * up to 240 px gives 220x55, 241–320 gives 280x60, 321–600 gives 350x60, and wider screens
     * give 400x60. Text size follows density and language code; for example, density 1.5 gives 14
     * with code "6" and 15 with "7".
     */
    public static Bitmap buildUpdate(Context context, String txt, String lang) {
        int bmapwidth = 320;
        int bmapheight = 60;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int csWidth = dm.widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        float txtsize = 14;
        float csLineSpaceAdd = 1;
        float csLineSpaceMul = 1;


        if (csWidth <= 240) {
            bmapwidth = 220;
            bmapheight = 55;

        } else if (csWidth > 240 && csWidth <= 320) {
            bmapwidth = 280;
            bmapheight = 60;

        } else if (csWidth > 320 && csWidth <= 600) {
            bmapwidth = 350;

        } else if (csWidth > 600) {
            bmapwidth = 400;


        }
        // Codes "6" and "7" have their own size tables, and all other codes share the last one;
        // density 3.0 gives 13 for every code.
        String language = lang;
        if (language.equals("6")) {
            if (density <= 0.75)   // LDPI  120dpi
            {
                txtsize = 20.0f;
            } else if (density > 0.75 && density <= 1.0f)  //MDPI  160dpi
            {

                txtsize = 17;
            } else if (density > 1.0f && density < 2.0f)   // HDPI   240dpi
            {
                txtsize = 14;
            } else if (density >= 2.0f)  // XHDPI   320dpi
            {
                txtsize = 13;
            }
        } else if (language.equals("7")) {
            if (density <= 0.75)   // LDPI  120dpi
            {
                txtsize = 18;
            } else if (density > 0.75 && density < 2.0f)
            {
                txtsize = 15;
            }
            else if (density >= 2.0f)  // XHDPI   320dpi
            {
                txtsize = 13;
            }
        } else if (density <= 0.75)   // LDPI  120dpi
        {
            txtsize = 17;
        } else if (density > 0.75 && density < 2.0f) {
            txtsize = 14;
        }
        else if (density >= 2.0f)  // XHDPI   320dpi
        {
            txtsize = 13;
        }
        String title_txt = txt;

        Typeface langFont = null;

        Bitmap myBitmap = Bitmap.createBitmap(bmapwidth, bmapheight, Bitmap.Config.ARGB_8888);

        Canvas myCanvas = new Canvas(myBitmap);

        Paint paint = new Paint();

        Log.v("languageSelected : ", language);
        Log.v("Title : ", "" + txt);
        // Each listed code loads a bundled asset font and may adjust the line spacing; codes that
        // are not listed keep a null typeface, so the default font is used.
        if (language.equals("2")) {
            langFont = Typeface.createFromAsset(context.getAssets(), "fonts/uiniversal_indian.ttf");
            csLineSpaceAdd = (float) -1.8;
            csLineSpaceMul = (float) .8;
        } else if (language.equals("3")) {
            langFont = Typeface.createFromAsset(context.getAssets(), "fonts/font-kannada-webview.ttf");
            csLineSpaceAdd = (float) -.8;

        } else if (language.equals("4")) {
            langFont = Typeface.createFromAsset(context.getAssets(), "fonts/font-telugu-webivew.ttf");
            csLineSpaceAdd = (float) -.8;
        } else if (language.equals("5")) {
            langFont = Typeface.createFromAsset(context.getAssets(), "fonts/system_font_malayalam.ttf");
            csLineSpaceAdd = (float) -.7;
        } else if (language.equals("6")) {
            title_txt = TamilUtil.convertToTamil(0, txt, context);
            langFont = Typeface.createFromAsset(context.getAssets(), "fonts/tamil_textview_Bamini.ttf");
        } else if (language.equals("7")) {
            langFont = Typeface.createFromAsset(context.getAssets(), "fonts/lohit_gu.ttf");
            csLineSpaceAdd = (float) .5;
        } else if (language.equals("8")) {
            langFont = Typeface.createFromAsset(context.getAssets(), "fonts/AponaLohit.ttf");
        }

        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(langFont);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);


        // A TextView that is never attached to a window does the layout: two lines ellipsized at
        // the end, measured to exactly the bitmap size and laid out, then its drawing cache is
        // copied onto the canvas.
        TextView csText = new TextView(context);
        final int textColor = context.getResources().getColor(R.color.white);
        csText.setTextColor(textColor);
        csText.setTypeface(langFont);
        csText.setGravity(Gravity.CENTER_VERTICAL);
        csText.setText(title_txt);
        csText.setTextSize(txtsize);
        csText.setEllipsize(TextUtils.TruncateAt.END);
        csText.setLines(2);
        csText.setLineSpacing(csLineSpaceAdd, csLineSpaceMul);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bmapwidth, bmapheight);
        csText.setLayoutParams(lp);
        csText.setDrawingCacheEnabled(true);
        csText.measure(View.MeasureSpec.makeMeasureSpec(myCanvas.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(myCanvas.getHeight(), View.MeasureSpec.EXACTLY));
        csText.layout(0, 0, csText.getMeasuredWidth(), csText.getMeasuredHeight());
        myCanvas.drawBitmap(csText.getDrawingCache(), 0f, 0f, paint);
        // The copy already drawn into myBitmap is unaffected when the cache is turned off.
        csText.setDrawingCacheEnabled(false);
        return myBitmap;
    }

    /**
     * Cancels every notification this app has posted, from both branches of generateNotification.
     */
    public static void cancelAllNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Plain record of one push, as createDB writes it into the notification table.
     */
    public static class PNDetails {


        public String entryID = null;
        public String showad = null;
        public String PUSH = null;
        public String entryType = null;
        public String image = null;
        public String message = null;
        public String count_status = null;
        public String read_status = null;
    }

    public PNDetails objPNDetails = new PNDetails();
}
