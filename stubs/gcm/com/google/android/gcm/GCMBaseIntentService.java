/*
 * Stand-in for GCMBaseIntentService of Google's GCM client library, which no registry serves:
 * the service that GCM starts for each message pushed to the app hands it to onMessage.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	private static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		// Registration intents are dropped, unlike GCM, which calls onRegistered.
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(getApplicationContext(), intent);
		}
	}

	/** A message pushed to the app, its payload in the intent's extras. */
	protected abstract void onMessage(Context context, Intent intent);
}
