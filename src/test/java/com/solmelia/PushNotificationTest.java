/*
 * Tests push messages delivered to the app's GCM intent service. Each message is stored in the
 * database, shown as an alert dialog and a toast, and posted as a notification whose tap opens the
 * login screen with the message id. A repeat id replaces the stored message, and the notifications
 * screen lists stored messages newest first, with only the read one on a different background. A
 * message that fails to store does not block the next one. The GCM registration is sent once per
 * login and is redone after a refused send or a logout.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.solmelia.DB.DBhandler;
import com.solmelia.model.NotificationModel;
import com.solmelia.util.util;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

public class PushNotificationTest extends AppTest {

	/** Delivers a message to the app's GCMIntentService as the GCM service would. */
	static void push(String id, String title, String message, String date) {
		// The extras carry the id, title, message and date that the stored message, the dialog and
		// the notification show.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", id).putExtra("title", title)
				.putExtra("message", message).putExtra("date", date).putExtra("type", "1");
		// The service is created and then given one command, flags 0 and start id 1, so it handles
		// the intent as it would a real delivery.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void aPushedMessageIsStoredShownAndNotified() {
		DashboardActivity dashboard = loginFirstStudent();
		push("n1", "Sports day", "Sports day on Friday", "2026-05-04 09:30:00");
		// The toast signals that the message has been handled, so the checks below wait on it.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Notification", dialog.getTitle().toString());
		assertEquals("Sports day on Friday", dialog.getMessage().toString());
		assertEquals("New Message: Sports day on Friday", ShadowToast.getTextOfLatestToast());

		List<NotificationModel> stored = DBhandler.getInstance(dashboard).getNotificationList("Notification");
		assertEquals(1, stored.size());
		assertEquals("Sports day on Friday", stored.get(0).message);
		// A pushed message is stored as not viewed, as the string "false".
		assertEquals("false", stored.get(0).isView);

		List<Notification> posted = shadowOf(notifications()).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Sports day", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Sports day on Friday", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
		// The notification's pending intent is unwrapped to check which screen it opens and the id
		// it passes.
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("n1", open.getStringExtra("NotId"));

		// the same id again replaces the stored message
		push("n1", "Sports day", "Sports day moved to Monday", "2026-05-04 10:00:00");
		// Waiting for the dialog's new text shows the second delivery was handled before the
		// counts are read.
		waitFor(() -> "Sports day moved to Monday".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// Still one stored row and one posted notification, so the repeat id replaced both.
		assertEquals(1, DBhandler.getInstance(dashboard).getCountOfNotifications());
		assertEquals(1, shadowOf(notifications()).size());
	}

	@Test
	public void theNotificationsScreenListsStoredMessagesNewestFirstWithTheirCount() {
		DashboardActivity dashboard = loginFirstStudent();
		push("n1", "Holiday", "School closed", "2026-03-10 08:00:00");
		// An empty date checks where an undated message sorts.
		push("n4", "Note", "Undated", "");
		push("n2", "Exam", "Exams start", "2026-04-02 17:45:00");
		push("n3", "Fees", "Fees due", "2025-12-31 23:00:00");
		// All four deliveries are stored before the read message is added by hand.
		waitFor(() -> DBhandler.getInstance(dashboard).getCountOfNotifications() == 4);
		// nothing in the app marks a message read: a read one is stored as the model's default
		NotificationModel read = new NotificationModel();
		read.id = "n0";
		read.title = "Welcome";
		read.message = "Read earlier";
		read.date = "2026-03-20 12:00:00";
		read.type = "1";
		// Stored under the same "Notification" category that the pushed messages are read from.
		DBhandler.getInstance(dashboard).DBInsertOrReplaceIntoNotification(read, "Notification");

		dashboard.findViewById(R.id.btnSettings_DashboardActivity).performClick();
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.laySettingOptions_DashboardActivity).getVisibility());
		// The total counts all five messages, read and unread alike.
		assertEquals("5", text(dashboard, R.id.txtNotificationTotal_DashboardActivity).getText().toString());

		dashboard.findViewById(R.id.btnNotification_DashboardActivity).performClick();
		// Choosing notifications also closes the settings menu.
		assertEquals(View.GONE, dashboard.findViewById(R.id.laySettingOptions_DashboardActivity).getVisibility());
		NotificationActivity screen = next(dashboard, NotificationActivity.class);
		assertEquals("Notifications", text(screen, R.id.txtTitle_TitleBarActivity).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.list_ListViewActivity);
		// an undated message goes last
		String[] titles = { "Exam", "Welcome", "Holiday", "Fees", "Note" };
		int[] colours = { R.color.white, R.color.profile_bk, R.color.white, R.color.white, R.color.white };
		assertEquals(5, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.txtTitle_NotificationListItem)).getText().toString());
			assertEquals(screen.getColor(colours[i]), ((ColorDrawable) row.getBackground()).getColor());
		}
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Exams start", ((TextView) first.findViewById(R.id.txtDetails_NotificationListItem)).getText().toString());
		// The stored date is shown as day, short month, year and 12-hour time, so 17:45:00 becomes
		// 05:45 PM.
		assertEquals("02 Apr 2026 - 05:45 PM", ((TextView) first.findViewById(R.id.txtDate_NotificationListItem)).getText().toString());
	}

	@Test
	public void aMessageThatCannotBeStoredLeavesTheDatabaseFreeForTheNext() {
		DashboardActivity dashboard = loginFirstStudent();
		// A null title makes this message fail to store, yet the next delivery must still be
		// stored, for a count of one.
		push("n1", null, "Untitled", "2026-05-04 09:30:00");
		push("n2", "Exam", "Exams start", "2026-04-02 17:45:00");
		waitFor(() -> "New Message: Exams start".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, DBhandler.getInstance(dashboard).getCountOfNotifications());
	}

	@Test
	public void theRegistrationIsSentOncePerLogin() throws Exception {
		Context app = RuntimeEnvironment.getApplication();

		DashboardActivity dashboard = loginFirstStudent();
		// After login a registration id exists and the task field is null.
		assertNotEquals("", GCMRegistrar.getRegistrationId(app));
		assertNull(dashboard.mRegisterTask);

		// a refused send unregisters, so the next open registers afresh
		server.stop();
		// The refused send is detected by the registration id being cleared.
		reopen();
		waitFor(() -> "".equals(GCMRegistrar.getRegistrationId(app)));
		server = SchoolServer.start();
		// With the server back, reopening registers again and gets a new id.
		reopen();
		assertNotEquals("", GCMRegistrar.getRegistrationId(app));

		reopen();
		// both are set once the send succeeds, one after the other
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app)
				&& util.getBooleanDataFromSharedPref(app, "NewUserLogin", "NewUserLoginTitle"));

		// Once registered on the server, a further open starts no task and records the
		// already-registered message.
		dashboard = reopen();
		assertNull(dashboard.mRegisterTask);
		assertEquals(dashboard.getString(R.string.already_registered), dashboard.newMessage);

		dashboard.findViewById(R.id.btnUser_DashboardActivity).performClick();
		// Logout clears the per-login flag, so the next login sends the registration again.
		dashboard.findViewById(R.id.txtUserOptLogout_DashboardActivity).performClick();
		assertFalse(util.getBooleanDataFromSharedPref(app, "NewUserLogin", "NewUserLoginTitle"));
		next(dashboard, LoginActivity.class);
		login(1, "stu2002", "pass2002");
		// The flag comes back once the new login's send succeeds.
		waitFor(() -> util.getBooleanDataFromSharedPref(app, "NewUserLogin", "NewUserLoginTitle"));
	}

	/** Starts the app again with the stored user: the login screen opens the dashboard. */
	static DashboardActivity reopen() {
		return next(Robolectric.setupActivity(LoginActivity.class), DashboardActivity.class);
	}
}
