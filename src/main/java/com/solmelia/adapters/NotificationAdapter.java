/*
 * Binds a list of NotificationModel objects to list rows. getCount and getItem read the list
 * passed to the constructor. getView inflates the resource layout, fills in the title, the message
 * and a formatted date, and sets the row background from the isView flag. The superclass gets no
 * items, so every item lookup goes through the arr field, which holds the caller's list by
 * reference.
 */
package com.solmelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelia.R;
import com.solmelia.model.NotificationModel;
import com.solmelia.util.Constant;
import com.solmelia.util.util;

import java.util.ArrayList;

public class NotificationAdapter extends ArrayAdapter<NotificationModel> {

	private Context context;
	private ArrayList<NotificationModel> arr;
	private NotificationModel obj;
	private LayoutInflater inflater;
	private int resource;

	private View view;

	public NotificationAdapter(Context context, int resource,ArrayList<NotificationModel> objs) {
		// No objects are passed to the base class, so its own storage stays empty; the getCount
		// and getItem overrides below are what supply the rows.
		super(context, resource);
		this.context = context;
		this.arr = objs;
		this.resource = resource;
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public NotificationModel getItem(int position) {
		return arr.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		view = null;
		obj = arr.get(position);

		NotificationViewHolder holder = new NotificationViewHolder();
		// Every call inflates a new row, looks up its five child views and stores them in a new
		// holder that is set as the view's tag.
		if (view==null){
			view = inflater.inflate(resource, null);
			
			holder.img = (ImageView)view.findViewById(R.id.imgNotificationType_NotificationListItem);
			holder.txtTitle = (TextView)view.findViewById(R.id.txtTitle_NotificationListItem);
			holder.txtDetails = (TextView)view.findViewById(R.id.txtDetails_NotificationListItem);
			holder.txtDate = (TextView)view.findViewById(R.id.txtDate_NotificationListItem);
			holder.lay = (LinearLayout)view.findViewById(R.id.layNotification_NotificationListItem);
			
			view.setTag(holder);
		}else{
			holder = (NotificationViewHolder)view.getTag();
		}

		holder.txtTitle.setText(obj.title);
		holder.txtDetails.setText(obj.message);
		// Shows the date part and the time part of the same date string, joined by " - ".
		holder.txtDate.setText(util.getDateIntoSimpleformat(obj.date) + " - " + util.getTimeIntoSimpleFormat(obj.date));
		
		// equals is called on obj.isView, so a null isView would throw; NotificationModel starts
		// the field as "true". A matching value gets the profile_bk background and any other value
		// gets white.
		if(obj.isView.equals(Constant.isView_true)){
			holder.lay.setBackgroundColor(context.getResources().getColor(R.color.profile_bk));
		}else{
			holder.lay.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		
		
		return view;
	}

	class NotificationViewHolder{
		TextView txtTitle,txtDetails,txtDate;
		LinearLayout lay;
		ImageView img;
	}

}
