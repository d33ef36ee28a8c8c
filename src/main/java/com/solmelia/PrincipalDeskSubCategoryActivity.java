/*
 * Shows a "Principal's Desk" screen listing the twelve months. Tapping a month saves its index to
 * shared preferences and opens PrincipalDeskActivity. The back button and system back close the
 * screen with a slide-right animation. onCreate runs these steps in order: find the views, fill
 * and bind the list, then attach listeners.
 */
package com.solmelia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmelia.adapters.PrincipalDeskSubCategoryAdapter;
import com.solmelia.model.MonthWeek;
import com.solmelia.util.Constant;
import com.solmelia.util.util;

import java.util.ArrayList;

public class PrincipalDeskSubCategoryActivity extends TitleBarActivity {

	//Header
	LinearLayout layHeading;
	TextView txtHeading;
	ImageView btnBack;

	ListView list;

	//---------  Adapter class object -----------
	PrincipalDeskSubCategoryAdapter adapter;

	ArrayList<MonthWeek> arr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		// initView must run before setData, because setData adds to arr and sets the adapter on
		// list, and both are still null until initView assigns them.
		initView();
		setData();
		AllOnclickListener();
	}

	private void initView() {
		layHeading=(LinearLayout)findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading=(TextView)findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack = (ImageView)findViewById(R.id.btnBack_TitleBarActivity);

		txtHeading.setText("Principal's Desk");
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_principalDesk_darkYellow_color));

		list = (ListView) findViewById(R.id.list_ListViewActivity);	
		arr = new ArrayList<MonthWeek>();
	}

	private void setData() {
		// Each month is added in calendar order with a zero-based index, so its list row equals
		// its index, from January at 0 to December at 11.
		arr.add(new MonthWeek(0,"January"));
		arr.add(new MonthWeek(1,"February"));
		arr.add(new MonthWeek(2,"March"));
		arr.add(new MonthWeek(3,"April"));
		arr.add(new MonthWeek(4,"May"));
		arr.add(new MonthWeek(5,"June"));
		arr.add(new MonthWeek(6,"July"));
		arr.add(new MonthWeek(7,"August"));
		arr.add(new MonthWeek(8,"September"));
		arr.add(new MonthWeek(9,"October"));
		arr.add(new MonthWeek(10,"November"));
		arr.add(new MonthWeek(11,"December"));

		adapter = new PrincipalDeskSubCategoryAdapter(this, R.layout.view_list_category_item, arr);
		list.setAdapter(adapter);		
	}

	private void AllOnclickListener() {

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The slide runs left-to-right here, the reverse of the animation used when
				// opening PrincipalDeskActivity.
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) 
			{				
				// Stores the tapped month's index as text under the two Constant names, so tapping
				// the third row (March) saves "2".
				util.SaveToSharedPref(PrincipalDeskSubCategoryActivity.this, Constant.ShPPrincipalDeskArchiveTlt, Constant.ShPPrincipalDeskMonth, arr.get(pos).pos+"");
				Intent intent = new Intent(PrincipalDeskSubCategoryActivity.this,PrincipalDeskActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Uses the same exit animation as the header back button, so both ways out look alike.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}  	
}
