/*
 * Holds shared string constants and one helper. displayMessage sends a broadcast with action
 * DISPLAY_MESSAGE_ACTION and the given text under EXTRA_MESSAGE, reaching any receiver registered
 * for that action.
 */
package com.solmelia;

import android.content.Context;
import android.content.Intent;

public class CommonUtilities {

    // server registration url
    public static final String SERVER_URL = "http://api.school.example:8000/storeDeviceId";

    // Google project id
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "GCMDemo";

    public static final String DISPLAY_MESSAGE_ACTION = "com.solmelia.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

}
