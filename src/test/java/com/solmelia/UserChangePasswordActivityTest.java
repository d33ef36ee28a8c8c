/*
 * Tests for the change-password screen, reached by logging in as stu1001 on campus 0, opening the
 * profile and pressing its title-bar settings button. type fills the old, new and confirm fields
 * and presses the change button. error reads the inline error on one field, and alert waits for a
 * newly shown alert dialog and reads its message. The first test checks each validation error and
 * that no dialog opens. The second stops the server to see the failure alert, restarts it, changes
 * the password twice and then logs in with the last one.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import school.SchoolServer;

public class UserChangePasswordActivityTest extends AppTest {

	static UserChangePasswordActivity openChangePassword() {
		UserProfileActivity profile = UserProfileActivityTest.openProfile(0, "stu1001", "pass1001");
		return open(profile, R.id.btnSettings_TitleBarActivity, UserChangePasswordActivity.class);
	}

	static void type(UserChangePasswordActivity a, String old, String fresh, String confirm) {
		text(a, R.id.edtOldPassTitle_ChangePasswordActivity).setText(old);
		text(a, R.id.edtNewPassTitle_ChangePasswordActivity).setText(fresh);
		text(a, R.id.edtConformPassTitle_ChangePasswordActivity).setText(confirm);
		a.findViewById(R.id.btnChangePass_ChangePasswordActivity).performClick();
	}

	static String error(UserChangePasswordActivity a, int id) {
		CharSequence error = text(a, id).getError();
		return error == null ? null : error.toString();
	}

	/** Waits for an alert other than the given dialog and returns its message. */
	static String alert(Dialog previous) {
		// A dialog counts only if it differs from the given one, so an alert still showing from an
		// earlier change is not read again; null accepts any shown alert that has the message
		// view.
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d != previous && d.isShowing() && d.findViewById(R.id.txtMessage_AlertDialog) != null;
		});
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage_AlertDialog)).getText().toString();
	}

	@Test
	public void eachEmptyFieldOrAWrongOldPasswordShowsItsErrorAndSendsNothing() {
		UserChangePasswordActivity a = openChangePassword();
		// The latest dialog is kept so the final assertSame can show that none of the rejected
		// inputs opened a new dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		type(a, "", "new1001", "new1001");
		assertEquals("Please enter old password.", error(a, R.id.edtOldPassTitle_ChangePasswordActivity));
		type(a, "pass1001", "", "");
		assertEquals("Please enter new password.", error(a, R.id.edtNewPassTitle_ChangePasswordActivity));
		type(a, "pass1001", "new1001", "");
		assertEquals("Please enter new conform password.", error(a, R.id.edtConformPassTitle_ChangePasswordActivity));
		// A wrong old password is caught on the screen itself, with no dialog, so it is checked
		// before anything is sent.
		type(a, "wrong", "new1001", "new1001");
		assertEquals("Please enter correct old password.", error(a, R.id.edtOldPassTitle_ChangePasswordActivity));
		type(a, "pass1001", "new1001", "other");
		assertEquals("These passwords don't match.", error(a, R.id.edtConformPassTitle_ChangePasswordActivity));
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void theServerConfirmsTheChangeAndTheNewPasswordLogsIn() throws Exception {
		UserChangePasswordActivity a = openChangePassword();
		// a change that the server does not confirm keeps the old password
		server.stop();
		type(a, "pass1001", "new1001", "new1001");
		assertEquals("Fails to change password", alert(null));
		// start reads data.json again, so the fresh server has stu1001's password back at
		// pass1001.
		server = SchoolServer.start();

		type(a, "pass1001", "new1001", "new1001");
		// Passing the failure alert makes the wait hold out for a new dialog, the success alert.
		assertEquals("Your account password successfully changed", alert(ShadowDialog.getLatestDialog()));
		assertEquals("", text(a, R.id.edtOldPassTitle_ChangePasswordActivity).getText().toString());
		Dialog changed = ShadowDialog.getLatestDialog();

		// the new password is now the old one
		type(a, "pass1001", "new2002", "new2002");
		// After the change, pass1001 is rejected as the old password and new1001 is accepted.
		assertEquals("Please enter correct old password.", error(a, R.id.edtOldPassTitle_ChangePasswordActivity));
		type(a, "new1001", "new2002", "new2002");
		assertEquals("Your account password successfully changed", alert(changed));

		// The app's UserDetailsTitle preferences are cleared before logging in again, so this
		// login with new2002 checks that the server kept the second change.
		a.getSharedPreferences("UserDetailsTitle", 0).edit().clear().commit();
		login(0, "stu1001", "new2002");
	}
}
