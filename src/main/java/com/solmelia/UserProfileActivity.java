/*
 * Shows the signed-in student's profile from a JSON record kept in shared preferences and loads
 * the student photo over the network. onCreate finds and styles the views first, then setData
 * parses the stored record into a SchoolUser and writes its fields into those views, and finally
 * the title-bar buttons are wired. The settings button opens the change-password screen and the
 * back button closes this one, and the two use mirrored slide animations.
 */
package com.solmelia;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solmelia.model.SchoolUser;
import com.solmelia.util.Constant;
import com.solmelia.util.ParseJsonData;
import com.solmelia.util.util;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileActivity extends TitleBarActivity
{
	//UI
	LinearLayout layHeading;
	TextView txtHeading;
	ImageView btnBack,btnSettings;
	TextView txtUserName;
	ImageView imgUser;
	TextView txtStdTlt,txtDivTlt,txtRollNoTlt,txtFatherNmTlt,txtMotherNmTlt,txtSchoolBranchTlt,txtResAddTlt;
	TextView txtStd,txtDiv,txtRollNo,txtFatherNm,txtMotherNm,txtSchoolBranch,txtResAdd;
	
	//UserModel
	SchoolUser objUser=new SchoolUser();
	
	//Fonts
	Typeface tfMedium,tfRegular;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		
		initView();
		// Must follow initView, since it writes into the views that initView finds.
		setData();
		onButtonClickListeners();
	}
	
	private void initView()
	{
		//Fonts
		tfMedium=Typeface.createFromAsset(getAssets(),"Roboto-Medium.ttf");
		tfRegular=Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
		
		layHeading=(LinearLayout)findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading=(TextView)findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack=(ImageView)findViewById(R.id.btnBack_TitleBarActivity);
		btnSettings=(ImageView)findViewById(R.id.btnSettings_TitleBarActivity);
		
		txtHeading.setText("Student Profile");
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_studentProfile_blue_color));
		// Made visible here because on this screen it opens the change-password activity.
		btnSettings.setVisibility(View.VISIBLE);
		
		txtUserName=(TextView)findViewById(R.id.txtUserName_UserProfileActivity);
		imgUser=(ImageView)findViewById(R.id.imgProfile_UserProfileActivity);
		
		txtStdTlt=(TextView)findViewById(R.id.txtStdTitle_UserProfileActivity);
		txtDivTlt=(TextView)findViewById(R.id.txtDivTitle_UserProfileActivity);
		txtRollNoTlt=(TextView)findViewById(R.id.txtRollNoTitle_UserProfileActivity);
		txtFatherNmTlt=(TextView)findViewById(R.id.txtFatherTitle_UserProfileActivity);
		txtMotherNmTlt=(TextView)findViewById(R.id.txtMotherTitle_UserProfileActivity);
		txtSchoolBranchTlt=(TextView)findViewById(R.id.txtSchoolBranchTitle_UserProfileActivity);
		txtResAddTlt=(TextView)findViewById(R.id.txtResAddressTitle_UserProfileActivity);
		
		txtStd=(TextView)findViewById(R.id.txtStd_UserProfileActivity);
		txtDiv=(TextView)findViewById(R.id.txtDiv_UserProfileActivity);
		txtRollNo=(TextView)findViewById(R.id.txtRollNo_UserProfileActivity);
		txtFatherNm=(TextView)findViewById(R.id.txtFather_UserProfileActivity);
		txtMotherNm=(TextView)findViewById(R.id.txtMother_UserProfileActivity);
		txtSchoolBranch=(TextView)findViewById(R.id.txtSchoolBranch_UserProfileActivity);
		txtResAdd=(TextView)findViewById(R.id.txtResAddress_UserProfileActivity);
		
		txtUserName.setTypeface(tfMedium);
		
		txtStdTlt.setTypeface(tfRegular);
		txtDivTlt.setTypeface(tfRegular);
		txtRollNoTlt.setTypeface(tfRegular);
		txtFatherNmTlt.setTypeface(tfRegular);
		txtMotherNmTlt.setTypeface(tfRegular);
		txtSchoolBranchTlt.setTypeface(tfRegular);
		txtResAddTlt.setTypeface(tfRegular);
		
		txtStd.setTypeface(tfRegular);
		txtDiv.setTypeface(tfRegular);
		txtRollNo.setTypeface(tfRegular);
		txtFatherNm.setTypeface(tfRegular);
		txtMotherNm.setTypeface(tfRegular);
		txtSchoolBranch.setTypeface(tfRegular);
		txtResAdd.setTypeface(tfRegular);
	}
	
	private void onButtonClickListeners()
	{
		btnBack.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				UserProfileActivity.this.finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		
		btnSettings.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i=new Intent(UserProfileActivity.this,UserChangePasswordActivity.class);
				startActivity(i);
				// Slides in from the right, the reverse of the animation used when this screen
				// closes.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	private void setData()
	{
		//Set User Data
		String UserData=util.getDataFromSharedPref(UserProfileActivity.this,Constant.ShPUserTitle,Constant.ShPUserCompleteData);
		try
		{
			// If the stored text is not valid JSON, the exception is printed and objUser keeps the
			// empty instance created with the field.
			objUser=ParseJsonData.ParseAppLocalUser(new JSONObject(UserData));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		txtUserName.setText(objUser.firstName+" "+objUser.lastName);
		
		// Three negative codes map to short labels and any other value is shown as it is, so "-2"
		// shows "Jr.P" while "7" shows "7".
		switch (objUser.std)
		{
			case "-1":
				txtStd.setText("Nur");
			break;
			case "-2":
				txtStd.setText("Jr.P");
			break;
			case "-3":
				txtStd.setText("Sr.P");
			break;

			default:
				txtStd.setText(String.valueOf(objUser.std));
			break;
		}
		
		txtDiv.setText(String.valueOf(objUser.div));
		txtRollNo.setText(String.valueOf(objUser.rollNo));
		txtFatherNm.setText(objUser.fatherFirstName+" "+objUser.fatherLastName);
		txtMotherNm.setText(objUser.motherFirstName+" "+objUser.motherLastName);
		// The branch name comes from its own preference key, not from the parsed user record.
		txtSchoolBranch.setText(String.valueOf(util.getDataFromSharedPref(UserProfileActivity.this, Constant.ShPUserTitle, Constant.ShPUserBarnchName)));
		// Address parts are joined with ", " from street to country, so an empty part still leaves
		// its separator in place.
		txtResAdd.setText(objUser.street+", "+objUser.landmark+", "+objUser.city+", "+objUser.state+", "+objUser.country);
		
		//Set Image
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				   .cacheOnDisk(true).build();
				 ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(UserProfileActivity.this)
				   .defaultDisplayImageOptions(defaultOptions)
				   .memoryCacheExtraOptions(1200, 1000)
				   .build();
				 // The loader singleton is configured on every setData call, before the first
				 // displayImage.
				 ImageLoader.getInstance().init(config);
				 // studentImage is treated as a path appended to the server base address.
				 String ImgUrl="http://api.school.example:8000/"+objUser.studentImage;
				ImageLoader.getInstance().displayImage(ImgUrl, imgUser);
				System.out.println("imgUrl : "+ImgUrl);
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Uses the same slide-out animation as the title-bar back icon.
		UserProfileActivity.this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
