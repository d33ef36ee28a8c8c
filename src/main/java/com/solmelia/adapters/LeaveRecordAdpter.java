/*
 * Shows each LeaveRecord as a row with its status, application date, and start and end dates; the
 * start and end dates are reformatted by util.DateConvertToSimpleFormat. The status is lowercased
 * and matched against three Constant values to pick an orange, red or green text colour. Any other
 * status keeps the layout's default colour. The end-date block is made visible on every row.
 */
package com.solmelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelia.R;
import com.solmelia.model.LeaveRecord;
import com.solmelia.util.Constant;
import com.solmelia.util.util;

import java.util.ArrayList;

public class LeaveRecordAdpter extends ArrayAdapter<LeaveRecord>{
	private ArrayList<LeaveRecord> arr;
	private Context context;
	private View view;
	private int resource;
	private LeaveRecord obj;
	private LayoutInflater inflater;
	public LeaveRecordAdpter(Context context,int resource,ArrayList<LeaveRecord> objs) {
		super(context, resource);
		this.context=context;
		this.arr=objs;
		this.resource=resource;
		inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	class LeaveRecordViewHolder
	{
		TextView txtStatus;
		TextView txtApplicationDate;
		TextView txtStartDate;
		TextView txtEndDate;
		LinearLayout layEndDate;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		obj=null;
		view=null;
		obj=arr.get(position);
		LeaveRecordViewHolder holder=new LeaveRecordViewHolder();
		if (view == null) {
			view = inflater.inflate(resource, null);
			holder.txtStatus = (TextView) view.findViewById(R.id.txtStatus_LeaveRecordListItem);
			holder.txtApplicationDate=(TextView) view.findViewById(R.id.txtApplicationDate_LeaveRecordListItem);
			holder.txtStartDate = (TextView) view.findViewById(R.id.txtStartDate_LeaveRecordListItem);
			holder.txtEndDate = (TextView) view.findViewById(R.id.txtEndDate_LeaveRecordListItem);
			holder.layEndDate = (LinearLayout) view.findViewById(R.id.layEndDate_LeaveRecordListItem);
			view.setTag(holder);
		} else {
			holder = (LeaveRecordViewHolder) view.getTag();
		}
		holder.txtStatus.setText(obj.status);
		holder.txtApplicationDate.setText(obj.applicationDate);
		// StartDate and EndDate go through the converter, while applicationDate is shown exactly
		// as stored.
		holder.txtStartDate.setText(util.DateConvertToSimpleFormat(obj.StartDate));
		holder.txtEndDate.setText(util.DateConvertToSimpleFormat(obj.EndDate));
		
		
		
		// status must be non-null because toLowerCase is called on it. A String switch needs
		// compile-time constant labels, so these Constant fields are final Strings, and they must
		// be lowercase to match. For example, "Approved" lowers to "approved" and matches only if
		// leave_approved_status holds that exact text.
		switch (obj.status.toLowerCase()) {
		case Constant.leave_pending_status:
			holder.txtStatus.setTextColor(context.getResources().getColor(R.color.std_leave_orange_color));
			break;
		case Constant.leave_rejected_status:
			holder.txtStatus.setTextColor(context.getResources().getColor(R.color.std_leave_red_rejected));
			break;
		case Constant.leave_approved_status:
			holder.txtStatus.setTextColor(context.getResources().getColor(R.color.std_leave_green_approve));
			break;
		}
		
		// Forced visible for every record, whatever visibility the layout gives it initially.
		holder.layEndDate.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public LeaveRecord getItem(int position) {
		return arr.get(position);
	}
}
