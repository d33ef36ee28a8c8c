/*
 * Fills list rows for EventModel entries with a title, a text, and an icon that sums up which
 * media the event carries. The icon choice depends on whether text is empty, on count, and
 * otherwise on the first non-empty field among Audio, Video, Image and Pdf. Rows are read from the
 * adapter's own list rather than ArrayAdapter storage, which is why getCount and getItem are
 * overridden.
 */
package com.solmelia.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelia.R;
import com.solmelia.model.EventModel;

import java.util.ArrayList;

public class EventActionAdapter extends ArrayAdapter<EventModel> {
	private ArrayList<EventModel> arr;
	private Context context;
	private View view;
	private int resource;
	private EventModel obj;
	private LayoutInflater inflater;
	public EventActionAdapter(Context context,int resource,ArrayList<EventModel> objs) {
		super(context, resource);
		this.context=context;
		this.arr=objs;
		this.resource=resource;
		inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	class StarKidClubEventViewHolder
	{
		ImageView img;
		TextView txtTitle;
		TextView txtText;
	}


	/**
	 * The lint suppression covers View.setBackground, which needs API level 16.
	 */
	@SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		obj=null;
		view=null;
		obj=arr.get(position);
		StarKidClubEventViewHolder holder=new StarKidClubEventViewHolder();
		if (view == null) {
			view = inflater.inflate(resource, null);
			holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle_StarKidClubEventListItem);
			holder.txtText = (TextView) view.findViewById(R.id.txtText_StarKidClubEventListItem);
			holder.img = (ImageView) view.findViewById(R.id.imgType_StarKidClubEventListItem);
			view.setTag(holder);
		} else {
			holder = (StarKidClubEventViewHolder) view.getTag();
		}
		holder.txtTitle.setText(obj.title);
		holder.txtText.setText(obj.text);
		
		// text, Audio, Video, Image and Pdf must all be non-null, because equals is called on
		// them.
		if(!obj.text.equals(""))
		{
			// With text present: count 0 shows the text icon, and count above 1 shows the
			// all-media icon. For example, text "Hi" with count 3 gives the all-media icon, while
			// count 1 or a negative count falls through to the media checks.
			if(obj.count == 0)
			{
				holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_text));
			}
			else if(obj.count > 1)
			{
				holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_allicon));
			}
			else
			{
				// The checks run in the order Audio, Video, Image, Pdf and stop at the first
				// non-empty field. If all four are empty, no background is set and the freshly
				// inflated row keeps the layout's default.
				if(!obj.Audio.equals("")){
					holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_audio));
				}
				else if(!obj.Video.equals("")){
					holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_video));
				}
				else if(!obj.Image.equals("")){
					holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_images));
				}
				else if(!obj.Pdf.equals("")){
					holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_pdf));
				}
				
			}
		}
		else
		{
			// Without text, count 0 is not a special case: it goes to the same media checks as
			// count 1. For example, an empty text with count 0 and a non-empty Pdf shows the pdf
			// icon.
			if(obj.count > 1)
			{
				holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_allicon));
			}
			else
			{
				if(!obj.Audio.equals("")){
					holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_audio));
				}
				else if(!obj.Video.equals("")){
					holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_video));
				}
				else if(!obj.Image.equals("")){
					holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_images));
				}
				else if(!obj.Pdf.equals("")){
					holder.img.setBackground(context.getResources().getDrawable(R.drawable.iconsp_pdf));
				}
			}
		}
		
		return view;
		

	}
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public EventModel getItem(int position) {
		return arr.get(position);
	}
}
