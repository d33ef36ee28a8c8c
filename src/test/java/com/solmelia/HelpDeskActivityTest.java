/*
 * Drives the help desk screen of a logged-in student through Robolectric. Each test opens the
 * screen from the dashboard and waits for the query list to get an adapter. Rows are then read by
 * building each row view straight from that adapter. The tests cover the list's order and
 * contents, opening one query's details, closing the post-a-query dialog, a failed send, two good
 * sends and the offline message. A send goes through the title bar's query button, and its dialog
 * is reached as the latest dialog shown, so it must be read right after the click.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

public class HelpDeskActivityTest extends AppTest {

	/**
	 * Every test starts here; the list is filled by a server call, so reading its adapter before
	 * the wait could find null.
	 */
	static HelpDeskActivity openHelpDesk() {
		DashboardActivity dashboard = loginFirstStudent();
		HelpDeskActivity helpDesk = open(dashboard, R.id.layHelpDesk_DashboardActivity, HelpDeskActivity.class);
		waitFor(() -> list(helpDesk).getAdapter() != null);
		return helpDesk;
	}

	static ListView list(HelpDeskActivity a) {
		return (ListView) a.findViewById(R.id.list_ListViewActivity);
	}

	static String row(HelpDeskActivity a, int pos, int id) {
		// Asking the adapter for a fresh view with no convertView gives the row as it would be
		// drawn, without the list having to lay itself out.
		View row = list(a).getAdapter().getView(pos, null, list(a));
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheStudentsQueriesNewestFirstAndOpensOne() {
		HelpDeskActivity helpDesk = openHelpDesk();
		// The student has three stored queries: row 0 is the newest, and row 1 already has an
		// answer and its date.
		assertEquals(3, list(helpDesk).getAdapter().getCount());
		assertEquals("Can I change my computer elective?", row(helpDesk, 0, R.id.txtQuery_helpDeskListItem));
		assertEquals("2026-04-08 18:20:00", row(helpDesk, 1, R.id.txtDate_helpDeskListItem));
		assertEquals("Yes, on the usual routes, leaving at 8:00.", row(helpDesk, 1, R.id.txtAns_helpDeskListItem));

		// The view can be null here because only the position and id are passed on to pick the
		// query to open.
		list(helpDesk).performItemClick(null, 1, 1);
		HelpDeskDetailsActivity details = next(helpDesk, HelpDeskDetailsActivity.class);
		assertEquals("Is there a school bus on Saturdays?", text(details, R.id.txtQuery_HelpDeskDetailsActivity).getText().toString());
		assertEquals("2026-04-08 18:20:00", text(details, R.id.txtQueryDate_HelpDeskDetailsActivity).getText().toString());
		assertEquals("Yes, on the usual routes, leaving at 8:00.", text(details, R.id.txtAnswer_HelpDeskDetailsActivity).getText().toString());
		assertEquals("2026-04-09 11:30:00", text(details, R.id.txtAnswerDate_HelpDeskDetailsActivity).getText().toString());
	}

	@Test
	public void closeDismissesTheDialogAndTwoQueriesAreSentInTurn() throws Exception {
		HelpDeskActivity helpDesk = openHelpDesk();
		helpDesk.findViewById(R.id.btnQuery_TitleBarActivity).performClick();
		// The click is what shows the dialog, so the latest dialog is the one just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnClose_HelpDeskPostQueryDialog).performClick();
		assertFalse(dialog.isShowing());

		// a query that fails to go stays in its dialog
		server.stop();
		// With the server down the send fails, and the toast is awaited rather than read at once
		// because the call finishes after the click returns.
		dialog = sendQuery(helpDesk, "Where is the lost and found?");
		waitFor(() -> "Fails to send your Query.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		server = SchoolServer.start();

		// The counts 4 and 5 grow from the three seeded queries; the second question is
		// Devanagari, so non-ASCII text must come back unchanged in the list.
		postQuery(helpDesk, "Where is the lost and found?", 4);
		postQuery(helpDesk, "खेल चयन कब है?", 5);
		// After both sends the first has moved down to row 1, which shows the newest-first order.
		assertEquals("Where is the lost and found?", row(helpDesk, 1, R.id.txtQuery_helpDeskListItem));
	}

	private static Dialog sendQuery(HelpDeskActivity helpDesk, String question) {
		// Clearing old toasts lets callers wait for this send's own toast and not one left by an
		// earlier step.
		ShadowToast.reset();
		helpDesk.findViewById(R.id.btnQuery_TitleBarActivity).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Post a Query", ((TextView) dialog.findViewById(R.id.txtTitle_HelpDeskPostQueryDialog)).getText().toString());
		((EditText) dialog.findViewById(R.id.edtQuery_HelpDeskPostQueryDialog)).setText(question);
		dialog.findViewById(R.id.btnSend_HelpDeskPostQueryDialog).performClick();
		return dialog;
	}

	private static void postQuery(HelpDeskActivity helpDesk, String question, int count) {
		Dialog dialog = sendQuery(helpDesk, question);
		// The wait is on the row count rather than the toast, so the list has been reloaded before
		// its rows are read.
		waitFor(() -> list(helpDesk).getAdapter().getCount() == count);
		assertEquals("your Query successfully send.", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		assertEquals(question, row(helpDesk, 0, R.id.txtQuery_helpDeskListItem));
		// A new query has no answer yet, so its answer cell is empty.
		assertEquals("", row(helpDesk, 0, R.id.txtAns_helpDeskListItem));
	}

	@Test
	public void withoutNetworkItAsksToCheckTheConnection() {
		HelpDeskActivity helpDesk = openHelpDesk();
		// The network is cut after the list has loaded, so only the post button meets the missing
		// connection.
		offline();
		helpDesk.findViewById(R.id.btnQuery_TitleBarActivity).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Please check your Internet connection.",
				((TextView) dialog.findViewById(R.id.txtMessage_AlertDialog)).getText().toString());
	}
}
