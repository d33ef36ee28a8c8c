/*
 * Shows the signed-in student's help desk questions in a list and lets the student post a new
 * question through a dialog. On create, if util reports a connection, AsyncGetHelpDeskRecord posts
 * the student and branch ids read from shared preferences. It parses the returned JSON array into
 * arrHelpDesk off the main thread, then binds that list to the ListView through HelpDeskAdapter.
 * The query button opens mkPostQueryDialog, whose send button stores the typed text in the static
 * QueryQue and runs the shared AsyncPostHelpDeskQuery; on a 200 reply that task closes the dialog
 * and fetches the records again. Tapping a row hands that HelpDesk to HelpDeskDetailsActivity.
 */
package com.solmelia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmelia.adapters.HelpDeskAdapter;
import com.solmelia.model.HelpDesk;
import com.solmelia.util.Constant;
import com.solmelia.util.ParseJsonData;
import com.solmelia.util.util;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpDeskActivity extends TitleBarActivity {
	
	LinearLayout layHeading;
	TextView txtHeading;
	ImageView btnBack, btnSearch, btnQuery;
	
	ListView list;
	/**
	 * Static so that both the static dialog builder and the posting task's onPostExecute can reach
	 * the open dialog; each call of mkPostQueryDialog replaces it.
	 */
	static Dialog QueryDialog;
	
	/**
	 * ParseHelpDeskRecord assigns a new list here on every load, so the adapter and the row click
	 * handler both read whichever list was assigned last.
	 */
	ArrayList<HelpDesk> arrHelpDesk = new ArrayList<HelpDesk>();
	/**
	 * Static because mkPostQueryDialog is static. It is first created in initView and replaced in
	 * its own onPostExecute, since one AsyncTask instance can execute only once.
	 */
	static AsyncPostHelpDeskQuery asyncHelpDeskQuery;
	/**
	 * Carries the question text from the dialog's send button to the posting task, which reads it
	 * in doInBackground.
	 */
	static String QueryQue = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		initView();
		// Without a connection only an alert is shown, and the list is left with no adapter.
		if(util.getInternetStaus(HelpDeskActivity.this))
			new AsyncGetHelpDeskRecord().execute("http://backend.school.example:8000/getHelpDeskRecords/");
		else
			util.mkAlertDialog(HelpDeskActivity.this, Constant.msg_InternetConnect, "Campus");
		onClickListeners();
	}
	
	private void initView() {
		
		layHeading = (LinearLayout)findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading = (TextView)findViewById(R.id.txtTitle_TitleBarActivity);
		
		btnBack = (ImageView)findViewById(R.id.btnBack_TitleBarActivity);
		btnSearch = (ImageView)findViewById(R.id.btnSearch_TitleBarActivity);
		btnQuery = (ImageView)findViewById(R.id.btnQuery_TitleBarActivity);
		
		btnQuery.setVisibility(View.VISIBLE);
		btnSearch.setVisibility(View.GONE);
		
		txtHeading.setText("Help Desk");
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_helpDesk_pink_color));
		
		list = (ListView)findViewById(R.id.list_ListViewActivity);
		
		arrHelpDesk = new ArrayList<HelpDesk>();
		
		// This instance must exist before the query button can open the dialog, because the
		// dialog's send button calls execute on it.
		asyncHelpDeskQuery = new AsyncPostHelpDeskQuery();
		
	}
	
	private void onClickListeners() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		
		// The connection is checked when the dialog opens, not again when the query is sent.
		btnQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(util.getInternetStaus(HelpDeskActivity.this))
					mkPostQueryDialog(HelpDeskActivity.this);
				else
					util.mkAlertDialog(HelpDeskActivity.this, Constant.msg_InternetConnect, "Campus");
			}
		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent toHelpDeskDetails = new Intent(HelpDeskActivity.this, HelpDeskDetailsActivity.class);
				// The selected HelpDesk goes as an extra under the key "obj", which
				// HelpDeskDetailsActivity reads back with getSerializableExtra.
				toHelpDeskDetails.putExtra("obj", arrHelpDesk.get(pos));
				startActivity(toHelpDeskDetails);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {	
		super.onBackPressed();
		finish();
		// The reverse slide animations make the screen leave to the right, the same as with the
		// title bar back button.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	public class AsyncGetHelpDeskRecord extends AsyncTask<String, Void, String> {

		/**
		 * Stays "no result" if the request throws before any body is read.
		 */
		String result = "no result";
		Dialog mDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = new Dialog(HelpDeskActivity.this);
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.progress_bar,	null);

			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
			mDialog.setContentView(v);
			// Cancelable, so the user can dismiss the spinner; loading goes on in the background
			// and the list is still bound when it ends.
			mDialog.setCancelable(true);
			mDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {

			try {
				// Set up HTTP post
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);

				JSONObject holder = new JSONObject();
				// Both ids come from the same shared-preferences file and are sent as the JSON
				// body with keys studentId and schoolBranch.
				holder.accumulate("studentId", util.getDataFromSharedPref(HelpDeskActivity.this, Constant.ShPUserTitle, Constant.ShPUserId));
				holder.accumulate("schoolBranch", util.getDataFromSharedPref(HelpDeskActivity.this, Constant.ShPUserTitle, Constant.ShPUserBarnchId));

				String json = holder.toString();

				// set json to StringEntity
				StringEntity se = new StringEntity(json);

				// set httpPost Entity
				httpPost.setEntity(se);

				// Set some headers to inform server about the type of the
				// content
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json");

				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httpPost);

				// receive response as inputStream
				InputStream in = response.getEntity().getContent();

				if (in != null) {
					result = util.convertInputStreamToString(in);

					// Parsing runs here on the background thread, so onPostExecute only has to
					// bind the finished list.
					ParseHelpDeskRecord(result);

				} else
					result = "Did not work!";

			} catch (Exception e) {
				// On any network or I/O failure arrHelpDesk keeps its previous contents (an empty
				// list on first load), and onPostExecute still binds it.
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			// Skips the UI work if the activity was destroyed while the request ran, because its
			// views and dialog window are gone.
			if (isDestroyed()) {
				return;
			}
			mDialog.dismiss();

			// A new adapter is built on every load, so a reload after a posted query shows the
			// freshly parsed list.
			HelpDeskAdapter adapter = new HelpDeskAdapter(HelpDeskActivity.this, R.layout.view_help_desk_list_item, arrHelpDesk);
			list.setAdapter(adapter);
		}

		private void ParseHelpDeskRecord(String response) {
			// A fresh list each time, so a reload never appends rows to earlier ones. A malformed
			// element ends the loop through the catch, keeping the rows parsed before it.
			arrHelpDesk = new ArrayList<HelpDesk>();
			try {
				JSONArray mainJsonArr = new JSONArray(response);
				for (int i = 0; i < mainJsonArr.length(); i++) {
					JSONObject jObj = mainJsonArr.getJSONObject(i);
					HelpDesk o = ParseJsonData.parseHelpDesk(jObj);

					arrHelpDesk.add(o);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Static, so it can be called with any Context. It relies on initView having created
	 * asyncHelpDeskQuery, and the task it runs uses the activity it was created in, not this
	 * context.
	 */
	public static void mkPostQueryDialog(Context context) {
		QueryDialog = new Dialog(context);
		QueryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		QueryDialog.setContentView(R.layout.dialog_post_query);

		RelativeLayout btnPostQuery = (RelativeLayout) QueryDialog.findViewById(R.id.btnSend_HelpDeskPostQueryDialog);
		RelativeLayout btnClose = (RelativeLayout) QueryDialog.findViewById(R.id.btnClose_HelpDeskPostQueryDialog);
		final EditText edtQuery = (EditText) QueryDialog.findViewById(R.id.edtQuery_HelpDeskPostQueryDialog);
		TextView txtTitle = (TextView) QueryDialog.findViewById(R.id.txtTitle_HelpDeskPostQueryDialog);

		txtTitle.setText(Constant.post_query_dialog_tlt);

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QueryDialog.dismiss();
			}
		});

		btnPostQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Read at click time; an empty field is still sent as an empty question.
				QueryQue = edtQuery.getText().toString();

				asyncHelpDeskQuery.execute("http://backend.school.example:8000/helpDesk/");

			}
		});

		QueryDialog.show();
	}

	public class AsyncPostHelpDeskQuery extends AsyncTask<String, Void, String> {

		String result = "no result";
		/**
		 * True only when the server answers with status 200; an exception before the response
		 * leaves it false.
		 */
		boolean sent = false;
		Dialog mDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mDialog = new Dialog(HelpDeskActivity.this);
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.progress_bar,	null);

			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
			mDialog.setContentView(v);
			// Not cancelable, so the spinner blocks the dialog until onPostExecute dismisses it.
			mDialog.setCancelable(false);
			mDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {

			try {
				// Set up HTTP post
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]);

				JSONObject holder = new JSONObject();

				holder.accumulate("studentId", util.getDataFromSharedPref(HelpDeskActivity.this, Constant.ShPUserTitle, Constant.ShPUserId));
				holder.accumulate("schoolBranch", util.getDataFromSharedPref(HelpDeskActivity.this, Constant.ShPUserTitle, Constant.ShPUserBarnchId));
				holder.accumulate("question", QueryQue);

				String json = holder.toString();
				// UTF-8 is given here so non-ASCII question text is encoded as UTF-8, while the
				// record request uses StringEntity's default charset.
				StringEntity se = new StringEntity(json, "UTF-8");

				// set httpPost Entity
				httpPost.setEntity(se);

				// Set some headers to inform server about the type of the
				// content
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json");

				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httpPost);
				// Success is decided by the status code alone, so a non-200 reply that still has a
				// body counts as not sent.
				sent = response.getStatusLine().getStatusCode() == 200;

				// receive response as inputStream
				InputStream in = response.getEntity().getContent();

				if (in != null) {
					result = util.convertInputStreamToString(in);
				} else
					result = "Did not work!";

				// The body is only logged; onPostExecute decides by sent, not by this text.
				System.out.println("HelpDesk Query responce : " + result);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String response) {
			if (isDestroyed()) {
				return;
			}
			mDialog.dismiss();

			// an AsyncTask runs only once, so prepare a fresh one for the next query
			asyncHelpDeskQuery = new AsyncPostHelpDeskQuery();

			// a query the server did not take stays in the dialog, to be sent again
			if (!sent) {
				Toast.makeText(HelpDeskActivity.this, "Fails to send your Query.", Toast.LENGTH_LONG).show();
				return;
			}
			// The shared static dialog is closed only after success, and then the records are
			// fetched again so the list is rebuilt.
			QueryDialog.dismiss();
			Toast.makeText(HelpDeskActivity.this, "your Query successfully send.", Toast.LENGTH_LONG).show();

			new AsyncGetHelpDeskRecord().execute("http://backend.school.example:8000/getHelpDeskRecords/");

		}
	}
	
}
