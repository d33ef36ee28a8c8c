/*
 * Lists MonthWeek entries as single-line rows that show each entry's name; pos and NoOfWeeks are
 * not displayed. The base adapter is created empty, so the item count and the items are read from
 * the list kept in arr. getView inflates the resource layout and sets its title text.
 */
package com.solmelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solmelia.R;
import com.solmelia.model.MonthWeek;

import java.util.ArrayList;

public class PrincipalDeskSubCategoryAdapter extends ArrayAdapter<MonthWeek> {

	private Context context;
	private ArrayList<MonthWeek> arr;
	private MonthWeek obj;
	private LayoutInflater inflater;
	private int resource;

	private View view;

	public PrincipalDeskSubCategoryAdapter(Context context, int resource,ArrayList<MonthWeek> objs) {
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
	public MonthWeek getItem(int position) {
		return arr.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		view = null;
		obj = arr.get(position);

		MonthViewHolder holder = new MonthViewHolder();
		if (view==null){
			// Every call inflates a new row; only the title TextView is looked up and kept in the
			// holder.
			view = inflater.inflate(resource, null);
			holder.txtTitle = (TextView)view.findViewById(R.id.txtTitle_categoryListItem);

			view.setTag(holder);
		}else{
			holder = (MonthViewHolder)view.getTag();
		}

		holder.txtTitle.setText(obj.name);

		return view;
	}

	class MonthViewHolder{
		TextView txtTitle;
	}

}
