/*
 * Checks the gallery screen against the seeded server. The first student's branch gets three
 * images, and a tap on one opens it full screen with its URL and caption. A branch id with no
 * gallery leaves the grid empty and shows the no-data image.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;

public class GalleryActivityTest extends AppTest {

	@Test
	public void aTapOnAnImageOpensItFullScreenWithItsCaption() {
		GalleryActivity gallery = open(loginFirstStudent(), R.id.layGallery_DashboardActivity, GalleryActivity.class);
		GridView grid = MediaHelper.loaded(gallery, R.id.gridView_GalleryActivity);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(View.GONE, gallery.findViewById(R.id.imgNoData_GalleryActivity).getVisibility());

		MediaHelper.row(grid, 1).performClick();
		FullScreenImageActivity full = next(gallery, FullScreenImageActivity.class);
		// The full-screen activity receives the image's media URL as the path extra.
		assertEquals("http://api.school-app.example:8000/media/gallery_art.png", full.getIntent().getStringExtra("path"));
		assertEquals("Art exhibition", text(full, R.id.txtImgTitle_FullScreenImageActivity).getText().toString());
		ImageView image = (ImageView) full.findViewById(R.id.img_FullScreenImageActivity);
		// The image loads in the background, so the test waits until a drawable is set.
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void aCampusWithoutAGalleryShowsTheNoDataImage() {
		DashboardActivity dashboard = loginFirstStudent();
		// Replaces the stored branch id before the gallery opens, since GalleryActivity POSTs that
		// id.
		dashboard.getSharedPreferences("UserDetailsTitle", Context.MODE_PRIVATE).edit()
				.putString("UserBranchId", "55598082820e17bc90cbe864").commit();
		GalleryActivity gallery = open(dashboard, R.id.layGallery_DashboardActivity, GalleryActivity.class);
		GridView grid = MediaHelper.loaded(gallery, R.id.gridView_GalleryActivity);
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.imgNoData_GalleryActivity).getVisibility());
	}
}
