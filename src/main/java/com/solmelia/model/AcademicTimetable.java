/*
 * Plain holder for a timetable entry's title, short description and Pdf string; all three start
 * null.
 */
package com.solmelia.model;

public class AcademicTimetable {

	public String shortDescription;
	public String Title;
	public String Pdf;

}
