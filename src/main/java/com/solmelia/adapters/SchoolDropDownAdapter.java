/*
 * Spinner adapter that shows SchoolModel names. getView and getDropDownView both call
 * getCustomViewForView, so the closed spinner and its open list use the same layout and text. The
 * list is also passed to the base ArrayAdapter, and recycled views are reused through the holder
 * stored in their tag.
 */
package com.solmelia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solmelia.R;
import com.solmelia.model.SchoolModel;

import java.util.ArrayList;
import java.util.List;

public class SchoolDropDownAdapter extends ArrayAdapter<SchoolModel> {

	List<SchoolModel> ListSchool = new ArrayList<SchoolModel>();
	Context context;
	int Resource;

	private LayoutInflater mInflater;
	SchoolModel obj = new SchoolModel();
	String tempValues = null;

	public SchoolDropDownAdapter(Context cont, int resource,List<SchoolModel> objects) {
		super(cont, resource, objects);

		context = cont;
		ListSchool = objects;
		Resource = resource;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		return getCustomViewForView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomViewForView(position, convertView, parent);
	}

	/**
	 * Reuses convertView when one is given, so the TextView is looked up only on first inflation;
	 * obj is overwritten on each call with the item at position.
	 */
	public View getCustomViewForView(int position, View convertView,ViewGroup parent) {
		obj = ListSchool.get(position);

		SchoolModelViewHolder holder;
		if (convertView == null) {
			holder = new SchoolModelViewHolder();
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the row, because the spinner attaches it itself.
			convertView = mInflater.inflate(Resource, parent, false);
			holder.txtSchoolName = (TextView)convertView.findViewById(R.id.txtCity_SelectCitySpinnerView);
			convertView.setTag(holder);
		}else{
			holder = (SchoolModelViewHolder)convertView.getTag();
		}

		holder.txtSchoolName.setText(obj.name);

		convertView.setTag(R.string.app_name, tempValues);
		return convertView;
	}

	/*********** Holder Class to contain inflated xml file elements *****************/
	class SchoolModelViewHolder {
		TextView txtSchoolName;
	}
}
