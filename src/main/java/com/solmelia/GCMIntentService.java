/*
 * Turns each pushed GCM message into a NotificationModel and marks it as not viewed. It then
 * inserts or replaces the model in the notification table, passes its text to
 * CommonUtilities.displayMessage and posts a system notification. Tapping the notification opens
 * LoginActivity with the message id as an extra. Both the PendingIntent request code and the
 * notification id are taken from that id's hashCode, so a repeated id replaces the earlier
 * notification instead of adding another.
 */
package com.solmelia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;
import com.solmelia.DB.DBhandler;
import com.solmelia.model.NotificationModel;
import com.solmelia.util.Constant;

/**
 * Receives the school's pushed messages: each is stored in the local database, shown on the
 * dashboard and posted as a system notification that opens the app with its id.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onMessage(Context context, Intent intent) {
		NotificationModel obj = new NotificationModel();
		obj.id = intent.getStringExtra("id");
		obj.message = intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
		obj.title = intent.getStringExtra("title");
		obj.date = intent.getStringExtra("date");
		obj.type = intent.getStringExtra("type");
		// Every received message starts with the not-viewed flag, whatever the push carried.
		obj.isView = Constant.isView_false;

		DBhandler.getInstance(context).DBInsertOrReplaceIntoNotification(obj, Constant.TABLE_NotificationTable);
		CommonUtilities.displayMessage(context, obj.message);
		generateNotification(context, obj);
	}

	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, NotificationModel obj) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android O and later post only through a channel; creating the channel again with the
		// same id on each message does not add a second one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(Constant.Act_Notifications,
					Constant.Act_Notifications, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, Constant.Act_Notifications);
		} else {
			builder = new Notification.Builder(context);
		}

		Intent intent = new Intent(context, LoginActivity.class).putExtra(Constant.notificationIdTitle, obj.id)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The id-based request code keeps each message's PendingIntent apart, and
		// FLAG_UPDATE_CURRENT refreshes the id extra when the same id comes again.
		PendingIntent pending = PendingIntent.getActivity(context, obj.id.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(obj.title).setContentText(obj.message)
				.setContentIntent(pending).setAutoCancel(true);
		// Same value as the request code, e.g. id "42" gives "42".hashCode() for both, so a resend
		// of that id updates the shown notification.
		manager.notify(obj.id.hashCode(), builder.build());
	}
}
