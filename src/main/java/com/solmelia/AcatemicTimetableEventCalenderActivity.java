/*
 * Lists either event-calendar or academic-timetable entries, chosen by an intent extra that
 * initView reads. When online, onCreate starts the inner task against the endpoint for that
 * choice. The task posts the student's stored standard, branch and division as JSON, parses the
 * returned array into arr on the background thread, then binds arr to an AcademicTimetableAdapter.
 * Tapping a row opens PdfFileViewActivity with that entry's Pdf and Title. initView must run
 * before the request and the listeners, since it sets SelectedActivity and looks up every view
 * they use.
 */
package com.solmelia;

import android.app.Dialog;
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

import com.solmelia.adapters.AcademicTimetableAdapter;
import com.solmelia.model.AcademicTimetable;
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

public class AcatemicTimetableEventCalenderActivity extends TitleBarActivity {

    LinearLayout layHeading;
    ImageView btnBack;
    TextView txtHeading;
    ListView list;
    /**
     * Entries shown in the list. The task's parser appends to it, and the adapter and row-click
     * handler read it, so list position pos is also the index into arr.
     */
    ArrayList<AcademicTimetable> arr = new ArrayList<>();

    /**
     * Screen mode from the launching intent, compared with Constant.ActEventCalender and
     * Constant.ActAcademicTimetable; any other value keeps the layout's title and sends no
     * request. A String switch needs a non-null value, so the intent is expected to carry this
     * extra.
     */
    String SelectedActivity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);

        // Must come first, because the switch below reads SelectedActivity, which initView sets.
        initView();

        // Offline, only an alert is shown; no task runs and the list never gets an adapter.
        if (util.getInternetStaus(this)) {
            switch (SelectedActivity) {
                case Constant.ActEventCalender:
                    new AsyncAcademicTimeTableAndEventCalender()
                            .execute("http://api.school.example:8000/getEventCalender/");
                    break;
                case Constant.ActAcademicTimetable:
                    new AsyncAcademicTimeTableAndEventCalender()
                            .execute("http://api.school.example:8000/getAcademicTimetable/");
                    break;
                default:
                    break;
            }
        } else {
            util.mkAlertDialog(this, Constant.msg_InternetConnect,
                    "Campus");
        }

        // Registered after initView because btnBack and list are assigned there.
        onButtonClickListeners();
    }

    private void initView() {
        SelectedActivity = getIntent().getStringExtra(Constant.ActSectectedTlt);
        layHeading = (LinearLayout) findViewById(R.id.layHeading_TitleBarActivity);
        txtHeading = (TextView) findViewById(R.id.txtTitle_TitleBarActivity);
        btnBack = (ImageView) findViewById(R.id.btnBack_TitleBarActivity);

        switch (SelectedActivity) {
            case Constant.ActEventCalender:
                txtHeading.setText("Event Calender");
                layHeading.setBackgroundColor(getResources().getColor(
                        R.color.std_event_calender));
                break;
            case Constant.ActAcademicTimetable:
                txtHeading.setText("Academic Timetable");
                layHeading.setBackgroundColor(getResources().getColor(
                        R.color.std_academicTimetable_lightBlue_color));
                break;
            default:
                break;
        }

        list = (ListView) findViewById(R.id.list_ListViewActivity);

        // Replaces the field's initial list with a new empty one before any task can fill it.
        arr = new ArrayList<AcademicTimetable>();
    }

    private void onButtonClickListeners() {

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                Intent myintent = new Intent(
                        AcatemicTimetableEventCalenderActivity.this,
                        PdfFileViewActivity.class);
                // Reads arr directly, which works because the adapter was built over the same list
                // in the same order.
                myintent.putExtra("url", arr.get(pos).Pdf);
                myintent.putExtra("fileName", arr.get(pos).Title);
                startActivity(myintent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the same left-slide exit animation as the title-bar back button.
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * Runs in three steps: onPreExecute shows a progress dialog on the UI thread, doInBackground
     * posts the request and fills arr, and onPostExecute dismisses the dialog and binds arr to the
     * list.
     */
    class AsyncAcademicTimeTableAndEventCalender extends
            AsyncTask<String, Void, String> {

        /**
         * Returned unchanged when an exception is thrown before a response body is read.
         */
        String result = "no result";
        Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new Dialog(AcatemicTimetableEventCalenderActivity.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View mView = inflater.inflate(R.layout.progress_bar, null);

            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mDialog.setContentView(mView);
            // Back dismisses the spinner but not the request, so onPostExecute still binds the
            // list.
            mDialog.setCancelable(true);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {

                HttpClient httpclient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(urls[0]);

                // The request body carries three values from the shared preferences named by
                // Constant.ShPUserTitle, under the keys std, schoolBranch and div.
                JSONObject holder = new JSONObject();
                holder.accumulate("std", util.getDataFromSharedPref(
                        AcatemicTimetableEventCalenderActivity.this,
                        Constant.ShPUserTitle, Constant.ShPUserStd));
                holder.accumulate("schoolBranch", util.getDataFromSharedPref(
                        AcatemicTimetableEventCalenderActivity.this,
                        Constant.ShPUserTitle, Constant.ShPUserBarnchId));
                holder.accumulate("div", util.getDataFromSharedPref(
                        AcatemicTimetableEventCalenderActivity.this,
                        Constant.ShPUserTitle, Constant.ShPUserDiv));

                String json = holder.toString();
                System.out.println("json : " + json);
                StringEntity se = new StringEntity(json);
                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");

                HttpResponse httpResponse = httpclient.execute(httpPost);
                InputStream inputStream = httpResponse.getEntity().getContent();
                // A null body stream leaves arr empty and sets result to "Did not work!".
                if (inputStream != null) {
                    result = util.convertInputStreamToString(inputStream);
                    // Parsing runs here on the background thread, so arr is filled before
                    // onPostExecute reads it.
                    ParseAcademicTimeTableData(result);
                } else {
                    result = "Did not work!";
                }

                System.out.println("LoginResponce : " + result);

            } catch (Exception e) {
                // Any failure is only printed. The task still returns result, and onPostExecute
                // shows whatever arr holds.
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String r) {
            // Stops before touching the dialog or views if the activity has already been
            // destroyed.
            if (isDestroyed()) {
                return;
            }

            mDialog.dismiss();

            // A new adapter over arr on each run; if nothing was parsed, the list is empty.
            AcademicTimetableAdapter mAcademicTimetableAdapter = new AcademicTimetableAdapter(
                    AcatemicTimetableEventCalenderActivity.this,
                    R.layout.view_list_academictimetable_item, arr);
            list.setAdapter(mAcademicTimetableAdapter);

        }

        // Parsing method
        private void ParseAcademicTimeTableData(String r) {
            try {
                // Expects a top-level JSON array of objects, each turned into one entry by
                // ParseJsonData.parseListAcademicTimetable. A body that is not an array throws
                // here and adds nothing. A failure at element k keeps elements 0 to k-1; for
                // example, a bad third element leaves two entries.
                JSONArray mainJsonArr = new JSONArray(r);

                for (int k = 0; k < mainJsonArr.length(); k++) {
                    JSONObject jObj = mainJsonArr.getJSONObject(k);
                    arr.add(ParseJsonData.parseListAcademicTimetable(jObj));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
