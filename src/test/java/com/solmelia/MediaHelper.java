package com.solmelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the media screens' tests. */
final class MediaHelper {

	/** The list once the screen's call has filled it. */
	static <T extends AdapterView<?>> T loaded(Activity activity, int id) {
		// The cast is unchecked, so the caller's chosen subtype must match the view or the call
		// fails with a ClassCastException.
		@SuppressWarnings("unchecked")
		T list = (T) activity.findViewById(id);
		AppTest.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** The row the list's adapter draws for a position. */
	static View row(AdapterView<?> list, int position) {
		// Passing a null convertView makes each call inflate a new row instead of reusing one.
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of one view of every row. */
	static List<String> column(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(row(list, i), id));
		}
		return texts;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The drawable resource an image view shows. */
	static int image(View view, int id) {
		return drawn(((ImageView) view.findViewById(id)).getDrawable());
	}

	static int drawn(Drawable drawable) {
		// Returns 0 for no drawable; otherwise it returns the resource id the drawable was created
		// from.
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	static String heading(Activity activity) {
		return AppTest.text(activity, R.id.txtTitle_TitleBarActivity).getText().toString();
	}

	/** Clicks a list's row as a tap would. */
	static void tap(AdapterView<?> list, int position) {
		// The row view is passed as the clicked view and the position also serves as the id, so a
		// listener reading either one gets a value.
		list.performItemClick(row(list, position), position, position);
	}
}
