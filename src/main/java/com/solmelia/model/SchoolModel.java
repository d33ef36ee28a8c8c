/*
 * School entry with a name, schoolSr and objectId. The three-argument constructor takes objectId
 * first, then name, then schoolSr.
 */
package com.solmelia.model;

public class SchoolModel {
	public String name;
	public String schoolSr;
	public String objectId;

	public SchoolModel() {

	}

	public SchoolModel(String objectId, String name, String schoolSr) {
		this.objectId = objectId;
		this.name = name;
		this.schoolSr = schoolSr;
	}

}
