/*
 * Tests the leave screen of a logged-in student. They fill and send a leave request, switch to the
 * records tab, read its rows and open one record's details, and they check the field-by-field
 * errors that stop an incomplete request. Dates are entered as a user would enter them, by
 * touching a field and confirming its date picker, and every expected date is in dd-MM-yyyy form.
 * The records list is cleared before each opening of the tab, so the wait for its adapter sees the
 * fresh load. The student starts with three records, and the counts of three and four rely on
 * that.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

public class LeaveActivityTest extends AppTest {

	static LeaveActivity openLeave() {
		DashboardActivity dashboard = loginFirstStudent();
		return open(dashboard, R.id.layLeaveRequest_DashboardActivity, LeaveActivity.class);
	}

	/** Touches a date field and picks the date in the picker it shows. */
	static void pick(LeaveActivity leave, int field, LocalDate date) {
		// The field opens its picker on touch, not click, so a down event is built with the
		// current uptime as both its down time and event time, at point (1, 1).
		long t = SystemClock.uptimeMillis();
		leave.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The touch has just shown the picker, so it is the latest dialog.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months run from 0 to 11, so month 4 of a LocalDate goes in as 3.
		dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper's pending work lets the date reach the field, so its text can be
		// read as soon as this returns.
		ShadowLooper.idleMainLooper();
	}

	static ListView openRecords(LeaveActivity leave) {
		ListView list = (ListView) leave.findViewById(R.id.listLeaveRecords_LeaveActivity);
		// Without this reset, a list filled by an earlier opening would pass the wait below at
		// once and show stale records.
		list.setAdapter(null);
		leave.findViewById(R.id.layRecords_LeaveActivity).performClick();
		waitFor(() -> list.getAdapter() != null);
		// Opening the records shows their panel and hides both the apply form and the title bar's
		// send button.
		assertEquals(View.VISIBLE, leave.findViewById(R.id.layRecordsDeatils_LeaveActivity).getVisibility());
		assertEquals(View.GONE, leave.findViewById(R.id.layApplyDeatils_LeaveActivity).getVisibility());
		assertEquals(View.GONE, leave.findViewById(R.id.btnSend_TitleBarActivity).getVisibility());
		return list;
	}

	static TextView cell(ListView list, int pos, int id) {
		return (TextView) list.getAdapter().getView(pos, null, list).findViewById(id);
	}

	static String value(LeaveActivity leave, int id) {
		return text(leave, id).getText().toString();
	}

	@Test
	public void aSentRequestAppearsPendingInTheRecordsAndItsDetails() throws Exception {
		LeaveActivity leave = openLeave();
		// Dates three to five days ahead keep the request in the future on any run day; on day 10
		// of a month, for example, they are days 13 and 15, written in the dd-MM-yyyy form the
		// fields show.
		LocalDate start = LocalDate.now().plusDays(3);
		String from = start.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
		String to = start.plusDays(2).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
		// The reason is Devanagari, so the record details must carry the non-ASCII text back
		// unchanged.
		text(leave, R.id.edtLeaveReason_LeaveActivity).setText("दांत का इलाज");
		pick(leave, R.id.edtStratDate_LeaveActivity, start);
		pick(leave, R.id.edtEndDate_LeaveActivity, start.plusDays(2));
		assertEquals(from, value(leave, R.id.edtStratDate_LeaveActivity));
		assertEquals(to, value(leave, R.id.edtEndDate_LeaveActivity));

		// a request that fails to go stays in the form
		server.stop();
		leave.findViewById(R.id.btnSend_TitleBarActivity).performClick();
		waitFor(() -> "Fails to send leave request.".equals(ShadowToast.getTextOfLatestToast()));
		// The start date is still in place, so the failed send did not clear the form.
		assertEquals(from, value(leave, R.id.edtStratDate_LeaveActivity));
		server = SchoolServer.start();

		leave.findViewById(R.id.btnSend_TitleBarActivity).performClick();
		waitFor(() -> "Leave request successfully send.".equals(ShadowToast.getTextOfLatestToast()));
		// A successful send empties all three fields.
		assertEquals("", value(leave, R.id.edtLeaveReason_LeaveActivity));
		assertEquals("", value(leave, R.id.edtStratDate_LeaveActivity));
		assertEquals("", value(leave, R.id.edtEndDate_LeaveActivity));

		ListView list = openRecords(leave);
		// Four rows: the three seeded records plus this one, which comes first.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("pending", cell(list, 0, R.id.txtStatus_LeaveRecordListItem).getText().toString());
		assertEquals(from, cell(list, 0, R.id.txtStartDate_LeaveRecordListItem).getText().toString());
		assertEquals(to, cell(list, 0, R.id.txtEndDate_LeaveRecordListItem).getText().toString());

		list.performItemClick(null, 0, 0);
		LeaveRecordDetailsActivity details = next(leave, LeaveRecordDetailsActivity.class);
		assertEquals("दांत का इलाज", text(details, R.id.txtReasonForLeave_LeaveRecordDetailsActivity).getText().toString());
		assertEquals(from, text(details, R.id.txtStartDate_LeaveRecordDetailsActivity).getText().toString());
		assertEquals(to, text(details, R.id.txtEndDate_LeaveRecordDetailsActivity).getText().toString());
		TextView status = text(details, R.id.txtStatus_LeaveRecordDetailsActivity);
		assertEquals("pending", status.getText().toString());
		// A pending status is drawn in the orange colour in the details, as it is in the list.
		assertEquals(details.getColor(R.color.std_leave_orange_color), status.getCurrentTextColor());
	}

	@Test
	public void recordsAreColouredByStatusAndOpenTheirDetails() {
		LeaveActivity leave = openLeave();
		ListView list = openRecords(leave);
		// The seeded records come in the order pending, rejected, approved, and each status has
		// its own colour resource.
		assertEquals(3, list.getAdapter().getCount());
		int[] colours = { R.color.std_leave_orange_color, R.color.std_leave_red_rejected, R.color.std_leave_green_approve };
		String[] statuses = { "pending", "rejected", "approved" };
		for (int i = 0; i < 3; i++) {
			TextView status = cell(list, i, R.id.txtStatus_LeaveRecordListItem);
			assertEquals(statuses[i], status.getText().toString());
			assertEquals(leave.getColor(colours[i]), status.getCurrentTextColor());
		}
		assertEquals("07-04-2026", cell(list, 1, R.id.txtStartDate_LeaveRecordListItem).getText().toString());
		assertEquals("10-04-2026", cell(list, 1, R.id.txtEndDate_LeaveRecordListItem).getText().toString());

		// Row 2 is the approved record, the one with the green status.
		list.performItemClick(null, 2, 2);
		LeaveRecordDetailsActivity details = next(leave, LeaveRecordDetailsActivity.class);
		assertEquals("Family wedding", text(details, R.id.txtReasonForLeave_LeaveRecordDetailsActivity).getText().toString());
		assertEquals("09-03-2026", text(details, R.id.txtStartDate_LeaveRecordDetailsActivity).getText().toString());
		assertEquals("11-03-2026", text(details, R.id.txtEndDate_LeaveRecordDetailsActivity).getText().toString());
		assertEquals("2026-03-04 20:15:00", text(details, R.id.txtApplicationDate_LeaveRecordDetailsActivity).getText().toString());
		assertEquals(details.getColor(R.color.std_leave_green_approve),
				text(details, R.id.txtStatus_LeaveRecordDetailsActivity).getCurrentTextColor());

		// Going back to the apply tab shows the form and the send button again.
		leave.findViewById(R.id.layApply_LeaveActivity).performClick();
		assertEquals(View.VISIBLE, leave.findViewById(R.id.layApplyDeatils_LeaveActivity).getVisibility());
		assertEquals(View.VISIBLE, leave.findViewById(R.id.btnSend_TitleBarActivity).getVisibility());
	}

	@Test
	public void anEmptyFieldShowsItsErrorOneAtATimeAndNothingIsSent() {
		LeaveActivity leave = openLeave();
		View send = leave.findViewById(R.id.btnSend_TitleBarActivity);
		// With every field empty, only the reason gets an error and the start date has none, so
		// the checks stop at the first empty field.
		send.performClick();
		assertEquals("Pease enter Reason of leave.", text(leave, R.id.edtLeaveReason_LeaveActivity).getError().toString());
		assertNull(text(leave, R.id.edtStratDate_LeaveActivity).getError());

		text(leave, R.id.edtLeaveReason_LeaveActivity).setText("Fever");
		send.performClick();
		assertEquals("Please select Start date of leave.", text(leave, R.id.edtStratDate_LeaveActivity).getError().toString());
		assertNull(text(leave, R.id.edtEndDate_LeaveActivity).getError());

		// A start date one day ahead leaves only the end date missing.
		pick(leave, R.id.edtStratDate_LeaveActivity, LocalDate.now().plusDays(1));
		send.performClick();
		assertEquals("Please select End date of leave.", text(leave, R.id.edtEndDate_LeaveActivity).getError().toString());
		// The main looper is run first, so any work the click posted has run before the check that
		// no toast appeared.
		ShadowLooper.idleMainLooper();
		assertNull(ShadowToast.getTextOfLatestToast());
		// Still three records, so nothing reached the server.
		assertEquals(3, openRecords(leave).getAdapter().getCount());
	}
}
