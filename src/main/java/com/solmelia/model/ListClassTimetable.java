/*
 * Class timetable row holding a time, subject, type and position. A default instance prints as
 * "Position : 0 - 00:00 - no Subject - No Type".
 */
package com.solmelia.model;

public class ListClassTimetable {

	public String time, subject, Type;
	public int pos;

	public ListClassTimetable() {
		pos = 0;
		time = "00:00";
		subject = "no Subject";
		Type = "No Type";
	}

	public ListClassTimetable(int pos, String time, String subject, String type) {
		this.pos = pos;
		this.time = time;
		this.subject = subject;
		Type = type;
	}

	@Override
	public String toString() {
		return "Position : " + pos + " - " + time + " - " + subject + " - "
				+ Type;
	}

}
