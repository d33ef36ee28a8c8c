/*
 * Tests the login screen: the campus spinner's contents, a good login that stores the student's
 * details for the next start, and the refusals for a wrong password, a wrong campus and an
 * unreachable server. They also check empty-field errors and the offline message. Each refusal
 * ends with the same incorrect-credentials dialog and no activity started.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTest {

	@Test
	public void startsOnTheLoginScreenWithNineCampuses() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerCity_LoginActivity);
		assertEquals(9, spinner.getCount());
		assertEquals(0, spinner.getSelectedItemPosition());
		// The first spinner entry is selected at start, so the selected school is campus 1.
		assertEquals("Maple Academy, Campus 1", activity.selectedSchool.name);
	}

	@Test
	public void aStudentLogsInAndIsStoredForTheNextStart() {
		// Index 1 picks campus 2, which is the branch name the stored details must match.
		DashboardActivity dashboard = login(1, "stu2002", "pass2002");
		SharedPreferences user = dashboard.getSharedPreferences("UserDetailsTitle", Context.MODE_PRIVATE);
		assertEquals("Diya", user.getString("UserName", null));
		assertEquals("55597fec820e17bc90cbe863", user.getString("UserBranchId", null));
		assertEquals("Maple Academy, Campus 2", user.getString("UserBranchNAme", null));
		assertEquals("-1", user.getString("UserStd", null));
		// the password is kept only as a hash
		assertNotEquals("pass2002", user.getString("UserPassword", null));
		assertFalse(user.getString("UserCompleteDetails", null).contains("pass2002"));

		// A fresh login screen goes straight on to the dashboard because the user was stored.
		next(Robolectric.setupActivity(LoginActivity.class), DashboardActivity.class);
	}

	@Test
	public void aWrongPasswordOrCampusOrAFailedCallIsRefused() {
		assertRefused(typeLogin(0, "stu1001", "wrong"));
		// The right credentials at the wrong campus, index 1, are refused just like a wrong
		// password.
		assertRefused(typeLogin(1, "stu1001", "pass1001"));
		server.stop();
		// With the server stopped, even correct credentials end with the same message.
		assertRefused(typeLogin(0, "stu1001", "pass1001"));
	}

	private static void assertRefused(LoginActivity login) {
		// The dialog can appear after the call returns, so the wait also checks that it is showing
		// and already has its message view.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage_AlertDialog) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("User id or password you entered is incorrect.",
				((TextView) dialog.findViewById(R.id.txtMessage_AlertDialog)).getText().toString());
		dialog.dismiss();
		// No started activity means the dashboard was never opened.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void anEmptyFieldShowsItsError() {
		LoginActivity login = typeLogin(0, "", "pass1001");
		assertEquals("Please enter Username", text(login, R.id.edtStudentId_LoginActivity).getError().toString());

		login = typeLogin(0, "stu1001", "");
		assertEquals("Please enter Password", text(login, R.id.edtPassword_LoginActivity).getError().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkItAsksToCheckTheConnection() {
		offline();
		LoginActivity login = typeLogin(0, "stu1001", "pass1001");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Please check your Internet connection.",
				((TextView) dialog.findViewById(R.id.txtMessage_AlertDialog)).getText().toString());
		// Equivalent to asserting that no next activity was started.
		assertFalse(shadowOf(login).getNextStartedActivity() != null);
	}
}
