package com.solmelia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmelia.adapters.EventActionAdapter;
import com.solmelia.model.EventModel;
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

/**
 * Lists Principal's Desk entries, either the current ones or those of the archive month stored in
 * shared preferences. Tapping an entry opens its details.
 */
public class PrincipalDeskActivity extends TitleBarActivity
{
	// Declaration Of Variables
	ListView list;
	/**
	 * The background thread fills this while parsing, and the UI thread reads it in onPostExecute,
	 * so read it only after the task finishes. List positions index straight into it.
	 */
	ArrayList<EventModel> arrPrincipalDesk = new ArrayList<EventModel>();

	LinearLayout layHeading; 
	TextView txtHeading;
	ImageView btnBack, btnFilter, imgNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Call XML to show layout on screen
		setContentView(R.layout.activity_listview);
		//=====================================================
		// Initialize XML To Java and Change Background Color
		//=====================================================
		initView();
		/*
		 * First Check Internet Connection
		 * If Connection False - Show Message
		 * If Connection True - Get Data From Server 
		 */
		if(util.getInternetStaus(PrincipalDeskActivity.this))
		{
			/**
			 *  If no archive month is stored, get the current Principal's Desk data and show the filter.
			 *  Otherwise get the archive data for the stored month and hide the filter.
			 */
			if(util.getDataFromSharedPref(PrincipalDeskActivity.this, Constant.ShPPrincipalDeskArchiveTlt, Constant.ShPPrincipalDeskMonth).equals(""))
			{
				// An empty stored month selects the current entries and keeps the filter button
				// reachable.
				btnFilter.setVisibility(View.VISIBLE);
				new AsyncPrincipalDesk().execute("http://api.school.example:8000/getPrincipalDesk/");
			}
			else
			{
				// A stored month selects the archive endpoint. doInBackground reads the same
				// preference to add "month" to the body, so the two choices stay in step.
				btnFilter.setVisibility(View.GONE);
				new AsyncPrincipalDesk().execute("http://api.school.example:8000/principalDeskArchives/");
			}
		}
		else
		{
			util.mkAlertDialog(PrincipalDeskActivity.this, Constant.msg_InternetConnect, "Campus");
		}
		//=====================================================
		// Call Method's
		//=====================================================
		onClickListeners();
	}

	/**
	 * Initializing The XML Items for Java
	 * Initialize Object of XML
	 */
	@SuppressWarnings("deprecation")
	private void initView() 
	{
		layHeading = (LinearLayout) findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading = (TextView) findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack = (ImageView) findViewById(R.id.btnBack_TitleBarActivity);
		btnFilter = (ImageView) findViewById(R.id.btnFilter_TitleBarActivity);
		btnFilter.setVisibility(View.VISIBLE);

		txtHeading.setText("Principal's Desk");
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_principalDesk_darkYellow_color));

		list = (ListView) findViewById(R.id.list_ListViewActivity);
		imgNoData = (ImageView) findViewById(R.id.imgNoData_ListViewActivity);

		// This replaces the field initializer's list. It is the only place the list is emptied, so
		// every task run adds to whatever is already here.
		arrPrincipalDesk = new ArrayList<EventModel>();
	}

	/**
	 * This is The on Click Listeners Event
	 * Click Listeners Are Back Button, Filter and List Item
	 */
	private void onClickListeners() 
	{
		// BACK BUTTON
		btnBack.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

		// Filter
		btnFilter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(PrincipalDeskActivity.this, PrincipalDeskSubCategoryActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		// List Click Listener
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Intent intent = new Intent(PrincipalDeskActivity.this, PrincipalDeskDetailsActivity.class);
				// The entry travels as a serializable extra under "obj", and
				// PrincipalDeskDetailsActivity reads it back with the same key.
				intent.putExtra("obj", arrPrincipalDesk.get(position));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// super already finishes the activity; the exit animation set afterwards still applies.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/* This is The Async Task Class For Get The Principal's Desk Data Using Async HTTP POST CONNECTION  
	 * 
	 */
	class AsyncPrincipalDesk extends AsyncTask<String, Void, String> 
	{
		Dialog mDialog;
		/**
		 * Returned unchanged when the request throws. onPostExecute ignores it and decides from
		 * the list contents alone.
		 */
		String result = "no result"; // This is the Response Data

		/**
		 * Call When Class is Executed
		 * Show Progress Dialog Before The Calling Web-service For Data
		 */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			mDialog = new Dialog(PrincipalDeskActivity.this);	

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.progress_bar, null);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mDialog.setContentView(view);
			// Cancelling the dialog only hides it; the request keeps running.
			mDialog.setCancelable(true);

			mDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) 
		{
			try 
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(urls[0]); // This is The Url For Call Web-service

				JSONObject holder = new JSONObject();
				holder.accumulate("schoolBranch", util.getDataFromSharedPref(PrincipalDeskActivity.this, Constant.ShPUserTitle, Constant.ShPUserBarnchId));
				// Same preference test as in onCreate. Without a stored month the body carries
				// only "schoolBranch".
				if(!util.getDataFromSharedPref(PrincipalDeskActivity.this, Constant.ShPPrincipalDeskArchiveTlt, Constant.ShPPrincipalDeskMonth).equals(""))
				{
					// Send the selected archive month to the web-service
					holder.accumulate("month", util.getDataFromSharedPref(PrincipalDeskActivity.this, Constant.ShPPrincipalDeskArchiveTlt, Constant.ShPPrincipalDeskMonth));
				}
				String json = holder.toString();

				StringEntity se = new StringEntity(json);
				httpPost.setEntity(se);
				httpPost.setHeader("Accept", "application/json");
				httpPost.setHeader("Content-type", "application/json");

				HttpResponse httpResponse = httpclient.execute(httpPost);
				InputStream inputStream = httpResponse.getEntity().getContent();
				if(inputStream != null)
				{
					result = util.convertInputStreamToString(inputStream);
					// Parsing happens here, off the UI thread, before the response string is
					// returned.
					ParsePrincipalDeskData(result);
				}
				else
					result = "Did not work!";

				System.out.println("LoginResponce : "+result);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Call When Async Task Is Finished 
		 * @param response
		 */
		@Override
		protected void onPostExecute(String response) 
		{
			// The activity can be gone by the time the request ends, so its dialog and views are
			// not touched then.
			if (isDestroyed())
			{
				return;
			}
			mDialog.dismiss();
			// Also true when the request or the parse failed, so errors show the same empty-state
			// image as an empty reply.
			if (arrPrincipalDesk.size() == 0)
			{
				imgNoData.setVisibility(View.VISIBLE);
			}
			else
			{
				imgNoData.setVisibility(View.GONE);
			}

			EventActionAdapter adapter = new EventActionAdapter(PrincipalDeskActivity.this, R.layout.view_star_kid_club_event_listitem, arrPrincipalDesk);
			list.setAdapter(adapter);
		}
		
		/**
		 * This is The Web-service responce Parse into Java Class
		 * @param json
		 */
		private void ParsePrincipalDeskData(String json) 
		{
			try 
			{
				// Expects a top-level JSON array. A malformed element stops the loop and leaves
				// the entries parsed before it in the list.
				JSONArray mainJsonArr = new JSONArray(json);
				System.out.println("Total Principals Desks : "+mainJsonArr.length());
				for (int i = 0; i < mainJsonArr.length(); i++) 
				{
					JSONObject jObj = mainJsonArr.getJSONObject(i);
					EventModel obj = ParseJsonData.parsePrincipalDesk(jObj);
					arrPrincipalDesk.add(obj);
				}
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}
}
