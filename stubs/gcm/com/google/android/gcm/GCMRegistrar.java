/*
 * Stand-in for GCMRegistrar of Google's GCM client library, which no registry serves and whose
 * service is gone. It has the members this app calls and keeps its state in the app's
 * preferences; register() issues a new registration id at once, as the service would answer.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	/** Every device here can take pushed messages. */
	public static void checkDevice(Context context) {
	}

	/** The manifest is the app's own; nothing here reads it. */
	public static void checkManifest(Context context) {
	}

	/** The registration id, or "" before register(). */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	/** Registers the device: a new id, not yet on the app's server. */
	public static void register(Context context, String... senderIds) {
		// senderIds are ignored; the library sends them with its registration request.
		prefs(context).edit().putString(PROPERTY_REG_ID, UUID.randomUUID().toString())
				.putBoolean(PROPERTY_ON_SERVER, false).commit();
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(PROPERTY_REG_ID).putBoolean(PROPERTY_ON_SERVER, false).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	public static void onDestroy(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
