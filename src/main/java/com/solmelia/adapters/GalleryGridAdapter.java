/*
 * Shows GalleryImage entries as grid cells, each loading its picture from the entry's path through
 * Universal Image Loader. Tapping a cell opens FullScreenImageActivity with that entry's path and
 * title. Each getView call builds a loader configuration with memory and disk caching and passes
 * it to the shared ImageLoader singleton before asking it to display the image.
 */
package com.solmelia.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solmelia.FullScreenImageActivity;
import com.solmelia.R;
import com.solmelia.model.GalleryImage;

import java.util.ArrayList;

public class GalleryGridAdapter extends ArrayAdapter<GalleryImage> {
	private Typeface tfRegular;
	private ArrayList<GalleryImage> arr;
	private GalleryImage obj;
	private Context context;
	private View view;
	private int resource;
	private LayoutInflater inflater;

	public GalleryGridAdapter(Context context, int resource, ArrayList<GalleryImage> objs) {
		super(context, resource);
		this.context = context;
		this.arr = objs;
		this.resource = resource;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	class GalleryViewHolder {
		ImageView img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		obj = null;
		view = null;
		obj = arr.get(position);
		GalleryViewHolder holder = new GalleryViewHolder();
		if (view == null) {
			view = inflater.inflate(resource, null);
			holder.img = (ImageView) view.findViewById(R.id.image_galleryGridItemView);
			view.setTag(holder);
		} else {
			holder = (GalleryViewHolder) view.getTag();
		}
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(defaultOptions)
				.memoryCacheExtraOptions(1200, 1000).build();
		// ImageLoader is process-wide, and init applies a configuration only the first time it is
		// called. The settings built here take effect once, and later calls leave the first
		// configuration in place.
		ImageLoader.getInstance().init(config);

		// Loading runs asynchronously into holder.img, so getView returns before the picture
		// appears.
		ImageLoader.getInstance().displayImage(obj.path, holder.img);
		
		// The listener captures position, which is why that parameter is final. It reads arr at
		// tap time, so if the list has changed since, the tap opens whatever entry now sits at
		// that index.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,FullScreenImageActivity.class);
				i.putExtra("path", arr.get(position).path);
				i.putExtra("FileName", arr.get(position).title);
				context.startActivity(i);
			}
		});
		return view;
	}

	@Override
	public int getCount() {
		return arr.size();

	}

	@Override
	public GalleryImage getItem(int position) {
		return arr.get(position);
	}
}
