/*
 * Pairs an image title with its path; both fields are public and start null.
 */
package com.solmelia.model;

public class GalleryImage {

	public String title;
	public String path;
}
