/*
 * Converts one org.json JSONObject into a model: a user, an event-style post, a timetable entry,
 * an academic timetable, a leave record, a help-desk entry or a gallery image. Each method creates
 * a fresh model and copies each expected key only when has() reports it. Each read sits in its own
 * try, so a JSONException prints its trace, leaves that one field as constructed, and lets the
 * rest continue. Several parsers prepend ImpUrls.BaseUrl to media paths, and the event parsers
 * count the media keys they read. The class has no fields, and a null argument fails with
 * NullPointerException at the first has() call.
 */
package com.solmelia.util;

import com.solmelia.model.AcademicTimetable;
import com.solmelia.model.EventModel;
import com.solmelia.model.GalleryImage;
import com.solmelia.model.HelpDesk;
import com.solmelia.model.LeaveRecord;
import com.solmelia.model.ListClassTimetable;
import com.solmelia.model.SchoolUser;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonData {

	/**
	 * Builds a SchoolUser from the server's key names: the id arrives as _id and the names as
	 * studentFirstName and studentLastName, while all other keys match the field names. An empty
	 * object yields a SchoolUser holding only its constructor defaults.
	 */
	public static  SchoolUser ParseAppUser(JSONObject jsonObject){
      SchoolUser obj=new SchoolUser();
      
      // getString on an absent key throws JSONException. The has() check skips missing keys
      // quietly instead of printing a stack trace for each one.
      if(jsonObject.has("_id")){      	
      	try {
					obj.id=jsonObject.getString("_id");
					} catch (JSONException e) {
							// Caught per field: the trace is printed, obj.id keeps its prior
							// value, and parsing moves on to the next key.
							e.printStackTrace();
							}
				}
      if(jsonObject.has("loginId")){      	
        	try {
  					obj.loginId=jsonObject.getString("loginId");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("password")){      	
        	try {
  					obj.password=jsonObject.getString("password");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      // studentFirstName lands in firstName, whereas ParseAppLocalUser reads the key firstName
      // directly.
      if(jsonObject.has("studentFirstName")){      	
        	try {
  					obj.firstName=jsonObject.getString("studentFirstName");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
       if(jsonObject.has("studentLastName")){      	
        	try {
  					obj.lastName=jsonObject.getString("studentLastName");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}      
      if(jsonObject.has("gender")){      	
        	try {
  					obj.gender=jsonObject.getString("gender");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}     
      if(jsonObject.has("schoolBranch")){      	
        	try {
  					obj.schoolBranch=jsonObject.getString("schoolBranch");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      
      if(jsonObject.has("packageType")){      	
      	try {
  					obj.packageType=jsonObject.getString("packageType");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}  
      
      if(jsonObject.has("std")){      	
        	try {
  					obj.std=jsonObject.getString("std");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("div")){      	
        	try {
  					obj.div=jsonObject.getString("div");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("rollNo")){      	
        	try {
  					obj.rollNo=jsonObject.getString("rollNo");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("street")){      	
        	try {
  					obj.street=jsonObject.getString("street");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("landmark")){      	
        	try {
  					obj.landmark=jsonObject.getString("landmark");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("city")){      	
        	try {
  					obj.city=jsonObject.getString("city");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("state")){      	
        	try {
  					obj.state=jsonObject.getString("state");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("country")){      	
        	try {
  					obj.country=jsonObject.getString("country");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      
      // postCode is read with getInt rather than getString. A value that cannot be converted to an
      // int throws, so postCode keeps its constructed value while the remaining keys are still
      // read.
      if(jsonObject.has("postCode")){      	
      	try {
					obj.postCode=jsonObject.getInt("postCode");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
      
      if(jsonObject.has("fatherFirstName")){      	
        	try {
  					obj.fatherFirstName=jsonObject.getString("fatherFirstName");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("fatherLastName")){      	
        	try {
  					obj.fatherLastName=jsonObject.getString("fatherLastName");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("motherFirstName")){      	
        	try {
  					obj.motherFirstName=jsonObject.getString("motherFirstName");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("motherLastName")){      	
        	try {
  					obj.motherLastName=jsonObject.getString("motherLastName");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("guardianFirstName")){      	
        	try {
  					obj.guardianFirstName=jsonObject.getString("guardianFirstName");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("guardianLastName")){      	
        	try {
  					obj.guardianLastName=jsonObject.getString("guardianLastName");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
						
      // Stored as sent, without the BaseUrl prefix that parseGalleryImage and parsePrincipalDesk
      // add to their image paths.
      if(jsonObject.has("studentImage")){      	
        	try {
  					obj.studentImage=jsonObject.getString("studentImage");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("userType")){      	
        	try {
  					obj.userType=jsonObject.getString("userType");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
      if(jsonObject.has("isDelete")){      	
        	try {
  					obj.isDelete=jsonObject.getString("isDelete");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
		// Never null: whatever keys were missing or failed, a SchoolUser is returned.
		return obj;
	}
	
	/**
	 * Same reader as ParseAppUser except for three keys: it reads id, firstName and lastName
	 * instead of _id, studentFirstName and studentLastName. An object in the server's shape passed
	 * here leaves those three fields unset while the other matching keys are read.
	 */
	public static  SchoolUser ParseAppLocalUser(JSONObject jsonObject){
	      SchoolUser obj=new SchoolUser();
	      
	      if(jsonObject.has("id")){      	
	      	try {
						obj.id=jsonObject.getString("id");
						} catch (JSONException e) {
								e.printStackTrace();
								}
					}
	      if(jsonObject.has("loginId")){      	
	        	try {
	  					obj.loginId=jsonObject.getString("loginId");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("password")){      	
	        	try {
	  					obj.password=jsonObject.getString("password");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("firstName")){      	
	        	try {
	  					obj.firstName=jsonObject.getString("firstName");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	       if(jsonObject.has("lastName")){      	
	        	try {
	  					obj.lastName=jsonObject.getString("lastName");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}      
	      if(jsonObject.has("gender")){      	
	        	try {
	  					obj.gender=jsonObject.getString("gender");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}     
	      if(jsonObject.has("schoolBranch")){      	
	        	try {
	  					obj.schoolBranch=jsonObject.getString("schoolBranch");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      
	      if(jsonObject.has("packageType")){      	
	      	try {
	  					obj.packageType=jsonObject.getString("packageType");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}  
	      
	      if(jsonObject.has("std")){      	
	        	try {
	  					obj.std=jsonObject.getString("std");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("div")){      	
	        	try {
	  					obj.div=jsonObject.getString("div");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("rollNo")){      	
	        	try {
	  					obj.rollNo=jsonObject.getString("rollNo");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("street")){      	
	        	try {
	  					obj.street=jsonObject.getString("street");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("landmark")){      	
	        	try {
	  					obj.landmark=jsonObject.getString("landmark");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("city")){      	
	        	try {
	  					obj.city=jsonObject.getString("city");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("state")){      	
	        	try {
	  					obj.state=jsonObject.getString("state");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("country")){      	
	        	try {
	  					obj.country=jsonObject.getString("country");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      
	      if(jsonObject.has("postCode")){      	
	      	try {
						// Mirrors the getInt read in ParseAppUser, so both readers need a postCode
						// convertible to an int.
						obj.postCode=jsonObject.getInt("postCode");
						} catch (JSONException e) {
								e.printStackTrace();
								}
					}
	      
	      if(jsonObject.has("fatherFirstName")){      	
	        	try {
	  					obj.fatherFirstName=jsonObject.getString("fatherFirstName");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("fatherLastName")){      	
	        	try {
	  					obj.fatherLastName=jsonObject.getString("fatherLastName");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("motherFirstName")){      	
	        	try {
	  					obj.motherFirstName=jsonObject.getString("motherFirstName");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("motherLastName")){      	
	        	try {
	  					obj.motherLastName=jsonObject.getString("motherLastName");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("guardianFirstName")){      	
	        	try {
	  					obj.guardianFirstName=jsonObject.getString("guardianFirstName");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("guardianLastName")){      	
	        	try {
	  					obj.guardianLastName=jsonObject.getString("guardianLastName");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
							
	      if(jsonObject.has("studentImage")){      	
	        	try {
	  					obj.studentImage=jsonObject.getString("studentImage");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("userType")){      	
	        	try {
	  					obj.userType=jsonObject.getString("userType");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
	      if(jsonObject.has("isDelete")){      	
	        	try {
	  					obj.isDelete=jsonObject.getString("isDelete");
	  					} catch (JSONException e) {
	  							e.printStackTrace();
	  							}
	  				}
			return obj;
		}
	
	
/**
 * Reads a principal's-desk post into an EventModel. Text fields are copied as sent, and the four
 * media paths are made absolute by prepending ImpUrls.BaseUrl. count rises once per media key read
 * successfully, ending at most four above its constructed value. Of the two event parsers, only
 * this one reads Date.
 */
public static  EventModel parsePrincipalDesk(JSONObject jsonObject){
	      
	      EventModel obj=new EventModel();
	      // Key lookups are case-sensitive and this object mixes styles. Title, Text, Audio,
	      // Video, Image, Pdf and Date are capitalised while shortDescription is not, so a key
	      // sent as title would be ignored.
	      if(jsonObject.has("Title")){      	
	      	try {
					obj.title=jsonObject.getString("Title");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      if(jsonObject.has("shortDescription")){      	
	      	try {
					obj.shortDescription=jsonObject.getString("shortDescription");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      
	      if(jsonObject.has("Text")){      	
	      	try {
					obj.text=jsonObject.getString("Text");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      if(jsonObject.has("Audio")){      	
	      	try {
					// Prepends BaseUrl to the relative path with no separator added, since BaseUrl
					// already ends in a slash. For example, an Audio value of media/a1.mp3 becomes
					// BaseUrl followed by media/a1.mp3.
					obj.Audio=ImpUrls.BaseUrl+jsonObject.getString("Audio");
					// Placed after the read inside the try, so a failed getString skips the
					// increment and count reflects only media actually stored. Example: a post
					// with Image and Pdf present and Audio and Video absent raises count by two.
					obj.count++;
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      if(jsonObject.has("Video")){      	
	      	try {
					obj.Video=ImpUrls.BaseUrl+jsonObject.getString("Video");
					obj.count++;
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      if(jsonObject.has("Image")){      	
	      	try {
					obj.Image=ImpUrls.BaseUrl+jsonObject.getString("Image");
					obj.count++;
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      
	      if(jsonObject.has("Pdf")){      	
	      	try {
					obj.Pdf=ImpUrls.BaseUrl+jsonObject.getString("Pdf");
					obj.count++;
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      // Date is copied as raw text; no date parsing happens here.
	      if(jsonObject.has("Date")){      	
	      	try {
					obj.date=jsonObject.getString("Date");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
			return obj;
		}
	
	/**
	 * Reads a star-kids event with the same keys as parsePrincipalDesk except Date, which it
	 * ignores. Media values are stored exactly as sent, with no BaseUrl prefix, so relative paths
	 * stay relative. count still rises once per media key read.
	 */
	public static  EventModel parseKidClubEvent(JSONObject jsonObject){
	      
	      EventModel obj=new EventModel();
	      if(jsonObject.has("Title")){      	
	      	try {
					obj.title=jsonObject.getString("Title");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      if(jsonObject.has("shortDescription")){      	
	      	try {
					obj.shortDescription=jsonObject.getString("shortDescription");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      
	      if(jsonObject.has("Text")){      	
	      	try {
					obj.text=jsonObject.getString("Text");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      if(jsonObject.has("Audio")){      	
	      	try {
					// No BaseUrl prefix here, unlike the same step in parsePrincipalDesk.
					obj.Audio=jsonObject.getString("Audio");
					obj.count++;
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      if(jsonObject.has("Video")){      	
	      	try {
					obj.Video=jsonObject.getString("Video");
					obj.count++;
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      if(jsonObject.has("Image")){      	
	      	try {
					obj.Image=jsonObject.getString("Image");
					obj.count++;
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      
	      if(jsonObject.has("Pdf")){      	
	      	try {
					obj.Pdf=jsonObject.getString("Pdf");
					obj.count++;
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
			// date is never set by this parser, so it keeps EventModel's constructed value.
			return obj;
		}


	
	
	/**
	 * Maps one timetable entry's Subject and Time keys onto a ListClassTimetable. Both stay
	 * strings, and the time text is kept unparsed.
	 */
	public static  ListClassTimetable parseListClassTimetableSubItem(JSONObject jsonObject){
	      
	      ListClassTimetable obj=new ListClassTimetable();
	      
	      if(jsonObject.has("Subject")){      	
	      	try {
					obj.subject=jsonObject.getString("Subject");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      
	      if(jsonObject.has("Time")){      	
	      	try {
					obj.time=jsonObject.getString("Time");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
			return obj;
		}
	
	
	
	
/**
 * Builds an AcademicTimetable from Pdf, shortDescription and Title, and only Pdf gets the BaseUrl
 * prefix. The order of the three reads does not matter because each sets a separate field.
 */
public static  AcademicTimetable parseListAcademicTimetable(JSONObject jsonObject){
	      
	      AcademicTimetable obj=new AcademicTimetable();
	      
	      if(jsonObject.has("Pdf")){      	
	      	try {
					// If Pdf is absent, obj.Pdf keeps its constructed value rather than becoming a
					// bare BaseUrl.
					obj.Pdf=ImpUrls.BaseUrl+jsonObject.getString("Pdf");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      
	      if(jsonObject.has("shortDescription")){      	
	      	try {
					obj.shortDescription=jsonObject.getString("shortDescription");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	     
	      if(jsonObject.has("Title")){      	
	      	try {
					obj.Title=jsonObject.getString("Title");
					} catch (JSONException e) {
							e.printStackTrace();
							}
				}
	      
			return obj;
		}
	
	
    /**
     * Builds a LeaveRecord, renaming keys on the way: reason to leaveReason, startDate and endDate
     * to StartDate and EndDate, and appliedDate to applicationDate. All five values stay strings.
     */
    public static LeaveRecord parseLeaveRecord(JSONObject jsonObject){
    	LeaveRecord obj=new LeaveRecord();
    	if(jsonObject.has("reason")){      	
  	      	try {
  					obj.leaveReason=jsonObject.getString("reason");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
    	if(jsonObject.has("status")){      	
  	      	try {
  					// Copied unchanged, so a test against Constant.leave_rejected_status,
  					// leave_pending_status or leave_approved_status matches only if the server
  					// sends the same lower-case text.
  					obj.status=jsonObject.getString("status");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
	      
    	if(jsonObject.has("startDate")){  
    		try {
  					// Dates are stored as raw text, and no ordering check between startDate and
  					// endDate happens here.
  					obj.StartDate=jsonObject.getString("startDate");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
    		}
	      
    	if(jsonObject.has("endDate")){  
    		try {
  					obj.EndDate=jsonObject.getString("endDate");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
    		}
    	if(jsonObject.has("appliedDate")){  
    		try {
  					obj.applicationDate=jsonObject.getString("appliedDate");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
    		}
    	return obj;
    	
    }
    
    /**
     * Builds a HelpDesk entry from question, answer, sentDate and replyDate, each copied as a
     * string into the field of the same name.
     */
    public static HelpDesk parseHelpDesk(JSONObject jsonObject){
    	HelpDesk obj=new HelpDesk();
    	if(jsonObject.has("question")){      	
  	      	try {
  					obj.question=jsonObject.getString("question");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
    	// A query without an answer or replyDate key leaves those fields at their constructed
    	// values, so the result may hold a question with no reply.
    	if(jsonObject.has("answer")){      	
  	      	try {
  					obj.answer=jsonObject.getString("answer");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
	      
    	if(jsonObject.has("sentDate")){  
    		try {
  					obj.sentDate=jsonObject.getString("sentDate");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
    		}
	      
    	if(jsonObject.has("replyDate")){  
    		try {
  					obj.replyDate=jsonObject.getString("replyDate");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
    		}
    	return obj;
    	
    }
    
    /**
     * Builds a GalleryImage from one object: the Image key becomes the absolute path and caption
     * becomes the title.
     */
    public static GalleryImage parseGalleryImage(JSONObject jsonObject){
    	GalleryImage obj=new GalleryImage();
    	
    	if(jsonObject.has("Image")){      	
  	      	try {
  					// Example: an Image value of gallery/12.jpg gives a path of BaseUrl followed
  					// by gallery/12.jpg. Without an Image key, path keeps its constructed value.
  					obj.path=ImpUrls.BaseUrl+jsonObject.getString("Image");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
    	if(jsonObject.has("caption")){      	
  	      	try {
  					// The JSON key is caption, but it is stored in the field title.
  					obj.title=jsonObject.getString("caption");
  					} catch (JSONException e) {
  							e.printStackTrace();
  							}
  				}
	      
	      
    	return obj;
    	
    }
    
}
