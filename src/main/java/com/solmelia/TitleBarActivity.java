package com.solmelia;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the screens with the title bar (activity_title_bar): the window has no title of its
 * own. Each screen sets a layout that includes the bar and looks up the bar's views itself.
 */
public class TitleBarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the subclass's setContentView. Subclasses call super.onCreate first, so
		// it always does.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
