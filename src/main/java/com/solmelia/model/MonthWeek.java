/*
 * Month entry with a display name, a position and a week count. The id argument is stored in pos,
 * and the two-argument constructor leaves NoOfWeeks at 0.
 */
package com.solmelia.model;

public class MonthWeek {

	public int pos;
	public String name;
	public int NoOfWeeks;

	public MonthWeek() {

	}

	public MonthWeek(int id, String name, int weeks) {
		this.pos = id;
		this.name = name;
		this.NoOfWeeks = weeks;
	}

	public MonthWeek(int id, String name) {
		this.pos = id;
		this.name = name;

	}
}
