/*
 * Screen for a student's leave requests with two tabs: an apply tab whose form collects a reason
 * and a start and end date and posts them as JSON, and a records tab that fetches the student's
 * past requests and lists them. The student id and branch id come from shared preferences and go
 * into both requests. Tab clicks swap which detail panel shows and whether the send button is
 * visible, and each switch to the records tab starts a new fetch. Tapping a listed record opens
 * LeaveRecordDetailsActivity with that record passed as an Intent extra.
 */
package com.solmelia;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmelia.adapters.LeaveRecordAdpter;
import com.solmelia.model.LeaveRecord;
import com.solmelia.util.Constant;
import com.solmelia.util.ParseJsonData;
import com.solmelia.util.util;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's NewApi check is suppressed for the whole class, so calls such as setBackground and
 * isDestroyed are not flagged against the project's minimum API level.
 */
@SuppressLint("NewApi") public class LeaveActivity extends TitleBarActivity {

	LinearLayout layHeading, layApply, layRecords, layApplyDetails, layRecordsDetails;
	TextView txtHeading, txtApply, txtRecords;
	ImageView btnBack, btnPost;
	
	EditText edtLeaveReson, edtStartDate, edtEndDate;
	SimpleDateFormat dateFormatter;
    
	/**
	 * Copy of the form taken when send is tapped; AsyncLeaveRequest reads these fields on its
	 * background thread rather than reading the EditTexts.
	 */
	String reason ="", StDate = "", endDate = "";

	DatePickerDialog DatePickerDialogStartDate, DatePickerDialogEndDate;
	
	ListView listLeave;
	
	ArrayList<LeaveRecord> arrLeaveRecords = new ArrayList<LeaveRecord>();

	String SelectedTab = "";
	String tabApply = "APPLY";
	String tabRecord = "RECORDS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave);

		SelectedTab = tabApply;
		// hideSoftKeyboard does nothing when no view has focus.
		hideSoftKeyboard();		

		initView();

