package com.solmelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AcademicTimetableEventCalenderTest extends AppTest {

	/**
	 * Docs viewer prefix; the PDF's URL follows it, URL-encoded.
	 */
	static final String PDF_VIEWER = "http://docs.google.com/gview?embedded=true&url=";

	/** The two modes that the dashboard opens: each lists its entries and a tap opens an entry's PDF. */
	@Test
	public void eachModeListsItsEntriesAndOpensAnEntrysPdf() {
		// One login serves both modes; the dashboard stays open between them.
		DashboardActivity dashboard = loginFirstStudent();
		assertMode(dashboard, R.id.layAcademicTimetable_DashboardActivity, "Academic Timetable",
				List.of("School calendar 2026", "Std 5 term 1 examinations"), "exams.pdf");
		assertMode(dashboard, R.id.layEventCalender_DashboardActivity, "Event Calender",
				List.of("Annual sports day", "Std 5A field trip"), "events.pdf");
	}

	/** The mode's entries (only the whole school's and the student's class's); a tap on the second opens its PDF. */
	static void assertMode(DashboardActivity dashboard, int tile, String heading, List<String> titles, String pdf) {
		AcatemicTimetableEventCalenderActivity activity = open(dashboard, tile,
				AcatemicTimetableEventCalenderActivity.class);
		assertEquals(heading, MediaHelper.heading(activity));
		ListView list = MediaHelper.loaded(activity, R.id.list_ListViewActivity);
		// Only the whole school's entries and the student's class's entries are listed.
		assertEquals(titles, MediaHelper.column(list, R.id.txtTitle_AcademicTimetableViewListItem));

		// This taps the second row, at index 1. Its title must head the viewer.
		MediaHelper.tap(list, 1);
		assertPdfViewer(next(activity, PdfFileViewActivity.class), titles.get(1), pdf);
	}

	/**
	 * The viewer is headed by the file name and hands the PDF's URL, encoded, to the Google Docs
	 * viewer; the page shows when it has loaded, even if its loading dialog was cancelled.
	 */
	static void assertPdfViewer(PdfFileViewActivity viewer, String fileName, String media) {
		assertEquals(fileName, MediaHelper.heading(viewer));
		WebView web = (WebView) viewer.findViewById(R.id.webView_PdfViewActivity);
		// ':' and '/' of the media URL are encoded as %3A and %2F.
		assertEquals(PDF_VIEWER + "http%3A%2F%2Fapi.school-app.example%3A8000%2Fmedia%2F" + media, shadowOf(web).getLastLoadedUrl());

		((ProgressDialog) ShadowDialog.getLatestDialog()).cancel();
		// Robolectric never finishes a load, so the client's callback is called by hand.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
	}
}
