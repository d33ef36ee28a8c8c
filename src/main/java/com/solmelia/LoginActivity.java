/*
 * Shows a login screen where the user picks a campus from a fixed list, types credentials and
 * sends them as a JSON POST on an AsyncTask. The reply is parsed on the worker thread by
 * ParseUserData, which stores the user profile in shared preferences and sets the LoginError flag.
 * onPostExecute then reads that flag on the UI thread and either opens DashboardActivity in a
 * cleared task or shows an error dialog. onResume skips the screen when a user name is already
 * stored. onCreate and onNewIntent also look up a notification id from the launching intent and
 * log how many matching rows the database holds.
 */
package com.solmelia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solmelia.DB.DBhandler;
import com.solmelia.adapters.SchoolDropDownAdapter;
import com.solmelia.model.NotificationModel;
import com.solmelia.model.SchoolModel;
import com.solmelia.model.SchoolUser;
import com.solmelia.util.Constant;
import com.solmelia.util.DialogViews;
import com.solmelia.util.ParseJsonData;
import com.solmelia.util.util;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	Spinner					spinnerCity;
	EditText				edtUserName, edtPassword;
	TextView				btnLogin, txtTearmPolicy;

	/**
	 * Campus sent with the login request as its objectId and saved afterwards as the branch name;
	 * setSpinnerData sets it to entry 0 and the spinner listener replaces it on each selection.
	 */
	SchoolModel				selectedSchool;
	SchoolDropDownAdapter	adapter;
	DBhandler				dbHandler;

	/**
	 * Replaced by a fresh list in setSpinnerData; spinner positions index straight into it.
	 */
	ArrayList<SchoolModel>	arrSchool	= new ArrayList<SchoolModel>();
	/**
	 * Copied from the text fields on each valid click and read later by doInBackground on the
	 * worker thread.
	 */
	String					userId, password;

	/**
	 * Written on the worker thread (doInBackground and ParseUserData) and read on the UI thread in
	 * onPostExecute; true leads to the error dialog instead of the dashboard.
	 */
	boolean				LoginError			= false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		// Called before init, which obtains the DBhandler instance used for the notification
		// lookup below.
		util.copyDatabase(LoginActivity.this);

		init();

		System.out.println("Login Activity Open...");

		try {
			// getExtras() returns null when the activity starts without extras, so this throws and
			// the catch below only prints the trace; the lookup result is only logged.
			String id = getIntent().getExtras().getString(Constant.notificationIdTitle);
			System.out.println("Receved Notification id : " + id);

			ArrayList<NotificationModel> arrNoti = (ArrayList<NotificationModel>) dbHandler.getNotificationListById(Constant.TABLE_NotificationTable, id);
			System.out.println("Notification found in DB : " + arrNoti.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		setTextClickWebView();
		// Also sets selectedSchool to entry 0, so a login without touching the spinner still sends
		// a branch id.
		setSpinnerData();

		spinnerCity.setOnItemSelectedListener(new SchoolSpinnerItemSelectedListener());

		btnLogin.setOnClickListener(new LoginButtonClickListener());
	}

	private void init() {
		spinnerCity = (Spinner) findViewById(R.id.spinnerCity_LoginActivity);
		edtUserName = (EditText) findViewById(R.id.edtStudentId_LoginActivity);
		edtPassword = (EditText) findViewById(R.id.edtPassword_LoginActivity);
		btnLogin = (TextView) findViewById(R.id.btnLogin_LoginActivity);
		txtTearmPolicy = (TextView) findViewById(R.id.txtTearmPolicy_LoginActivity);
		dbHandler = DBhandler.getInstance(this);
	}

	/**
	 * Each phrase is found with indexOf in clickText and gets a click, white colour and bold span
	 * over [start, start + length). For "Terms of Use and Privacy Policy" that gives 0 to 12 for
	 * the terms and 17 to 31 for the policy. If a phrase is removed from clickText, indexOf
	 * returns -1 and setSpan throws IndexOutOfBoundsException.
	 */
	private void setTextClickWebView() {
		String clickText = "Terms of Use and Privacy Policy";

		ClickableSpan spanTerms = new ClickableSpan() {
			@Override
			public void onClick(View tv) {
				Toast.makeText(LoginActivity.this, "Terms of use clicked...", Toast.LENGTH_SHORT).show();
			}
		};
		ClickableSpan spanPolicy = new ClickableSpan() {
			@Override
			public void onClick(View tv) {
				Toast.makeText(LoginActivity.this, "Privacy Policy clicked...", Toast.LENGTH_SHORT).show();
			}
		};

		SpannableString clickableSpannableStr = new SpannableString(clickText);

		int termStartTerm = clickText.indexOf("Terms of Use");
		int termStopTerm = termStartTerm + "Terms of Use".length();
		clickableSpannableStr.setSpan(spanTerms, termStartTerm, termStopTerm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clickableSpannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), termStartTerm, termStopTerm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clickableSpannableStr.setSpan(new StyleSpan(Typeface.BOLD), termStartTerm, termStopTerm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		int termStartPolicy = clickText.indexOf("Privacy Policy");
		int termStopPolicy = termStartPolicy + "Privacy Policy".length();
		clickableSpannableStr.setSpan(spanPolicy, termStartPolicy, termStopPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clickableSpannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), termStartPolicy, termStopPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		clickableSpannableStr.setSpan(new StyleSpan(Typeface.BOLD), termStartPolicy, termStopPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		txtTearmPolicy.setText(clickableSpannableStr);
		// Without LinkMovementMethod, taps on the text never reach the ClickableSpan onClick
		// methods.
		txtTearmPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Fills the spinner with nine fixed campuses; list order equals spinner position, which the
	 * selection listener relies on.
	 */
	private void setSpinnerData() {
		arrSchool = new ArrayList<SchoolModel>();
		arrSchool.add(new SchoolModel("55597f21820e17bc90cbe862", "Maple Academy, Campus 1", "A"));
		arrSchool.add(new SchoolModel("55597fec820e17bc90cbe863", "Maple Academy, Campus 2", "B"));
		arrSchool.add(new SchoolModel("55598082820e17bc90cbe864", "Maple Academy, Campus 3", "C"));
		arrSchool.add(new SchoolModel("55598148820e17bc90cbe865", "Maple Academy, Campus 4", "D"));
		arrSchool.add(new SchoolModel("555981f2820e17bc90cbe866", "Maple Academy, Campus 5", "E"));
		arrSchool.add(new SchoolModel("55598286820e17bc90cbe867", "Maple Academy, Campus 6", "F"));
		arrSchool.add(new SchoolModel("55598363820e17bc90cbe868", "Maple Academy, Campus 7", "G"));
		arrSchool.add(new SchoolModel("555983fa820e17bc90cbe869", "Maple Academy, Campus 8", "H"));
		arrSchool.add(new SchoolModel("5559849b820e17bc90cbe86a", "Maple Academy, Campus 9", "I"));

		adapter = new SchoolDropDownAdapter(this, R.layout.view_select_city_spinner_item, arrSchool);
		spinnerCity.setAdapter(adapter);
		spinnerCity.setSelection(0);
		selectedSchool = arrSchool.get(0);
	}

	/**
	 * Runs on the worker thread, called from doInBackground. Any "error" key in the reply counts
	 * as failure, whatever its value. Otherwise the user counts as logged in only when userType
	 * equals Constant.UserType and isDelete is exactly "no". A null userType or isDelete throws
	 * NullPointerException, which this catch does not handle; it reaches the catch in
	 * doInBackground, and that also sets LoginError.
	 */
	private void ParseUserData(String response) {
		try {
			JSONObject jsonObjectMain = new JSONObject(response);
			if (jsonObjectMain.has("error")) {
				LoginError = true;
			} else {
				System.out.println("Ther are no any error..");
				SchoolUser obj = ParseJsonData.ParseAppUser(jsonObjectMain);
				System.out.println("Login User : " + obj.userType);

				if (obj.userType.equals(Constant.UserType) && obj.isDelete.equals("no")) {
					LoginError = false;

					// Only a hash of the password is kept on the device
					obj.password = util.hashPassword(obj.loginId, obj.password);
					// obj.password was replaced by the hash just above, so the full JSON copy
					// saved next also holds the hash rather than the typed text.
					Gson gson = new Gson();
					String userData = gson.toJson(obj);

					// Every value goes under the one preferences title Constant.ShPUserTitle.
					// onResume treats a non-empty ShPUserName as logged in, so the firstName saved
					// below is what makes later launches skip this screen.
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserCompleteData, userData);
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserName, obj.firstName);
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserPackageType, obj.packageType);
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserId, obj.loginId);
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserPassword, obj.password);
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserImage, obj.studentImage);
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserStd, obj.std);
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserDiv, obj.div);
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserBarnchId, obj.schoolBranch);
					// Taken from the spinner selection at parse time, not from the server reply.
					util.SaveToSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserBarnchName, selectedSchool.name);
				} else {
					LoginError = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LoginError = true;
		}
	}

	/**
	 * pos indexes arrSchool as filled by setSpinnerData. A parent with any other id falls to
	 * default, which replaces selectedSchool with an empty SchoolModel.
	 */
	class SchoolSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			switch (parent.getId()) {
				case R.id.spinnerCity_LoginActivity:
					selectedSchool = arrSchool.get(pos);
					System.out.println("selected school : " + selectedSchool.name);
					break;

				default:
					selectedSchool = new SchoolModel();
					break;
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * On Login button click.
	 * */
	class LoginButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Connectivity is checked first; with no connection the fields are not validated and
			// only the alert appears.
			if (util.getInternetStaus(LoginActivity.this)) {
				userId = edtUserName.getText().toString();
				password = edtPassword.getText().toString();

				// Both fields must be non-empty. Otherwise only the first empty one is flagged, so
				// with both empty only the username shows an error.
				if (!userId.equals(null) && !userId.equals("") && !password.equals(null) && !password.equals("")) {

					// The task reads userId, password and selectedSchool from the activity while
					// it runs in the background.
					new AsyncLoginUserPost().execute("http://api.portal.example:8000/login/");
				} else {
					if (userId.equals(null) || userId.equals("")) {
						edtUserName.setError(Html.fromHtml("<font color='white'>" + "Please enter Username" + "</font>"));
					} else if (password.equals(null) || password.equals("")) {
						edtPassword.setError(Html.fromHtml("<font color='white'>" + "Please enter Password" + "</font>"));
					}
				}
			} else {
				util.mkAlertDialog(LoginActivity.this, Constant.msg_InternetConnect, "Maple Academy");
			}
		}
	}

	/**
	 * AsyncTask for Login post request.
	 * */
	class AsyncLoginUserPost extends AsyncTask<String, Void, String> {

		/**
		 * Returned unchanged when an exception occurs before the body is read; onPostExecute
		 * ignores the string and decides by LoginError alone.
		 */
		String		result		= "no result";
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(LoginActivity.this);
			// The user can dismiss the dialog with Back, but the task keeps running and
			// onPostExecute still acts on the result.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Loading...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {

			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);

				JSONObject holder = new JSONObject();
				holder.accumulate("username", userId);
				holder.accumulate("password", password);
				holder.accumulate("schoolBranch", selectedSchool.objectId);

				String json = holder.toString();
				StringEntity se = new StringEntity(json, "UTF-8");

				httpPost.setEntity(se);
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json");

				HttpResponse httpResponse = httpclient.execute(httpPost);

				InputStream inputStream = httpResponse.getEntity().getContent();

				if (inputStream != null) {
					result = util.convertInputStreamToString(inputStream);
					ParseUserData(result);
				} else
					result = "Did not work!";
			} catch (Exception e) {
				e.printStackTrace();
				LoginError = true;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			// The activity may be destroyed while the request is in flight; the dialog dismissal,
			// the new activity and the alert below all need a live activity.
			if (isDestroyed()) {
				return;
			}
			progressDialog.dismiss();

			// Cleared after every attempt, whether the login succeeded or failed.
			util.SaveBooleanToSharedPref(LoginActivity.this, Constant.ShPnewUserLoginReg, Constant.ShPnewUserLoginRegTitle, false);

			if (!LoginError) {
				// NEW_TASK with CLEAR_TASK empties the back stack, so Back from the dashboard does
				// not return to this screen.
				startActivity(new Intent(LoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
			} else {
				DialogViews.mkAlartDialog(LoginActivity.this, "User id or password you entered is incorrect.");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stored user name means the user is already logged in
		try {
			// If the stored value is null, calling equals on it throws; the catch then leaves the
			// login screen in place.
			String userName = util.getDataFromSharedPref(LoginActivity.this, Constant.ShPUserTitle, Constant.ShPUserName);
			if (!userName.equals(null) && !userName.equals("")) {
				startActivity(new Intent(LoginActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when no view has focus, because the window token comes from the focused view.
	 */
	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println("OnNewIntent Login Activity");

		try {
			// Same lookup as in onCreate, for intents delivered to an instance that is already
			// running; any failure is dropped without a trace.
			String id = intent.getExtras().getString(Constant.notificationIdTitle);
			System.out.println("Receved /Notification id : " + id);
			ArrayList<NotificationModel> arrNoti = (ArrayList<NotificationModel>) dbHandler.getNotificationListById(Constant.TABLE_NotificationTable, id);
			System.out.println("Notification found in DB : " + arrNoti.size());
		} catch (Exception e) {
		}
	}

}
