/*
 * Shows the dashboard home screen. onCreate first checks the GCM setup and looks up any
 * notification whose id comes in the launch intent. It then calls PushNotificaton, which registers
 * mHandleMessageReceiver and starts GCM or server registration. Next it builds the views in
 * initView, fills them from shared preferences in setData, and wires the header and tile
 * listeners. Two drop-down panels (user options and settings) share the open flags and header
 * icons; tile taps, unconsumed touches and the About Us and notification items close them. Logout
 * clears stored user data and notifications, stops registration work and restarts at LoginActivity
 * in a cleared task.
 */
package com.solmelia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.solmelia.DB.DBhandler;
import com.solmelia.model.NotificationModel;
import com.solmelia.util.Constant;
import com.solmelia.util.util;

import java.util.ArrayList;

public class DashboardActivity extends Activity implements OnClickListener{

	LinearLayout btnStarKid,btnClassTimetable,btnStudentProfile,
				 btnPrincipalDesk,btnHelpDesk, btnAcademinTimetable,
				 btnEventCalender, btnLeaveRequest,btnGallery, btnNotification;

	TextView txtStarKid,txtClassTimetable, txtStudentProfile,
			 txtPrincipalDesk, txtHelpDesk, txtAcademinTimetable, 
			 txtEventCalender, txtLeaveRequest, txtGallery, txtUserNm, txtOptLogout, txtAboutUs,
			 txtNotification, txtNotiTotal;
	
	ImageView imgStarKidBk,btnSettings, imgUserArrow;
	LinearLayout btnUserOption;
	
	LinearLayout layUserOptions, laySettingOptions;
	
	Typeface tfMedium,tfRegular;
	
	/**
	 * Each flag tracks its own drop-down. Whatever hides a panel also clears its flag, so the
	 * next tap on that panel's button opens it again.
	 */
	boolean isUserOptionOpen = false, isSettingOptionOpen = false;
	
	DBhandler dbHandler;
	
	/**
	 * Holds the latest pushed message text, or the already_registered string when PushNotificaton
	 * finds the device registered with both GCM and the server.
	 */
	String newMessage = "";

	private static final String EXTRA_MESSAGE = "message";

