/*
 * Binds a list of AcademicTimetable entries to list rows, showing each entry's title and short
 * description in two text views of the supplied layout. The entries live in the list passed to the
 * constructor, not in ArrayAdapter's own storage, so getCount and getItem are overridden to read
 * that list.
 */
package com.solmelia.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solmelia.R;
import com.solmelia.model.AcademicTimetable;

import java.util.ArrayList;

public class AcademicTimetableAdapter extends ArrayAdapter<AcademicTimetable> {
	private ArrayList<AcademicTimetable> arr;
	private Context context;
	private View view;
	private int resource;
	private AcademicTimetable obj;
	private LayoutInflater inflater;
	/**
	 * The list is kept by reference, so changes the caller makes to it appear when the list view
	 * next requests rows.
	 */
	public AcademicTimetableAdapter(Context context,int resource,ArrayList<AcademicTimetable> objs) {
		super(context, resource);
		this.context=context;
		this.arr=objs;
		this.resource=resource;
		inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	 class AcademicViewHolder
	{
		TextView txtTitle;
		TextView txtShortDesc;
	}

	@SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// view is reset to null on each call, so a new row is inflated every time and the incoming
		// convertView is not reused.
		obj=null;
		view=null;
		obj=arr.get(position);
		AcademicViewHolder holder=new AcademicViewHolder();
		if (view == null) {
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied to the row.
			view = inflater.inflate(resource, null);
			holder.txtShortDesc = (TextView) view.findViewById(R.id.txtShortDesc_AcademicTimetableViewListItem);
			holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle_AcademicTimetableViewListItem);
			
			view.setTag(holder);
		} else {
			holder = (AcademicViewHolder) view.getTag();
		}
		holder.txtTitle.setText(obj.Title);
		holder.txtShortDesc.setText(obj.shortDescription);
		
		
		return view;
	}
	
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public AcademicTimetable getItem(int position) {
		return arr.get(position);
	}
}
