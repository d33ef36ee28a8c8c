/*
 * Tests the student profile screen, opened by logging in and pressing the profile item on the
 * dashboard; openProfile is also the way into the change-password tests. The test logs in student
 * stu2002 on campus 1 and checks each detail field. It then waits for the server's photo to
 * replace the default image and checks that the settings button opens the change-password screen.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;

public class UserProfileActivityTest extends AppTest {

	static UserProfileActivity openProfile(int campus, String userId, String password) {
		DashboardActivity dashboard = login(campus, userId, password);
		return open(dashboard, R.id.layStudentProfile_DashboardActivity, UserProfileActivity.class);
	}

	static String shown(UserProfileActivity profile, int id) {
		return text(profile, id).getText().toString();
	}

	@Test
	public void showsTheStudentAndPhotoAndItsSettingsOpenChangePassword() {
		UserProfileActivity p = openProfile(1, "stu2002", "pass2002");
		assertEquals("Diya Kapoor", shown(p, R.id.txtUserName_UserProfileActivity));
		assertEquals("Nur", shown(p, R.id.txtStd_UserProfileActivity));
		assertEquals("B", shown(p, R.id.txtDiv_UserProfileActivity));
		assertEquals("4", shown(p, R.id.txtRollNo_UserProfileActivity));
		assertEquals("Vikram Kapoor", shown(p, R.id.txtFather_UserProfileActivity));
		assertEquals("Anita Kapoor", shown(p, R.id.txtMother_UserProfileActivity));
		assertEquals("Maple Academy, Campus 2", shown(p, R.id.txtSchoolBranch_UserProfileActivity));
		assertEquals("7 Hill Street, Near the railway station, Nashik, Maharashtra, India",
				shown(p, R.id.txtResAddress_UserProfileActivity));

		// the layout's default image is 96 px wide, the student's photo on the server 64
		ImageView photo = (ImageView) p.findViewById(R.id.imgProfile_UserProfileActivity);
		// The photo is not there when the screen opens, so the test polls until the drawable is a
		// bitmap 64 px wide; the 96 px default never matches.
		waitFor(() -> {
			Drawable d = photo.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
		});

		open(p, R.id.btnSettings_TitleBarActivity, UserChangePasswordActivity.class);
	}
}
