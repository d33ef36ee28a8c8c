/*
 * Timetable row holding a date, time, subject, type, position and PDF URL; the no-argument
 * constructor fills in placeholder text.
 */
package com.solmelia.model;

public class ListAcademicTimetable {

	public String date, time, subject, Type, pdfUrl;
	public int pos;

	public ListAcademicTimetable() {
		pos = 0;
		time = "00:00";
		date = "Mon,1 Jan";
		subject = "no Subject";
		Type = "No Type";
	}

	public ListAcademicTimetable(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}

	public ListAcademicTimetable(int pos, String time, String date,
			String subject, String type) {
		this.pos = pos;
		this.time = time;
		this.date = date;
		this.subject = subject;
		Type = type;
	}

	@Override
	public String toString() {
		// With the pdfUrl-only constructor this returns "Position : 0 - null - null - null -
		// null", and pdfUrl itself is not included.
		return "Position : " + pos + " - " + date + " - " + time + " - "
				+ subject + " - " + Type;
	}

}
