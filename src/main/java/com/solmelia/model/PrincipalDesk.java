/*
 * Serializable principal's-desk message. Text and Pdf start as "No Data Available" and read starts
 * as true. The four-argument constructor sets the title, short description, date and read flag,
 * but leaves id null and the two placeholders unchanged.
 */
package com.solmelia.model;

import java.io.Serializable;

public class PrincipalDesk implements Serializable {
	public String id;
	public String Title;
	public String Date;
	public String shortDescription;
	public String Text = "No Data Available";
	public String Pdf = "No Data Available";
	public boolean read = true;

	public PrincipalDesk() {
	}

	public PrincipalDesk(String title, String shortDescription, String date,
			boolean read) {
		Title = title;
		this.shortDescription = shortDescription;
		Date = date;
		this.read = read;
	}
}
