/*
 * Shows the class timetable as an expandable list, with one group per day and one child row per
 * time slot. When online, onCreate starts AsyncClassTimeTable, which posts the student's stored
 * standard, division and branch as JSON. On the background thread it parses the reply into
 * arrHeader (group order) and arrMain (each group's slots), then hands both to a
 * ClassTimeTableAdapter. setData instead fills the same two structures with a fixed six-day sample
 * and binds them directly. initView must run before the request and listener setup because it
 * looks up the views they use.
 */
package com.solmelia;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelia.adapters.ClassTimeTableAdapter;
import com.solmelia.model.ListCategory;
import com.solmelia.model.ListClassTimetable;
import com.solmelia.util.Constant;
import com.solmelia.util.ParseJsonData;
import com.solmelia.util.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassTimeTableActivity extends TitleBarActivity{

    LinearLayout layHeading;
    ImageView btnBack;
    TextView txtHeading;
    ExpandableListView listTimeTable;

    // Group
    ArrayList<ListCategory> arrHeader = new ArrayList<ListCategory>();
    /**
     * Maps each header to its slots. The keys are the same ListCategory instances held in
     * arrHeader, so the adapter can take a header from the list and find its children here.
     */
    HashMap<ListCategory, List<ListClassTimetable>> arrMain = new HashMap<ListCategory, List<ListClassTimetable>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_listview);

        // Must precede the listener methods below, which use btnBack and listTimeTable found here.
        initView();

        // Offline, only an alert appears; no task runs and the list gets no adapter.
        if (util.getInternetStaus(this)) {
            new AsyncClassTimeTable()
                    .execute("http://api.school.example:8000/getClassTimetable/");
        } else {
            util.mkAlertDialog(this, Constant.msg_InternetConnect,
                    "Campus");
        }

        onButtonClickListeners();

        OnListListeners();
    }

    private void initView() {

        layHeading = (LinearLayout)findViewById(R.id.layHeading_TitleBarActivity);
        txtHeading = (TextView)findViewById(R.id.txtTitle_TitleBarActivity);
        btnBack = (ImageView)findViewById(R.id.btnBack_TitleBarActivity);

        txtHeading.setText("Class Timetable");
        layHeading.setBackgroundColor(getResources().getColor(R.color.std_clsTimtetable_green_color));
        listTimeTable = (ExpandableListView)findViewById(R.id.listMainCat_TimeTableActivity);

    }

    private void onButtonClickListeners() {

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

    }

    // Set data on list
    private void setData() {

        // Starts both collections afresh, dropping anything parsed earlier. Sample headers use
        // positions 1 to 6, whereas headers parsed from the server use 0-based positions.
        arrHeader = new ArrayList<ListCategory>();
        arrMain = new HashMap<ListCategory, List<ListClassTimetable>>();

        // Group Header
        arrHeader.add(new ListCategory("Monday", 1));
        arrHeader.add(new ListCategory("Tuesday", 2));
        arrHeader.add(new ListCategory("Wednesday", 3));
        arrHeader.add(new ListCategory("Thursday", 4));
        arrHeader.add(new ListCategory("Friday", 5));
        arrHeader.add(new ListCategory("Saturday", 6));

        // All Child Objects array
        ArrayList<ListClassTimetable> arrMon = new ArrayList<ListClassTimetable>();
        // Child pos values run from 1 within each day, matching the k + 1 numbering used when
        // parsing.
        arrMon.add(new ListClassTimetable(1, "07:00am - 08:00am", "subject 1", "Class"));
        arrMon.add(new ListClassTimetable(2, "08:00am - 09:00am", "subject 2", "Class"));
        arrMon.add(new ListClassTimetable(3, "09:00am - 09:30am", "subject 3", "Class"));
        arrMon.add(new ListClassTimetable(4, "09:30am - 10:00am", "Break", "Class"));
        arrMon.add(new ListClassTimetable(5, "10:00am - 11:00am", "subject 4", "Class"));
        arrMon.add(new ListClassTimetable(6, "11:00am - 12:00pm", "subject 5", "Class"));

        ArrayList<ListClassTimetable> arrTue = new ArrayList<ListClassTimetable>();
        arrTue.add(new ListClassTimetable(1, "07:00am - 08:00am", "subject 1", "Class"));
        arrTue.add(new ListClassTimetable(2, "08:00am - 09:00am", "subject 2", "Class"));
        arrTue.add(new ListClassTimetable(3, "09:00am - 09:30am", "subject 3", "Class"));
        arrTue.add(new ListClassTimetable(4, "09:30am - 10:00am", "Break", "Class"));
        arrTue.add(new ListClassTimetable(5, "10:00am - 11:00am", "subject 4", "Class"));
        arrTue.add(new ListClassTimetable(6, "11:00am - 12:00pm", "subject 5", "Class"));

        ArrayList<ListClassTimetable> arrWed = new ArrayList<ListClassTimetable>();
        arrWed.add(new ListClassTimetable(1, "07:00am - 08:00am", "subject 1", "Class"));
        arrWed.add(new ListClassTimetable(2, "08:00am - 09:00am", "subject 2", "Class"));
        arrWed.add(new ListClassTimetable(3, "09:00am - 10:00am", "subject 3", "Class"));
        arrWed.add(new ListClassTimetable(4, "10:00am - 11:00am", "subject 4", "Class"));

        // Thursday to Saturday get empty lists, so those groups expand to no rows.
        ArrayList<ListClassTimetable> arrThu = new ArrayList<ListClassTimetable>();

        ArrayList<ListClassTimetable> arrFri = new ArrayList<ListClassTimetable>();

        ArrayList<ListClassTimetable> arrSat = new ArrayList<ListClassTimetable>();

        // assigning values to header
        arrMain.put(arrHeader.get(0), arrMon);
        // Each day's list is keyed by the header at the same index; Monday, at index 0, is put
        // just above.
        arrMain.put(arrHeader.get(1), arrTue);
        arrMain.put(arrHeader.get(2), arrWed);
        arrMain.put(arrHeader.get(3), arrThu);
        arrMain.put(arrHeader.get(4), arrFri);
        arrMain.put(arrHeader.get(5), arrSat);

        // Set data on list
        final ClassTimeTableAdapter adapter = new ClassTimeTableAdapter(ClassTimeTableActivity.this, arrHeader, arrMain);
        // Binds at once, with no request involved.
        listTimeTable.setAdapter(adapter);
    }

    // Listeners
    private void OnListListeners() {

        // Returning false leaves the tap unhandled, so ExpandableListView performs its default
        // expand or collapse.
        listTimeTable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        // The expand and collapse callbacks do nothing, so the default behaviour is unchanged.
        listTimeTable.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        listTimeTable.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Returning false marks child taps as not consumed; nothing else happens on a tap.
        listTimeTable.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Same left-slide exit animation as the title-bar back button.
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    // Json URL Call async class
    class AsyncClassTimeTable extends AsyncTask<String, Void, String> {

        /**
         * Returned as-is if an exception occurs before a body is read.
         */
        String result = "no result";
        Dialog mDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new Dialog(ClassTimeTableActivity.this);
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

                JSONObject holder = new JSONObject();
                // Sends the same three preference values as the academic timetable request, under
                // std, div and schoolBranch.
                holder.accumulate("std", util.getDataFromSharedPref(
                        ClassTimeTableActivity.this, Constant.ShPUserTitle, Constant.ShPUserStd));
                holder.accumulate("div", util.getDataFromSharedPref(
                        ClassTimeTableActivity.this, Constant.ShPUserTitle, Constant.ShPUserDiv));
                holder.accumulate("schoolBranch", util.getDataFromSharedPref(
                        ClassTimeTableActivity.this, Constant.ShPUserTitle, Constant.ShPUserBarnchId));

                String json = holder.toString();
                System.out.println("json : " + json);
                StringEntity se = new StringEntity(json);
                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");

                HttpResponse httpResponse = httpclient.execute(httpPost);
                InputStream inputStream = httpResponse.getEntity().getContent();
                // A null body stream leaves both collections as they were and sets result to "Did
                // not work!".
                if (inputStream != null) {
                    result = util.convertInputStreamToString(inputStream);
                    // Parsing happens here on the background thread, before onPostExecute builds
                    // the adapter. It appends to arrHeader and arrMain without clearing them
                    // first.
                    ParseClassTimeTableData(result);
                } else {
                    result = "Did not work!";
                }

                System.out.println("LoginResponce : " + result);

            } catch (Exception e) {
                // Failures are only printed. result is still returned, and the list is built from
                // whatever was parsed.
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String r) {
            // Skips the dialog and view work once the activity is destroyed.
            if (isDestroyed()) {
                return;
            }

            mDialog.dismiss();

            // The adapter reads group order from arrHeader and each group's rows from arrMain.
            ClassTimeTableAdapter mClassTimeTableAdapter = new ClassTimeTableAdapter(ClassTimeTableActivity.this, arrHeader, arrMain);
            listTimeTable.setAdapter(mClassTimeTableAdapter);

        }

        // Parsing method
        private void ParseClassTimeTableData(String r){
            try {
                // Expects an array of day objects, each with a string "Day" and an array
                // "Schedule" of slot objects.
                JSONArray mainJsonArr = new JSONArray(r);

                for (int i = 0; i < mainJsonArr.length(); i++) {
                    JSONObject jObj = mainJsonArr.getJSONObject(i);
                    ListCategory headObj = new ListCategory();
                    // Header positions are 0-based by array index, while slot positions below are
                    // 1-based: the third day gets pos 2 and its first slot pos 1.
                    headObj.pos = i;
                    // Without "Day", the title keeps whatever ListCategory's no-argument
                    // constructor gives it, and the day is still listed.
                    if(jObj.has("Day"))
                    {
                        try {
                            headObj.title = jObj.getString("Day");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    List<ListClassTimetable> objSubArr = new ArrayList<>();

                    // Without "Schedule", the day is added with an empty child list.
                    if(jObj.has("Schedule"))
                    {
                        try {
                            JSONArray JsoArr = jObj.getJSONArray("Schedule");

                            for (int k = 0; k < JsoArr.length(); k++)
                            {
                                JSONObject jSubObj = JsoArr.getJSONObject(k);
                                ListClassTimetable subObj = ParseJsonData.parseListClassTimetableSubItem(jSubObj);
                                // pos is set after parsing, replacing any value the parser gave.
                                subObj.pos = k + 1;
                                objSubArr.add(subObj);

                            }

                        } catch (JSONException e) {
                            // A bad slot at index k keeps slots 0 to k-1 for this day, and the day
                            // is still added below.
                            e.printStackTrace();
                        }
                    }

                    // assigning values to header
                    arrHeader.add(headObj);
                    // The header goes into the list and the map together, so every listed day has
                    // a child list, possibly empty.
                    arrMain.put(headObj, objSubArr);

                }
            } catch (JSONException e) {
                // A body that is not a JSON array, or an element that is not an object, ends
                // parsing; days added before the failure stay listed.
                e.printStackTrace();
            }
        }
    }

}
