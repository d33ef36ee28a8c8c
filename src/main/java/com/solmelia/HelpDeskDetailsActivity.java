/*
 * Shows one help desk entry (question, answer and their dates) from the HelpDesk that
 * HelpDeskActivity passes under the "obj" extra. initView finds the title bar and the four text
 * views and gives them the regular typeface; setData then fills them, so the views must be found
 * before setData runs.
 */
package com.solmelia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelia.model.HelpDesk;

public class HelpDeskDetailsActivity extends TitleBarActivity {
	
	Typeface tfRegular;
	
	LinearLayout layHeading;
	TextView txtHeading;
	ImageView btnBack, btnQuery;
	
	HelpDesk obj;
	
	TextView txtQueryDate, txtQuery, txtAnsDate, txtAns;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_desk_details);
		initView();
		setData();
		onClickListeners();
	}
	
	private void initView() {
		// Loaded from the app's assets on each creation and applied to all four detail text views.
		tfRegular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		
		layHeading = (LinearLayout)findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading = (TextView)findViewById(R.id.txtTitle_TitleBarActivity);
		
		btnBack = (ImageView)findViewById(R.id.btnBack_TitleBarActivity);
		btnQuery = (ImageView)findViewById(R.id.btnQuery_TitleBarActivity);
		
		// The shared title bar's query button is hidden, so no question can be posted from this
		// screen.
		btnQuery.setVisibility(View.GONE);
		
		txtHeading.setText("Help Desk Details");
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_helpDesk_pink_color));
		
		txtQueryDate = (TextView)findViewById(R.id.txtQueryDate_HelpDeskDetailsActivity);
		txtQuery = (TextView)findViewById(R.id.txtQuery_HelpDeskDetailsActivity);
		txtAnsDate = (TextView)findViewById(R.id.txtAnswerDate_HelpDeskDetailsActivity);
		txtAns = (TextView)findViewById(R.id.txtAnswer_HelpDeskDetailsActivity);
		
		txtQueryDate.setTypeface(tfRegular);
		txtQuery.setTypeface(tfRegular);
		txtAnsDate.setTypeface(tfRegular);
		txtAns.setTypeface(tfRegular);
	}
	
	private void setData() {
		// Expects the extra to be present; opened without it, obj is null and the setText calls
		// below throw.
		obj = (HelpDesk)getIntent().getSerializableExtra("obj");
		
		txtQuery.setText(obj.question);
		txtQueryDate.setText(obj.sentDate);
		txtAns.setText(obj.answer);
		txtAnsDate.setText(obj.replyDate);
	}
	
	private void onClickListeners() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		
	}
	
}
