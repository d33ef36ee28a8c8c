/*
 * Binds PrincipalDesk items to list rows. The count and the items come from the list held in arr,
 * and getView inflates a row, shows the date string and the short description, and reflects the
 * read flag. Read entries get the profile_bk background with the image hidden. Unread entries get
 * white with the image shown, so the image appears only on unread rows.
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
import com.solmelia.model.PrincipalDesk;

import java.util.ArrayList;

public class PrincipalDeskAdapter extends ArrayAdapter<PrincipalDesk> {

	private Context context;
	private ArrayList<PrincipalDesk> arr;
	private PrincipalDesk obj;
	private LayoutInflater inflater;
	private int resource;

	private View view;

	public PrincipalDeskAdapter(Context context, int resource,ArrayList<PrincipalDesk> objs) {
		// The base adapter is built with no items; getCount and getItem override it so that the
		// rows come from arr.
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
	public PrincipalDesk getItem(int position) {
		return arr.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		view = null;
		obj = arr.get(position);

		PrincipalDeskViewHolder holder = new PrincipalDeskViewHolder();
		if (view==null){
			// Each call inflates a new row and stores its four child views in a new holder kept as
			// the view's tag.
			view = inflater.inflate(resource, null);
			holder.img = (ImageView)view.findViewById(R.id.img_principalDeskListItem);
			holder.txtDetils = (TextView)view.findViewById(R.id.txtDetails_principalDeskListItem);
			holder.txtDate = (TextView)view.findViewById(R.id.txtDate_principalDeskListItem);
			holder.layMain = (LinearLayout)view.findViewById(R.id.layPrincipalDesk_principalDeskListItem);

			view.setTag(holder);
		}else{
			holder = (PrincipalDeskViewHolder)view.getTag();
		}

		holder.txtDate.setText(obj.Date);
		holder.txtDetils.setText(obj.shortDescription);

		// Both branches set the background and the image visibility, so a row never keeps the look
		// of the other state.
		if(obj.read){
			holder.layMain.setBackgroundColor(context.getResources().getColor(R.color.profile_bk));
			holder.img.setVisibility(View.GONE);
		}else{
			holder.layMain.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.img.setVisibility(View.VISIBLE);
		}
		return view;
	}

	class PrincipalDeskViewHolder{
		TextView txtDetils,txtDate;
		LinearLayout layMain;
		ImageView img;
	}

}
