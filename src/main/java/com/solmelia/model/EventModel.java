/*
 * Serializable event record. Its media and text fields start as empty strings and count starts at
 * 0, while shortDescription and title start null.
 */
package com.solmelia.model;

import java.io.Serializable;

public class EventModel implements Serializable {
	public String Image = "";
	public String text = "";
	public String Audio = "";
	public String Video = "";
	public String Pdf = "";
	public String shortDescription;
	public String title;
	public int count = 0;
	public String date = "";
}
