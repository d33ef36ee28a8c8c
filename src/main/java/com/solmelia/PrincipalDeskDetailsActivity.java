/*
 * Shows one principal's desk entry passed in as a serialized EventModel, revealing only the
 * sections (image, video, PDF, audio) whose URL fields are non-empty and hiding the rest. onCreate
 * runs initView, then setData, then onClickListeners, and setData relies on the views and progress
 * dialog that initView builds. The video streams in a VideoView and can hand its position to a
 * full-screen activity, which sends a position back through onActivityResult. Audio plays through
 * one shared MediaPlayer whose seek bar a Handler-posted Runnable refreshes every 80 ms, and that
 * player is released and set to null when the screen is left or destroyed.
 */
package com.solmelia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solmelia.model.EventModel;
import com.solmelia.util.util;

import java.io.File;

public class PrincipalDeskDetailsActivity extends TitleBarActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener
{
	// Declaration Of Variables
	final int REQUEST_CODE = 5000;
	LinearLayout layHeading; 
	TextView txtHeading;
	ImageView btnBack;
	LinearLayout layTitle, layImage, layVideo, layAudio, layPdf;
	TextView txtTitle, txtText, txtVideoTitle, txtAudioTitle, txtPdfTitle, txtFileName;
	VideoView videoview;
	ImageView img;
	Button btnFullScreenVideo;
	ImageButton btnFullScreenVideo1;

	/**
	 * Created with the activity but given a data source only when the entry has audio; after
	 * release it is set to null, which is why later handlers check it.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	ImageView btnAudioPlayPause;
	SeekBar audioSeekBar; 
	/**
	 * Created on the UI thread, so the runnables posted to it run there and may update views.
	 */
	Handler mHandler = new Handler(); 
	/**
	 * Shared by video and audio loading: shown before each starts preparing and dismissed in their
	 * prepared callbacks or when audio playback is started.
	 */
	ProgressDialog progressDialog;
	boolean isStreamComplete = false;

