// Stand-in for the GCM client library's GCMRegistrar: registration happens on the device, with no GCM server.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Keeps the registration id in SharedPreferences. register makes a new id and, as the real GCM
 * service does, delivers it to the app's GCMIntentService as a REGISTRATION intent; unregister
 * clears it and delivers an "unregistered" REGISTRATION intent.
 */
public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Returns the stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		// The library also gives "" after an app version change; this stub keeps the id.
		return getPrefs(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
		getPrefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		sendToService(context, intent);
	}

	public static void unregister(Context context) {
		String oldRegId = getRegistrationId(context);
		getPrefs(context).edit().remove(PROPERTY_REG_ID).commit();
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.putExtra(EXTRA_UNREGISTERED, oldRegId);
		sendToService(context, intent);
	}

	/** The real library unregisters its retry receiver here; the stand-in has none. */
	public static void onDestroy(Context context) {
	}

	public static boolean isRegisteredOnServer(Context context) {
		// Never expires here, unlike the library's flag, which lapses after a set time.
		return getPrefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPrefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	private static void sendToService(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
