/*
 * Flat profile record for a school user, covering identity, class, address, login and family
 * names. The six parent and guardian name fields start as empty strings and postCode starts at 0;
 * every other field starts null.
 */
package com.solmelia.model;

public class SchoolUser {

	public String userType;
	public String firstName;
	public String lastName;
	public String id;
	public String std;
	public String div;
	public String rollNo;
	public String schoolBranch;
	public String studentImage;
	public String street;
	public String landmark;
	public String city;
	public String state;
	public String gender;
	public int postCode;
	public String packageType;
	public String loginId;
	public String password;
	public String country;
	public String isDelete;

	public String fatherFirstName = "";
	public String fatherLastName = "";
	public String motherFirstName = "";
	public String motherLastName = "";
	public String guardianFirstName = "";
	public String guardianLastName = "";
}