	// GCM sender id
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Non-null only while a server registration runs. onPostExecute sets it back to null, and both
	 * logout and onDestroy cancel it when it is present.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	// to check in central server
	private static final String SERVER_URL = "http://api.school.example:8000/storeDeviceId";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Make sure the device has the proper dependencies.
		try {
			// Both constants are non-null literals, so these two checks pass.
			// GCMRegistrar.checkDevice and checkManifest throw when the device or manifest lacks
			// GCM support. The catch only prints the trace, so the dashboard still loads either
			// way.
			checkNotNull(SERVER_URL, "SERVER_URL");
			checkNotNull(SENDER_ID, "SENDER_ID");

			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		setContentView(R.layout.activity_dashboard);
		System.out.println("Dashboard Activity Open...");

		try{
			dbHandler = DBhandler.getInstance(this);
			// When the launch intent has no extras, getExtras returns null and the catch just
			// logs. A found list is only counted and printed; nothing is shown on screen from it.
			String id = getIntent().getExtras().getString(Constant.notificationIdTitle);
			System.out.println("Receved Notification id : " + id);
			ArrayList<NotificationModel> arrNoti = (ArrayList<NotificationModel>) dbHandler.getNotificationListById(Constant.TABLE_NotificationTable, id);
			System.out.println("Notification found in DB : " + arrNoti.size());
			
			
		}catch(Exception e){
			System.out.println("Notification not catched...");
		}
		
		try{
			// Any exception from receiver or GCM registration is ignored here, so the views below
			// are still built.
			PushNotificaton();	
		}catch(Exception ex){
						
		}
		
		// initView must run first, because setData and both listener methods dereference the view
		// fields it assigns.
		initView();
		setData();
		onActionButtonClickListeners();
		onDashbordItemClickListeneres();
	}
	
	
	/**
	 * Loads the two Roboto faces from assets and looks up every header, drop-down and tile view.
	 * Medium is used for header and drop-down text, regular for tile labels.
	 */
	private void initView() {
		tfMedium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
		tfRegular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		
		btnUserOption = (LinearLayout) findViewById(R.id.btnUser_DashboardActivity);
		txtUserNm = (TextView) findViewById(R.id.txtUserName_DashboardActivity);
		imgUserArrow = (ImageView) findViewById(R.id.imgUserArrow_DashboardActivity);
		layUserOptions = (LinearLayout) findViewById(R.id.layUserOptions_DashboardActivity);
		txtOptLogout = (TextView) findViewById(R.id.txtUserOptLogout_DashboardActivity);
		// Both panels start hidden, matching the open flags' initial false values.
		layUserOptions.setVisibility(View.GONE);
		
		btnSettings = (ImageView) findViewById(R.id.btnSettings_DashboardActivity);
		laySettingOptions = (LinearLayout) findViewById(R.id.laySettingOptions_DashboardActivity);
		btnNotification = (LinearLayout) findViewById(R.id.btnNotification_DashboardActivity);
		txtAboutUs = (TextView) findViewById(R.id.txtAboutUs_DashboardActivity);
		txtNotification =  (TextView) findViewById(R.id.txtNotification_DashboardActivity);
		txtNotiTotal = (TextView) findViewById(R.id.txtNotificationTotal_DashboardActivity);
		laySettingOptions.setVisibility(View.GONE);
		
	
		
		

		btnStarKid = (LinearLayout) findViewById(R.id.layStarKid_DashboardActivity);
		btnClassTimetable = (LinearLayout) findViewById(R.id.layClassTimetable_DashboardActivity);
		btnStudentProfile = (LinearLayout) findViewById(R.id.layStudentProfile_DashboardActivity);
		btnPrincipalDesk = (LinearLayout) findViewById(R.id.layPrincipalDesk_DashboardActivity);
		btnHelpDesk = (LinearLayout) findViewById(R.id.layHelpDesk_DashboardActivity);
		btnAcademinTimetable = (LinearLayout) findViewById(R.id.layAcademicTimetable_DashboardActivity);
	    btnEventCalender = (LinearLayout) findViewById(R.id.layEventCalender_DashboardActivity);
		btnLeaveRequest = (LinearLayout) findViewById(R.id.layLeaveRequest_DashboardActivity);
	    btnGallery = (LinearLayout) findViewById(R.id.layGallery_DashboardActivity);
	    
	    
	    imgStarKidBk = (ImageView) findViewById(R.id.imgStarKid_DashboardActivity);
	    
	    txtStarKid = (TextView) findViewById(R.id.txtStarKid_DashboardActivity);
		txtClassTimetable = (TextView) findViewById(R.id.txtClassTimetable_DashboardActivity);
		txtStudentProfile = (TextView) findViewById(R.id.txtStudentProfile_DashboardActivity);
		txtPrincipalDesk = (TextView) findViewById(R.id.txtPrincipalDesk_DashboardActivity);
		txtHelpDesk = (TextView) findViewById(R.id.txtHelpDesk_DashboardActivity);
		txtAcademinTimetable = (TextView) findViewById(R.id.txtAcademicTimetable_DashboardActivity);
		txtEventCalender = (TextView) findViewById(R.id.txtEventCalender_DashboardActivity);
		txtLeaveRequest = (TextView) findViewById(R.id.txtLeaveRequest_DashboardActivity);
		txtGallery = (TextView) findViewById(R.id.txtGallery_DashboardActivity);
		
		txtUserNm.setTypeface(tfMedium);
		txtOptLogout.setTypeface(tfMedium);
		txtAboutUs.setTypeface(tfMedium);
		txtNotification.setTypeface(tfMedium);
		txtNotiTotal.setTypeface(tfMedium);
		
		txtStarKid.setTypeface(tfRegular);
		txtClassTimetable.setTypeface(tfRegular);
		txtStudentProfile.setTypeface(tfRegular);
		txtPrincipalDesk.setTypeface(tfRegular);
		txtHelpDesk.setTypeface(tfRegular);
		txtAcademinTimetable.setTypeface(tfRegular);
		txtEventCalender.setTypeface(tfRegular);
		txtLeaveRequest.setTypeface(tfRegular);
		
	}

	
	
	private void setData() {
		txtUserNm.setText("" + util.getDataFromSharedPref(this, Constant.ShPUserTitle, Constant.ShPUserName));
		
		String PkgType = util.getDataFromSharedPref(this, Constant.ShPUserTitle, Constant.ShPUserPackageType);
		
		// Picks the star kid tile image from the stored package type: "1" and "4" give premier,
		// "2" silver and "3" gold. Any other value leaves whatever drawable the layout supplies.
		switch(PkgType){
		case "1":
			imgStarKidBk.setImageDrawable(getResources().getDrawable(R.drawable.dash_skc_premier));
		break;
		case "2":
			imgStarKidBk.setImageDrawable(getResources().getDrawable(R.drawable.dash_skc_silver));
		break;
		case "3":
			imgStarKidBk.setImageDrawable(getResources().getDrawable(R.drawable.dash_skc_gold));
		break;
		case "4":
			imgStarKidBk.setImageDrawable(getResources().getDrawable(R.drawable.dash_skc_premier));
		break;
		}
			
	}

