/*
 * Shows one leave record handed over by the leave list under the "obj" extra: its application
 * date, start and end dates, status and reason. onCreate binds the views before setData fills
 * them, and setData colours the status text by its value.
 */
package com.solmelia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelia.model.LeaveRecord;
import com.solmelia.util.Constant;
import com.solmelia.util.util;

public class LeaveRecordDetailsActivity extends TitleBarActivity {

	LinearLayout  layHeading;
	TextView txtHeading, txtAppDate, txtStartDate, txtEndDate, txtStatus, txtNoOfDayLeave, txtLeaveReason;
	
	ImageView btnBack;
	
	LeaveRecord obj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_record_details);
		
		initView();
		
		setData();
		
		onClickListeners();
	}

	private void initView() {
		
		layHeading = (LinearLayout) findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading = (TextView) findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack = (ImageView) findViewById(R.id.btnBack_TitleBarActivity);

		txtHeading.setText(Constant.LeaveRecordDetails_title);
		layHeading.setBackgroundColor(getResources().getColor(
				R.color.std_leave_orange_color));
		
		txtAppDate = (TextView) findViewById(R.id.txtApplicationDate_LeaveRecordDetailsActivity);
		txtStartDate = (TextView) findViewById(R.id.txtStartDate_LeaveRecordDetailsActivity);
		txtEndDate = (TextView) findViewById(R.id.txtEndDate_LeaveRecordDetailsActivity);
		txtStatus = (TextView) findViewById(R.id.txtStatus_LeaveRecordDetailsActivity);
		txtLeaveReason = (TextView) findViewById(R.id.txtReasonForLeave_LeaveRecordDetailsActivity);
		
		
	}
	
	private void setData() {

		// setData must run after initView, since it writes into the views found there.
		obj = (LeaveRecord) this.getIntent().getSerializableExtra("obj");
	
		txtAppDate.setText(obj.applicationDate);
		// Start and end dates go through util.DateConvertToSimpleFormat, while the application
		// date is shown as received.
		txtStartDate.setText(util.DateConvertToSimpleFormat(obj.StartDate));
		txtEndDate.setText(util.DateConvertToSimpleFormat(obj.EndDate));
		txtStatus.setText(obj.status);
		txtLeaveReason.setText(obj.leaveReason);
		
		// Status is lowercased before matching, so a case matches only when its Constant value is
		// lowercase; any other status keeps the layout's default text colour.
		switch (obj.status.toLowerCase()) {
		
		case Constant.leave_pending_status:
			txtStatus.setTextColor(getResources().getColor(R.color.std_leave_orange_color));
			break;
			
		case Constant.leave_rejected_status:
			txtStatus.setTextColor(getResources().getColor(R.color.std_leave_red_rejected));
			break;
			
		case Constant.leave_approved_status:
			txtStatus.setTextColor(getResources().getColor(R.color.std_leave_green_approve));
			break;

		default:
			break;
			
		}
	}

	private void onClickListeners() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaves with the same slide-back animation the leave screen uses.
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
	}
}
