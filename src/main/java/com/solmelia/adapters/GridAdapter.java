/*
 * Renders GridItemView entries as grid cells, each with a name label and a background drawable
 * taken from the item's resource id. Cells come from the list held by the adapter, so getCount and
 * getItem read that list instead of ArrayAdapter storage.
 */
package com.solmelia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelia.R;
import com.solmelia.model.GridItemView;

import java.util.ArrayList;

public class GridAdapter extends ArrayAdapter<GridItemView> {
	private Typeface tfRegular;
	private ArrayList<GridItemView> arrDash;
	private GridItemView obj;
	private Context context;
	private View view;
	private int resource;
	private LayoutInflater inflater;

	public GridAdapter(Context context, int resource, ArrayList<GridItemView> objs) {
		super(context, resource);
		this.context = context;
		this.arrDash = objs;
		this.resource = resource;
		// objs must not be null, because its size is read right away.
		System.out.println("adapter : " + arrDash.size());
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	class GridItemViewHolder {
		ImageView img;
		TextView txtName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		obj = null;
		view = null;
		obj = arrDash.get(position);
		GridItemViewHolder holder = new GridItemViewHolder();
		if (view == null) {
			// view was just set to null, so every call inflates a new cell, and the else branch
			// that reads the tag is not reached.
			view = inflater.inflate(resource, null);
			holder.img = (ImageView) view.findViewById(R.id.img_GridItem);
			holder.txtName = (TextView) view.findViewById(R.id.txtName_GridItem);
			view.setTag(holder);
		} else {
			holder = (GridItemViewHolder) view.getTag();
		}
		

		holder.txtName.setText(obj.getName());
		// getImgId must return a drawable resource id; passing 0 to setBackgroundResource removes
		// the background instead.
		holder.img.setBackgroundResource(obj.getImgId());
		return view;
	}

	@Override
	public int getCount() {
		return arrDash.size();

	}

	@Override
	public GridItemView getItem(int position) {
		return arrDash.get(position);
	}
}
