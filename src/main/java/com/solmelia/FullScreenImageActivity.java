/*
 * Shows one image full screen with an optional title. onCreate binds the image and title views.
 * setData then reads the "path" and "FileName" extras, sets the title, and initialises the shared
 * Universal Image Loader singleton with memory and disk caching. Finally it asks the loader to
 * display the path into the image view.
 */
package com.solmelia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FullScreenImageActivity extends Activity{
	ImageView img;
	String path;
	TextView txtImgTitle;
	String fileName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_fullscreen);
		
		img = (ImageView) findViewById(R.id.img_FullScreenImageActivity);
		txtImgTitle = (TextView) findViewById(R.id.txtImgTitle_FullScreenImageActivity);
		setData();
	}	

	private void setData() {
		path = getIntent().getStringExtra("path");
		
		try{
			// getStringExtra returns null for a missing key, and setText shows null as empty text.
			fileName = getIntent().getStringExtra("FileName");
		}catch(Exception ex){
			fileName = "";
		}
		
		txtImgTitle.setText(fileName);
		
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .build();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
 	       .defaultDisplayImageOptions(defaultOptions)
 	       .memoryCacheExtraOptions(1200, 1000)
 	       .build();

		ImageLoader.getInstance().init(config);
	  
		ImageLoader.getInstance().displayImage(path, img);
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A change to landscape requests portrait, and a change to portrait requests landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}	
	
}
