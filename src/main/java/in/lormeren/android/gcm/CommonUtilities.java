package in.lormeren.android.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Constants and helpers shared by the GCM push code.
 */
public final class CommonUtilities {

	/**
	 * URL of the push registration server.
	 */
	public static final String SERVER_URL = "http://news-push.example/temp/google/andriod_push.php";

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";


	/**
	 * Intent used to display a message in the screen.
	 */
	public static final String DISPLAY_MESSAGE_ACTION ="com.android.lormeRen.gcm.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	public static void displayMessage(Context context, String message) {
	    // This broadcasts only to receivers registered for DISPLAY_MESSAGE_ACTION, and the message
	    // travels in the EXTRA_MESSAGE extra.
	    Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
	    intent.putExtra(EXTRA_MESSAGE, message);
	    context.sendBroadcast(intent);
	}


}
