package com.solmelia;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void startsOnTheLoginScreenWithNineCampuses() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerCity_LoginActivity);
		assertEquals(9, spinner.getCount());
		assertEquals(0, spinner.getSelectedItemPosition());
		assertEquals("Maple Academy, Campus 1", activity.selectedSchool.name);
	}
}