		onClickListeners();
	}

	private void initView() {

		layHeading = (LinearLayout) findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading = (TextView) findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack = (ImageView) findViewById(R.id.btnBack_TitleBarActivity);
		btnPost = (ImageView) findViewById(R.id.btnSend_TitleBarActivity);
		
		btnPost.setVisibility(View.VISIBLE);
		txtHeading.setText("Leave Request");

		layHeading.setBackgroundColor(getResources().getColor(
				R.color.std_leave_orange_color));

		layApply = (LinearLayout) findViewById(R.id.layApply_LeaveActivity);
		layRecords = (LinearLayout) findViewById(R.id.layRecords_LeaveActivity);

		txtApply = (TextView) findViewById(R.id.txtApply_LeaveActivity);
		txtRecords = (TextView) findViewById(R.id.txtRecords_LeaveActivity);

		layApplyDetails = (LinearLayout) findViewById(R.id.layApplyDeatils_LeaveActivity);
		layRecordsDetails = (LinearLayout) findViewById(R.id.layRecordsDeatils_LeaveActivity);

		SelectedTab = tabApply;
		layApplyDetails.setVisibility(View.VISIBLE);
		
		edtLeaveReson = (EditText) findViewById(R.id.edtLeaveReason_LeaveActivity);
		edtStartDate = (EditText) findViewById(R.id.edtStratDate_LeaveActivity);
		edtEndDate = (EditText) findViewById(R.id.edtEndDate_LeaveActivity);
		
		// Both pickers write dates as two-digit day, two-digit month and four-digit year joined by
		// dashes, so day 5 of March begins 05-03-; this text is exactly what gets posted as
		// startDate and endDate.
		dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // The current date seeds both pickers' initial selection and the start picker's lower
        // bound.
        Calendar newCalendar = Calendar.getInstance();
        
		DatePickerDialogStartDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

		    @Override
		    public void onDateSet(DatePicker view, int year, int monthOfYear,
		            int dayOfMonth) {
		        Calendar newDate = Calendar.getInstance();
		        // DatePicker's monthOfYear is zero-based, the same as Calendar.set expects, so it
		        // is passed through without adjustment.
		        newDate.set(year, monthOfYear, dayOfMonth);
		        edtStartDate.setText(dateFormatter.format(newDate.getTime()));
		    }

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
		// Start dates before today are disabled; the minimum is set one second before the current
		// time so that today itself stays selectable.
		DatePickerDialogStartDate.getDatePicker().setMinDate(newCalendar.getTimeInMillis()-1000);
		
		DatePickerDialogEndDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

		    @Override
		    public void onDateSet(DatePicker view, int year, int monthOfYear,
		            int dayOfMonth) {
		        Calendar newDate = Calendar.getInstance();
		        newDate.set(year, monthOfYear, dayOfMonth);
		        edtEndDate.setText(dateFormatter.format(newDate.getTime()));
		    }

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

		listLeave = (ListView) findViewById(R.id.listLeaveRecords_LeaveActivity);
		// The records fetch replaces this list with a newly parsed one rather than adding to it.
		arrLeaveRecords = new ArrayList<LeaveRecord>();

	}

	private void onClickListeners() {
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// The slide-back animation is applied after finish so leaving looks like the
				// reverse of arriving.
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
		
		// The two tab listeners mirror each other: each shows its own panel, hides the other, and
		// swaps the orange underline and text colour between the tabs.
		layApply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SelectedTab = tabApply;

				layApplyDetails.setVisibility(View.VISIBLE);
				layRecordsDetails.setVisibility(View.GONE);

				layApply.setBackground(getResources().getDrawable(
						R.drawable.linear_lay_bottom_orange));
				txtApply.setTextColor(getResources().getColor(
						R.color.std_leave_orange_color));

				layRecords.setBackground(getResources().getDrawable(
						R.drawable.linear_lay_bottom_gray));
				txtRecords.setTextColor(getResources().getColor(
						R.color.txt_gray_color));

				// Padding is set again after setBackground because a drawable background can
				// replace the view's padding with its own.
				layApply.setPadding(20, 20, 20, 20);
				layRecords.setPadding(20, 20, 20, 20);

				// Send appears only on the apply tab, where the form is.
				btnPost.setVisibility(View.VISIBLE);
			}
		});

		layRecords.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SelectedTab = tabRecord;

				layApplyDetails.setVisibility(View.GONE);
				layRecordsDetails.setVisibility(View.VISIBLE);

				layRecords.setBackground(getResources().getDrawable(
						R.drawable.linear_lay_bottom_orange));
				txtRecords.setTextColor(getResources().getColor(
						R.color.std_leave_orange_color));

				layApply.setBackground(getResources().getDrawable(
						R.drawable.linear_lay_bottom_gray));
				txtApply.setTextColor(getResources().getColor(
						R.color.txt_gray_color));

				layApply.setPadding(20, 20, 20, 20);
				layRecords.setPadding(20, 20, 20, 20);
				btnPost.setVisibility(View.GONE);

				// The list is refetched on every switch to this tab; with no connection an alert
				// is shown and the list keeps whatever it already held.
				if (util.getInternetStaus(LeaveActivity.this)) {

					new AsyncGetLeaveRecord()
							.execute("http://api.school.example:8000/getLeaveRequestRecords/");

				} else {

					util.mkAlertDialog(LeaveActivity.this, Constant.msg_InternetConnect, 
							"Campus");
				}

			}
		});
		
		// Returning true consumes the touch, so the field never takes focus for typing and dates
		// only arrive through the picker.
		edtStartDate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DatePickerDialogStartDate.show();
				return true;
			}
		});
		edtEndDate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DatePickerDialogEndDate.show();
				return true;
			}
		});
		
		listLeave.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(LeaveActivity.this, LeaveRecordDetailsActivity.class);
				// Sent under the "obj" key that LeaveRecordDetailsActivity reads back with
				// getSerializableExtra; position indexes arrLeaveRecords, the list handed to the
				// current adapter.
				intent.putExtra("obj", arrLeaveRecords.get(position));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}
		});
		
		btnPost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				reason = "";
				StDate = "";
				endDate = "";

				reason = edtLeaveReson.getText().toString(); 
				StDate = edtStartDate.getText().toString(); 
				endDate = edtEndDate.getText().toString(); 
				
				// All three fields must be non-empty to post; otherwise only the first empty one
				// in the order reason, start, end gets an error, so an empty reason and an empty
				// end date mark just the reason.
				if (!reason.equals("") && !StDate.equals("") && !endDate.equals("")) {
					
					new AsyncLeaveRequest()
					.execute("http://api.school.example:8000/leaveRequest/");
					
				}else {
					
					if (reason.equals("")) {
						edtLeaveReson.setError("Pease enter Reason of leave.");
					}else if (StDate.equals("")) {
						edtStartDate.setError("Please select Start date of leave.");
					}else if (endDate.equals("")) {
						edtEndDate.setError("Please select End date of leave.");
					}
				}

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/**
	 * Focus is requested first because the input method shows the keyboard for the focused view.
	 */
	public void showSoftKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		view.requestFocus();
		inputMethodManager.showSoftInput(view, 0);
	}
	
	/**
	 * Posts the form copy as JSON with the pending status behind a progress dialog, and treats
	 * only HTTP 200 as success.
	 */
	public class AsyncLeaveRequest extends
	AsyncTask<String, Void, String> {

		Dialog mDialog;
		String result = "no result";
		/**
		 * Written from the response status in the background and read in onPostExecute; stays
		 * false when the request throws before a response arrives.
		 */
		boolean sent = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mDialog = new Dialog(LeaveActivity.this);
			// Inflate the progress layout
			LayoutInflater inflater = (LayoutInflater) LeaveActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View Viewlayout = inflater.inflate(R.layout.progress_bar, null);

			// Untitled dialog with a transparent background showing the progress layout
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mDialog.setContentView(Viewlayout);
			// Not cancelable, so the spinner stays until onPostExecute dismisses it.
			mDialog.setCancelable(false);
			mDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {

			try {
				// create HttpClient
				HttpClient httpclient = new DefaultHttpClient();

				// POST request to the given URL
				HttpPost httpPost = new HttpPost(urls[0]);

				// build jsonObject
				JSONObject holder = new JSONObject();
				holder.accumulate("studentId", util.getDataFromSharedPref(
						LeaveActivity.this, Constant.ShPUserTitle, Constant.ShPUserId));
				holder.accumulate("schoolBranch", util.getDataFromSharedPref(
						LeaveActivity.this, Constant.ShPUserTitle,
						Constant.ShPUserBarnchId));
				holder.accumulate("status", Constant.leave_pending_status);
				// reason, StDate and endDate were copied from the form in btnPost's click handler
				// just before execute.
				holder.accumulate("reason", reason);
				holder.accumulate("startDate", StDate);
				holder.accumulate("endDate", endDate);

				String json = holder.toString();

				// set json to StringEntity
				StringEntity se = new StringEntity(json, "UTF-8");

				// set httpPost Entity
				httpPost.setEntity(se);

				// Set some headers to inform server about the type of the
				// content
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json");

				// make POST request to the given URL
				HttpResponse httpResponse = httpclient.execute(httpPost);
				// Only status 200 counts as sent; any other code, even 201, leads to the failure
				// toast.
				sent = httpResponse.getStatusLine().getStatusCode() == 200;

				// receive response as inputStream
				InputStream inputStream = httpResponse.getEntity().getContent();

				// convert inputstream to string
				if (inputStream != null) {
					result = util.convertInputStreamToString(inputStream);

				} else {
					result = "Did not work!";
				}

			} catch (Exception e) {
				// An exception thrown before the status is read leaves sent false, so
				// onPostExecute takes the failure path.
				e.printStackTrace();
			}

			return result;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String r) {
			// If the activity was destroyed while the request ran, the dialog and views are left
			// untouched.
			if (isDestroyed()) {
				return;
			}
			mDialog.dismiss();

			// a request the server did not take stays in the form, to be sent again
			if (!sent) {
				Toast.makeText(LeaveActivity.this, "Fails to send leave request.", Toast.LENGTH_LONG).show();
				return;
			}
			Toast.makeText(LeaveActivity.this, "Leave request successfully send.", Toast.LENGTH_LONG).show();
			
			// Fields are cleared only here, after a successful send.
			edtEndDate.setText("");
			edtLeaveReson.setText("");
			edtStartDate.setText("");
		}
	}

	/**
	 * Fetches the student's leave records by posting the ids as JSON, parses the returned array on
	 * the background thread into arrLeaveRecords, then binds a new adapter on the UI thread.
	 */
	public class AsyncGetLeaveRecord extends
	AsyncTask<String, Void, String> {

		Dialog mDialog;
		String result = "no result";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mDialog = new Dialog(LeaveActivity.this);
			// Inflate the progress layout
			LayoutInflater inflater = (LayoutInflater) LeaveActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View Viewlayout = inflater.inflate(R.layout.progress_bar, null);

			// Untitled dialog with a transparent background showing the progress layout
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mDialog.setContentView(Viewlayout);
			// Cancelable, unlike the send dialog: dismissing it hides the spinner but does not
			// stop the task, which still sets the adapter when done.
			mDialog.setCancelable(true);
			mDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {

			try {

				// create HttpClient
				HttpClient httpclient = new DefaultHttpClient();

				// POST request to the given URL
				HttpPost httpPost = new HttpPost(urls[0]);

				// build jsonObject
				JSONObject holder = new JSONObject();
				holder.accumulate("studentId", util.getDataFromSharedPref(
						LeaveActivity.this, Constant.ShPUserTitle,
						Constant.ShPUserId));
				holder.accumulate("schoolBranch", util.getDataFromSharedPref(
						LeaveActivity.this, Constant.ShPUserTitle,
						Constant.ShPUserBarnchId));

				String json = holder.toString();

				// set json to StringEntity
				StringEntity se = new StringEntity(json);

				// set httpPost Entity
				httpPost.setEntity(se);

				// Set some headers to inform server about the type of the
				// content
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json");

				// make POST request to the given URL
				HttpResponse httpResponse = httpclient.execute(httpPost);

				// receive response as inputStream
				InputStream inputStream = httpResponse.getEntity().getContent();

				// convert inputstream to string
				if (inputStream != null) {
					result = util.convertInputStreamToString(inputStream);

					// Parsing happens here, off the UI thread, so onPostExecute only has to build
					// the adapter.
					ParseLeaveRecord(result);

				} else {
					result = "Did not work!";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String r) {
			if (isDestroyed()) {
				return;
			}
			mDialog.dismiss();
			// If the request threw, arrLeaveRecords is still the previous list; if parsing stopped
			// on bad JSON, it holds the records read before the error.
			LeaveRecordAdpter adapter = new LeaveRecordAdpter(LeaveActivity.this, R.layout.view_leave_record_list_item, arrLeaveRecords);
			listLeave.setAdapter(adapter);
		}

		private void ParseLeaveRecord(String r) {

			// Replaced rather than cleared, so a refetch never duplicates entries.
			arrLeaveRecords = new ArrayList<LeaveRecord>();
			JSONObject jObj;
			JSONArray mainJsonArr;

			try {

				// The response must be a top-level JSON array; an object or plain error text
				// throws JSONException here and leaves the list empty.
				mainJsonArr = new JSONArray(r);

				for (int i = 0; i < mainJsonArr.length(); i++) {

					jObj = mainJsonArr.getJSONObject(i);
					// Each element is mapped by ParseJsonData.parseLeaveRecord; an element that is
					// not an object stops the loop with the earlier ones kept.
					arrLeaveRecords.add(ParseJsonData.parseLeaveRecord(jObj));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}	
}
