/*
 * Endpoint addresses, each formed by appending a slash-terminated path to BaseUrl, plus two
 * absolute addresses on a separate host. ParseJsonData also prepends BaseUrl to media paths read
 * from JSON.
 */
package com.solmelia.util;

public class ImpUrls {

	
	/**
	 * Ends with a slash, so appended paths must not begin with one. Changing it moves every
	 * derived endpoint and every BaseUrl-prefixed media path.
	 */
	public static final String BaseUrl="http://api.school-app.example:8000/";
	
	/**
	 * Absolute and independent of BaseUrl, so changing BaseUrl leaves it unchanged.
	 */
	public static final String LoginErrorUrl="https://dl.dropboxusercontent.com/u/1000000/sample/requests/error.json";
	public static final String LoginUrl=BaseUrl+"login/";
	
	public static final String LeaveRecordsUrl=BaseUrl+"getLeaveRequestRecords/";
	public static final String LeaveRequestUrl=BaseUrl+"leaveRequest/";
	public static final String PostHelpDeskQueryUrl=BaseUrl+"helpDesk/";
	public static final String HelpDeskRecordsUrl=BaseUrl+"getHelpDeskRecords/";
	
	public static final String GalleryUrl=BaseUrl+"getGalleryImages/";
	public static final String GalleryArchiveUrl=BaseUrl+"galleryArchives/";
	
	
	public static final String PrincipalDeskUrl=BaseUrl+"getPrincipalDesk/";
	public static final String PrincipalDeskArchiveUrl=BaseUrl+"principalDeskArchives/";
	
	public static final String EventCalenderUrl=BaseUrl+"getEventCalender/";
	public static final String StarKidClubEventUrl="https://dl.dropboxusercontent.com/u/1000000/sample/requests/starkids.json";
	
	public static final String ClassTimeTableUrl=BaseUrl+"getClassTimetable/";	
	public static final String AcademicTimeTableUrl=BaseUrl+"getAcademicTimetable/";	
	
	public static final String ChangePasswordUrl=BaseUrl+"changePassword/";
	
}
