/*
 * Lists help desk entries, each with its question, answer and sent date, and marks the ones not
 * yet read. Read entries get the profile_bk background and hide the indicator image. Unread
 * entries get a white background and show the image.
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
import com.solmelia.model.HelpDesk;

import java.util.ArrayList;

public class HelpDeskAdapter extends ArrayAdapter<HelpDesk> {
	private ArrayList<HelpDesk> arr;
	private Context context;
	private View view;
	private int resource;
	private HelpDesk obj;
	private LayoutInflater inflater;
	public HelpDeskAdapter(Context context,int resource,ArrayList<HelpDesk> objs) {
		super(context, resource);
		this.context=context;
		this.arr=objs;
		this.resource=resource;
		inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	class HelpDeskViewHolder
	{
		TextView txtQuery;
		TextView txtDate;
		TextView txtAns;
		ImageView img;
		LinearLayout layMain;
	}


	/**
	 * Each call inflates a new row from the constructor's layout, so the layout must contain all
	 * five view ids looked up below.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		obj=null;
		view=null;
		obj=arr.get(position);
		HelpDeskViewHolder holder=new HelpDeskViewHolder();
		if (view == null) {
			view = inflater.inflate(resource, null);
			holder.txtQuery = (TextView) view.findViewById(R.id.txtQuery_helpDeskListItem);
			holder.txtDate = (TextView) view.findViewById(R.id.txtDate_helpDeskListItem);
			holder.txtAns = (TextView) view.findViewById(R.id.txtAns_helpDeskListItem);
			holder.img = (ImageView) view.findViewById(R.id.img_helpDeskListItem);
			holder.layMain = (LinearLayout) view.findViewById(R.id.layHelpDesk_HelpDeskListItem);
			view.setTag(holder);
		} else {
			holder = (HelpDeskViewHolder) view.getTag();
		}
		// TextView.setText shows a null string as empty text, so missing dates or answers leave
		// blank fields rather than throwing.
		holder.txtDate.setText(obj.sentDate);
		holder.txtQuery.setText(obj.question);
		holder.txtAns.setText(obj.answer);
		
		// Both branches set the background and the image visibility, so a row never carries the
		// read state of another entry.
		if(obj.read)
		{
			holder.layMain.setBackgroundColor(context.getResources().getColor(R.color.profile_bk));
			holder.img.setVisibility(View.GONE);
		}
		else
		{
			holder.layMain.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.img.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public HelpDesk getItem(int position) {
		return arr.get(position);
	}
}
