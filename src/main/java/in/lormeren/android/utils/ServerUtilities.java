package in.lormeren.android.utils;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import in.lormeren.android.R;
import in.lormeren.android.gcm.CommonUtilities;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the push server (CommonUtilities.SERVER_URL) about a GCM registration id: a form POST of
 * "regId" to SERVER_URL + "/register" or "/unregister".
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";

	/**
	 * Registers regId with the push server. Returns true when the server answered 200, and then
	 * marks the device as registered on the server.
	 */
	public static boolean register(Context context, String regId) {
		Util.logd(TAG, "registering device (regId = " + regId + ")");
		CommonUtilities.displayMessage(context, context.getString(R.string.server_registering));
		try {
			post(CommonUtilities.SERVER_URL + "/register", regId);
			GCMRegistrar.setRegisteredOnServer(context, true);
			CommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
			return true;
		} catch (Exception e) {
			Util.logd(TAG, "register failed: " + e);
			CommonUtilities.displayMessage(context, context.getString(R.string.server_register_error));
			return false;
		}
	}

	/**
	 * Unregisters regId from the push server. When the server answers 200 the device is marked
	 * as no longer registered on the server.
	 */
	public static void unregister(Context context, String regId) {
		Util.logd(TAG, "unregistering device (regId = " + regId + ")");
		try {
			post(CommonUtilities.SERVER_URL + "/unregister", regId);
			GCMRegistrar.setRegisteredOnServer(context, false);
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregistered));
		} catch (Exception e) {
			Util.logd(TAG, "unregister failed: " + e);
			CommonUtilities.displayMessage(context, context.getString(R.string.server_unregister_error));
		}
	}

	/** POSTs regId as a form field; throws unless the server answers 200. */
	private static void post(String endpoint, String regId) throws Exception {
		byte[] body = ("regId=" + URLEncoder.encode(regId == null ? "" : regId, "UTF-8")).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int status = conn.getResponseCode();
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			conn.disconnect();
		}
	}
}
