/*
 * Title and position pair for a category list; neither constructor sets type, so it stays null.
 */
package com.solmelia.model;

public class ListCategory {
	public String title;
	public String type;
	public int pos;

	public ListCategory() {

	}

	public ListCategory(String title, int pos) {
		this.title = title;
		this.pos = pos;
	}
}
