package com.solmelia.model;

/**
 * Name and image id for a grid cell; a missing id stays 0.
 */
public class GridItemView {

	String name;
	int imgId;

	// Constructors.
	public GridItemView() {
		this.name = "";
	}

	public GridItemView(String n, int id) {
		this.name = n;
		this.imgId = id;
	}

	/**
	 * The name-only constructor leaves imgId at 0.
	 */
	public GridItemView(String n) {
		super();
		this.name = n;
	}

	// Getter Methods.
	public String getName() {
		return name;
	}

	public int getImgId() {
		return imgId;
	}
}
