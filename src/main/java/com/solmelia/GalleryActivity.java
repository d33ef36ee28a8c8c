/*
 * Shows the branch's gallery images in a grid. onCreate finds the title bar and grid views, then
 * starts AsyncGallery if a network is connected; otherwise it only shows an alert. AsyncGallery
 * shows a progress dialog and POSTs the stored branch id to the gallery URL. It parses the JSON
 * array into arrGallery on a background thread and, back on the main thread, fills the grid or
 * shows the no-data image.
 */
package com.solmelia;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelia.adapters.GalleryGridAdapter;
import com.solmelia.model.GalleryImage;
import com.solmelia.util.Constant;
import com.solmelia.util.ImpUrls;
import com.solmelia.util.ParseJsonData;
import com.solmelia.util.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The branch's gallery: its images in a grid; a tap on one opens it full screen.
 */
public class GalleryActivity extends TitleBarActivity {

	LinearLayout layHeading;
	TextView txtHeading;
	ImageView btnBack, imgNoData;
	GridView gridView;

	/**
	 * Filled only by AsyncGallery's background step and read in onPostExecute after that step
	 * ends; a failed request leaves it empty.
	 */
	ArrayList<GalleryImage> arrGallery = new ArrayList<GalleryImage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		initView();

		// Without a connection no task runs, so the dialog, grid adapter and no-data image are all
		// left untouched.
		if (util.getInternetStaus(this)) {
			new AsyncGallery().execute(ImpUrls.GalleryUrl);
		} else {
			util.mkAlertDialog(this, Constant.msg_InternetConnect, "Campus");
		}

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
	}

	private void initView() {
		layHeading = (LinearLayout) findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading = (TextView) findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack = (ImageView) findViewById(R.id.btnBack_TitleBarActivity);

		txtHeading.setText(Constant.Dash_Gallery);
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_gallery_color));

		gridView = (GridView) findViewById(R.id.gridView_GalleryActivity);
		imgNoData = (ImageView) findViewById(R.id.imgNoData_GalleryActivity);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/** POSTs the branch and reads its images. */
	class AsyncGallery extends AsyncTask<String, Void, Void> {

		/**
		 * Created in onPreExecute and dismissed in onPostExecute, so it stays up for the whole
		 * request.
		 */
		Dialog mDialog;

		@Override
		protected void onPreExecute() {
			mDialog = new Dialog(GalleryActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mDialog.setContentView(R.layout.progress_bar);
			mDialog.show();
		}

		@Override
		protected Void doInBackground(String... urls) {
			try {
				JSONObject holder = new JSONObject();
				// The branch id saved at login; an absent value reads as null from the
				// preferences.
				holder.accumulate("schoolBranch", util.getDataFromSharedPref(GalleryActivity.this, Constant.ShPUserTitle, Constant.ShPUserBarnchId));
				// The whole response body is read as one JSON array. A body that isn't an array,
				// or a bad entry, throws and is caught below, keeping any images already added.
				JSONArray images = new JSONArray(util.convertInputStreamToString(
						ServerUtilities.post(urls[0], holder).getEntity().getContent()));
				for (int i = 0; i < images.length(); i++) {
					arrGallery.add(ParseJsonData.parseGalleryImage(images.getJSONObject(i)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The activity may have been closed while the request ran; its dialog and views are
			// then left alone.
			if (isDestroyed()) {
				return;
			}
			mDialog.dismiss();
			// Zero parsed images, e.g. from a failed request or an empty array, shows the no-data
			// image; the grid still gets an adapter over the empty list.
			imgNoData.setVisibility(arrGallery.size() == 0 ? View.VISIBLE : View.GONE);
			gridView.setAdapter(new GalleryGridAdapter(GalleryActivity.this, R.layout.view_gallery_grid_item, arrGallery));
		}
	}
}
