/*
 * String constants gathered in one class with no logic: stored-data keys and flag values,
 * user-facing messages and titles, a database file name and path, screen and dashboard labels, a
 * user type and leave-status texts. Every member is static final, and each literal-initialised one
 * is a compile-time constant copied into the classes that read it. DialogViews reads msg_title as
 * its default alert title.
 */
package com.solmelia.util;

public class Constant {

	//SharedPreferences Keys
	public static final String ShPUserName="UserName";
	/**
	 * The string values are the keys, not the field names. Editing a value changes which entry is
	 * read or written, while renaming a field changes nothing at run time.
	 */
	public static final String ShPUserId="UserId";
	public static final String ShPUserDiv="UserDiv";
	public static final String ShPUserStd="UserStd";
	public static final String ShPUserImage="UserImageUrl";
	public static final String ShPUserPassword="UserPassword";
	public static final String ShPUserBarnchName="UserBranchNAme";
	public static final String ShPUserBarnchId="UserBranchId";
	public static final String ShPUserCompleteData="UserCompleteDetails";
	public static final String ShPUserPackageType="UserPackageType";
		
	public static final String ShPUserTitle="UserDetailsTitle";
	
	public static final String ShPGalleryArchiveTlt="GalleryArchiveTlt";
	public static final String ShPGalleryMonth="GalleryMonth";
	public static final String ShPGalleryWeek="GalleryWeek";
	
	public static final String ShPPrincipalDeskMonth="PrincipalDeskMonth";
	public static final String ShPPrincipalDeskArchiveTlt="PrincipalDeskArchiveTlt";
	
	public static final String ShPnewUserLoginReg="NewUserLogin";
	public static final String ShPnewUserLoginRegTitle="NewUserLoginTitle";
	/**
	 * The flag values are the exact texts Yes and No. String.equals comparisons against them are
	 * case-sensitive, so yes would match neither.
	 */
	public static final String ShPnewUserLoginRegYes="Yes";
	public static final String ShPnewUserLoginRegNo="No";
	
	//errors and messages
	public static final String msg_InternetConnect="Please check your Internet connection.";
	public static final String msg_title="Solmelia";
	public static final String msg_PasswordChangeSuccess="Your account password successfully changed";
	public static final String msg_PasswordNotChangeSuccess="Fails to change password";
	
	public static final String tlt_ChangePassword="Change Password";
	
	// DB Tables Names
	public static final String DB_NAME="Solmelia.sqlite";
	/**
	 * Private, so no class outside Constant can read it. The path hard-codes the package directory
	 * under /data/data.
	 */
	private static final String DB_PATH = "/data/data/com.solmelia/databases/";
	public static final String TABLE_NotificationTable="Notification";
	
	//Activity Name
	public static final String ActSectectedTlt="SelectedAtivityTitle";
  public static final String ActAcademicTimetable="AcademicTemitable";
  public static final String ActEventCalender="EventCalender"; 
  public static final String Act_Notifications="Notifications"; 
  public static final String LeaveRecordDetails_title="Leave Records";	
  
  
  //log-in user type
  public static final String UserType="student";
  
  // leave request status values
  public static final String leave_rejected_status="rejected";
  public static final String leave_pending_status="pending";
  public static final String leave_approved_status="approved";
  public static final String no_data="No Data Available";
    
  public static final String post_query_dialog_tlt="Post a Query";
  
  //isView flag values
  public static final String isView_true="true";
  public static final String isView_false="false";
  
// notification String Id  
 public static final String notificationIdTitle="NotId";
 
//dashboard   
public static final String Dash_StudentProfile="Student Profile";
public static final String Dash_Gallery="Gallery";
public static final String Dash_LeaveRequest="Leave Request";
public static final String Dash_EventCalender="Event Calender";
public static final String Dash_ClassTimetable="Class Timetable";
public static final String Dash_AcademicTimetable="Academic Timetable";
public static final String Dash_PrincipalsDesk="Principal's Desk";
public static final String Dash_HelpDesk="Help Desk";
public static final String Dash_StarKidClub="Star Kids Club";

//star kids dash
public static final String StarKidDash_ELS="Early Language Skills Lab";
/**
 * Holds the same text as StarKidDash_ELS, so the label and the title can be changed independently.
 */
public static final String StarKidDash_ELSTitle="Early Language Skills Lab";
public static final String StarKidDash_WorldWindow="World Window";
public static final String StarKidDash_ENS="ENS";
public static final String StarKidDash_HealthFitness="Health & Fitness";
public static final String StarKidDash_Elibrary="E-Library";
public static final String StarKidDash_ComingSoon="Coming Soon";
 
}
