/*
 * Checks the class timetable screen for the first seeded student. It expects five weekday groups
 * from Monday to Friday, Monday collapsed with the next arrow, and a tap on Monday that expands it
 * to periods with position, time and subject.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;

public class ClassTimeTableActivityTest extends AppTest {

	@Test
	public void eachDayExpandsToItsPeriods() {
		ClassTimeTableActivity activity = open(loginFirstStudent(),
				R.id.layClassTimetable_DashboardActivity, ClassTimeTableActivity.class);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listMainCat_TimeTableActivity);
		// The adapter is set only after the background load ends, so the test waits for it before
		// reading the days.
		waitFor(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter days = list.getExpandableListAdapter();
		assertEquals(5, days.getGroupCount());
		assertEquals("Friday", MediaHelper.text(days.getGroupView(4, false, null, list), R.id.txtTitle_categoryListItem));

		View monday = days.getGroupView(0, list.isGroupExpanded(0), null, list);
		assertEquals("Monday", MediaHelper.text(monday, R.id.txtTitle_categoryListItem));
		assertEquals(R.drawable.arrow_next, MediaHelper.image(monday, R.id.imgNext_categoryListItem));

		// A click on the group row toggles its expansion; the group view is then rebuilt with the
		// new expanded state to see the down arrow.
		list.performItemClick(monday, 0, 0);
		assertEquals(R.drawable.arrow_down, MediaHelper.image(days.getGroupView(0, list.isGroupExpanded(0), null, list),
				R.id.imgNext_categoryListItem));
		assertEquals(4, days.getChildrenCount(0));
		// Child 1 is the second period, so its position text is "2".
		View period = days.getChildView(0, 1, false, null, list);
		assertEquals("2", MediaHelper.text(period, R.id.txtPosition_classTimetableListItem));
		assertEquals("08:45 - 09:30", MediaHelper.text(period, R.id.txtTime_classTimetableListItem));
		assertEquals("Mathematics", MediaHelper.text(period, R.id.txtSubject_classTimetableListItem));
		// Thursday has three periods against Monday's four, so the child count is kept per day.
		assertEquals(3, days.getChildrenCount(3));
	}
}
