/*
 * Sends a JSON request to a server URL taken from string resources and returns the parsed JSON
 * reply wrapped in HttpTransportResponse. The JSON travels as a URL-encoded query parameter of a
 * POST that has no body. Callers set the request with setRequestJson before calling ConnectionUrl.
 * Failures come back through mExceptionIfAny rather than being thrown, and a connection failure
 * also shows a toast.
 */
package in.lormeren.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import in.lormeren.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class HttpTransport {
	private JSONObject mRequestObj;
	private Context mContext;
	private static final String TAG = "HttpTransport";
	public static boolean bIsNoResponseFromServer = false;

    public HttpTransport(Context ctx) {
        // Only the application context is kept, so the instance does not hold the caller's
        // activity alive.
        mContext = ctx.getApplicationContext();
    }
    public void setRequestJson(JSONObject json){
        mRequestObj = json;
    }
	/**
	 * Only a 200 reply is read: its lines are joined without line breaks and parsed from the first
	 * '{'. A reply with no '{' makes substring(-1) throw, and the raw text lands in
	 * mExceptionIfAny. Any other status returns a response with both mResultJson and
	 * mExceptionIfAny null. This method never fills mStatusCode, mStatusLine or mReason.
	 */
	public HttpTransportResponse ConnectionUrl() {
		HttpTransportResponse htr = new HttpTransportResponse();
        InputStream is=null;
        HttpURLConnection conn=null;
		try {
            StringBuffer urlBuff = new StringBuffer(mContext.getString(R.string.rss_serverurl));
            addParameter(urlBuff, "data", mRequestObj.toString());
			URL url = new URL(urlBuff.toString());
			Log.v("", "URL Is Correct : " + url);
			 conn = (HttpURLConnection) url.openConnection();
			try {
				conn.setInstanceFollowRedirects(true);
				conn.setRequestMethod("POST");
                // The payload is in the query string, so the POST body is empty.
                conn.setRequestProperty("Content-length", "0");
				conn.setUseCaches(false);
				conn.setAllowUserInteraction(false);
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setDoInput(true);
				conn.connect();
				if (conn.getResponseCode() == 200) {
					is =conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder builder=new StringBuilder();
                    String aux = "";
                    while ((aux = reader.readLine()) != null) {
                        builder.append(aux);
                    }
                    String data =builder.toString();
					if(!TextUtils.isEmpty(data)) {

						try {
							// skip anything before the JSON object
							htr.mResultJson = new JSONObject(data.substring(data.indexOf("{")));
						} catch (Exception t) {
							t.printStackTrace();
                            htr.mExceptionIfAny =data;
						}
					}
				} else {
					Log.v("", "Could not read data from web server");
				}
			}catch (Exception ex) {
				try {
					// Toast needs a Looper thread, so a new thread prepares one and loops to show
					// the message, and quits the loop once the toast has gone.
					new Thread() {
						public void run() {
							Looper.prepare(); // For Preparing Message Pool for the child Threads
							Toast csToast = Toast.makeText(mContext,
									"Server Not Responding, Please check your internet connection and try again later.", Toast.LENGTH_SHORT);
							csToast.setGravity(Gravity.CENTER, 0, 0);
							csToast.show();
							new Handler().postDelayed(new Runnable() {
								public void run() {
									Looper.myLooper().quit();
								}
							}, 5000);
							Looper.loop(); //Loop in the message queue
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
                htr.mExceptionIfAny= ex.getMessage();
				ex.printStackTrace();
				// The outer catch below takes this IOException and overwrites mExceptionIfAny with
				// its message, so callers see the "Error Connecting" text rather than the first
				// message.
				throw new IOException("Error Connecting" + ex.toString());
			} finally {
				// Stream and connection are closed only when a 200 reply opened the stream.
				if (is != null) {
					is.close();
					conn.disconnect();
				}
			}
		} catch (Exception e) {
            htr.mExceptionIfAny= e.getMessage();
			e.printStackTrace();

		}
		return htr;
	}

    public static void addParameter(StringBuffer url, String name, String value)  {
        try {
            name = URLEncoder.encode(name, "UTF-8");
            value =URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.indexOf("?") == -1) {
			url.append('?');
		} else {
			switch (url.charAt(url.length() - 1)) {
			case '?':
			case '&':
				break;

			default:
				url.append('&');
			}
		}
		url.append(name).append('=').append(value);
	}

	public static class HttpTransportResponse{
		public int mStatusCode;
		public String mStatusLine;
        public String mReason;
		public String mExceptionIfAny;
		public JSONObject mResultJson;
        /**
         * Logs each field through Util.logv; mResultJson is reported only when it is null.
         */
        public void print( String TAG){
            if(null==mResultJson){
                Util.logv(TAG,"mResultJson :"+"null");
            }
            Util.logv(TAG,"mStatusCode :"+mStatusCode);
            Util.logv(TAG,"mStatusLine :"+mStatusLine);
            Util.logv(TAG,"mReason :"+mReason);
            Util.logv(TAG,"mExceptionIfAny :"+mExceptionIfAny);

        }
	}
}
