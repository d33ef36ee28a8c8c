/*
 * Lists the stored notifications with the newest first, under a title bar with a back icon.
 * onCreate gets the DBhandler through initView, reads every row of the notification table, sorts
 * the list by date and hands it to NotificationAdapter. The back icon and the system Back key both
 * close the screen with a slide-to-the-right animation.
 */
package com.solmelia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmelia.DB.DBhandler;
import com.solmelia.adapters.NotificationAdapter;
import com.solmelia.model.NotificationModel;
import com.solmelia.util.Constant;
import com.solmelia.util.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class NotificationActivity extends TitleBarActivity {

	ImageView						btnBack;
	LinearLayout				layHeading;
	TextView						txtHeading;
	ListView						list;

	NotificationAdapter	adapter;
	DBhandler					dbHandler;

	ArrayList<NotificationModel>	arrNotification	= new ArrayList<NotificationModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);

		// Must run before the database read because it assigns dbHandler; its empty
		// arrNotification is then replaced by the query result.
		initView();
		onClickListeners();

		arrNotification = (ArrayList<NotificationModel>) dbHandler.getNotificationList(Constant.TABLE_NotificationTable);
		// Newest notifications first; entries with unparsable dates go last, in their order
		Collections.sort(arrNotification, new Comparator<NotificationModel>() {
			public int compare(NotificationModel leftObj, NotificationModel rightObj) {

				Date objFrom = util.getDateforSort(leftObj.date);
				Date objTo = util.getDateforSort(rightObj.date);

				if (objFrom != null && objTo != null) {
					// Reversed order: if left has the later date, objTo.compareTo(objFrom) is
					// negative, so left is placed first.
					return objTo.compareTo(objFrom);
				} else {
					// Left unparsable and right parsed gives 1 - 0 = 1, so left goes after; both
					// unparsable gives 0, and Collections.sort is stable.
					return (objFrom == null ? 1 : 0) - (objTo == null ? 1 : 0);
				}
			}
		});
		adapter = new NotificationAdapter(this, R.layout.view_notification_list_item, arrNotification);
		list.setAdapter(adapter);
	}

	private void initView() {
		dbHandler = DBhandler.getInstance(this);
		layHeading = (LinearLayout) findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading = (TextView) findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack = (ImageView) findViewById(R.id.btnBack_TitleBarActivity);

		txtHeading.setText("Notifications");
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_voilate_color));

		list = (ListView) findViewById(R.id.list_ListViewActivity);
		arrNotification = new ArrayList<NotificationModel>();
		list.setDividerHeight(0);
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