	/**
	 * All nine tiles share this activity as their listener; onClick tells them apart by view id.
	 */
	private void onDashbordItemClickListeneres() {
		
		btnStarKid.setOnClickListener(this);
		btnClassTimetable.setOnClickListener(this);	
		btnStudentProfile.setOnClickListener(this);	
		btnPrincipalDesk.setOnClickListener(this);	
		btnHelpDesk.setOnClickListener(this);	
		btnAcademinTimetable.setOnClickListener(this);	
		btnEventCalender.setOnClickListener(this);
		btnLeaveRequest.setOnClickListener(this);	
		btnGallery.setOnClickListener(this);		
	}
	
	
	private void onActionButtonClickListeners() {
		btnUserOption.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opening the user panel always closes settings first, so at most one drop-down
				// shows. For example, with settings open a tap here finds isUserOptionOpen false,
				// shows the user panel, hides settings and resets the gear icon to white.
				isSettingOptionOpen = false;
				if(isUserOptionOpen){
					isUserOptionOpen = false;
					layUserOptions.setVisibility(View.GONE);
					laySettingOptions.setVisibility(View.GONE);
					btnSettings.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_white));
					imgUserArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_dropdown_close));
				}else{
					isUserOptionOpen = true;
					layUserOptions.setVisibility(View.VISIBLE);
					laySettingOptions.setVisibility(View.GONE);
					btnSettings.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_white));
					imgUserArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_dropdown_open));
				}
			}
		});
		
		btnSettings.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirror of the user-option toggle. Opening settings also turns the gear purple
				// and refreshes the notification count every time the panel opens, so the total
				// reflects rows stored since the last opening.
				isUserOptionOpen = false;
				if(isSettingOptionOpen){
					isSettingOptionOpen = false;
					laySettingOptions.setVisibility(View.GONE);
					layUserOptions.setVisibility(View.GONE);
					btnSettings.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_white));
					imgUserArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_dropdown_close));
				}else{
					isSettingOptionOpen = true;
					laySettingOptions.setVisibility(View.VISIBLE);
					layUserOptions.setVisibility(View.GONE);
					btnSettings.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_purple));
					imgUserArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_dropdown_close));
					
					// Fetched again from DBhandler.getInstance right before counting rows for
					// txtNotiTotal.
					dbHandler	= DBhandler.getInstance(DashboardActivity.this);	                    

					txtNotiTotal.setText("" + dbHandler.getCountOfNotifications());
				}
				
				
			}
		});
		
		
		// Logout runs in this order: remove the stored user preferences, delete notification rows
		// when any exist, and set the new-login flag to false. It then cancels registration,
		// unregisters the receiver and starts LoginActivity. The false flag matters on the next
		// dashboard open: with a non-empty registration id, PushNotificaton then skips the
		// already-registered branch and registers with the server again.
		txtOptLogout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				// Delete User details after logout
				util.RemoveFromSharedPref(DashboardActivity.this, Constant.ShPUserTitle);
				
				try{
					// Rows are deleted only when the count is positive. Any database error is
					// swallowed so logout still reaches the login screen.
					if(dbHandler.getCountOfNotifications() > 0){
						dbHandler.deleteAllRecords(Constant.TABLE_NotificationTable);
					}
				}catch(Exception ex){
					
				}
								
				// set NewUserLogin flage to false
				util.SaveBooleanToSharedPref(DashboardActivity.this, Constant.ShPnewUserLoginReg, Constant.ShPnewUserLoginRegTitle, false);
				
				try{
					
					if (mRegisterTask != null) {
						mRegisterTask.cancel(true);
					}
					// This throws if the receiver is already unregistered. The surrounding catch
					// absorbs that; onDestroy then skips the receiver and still cleans up GCM.
					unregisterReceiver(mHandleMessageReceiver);
					
	                System.gc();
                    
                }catch(Exception ex){
                	
                }
				
				// NEW_TASK together with CLEAR_TASK empties the current task before LoginActivity
				// starts, so Back cannot return to this dashboard.
				Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);				
			}
		});
		
		
		txtAboutUs.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only closes the drop-downs and resets both header icons; no screen is opened.
				isSettingOptionOpen = false;
				laySettingOptions.setVisibility(View.GONE);
				layUserOptions.setVisibility(View.GONE);
				btnSettings.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_white));
				imgUserArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_dropdown_close));
			}
		});
		
		btnNotification.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the drop-downs before leaving, so they are shut when the user comes back,
				// then opens NotificationActivity with the slide animation.
				isSettingOptionOpen = false;
				laySettingOptions.setVisibility(View.GONE);
				layUserOptions.setVisibility(View.GONE);
				btnSettings.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_white));
				imgUserArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_dropdown_close));
				
				Intent intent = new Intent(DashboardActivity.this,
						NotificationActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Any touch that no child view consumes closes both drop-downs and clears their open flags.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		isUserOptionOpen = isSettingOptionOpen = false;
		layUserOptions.setVisibility(View.GONE);
		laySettingOptions.setVisibility(View.GONE);
		btnSettings.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_white));
		imgUserArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_dropdown_close));
	    return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		
		// Every tile tap first closes both drop-downs, so they are shut when the user returns from
		// the opened screen.
		isUserOptionOpen = isSettingOptionOpen = false;
		layUserOptions.setVisibility(View.GONE);
		laySettingOptions.setVisibility(View.GONE);
		btnSettings.setImageDrawable(getResources().getDrawable(R.drawable.settings_icon_white));
		imgUserArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_dropdown_close));
		
		Intent userProfileIntent, classTimetableIntent, principalDeskIntent, helpDeskDeskIntent,galleryIntent,
		leaveIntent, eventCalenderIntent, academicTimetableIntent;
			
		// Each case starts one screen with the same slide-in-from-right transition. An id without
		// a case only closes the drop-downs.
		switch (v.getId()) {
		
		case R.id.layStudentProfile_DashboardActivity:
			
			userProfileIntent = new Intent(this,
					com.solmelia.UserProfileActivity.class);
			startActivity(userProfileIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			
			break;
		case R.id.layClassTimetable_DashboardActivity:
			classTimetableIntent = new Intent(this,
					com.solmelia.ClassTimeTableActivity.class);
			startActivity(classTimetableIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			
			break;
		case R.id.layGallery_DashboardActivity:
			
			// Saves empty month and week values under the gallery archive preference before
			// GalleryActivity starts.
			util.SaveToSharedPref(DashboardActivity.this, Constant.ShPGalleryArchiveTlt, Constant.ShPGalleryMonth, "");
			util.SaveToSharedPref(DashboardActivity.this, Constant.ShPGalleryArchiveTlt, Constant.ShPGalleryWeek, "");
			
			galleryIntent = new Intent(this, GalleryActivity.class);
			startActivity(galleryIntent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			
			break;
		case R.id.layPrincipalDesk_DashboardActivity:
			// Saves an empty month value under the principal desk archive preference before that
			// screen opens.
			util.SaveToSharedPref(DashboardActivity.this, Constant.ShPPrincipalDeskArchiveTlt, Constant.ShPPrincipalDeskMonth, "");
			
			principalDeskIntent = new Intent(this,
					com.solmelia.PrincipalDeskActivity.class);
			startActivity(principalDeskIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			
			break;
		case R.id.layHelpDesk_DashboardActivity:
			
			helpDeskDeskIntent = new Intent(this,
					com.solmelia.HelpDeskActivity.class);
			startActivity(helpDeskDeskIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			
			break;
		case R.id.layAcademicTimetable_DashboardActivity:
			academicTimetableIntent = new Intent(this,
					com.solmelia.AcatemicTimetableEventCalenderActivity.class);
			// The academic timetable and event calendar tiles open the same activity; the
			// ActSectectedTlt extra selects which view it shows.
			academicTimetableIntent.putExtra(Constant.ActSectectedTlt, Constant.ActAcademicTimetable);
			startActivity(academicTimetableIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			
			break;
		case R.id.layEventCalender_DashboardActivity:
			eventCalenderIntent = new Intent(this,
					com.solmelia.AcatemicTimetableEventCalenderActivity.class);
			eventCalenderIntent.putExtra(Constant.ActSectectedTlt, Constant.ActEventCalender);
			startActivity(eventCalenderIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			
			break;
		case R.id.layLeaveRequest_DashboardActivity:
			leaveIntent = new Intent(this,
					com.solmelia.LeaveActivity.class);
			startActivity(leaveIntent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			
			break;

		}
		
	}
	
	 // Notification handling
	 public void PushNotificaton() {

		// The receiver is registered before any registration work, so display broadcasts reach
		// this screen whichever branch follows. An empty registration id starts GCM registration.
		// A known id that is registered on the server with the new-login flag true only sets
		// newMessage. Otherwise a background task registers the id with the server.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(DISPLAY_MESSAGE_ACTION));
		final String regId = GCMRegistrar.getRegistrationId(this);
		System.out.println("Reg Id :" + regId);
		
		// check for new user login
		boolean checkRegPutOnServer = util.getBooleanDataFromSharedPref(this, Constant.ShPnewUserLoginReg, Constant.ShPnewUserLoginRegTitle);
		
		if (regId.equals("")) {
			// Automatically registers application on startup.
			System.out.println("Register GCM BySender :" + SENDER_ID);
			GCMRegistrar.register(this, SENDER_ID);					
			// Prints the same empty regId, because GCMRegistrar.register does not change this
			// final local copy.
			System.out.println("after Reg Id :" + regId);							
		} else {
			// Device is already registered on GCM, check server.
			if (GCMRegistrar.isRegisteredOnServer(this) && checkRegPutOnServer) {
				
				newMessage = getString(R.string.already_registered);
			} else {				
											
				// Try to register again, but not on the UI thread.
				// It's also necessary to cancel the thread in onDestroy().
				final Context sendingContext = this; // context of this activity
				// Server registration goes through ServerUtilities on a background thread, keeping
				// the UI thread free.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(sendingContext, regId);
						System.out.println("App Reg : " + registered);
						if (!registered) {
							// When the server rejects or fails the registration, the device is
							// unregistered from GCM as well.
							GCMRegistrar.unregister(sendingContext);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field marks the task finished, so later cancel calls skip
						// it.
						mRegisterTask = null;
					}
				};
				mRegisterTask.execute(null, null, null);
			}
		}
	}
	 
	
	

	/**
	 * Intent action the message receiver is registered for.
	 */
	private static final String DISPLAY_MESSAGE_ACTION = "com.solmelia.DISPLAY_MESSAGE";

	/**
	 * Receiving push messages
	 * */
	public final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// REGISTRATION broadcasts are ignored here. Only the display-message broadcast that
			// CommonUtilities.displayMessage sends shows the message.
			if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {
				
				
			} else if(action.equals(DISPLAY_MESSAGE_ACTION)) {
				System.out.println("MESSAGE RECEIVED............");
				// A display-message broadcast without extras throws NullPointerException here.
				newMessage = intent.getExtras().getString(EXTRA_MESSAGE);

				// Waking up mobile if it is sleeping
				WakeLocker.acquire(getApplicationContext());

				Toast.makeText(getApplicationContext(),
						"New Message: " + newMessage, Toast.LENGTH_LONG)
						.show();

				
				// The dialog needs the activity context, unlike the toast, which uses the
				// application context.
				new AlertDialog.Builder(DashboardActivity.this)
				.setTitle("Notification")
				.setMessage(newMessage)
				.setPositiveButton(
						"Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setIcon(
						R.drawable.ic_launcher)
				.show();

				// Releasing wake lock
				WakeLocker.release();
			}
		}

	};
	
	
	  /**
     * Check parameter Value 
     */
    private void checkNotNull( Object reference, String name) {
        // Throws with the localized error_config message, formatted with the parameter name.
        if (reference == null) {
        	
        	throw new NullPointerException(
        			
                    getString(R.string.error_config,name));
        }
    }
    
    
    @Override
    protected void onDestroy() {
        // The task is cancelled and the receiver unregistered before GCMRegistrar cleanup, so a
        // finished activity gets no callbacks. A receiver that logout already unregistered is
        // skipped. Errors are swallowed so super.onDestroy always runs.
        try{
            if (mRegisterTask != null) {
                mRegisterTask.cancel(true);
            }
            try{
                unregisterReceiver(mHandleMessageReceiver);
            }catch(IllegalArgumentException alreadyUnregistered){
            }
            GCMRegistrar.onDestroy(this);
            System.gc();
        }catch(Exception ex){
        	
        }
        super.onDestroy();
    }
    
    
    
    @Override
    protected void onNewIntent(Intent intent) {
    	// Runs when a new intent reaches an existing instance. It repeats the lookup from onCreate
    	// on the passed intent, because getIntent still returns the original one. It relies on the
    	// dbHandler set in onCreate; any exception is silently ignored.
    	super.onNewIntent(intent);
    	System.out.println("OnNewIntent Dashboard Activity");
    	try{
			String id = intent.getExtras().getString(Constant.notificationIdTitle);
			System.out.println("Receved /Notification id : " + id);
			ArrayList<NotificationModel> arrNoti = (ArrayList<NotificationModel>) dbHandler.getNotificationListById(Constant.TABLE_NotificationTable, id);
			System.out.println("Notification found in DB : " + arrNoti.size());
						
		}catch(Exception e){
		}
	}
}
