/*
 * Checks the dashboard after a real login of the first seeded student. The tests cover the user
 * name and star-kid image, the screen each tile opens, the user and settings drop-downs with the
 * notification count, and logout. Notifications are written straight into the local database by
 * addNotification. The stored package type is rewritten in shared preferences before fresh
 * dashboards are built.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.solmelia.DB.DBhandler;
import com.solmelia.model.NotificationModel;
import com.solmelia.util.util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class DashboardActivityTest extends AppTest {

	/**
	 * The resource id the ImageView's drawable was created from, so images compare as R.drawable
	 * ids.
	 */
	static int image(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void showsTheUserAndTheStarKidImageOfThePackage() {
		DashboardActivity dashboard = loginFirstStudent();
		assertEquals("Aarav", text(dashboard, R.id.txtUserName_DashboardActivity).getText().toString());
		assertEquals(R.drawable.dash_skc_premier, image(dashboard, R.id.imgStarKid_DashboardActivity));

		// Each package type is saved under the user preferences and a new dashboard is built to
		// read it; e.g. type "3" must show the gold image. The type is passed as the assertion
		// message.
		String[] types = { "2", "3", "4" };
		int[] images = { R.drawable.dash_skc_silver, R.drawable.dash_skc_gold, R.drawable.dash_skc_premier };
		for (int i = 0; i < types.length; i++) {
			util.SaveToSharedPref(dashboard, "UserDetailsTitle", "UserPackageType", types[i]);
			DashboardActivity stored = Robolectric.setupActivity(DashboardActivity.class);
			assertEquals(types[i], images[i], image(stored, R.id.imgStarKid_DashboardActivity));
		}
	}

	@Test
	public void eachTileOpensItsScreen() {
		DashboardActivity dashboard = loginFirstStudent();
		open(dashboard, R.id.layStudentProfile_DashboardActivity, UserProfileActivity.class);
		open(dashboard, R.id.layClassTimetable_DashboardActivity, ClassTimeTableActivity.class);
		open(dashboard, R.id.layGallery_DashboardActivity, GalleryActivity.class);
		open(dashboard, R.id.layPrincipalDesk_DashboardActivity, PrincipalDeskActivity.class);
		open(dashboard, R.id.layHelpDesk_DashboardActivity, HelpDeskActivity.class);
		// Both modes open the same activity; only the SelectedAtivityTitle extra tells them apart.
		assertEquals("AcademicTemitable", open(dashboard, R.id.layAcademicTimetable_DashboardActivity,
				AcatemicTimetableEventCalenderActivity.class).getIntent().getStringExtra("SelectedAtivityTitle"));
		assertEquals("EventCalender", open(dashboard, R.id.layEventCalender_DashboardActivity,
				AcatemicTimetableEventCalenderActivity.class).getIntent().getStringExtra("SelectedAtivityTitle"));
		open(dashboard, R.id.layLeaveRequest_DashboardActivity, LeaveActivity.class);
	}

	/**
	 * Writes a notification directly into the Notification table. The id also forms the date's
	 * day, so ids are single digits, e.g. "2" gives 2026-05-02 10:00:00.
	 */
	static void addNotification(Context context, String id) {
		NotificationModel n = new NotificationModel();
		n.id = id;
		n.message = "Message " + id;
		n.title = "Title " + id;
		n.date = "2026-05-0" + id + " 10:00:00";
		n.type = "text";
		DBhandler.getInstance(context).DBInsertOrReplaceIntoNotification(n, "Notification");
	}

	@Test
	public void theDropDownsOpenAndClose() {
		DashboardActivity d = loginFirstStudent();
		addNotification(d, "1");
		addNotification(d, "2");
		// Both drop-downs start hidden.
		assertFalse(shown(d, R.id.layUserOptions_DashboardActivity) || shown(d, R.id.laySettingOptions_DashboardActivity));

		click(d, R.id.btnUser_DashboardActivity);
		assertTrue(shown(d, R.id.layUserOptions_DashboardActivity));
		assertEquals(R.drawable.arrow_dropdown_open, image(d, R.id.imgUserArrow_DashboardActivity));
		click(d, R.id.btnUser_DashboardActivity);
		assertFalse(shown(d, R.id.layUserOptions_DashboardActivity));
		assertEquals(R.drawable.arrow_dropdown_close, image(d, R.id.imgUserArrow_DashboardActivity));

		click(d, R.id.btnSettings_DashboardActivity);
		assertTrue(shown(d, R.id.laySettingOptions_DashboardActivity));
		assertFalse(shown(d, R.id.layUserOptions_DashboardActivity));
		assertEquals(R.drawable.settings_icon_purple, image(d, R.id.btnSettings_DashboardActivity));
		// Two notifications were added above, so the settings list shows a count of 2.
		assertEquals("2", text(d, R.id.txtNotificationTotal_DashboardActivity).getText().toString());
		click(d, R.id.btnSettings_DashboardActivity);
		assertFalse(shown(d, R.id.laySettingOptions_DashboardActivity));
		assertEquals(R.drawable.settings_icon_white, image(d, R.id.btnSettings_DashboardActivity));

		click(d, R.id.btnSettings_DashboardActivity);
		// Choosing Notifications closes the drop-down and resets the icon to white, and the
		// notifications screen is then checked as started.
		click(d, R.id.btnNotification_DashboardActivity);
		assertFalse(shown(d, R.id.laySettingOptions_DashboardActivity));
		assertEquals(R.drawable.settings_icon_white, image(d, R.id.btnSettings_DashboardActivity));
		next(d, NotificationActivity.class);

		click(d, R.id.btnSettings_DashboardActivity);
		assertTrue(shown(d, R.id.laySettingOptions_DashboardActivity));
		click(d, R.id.txtAboutUs_DashboardActivity);
		assertFalse(shown(d, R.id.laySettingOptions_DashboardActivity));
		assertEquals(R.drawable.settings_icon_white, image(d, R.id.btnSettings_DashboardActivity));
	}

	@Test
	public void logoutForgetsTheUserAndItsNotificationsAndStaysOnLogin() {
		DashboardActivity dashboard = loginFirstStudent();
		addNotification(dashboard, "3");
		// Sets the new-login flag so logout can be seen clearing it.
		util.SaveBooleanToSharedPref(dashboard, "NewUserLogin", "NewUserLoginTitle", true);

		click(dashboard, R.id.btnUser_DashboardActivity);
		click(dashboard, R.id.txtUserOptLogout_DashboardActivity);
		// Logout empties the user preferences and the notification table and clears the flag.
		assertTrue(dashboard.getSharedPreferences("UserDetailsTitle", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals(0, DBhandler.getInstance(dashboard).getCountOfNotifications());
		assertFalse(util.getBooleanDataFromSharedPref(dashboard, "NewUserLogin", "NewUserLoginTitle"));

		LoginActivity login = next(dashboard, LoginActivity.class);
		// Login is opened with CLEAR_TASK, so the dashboard is not kept under it.
		assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		// After pending work runs, login starts nothing, so a logged-out user is not taken back to
		// the dashboard.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
