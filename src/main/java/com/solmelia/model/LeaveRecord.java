/*
 * Serializable leave application record. With the no-argument constructor only EndDate has a
 * value, the empty string, and the other four fields stay null; the five-argument constructor sets
 * all five.
 */
package com.solmelia.model;

import java.io.Serializable;

public class LeaveRecord implements Serializable {

	public String StartDate;
	public String EndDate = "";
	public String applicationDate;
	public String leaveReason;
	public String status;

	public LeaveRecord() {
	};

	public LeaveRecord(String startDate, String endDate, String applicationDate,
			String leaveReason, String status) {
		super();
		this.StartDate = startDate;
		this.EndDate = endDate;
		this.applicationDate = applicationDate;
		this.leaveReason = leaveReason;
		this.status = status;
	}

}