	/**
	 * Both stay empty unless the entry has a PDF.
	 */
	String pdfUrl = "", pdfFileName = "";
	EventModel obj = new EventModel();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById searches it.
		setContentView(R.layout.activity_event_details);
		//=====================================================
		// Initialize XML To Java and Change Background Color
		//=====================================================
		initView();
		//=====================================================
		// Set Data In The Layout
		//=====================================================
		setData();
		//=====================================================
		// Call Method's
		//=====================================================
		onClickListeners();
	}

	/**
	 * Initializing The XML Items for Java
	 * Initialize Object of XML
	 */
	@SuppressWarnings("deprecation")
	private void initView() 
	{
		layHeading = (LinearLayout) findViewById(R.id.layHeading_TitleBarActivity);
		txtHeading = (TextView) findViewById(R.id.txtTitle_TitleBarActivity);
		btnBack = (ImageView) findViewById(R.id.btnBack_TitleBarActivity);

		txtHeading.setText("Principal's Desk Details");
		layHeading.setBackgroundColor(getResources().getColor(R.color.std_principalDesk_darkYellow_color));
		
		layTitle = (LinearLayout) findViewById(R.id.layTitle_StarKidELSActivity);
		layImage = (LinearLayout) findViewById(R.id.layImage_StarKidELSActivity);
		layVideo = (LinearLayout) findViewById(R.id.layVideo_StarKidELSActivity);
		layAudio = (LinearLayout) findViewById(R.id.layAudio_StarKidELSActivity);
		layPdf = (LinearLayout) findViewById(R.id.layPdf_StarKidELSActivity);
		txtTitle = (TextView) findViewById(R.id.txtTitle_StarKidELSActivity);
		txtText = (TextView) findViewById(R.id.txtTextData_StarKidELSActivity); 
		img = (ImageView) findViewById(R.id.imgEvent_StarKidELSActivity);
		txtVideoTitle = (TextView) findViewById(R.id.txtVideoTitle_StarKidELSActivity);
		btnFullScreenVideo = (Button) findViewById(R.id.btnVideoFullScreen_StarKidELSActivity);
		btnFullScreenVideo1 = (ImageButton) findViewById(R.id.btnVideoFullScreen1_StarKidELSActivity);
		txtAudioTitle = (TextView) findViewById(R.id.txtAudioTitle_StarKidELSActivity);
		txtPdfTitle = (TextView) findViewById(R.id.txtPdfTitle_StarKidELSActivity);
		videoview = (VideoView) findViewById(R.id.videoView_StarKidELSActivity); 
		audioSeekBar = (SeekBar) findViewById(R.id.seekBarAudioController_StarKidELSActivity);
		btnAudioPlayPause = (ImageView) findViewById(R.id.btnAudioPlayPause_StarKidELSActivity);
		txtFileName = (TextView) findViewById(R.id.txtPdfFileName_StarKidELSActivity);

		progressDialog = new ProgressDialog(PrincipalDeskDetailsActivity.this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Loading...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	/**
	 * Set the Data In Layout From Intent 
	 * Make Visibility GONE When There is No Item's
	 */
	private void setData()
	{
		
		// The list screen puts the tapped EventModel under this same "obj" key; the fields below
		// are compared with equals(""), so they must not be null.
		obj = (EventModel) getIntent().getSerializableExtra("obj");
	
		txtTitle.setText(obj.title);
		txtText.setText(obj.text);
		// Each media section is decided on its own; for example, an entry with only Image and Pdf
		// set shows those two layouts and hides video and audio.
		if (!obj.Image.equals("")) 
		{
			layImage.setVisibility(View.VISIBLE);
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
			// memoryCacheExtraOptions(1200, 1000) limits the width and height at which images are
			// decoded for the memory cache; the loader singleton is initialised here, just before
			// its first display call.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).memoryCacheExtraOptions(1200, 1000).build();
			ImageLoader.getInstance().init(config);
			ImageLoader.getInstance().displayImage(obj.Image, img);
		}
		else
		{
			layImage.setVisibility(View.GONE);
		}
		if (!obj.Video.equals("")) 
		{
			layVideo.setVisibility(View.VISIBLE);
			// The spinner stays up until onPrepared fires; it is cancelable, so the user can close
			// it sooner.
			progressDialog.show();

			String vidAddress = obj.Video;
			MediaController vidControl = new MediaController(this);
			vidControl.setAnchorView(videoview);

			videoview.setMediaController(vidControl);
			videoview.setZOrderMediaOverlay(false);

			Uri vidUri = Uri.parse(vidAddress);
			videoview.setVideoURI(vidUri);

			videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp) 
				{
					progressDialog.dismiss();
					// Playback starts on its own as soon as the stream is prepared.
					videoview.start();
				}
			});
			videoview.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// A tap pauses the video if it is playing and starts it otherwise.
					if(videoview.isPlaying())
					{
						videoview.pause();
					}
					else if(videoview.isPressed())
					{
						videoview.start();
					}
					else
					{
						videoview.start();
					}
				}
			});
			btnFullScreenVideo1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					Intent videointent = new Intent(PrincipalDeskDetailsActivity.this, VideoFullScreenActivity.class);
					// Sends the position in milliseconds, so the full-screen player can continue
					// from where the inline one is.
					videointent.putExtra("currenttime", videoview.getCurrentPosition());
					videointent.putExtra("Url", obj.Video);
					startActivityForResult(videointent, REQUEST_CODE);
				}
			});
		}
		else
		{
			layVideo.setVisibility(View.GONE);
		}
		if (!obj.Pdf.equals("")) 
		{
			layPdf.setVisibility(View.VISIBLE);
			
			pdfUrl = obj.Pdf; // PDF File Url 
			System.out.println("pdf : "+pdfUrl);
			
			// File is used only to take the last path segment of the URL string; for example
			// ".../docs/a.pdf" gives "a.pdf", while the label shown is built from the title.
			File f= new File(pdfUrl);
			pdfFileName = f.getName(); // PDF File Name
			txtFileName.setText(obj.title + ".pdf");
		}
		else
		{
			layPdf.setVisibility(View.GONE);
		}
		if (!obj.Audio.equals("")) 
		{
			layAudio.setVisibility(View.VISIBLE);
			// Audio is prepared here but not started; the play button starts it.
			PlayAudio();
		}
		else
		{
			layAudio.setVisibility(View.GONE);
		}
	}

	private void PlayAudio()
	{
		progressDialog.show();
		// This activity receives the seek bar callbacks and the completion event.
		audioSeekBar.setOnSeekBarChangeListener(this);
		mediaPlayer.setOnCompletionListener(this);
		btnAudioPlayPause.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(mediaPlayer.isPlaying())
				{
					if(mediaPlayer != null)
					{
						mediaPlayer.pause();
						btnAudioPlayPause.setImageResource(R.drawable.icon_play);
					}
				}
				else
				{
					if(mediaPlayer != null)
					{
						// Starting playback also dismisses the spinner, then sets the seek bar
						// from the current position and starts the 80 ms refresh loop.
						progressDialog.dismiss();
						mediaPlayer.start();
						btnAudioPlayPause.setImageResource(R.drawable.icon_pause);

						long totalDuration = mediaPlayer.getDuration();
						long currentDuration = mediaPlayer.getCurrentPosition();

						int progress = util.getProgressPercentage(currentDuration, totalDuration);
						audioSeekBar.setProgress(progress);

						updateProgressBar();
					}
				}
			}
		});

		// The stream type has to be set before the player is prepared to take effect.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) 
			{
				// Returning false marks the error as unhandled, so MediaPlayer then calls the
				// completion listener.
				return false;
			}
		});
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp) 
			{
				progressDialog.dismiss();
			}
		});

		try
		{
			// setDataSource must come before prepareAsync, which returns at once while onPrepared
			// fires later; if either throws, the exception is printed and the spinner stays up
			// until the user cancels it.
			mediaPlayer.setDataSource(obj.Audio);
			mediaPlayer.prepareAsync();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Update the audio file - Progress Bar Update
	 */
	private Runnable mUpdateTimeTask = new Runnable()
	{
		// Reposts itself every 80 ms, so once started it runs until removed from mHandler; if
		// reading the player throws, the repost is skipped and the loop ends.
		public void run()
		{
			try 
			{
				long totalDuration = mediaPlayer.getDuration();
				long currentDuration = mediaPlayer.getCurrentPosition();

				int progress = util.getProgressPercentage(currentDuration, totalDuration);

				audioSeekBar.setProgress(progress);
				mHandler.postDelayed(this, 80);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	};  

	/**
	 * Entry point of the refresh loop; each call posts one more copy of the task.
	 */
	public void updateProgressBar() 
	{
		mHandler.postDelayed(mUpdateTimeTask, 80);
	}  

	/**
	 * This is The on Click Listeners Event
	 */
	private void onClickListeners() 
	{
		btnBack.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Releasing before finish frees the player, and setting it to null lets onDestroy
				// skip a second release.
				if (mediaPlayer != null) 
				{
					mediaPlayer.release();
					mediaPlayer = null;
				}
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

		txtFileName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(PrincipalDeskDetailsActivity.this, PdfFileViewActivity.class);
				intent.putExtra("url", pdfUrl);
				intent.putExtra("fileName", obj.title+".pdf");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		img.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(!obj.Image.equals("") || !obj.Image.equals(null))
				{
					Intent intent = new Intent(PrincipalDeskDetailsActivity.this, FullScreenImageActivity.class);
					intent.putExtra("path", obj.Image);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		// The icon returns to play only when position and duration give a progress of 100.
		long totalDuration = mediaPlayer.getDuration();
		long currentDuration = mediaPlayer.getCurrentPosition();

		// Check if audio file completed then button Icon will be change
		if (util.getProgressPercentage(currentDuration, totalDuration) == 100) 
		{
			if(mediaPlayer != null)
			{
				btnAudioPlayPause.setImageResource(R.drawable.icon_play);
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) 
	{

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		// Stops the refresh loop so it does not move the thumb while the user drags it.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = mediaPlayer.getDuration();
		// Turns the seek bar value back into a position in milliseconds using the duration, seeks
		// there, and then restarts the refresh loop.
		int currentPosition = util.progressToTimer(audioSeekBar.getProgress(), totalDuration);
		mediaPlayer.seekTo(currentPosition);

		updateProgressBar();
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();

		// Releases the player here as well, because back can be pressed while audio is still
		// playing.
		if (mediaPlayer != null) 
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

		// The player may already have been released and set to null by the back button or back
		// press, so release runs only once.
		if (mediaPlayer != null) 
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Acts only on an OK result from the full-screen video; a missing extra or a position of 0
		// leaves the inline video as it is.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) 
		{
			if (data.hasExtra("currenttime")) 
			{
				int result = data.getExtras().getInt("currenttime", 0);
				if (result > 0)
				{
					if (videoview != null)
					{
						// The video is started and then moved to the returned position, so it
						// continues from where full screen stopped.
						videoview.start();
						videoview.seekTo(result);
					}
				}
			}
		}
	}
}
