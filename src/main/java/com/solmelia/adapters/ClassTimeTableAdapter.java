/*
 * Feeds an expandable list whose groups are ListCategory headers and whose children are
 * ListClassTimetable rows. arrHeader fixes the group order, and arrMain maps each header object to
 * its child list. Group rows show the title with a down arrow and green text when expanded, and a
 * right arrow with black text when collapsed. Child rows show position, time and subject. Recycled
 * convertViews are reused, so each call sets every piece of view state again.
 */
package com.solmelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelia.R;
import com.solmelia.model.ListCategory;
import com.solmelia.model.ListClassTimetable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassTimeTableAdapter extends BaseExpandableListAdapter {
	Context _context;
	ArrayList<ListCategory> arrHeader = new ArrayList<ListCategory>();
	HashMap<ListCategory, List<ListClassTimetable>> arrMain = new HashMap<ListCategory, List<ListClassTimetable>>();
	
	/**
	 * Every header in arrHeader must be a key in arrMain with a non-null list, or getChild and
	 * getChildrenCount throw. Keys match by ListCategory's equals and hashCode, which is object
	 * identity unless that class overrides them.
	 */
	public ClassTimeTableAdapter(Context context,
			ArrayList<ListCategory> arrHeader,
			HashMap<ListCategory, List<ListClassTimetable>> arrMain) {
		this._context = context;
		this.arrHeader = arrHeader;
		this.arrMain = arrMain;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Example: group 1, child 2 takes the second header, looks up its list in the map, and
		// returns the third entry of that list.
		return arrMain.get(arrHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions; because hasStableIds returns false, the list does not rely on
		// them staying attached to the same item after the data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ListClassTimetable obj = (ListClassTimetable) getChild(groupPosition,
				childPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.view_list_classtimetable_item,
					null);
		}

		TextView txtPos = (TextView) convertView.findViewById(R.id.txtPosition_classTimetableListItem);
		TextView txtTime = (TextView) convertView.findViewById(R.id.txtTime_classTimetableListItem);
		TextView txtSub = (TextView)convertView.findViewById(R.id.txtSubject_classTimetableListItem);

		// Appending an empty string turns pos into text, so the CharSequence overload of setText
		// is used rather than the one that takes a resource id.
		txtPos.setText(obj.pos + "");
		txtTime.setText(obj.time);
		txtSub.setText(obj.subject);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return arrMain.get(this.arrHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.arrHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.arrHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ListCategory headerObj = (ListCategory) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.view_list_category_item,
					null);
		}

		TextView txtListHeader = (TextView) convertView.findViewById(R.id.txtTitle_categoryListItem);
		ImageView imgArraw = (ImageView)convertView.findViewById(R.id.imgNext_categoryListItem);

		txtListHeader.setText(headerObj.title);
		
		// Both branches set the arrow and the colour because a recycled header view keeps whatever
		// state the previous group gave it.
		if(isExpanded)
		{
			imgArraw.setImageResource(R.drawable.arrow_down);
			txtListHeader.setTextColor(this._context.getResources().getColor(R.color.std_clsTimtetable_green_color));
		}
		else
		{
			imgArraw.setImageResource(R.drawable.arrow_next);
			txtListHeader.setTextColor(this._context.getResources().getColor(R.color.black));
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	

}
