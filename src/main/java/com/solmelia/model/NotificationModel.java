/*
 * Notification record whose fields are all strings. isView starts as "true" rather than null, and
 * toString lists each field on its own line.
 */
package com.solmelia.model;

public class NotificationModel {
	public String id;
	public String message;
	public String title;
	public String date;
	public String type;
	public String isView = "true";

	@Override
	public String toString() {
		return "Notification == \nid : " + id + "\nMessage : " + message
				+ "\nTitle : " + title + "\nDate : " + date + "\nType : "
				+ type + "\nisView : " + isView;
	}
}
