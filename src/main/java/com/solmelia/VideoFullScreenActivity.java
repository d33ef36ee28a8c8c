package com.solmelia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the "Url" video full screen from the "currenttime" position, and on leaving hands the
 * position it reached back as "currenttime".
 */
public class VideoFullScreenActivity extends Activity {

	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_full_screen);

		videoView = (VideoView) findViewById(R.id.VideoViewfull_VideoFullScreenActivity);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("Url")));
		// The position is in milliseconds and is 0, the start, when the extra is absent.
		videoView.seekTo(getIntent().getIntExtra("currenttime", 0));
		videoView.start();
	}

	@Override
	public void finish() {
		// Set in finish() so that every way out, including the back key, returns the position.
		// setResult has to come before super.finish().
		setResult(RESULT_OK, new Intent().putExtra("currenttime", videoView.getCurrentPosition()));
		super.finish();
	}
}
