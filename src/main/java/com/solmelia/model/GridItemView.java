/*
 * Holds a grid cell's name and image id, read through getters only. The no-argument constructor
 * gives an empty name, and the name-only constructor leaves imgId at 0.
 */
package com.solmelia.model;

public class GridItemView {

	String name;
	int imgId;

	// Constructors.
	public GridItemView() {
		this.name = "";
	}

	public GridItemView(String name, int id) {
		this.name = name;
		this.imgId = id;
	}

	public GridItemView(String name) {
		super();
		this.name = name;
	}

	// Getter Methods.
	public String getName() {
		return name;
	}

	public int getImgId() {
		return imgId;
	}
}
