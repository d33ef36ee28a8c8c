/*
 * Tests the principal's desk screens: the post list with one icon per post chosen by its media,
 * the month filter, and one post's details with its image, audio player, PDF and video. Media are
 * matched by URLs built from MEDIA. An audio's duration or failure is registered with
 * ShadowMediaPlayer before the post is opened, so the player finds it when the details screen
 * loads. The icon rule is also checked directly on EventActionAdapter with hand-built posts, with
 * no server and no desk screen.
 */
package com.solmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.solmelia.adapters.EventActionAdapter;
import com.solmelia.model.EventModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PrincipalDeskTest extends AppTest {

	/**
	 * Base of every media URL the tests expect; file names such as message.wav and assembly.mp4
	 * are appended to it.
	 */
	static final String MEDIA = "http://api.school-app.example:8000/media/";

	static PrincipalDeskActivity openDesk() {
		return open(loginFirstStudent(), R.id.layPrincipalDesk_DashboardActivity, PrincipalDeskActivity.class);
	}

	static List<String> titles(Activity desk) {
		// Reads each row's title once the list has been filled.
		return MediaHelper.column(MediaHelper.loaded(desk, R.id.list_ListViewActivity), R.id.txtTitle_StarKidClubEventListItem);
	}

	static int icon(View row) {
		// The media icon is set as the view's background, not as an image drawable, so its
		// resource id comes from the background; a missing background gives 0.
		return MediaHelper.drawn(row.findViewById(R.id.imgType_StarKidClubEventListItem).getBackground());
	}

	@Test
	public void eachPostShowsTheIconOfItsMedia() {
		PrincipalDeskActivity desk = openDesk();
		// The posts in the order the list shows them; each icon below belongs to the post at the
		// same index.
		assertEquals(List.of("Sports week round-up", "Summer holiday circular", "Morning message", "Annual day highlights",
				"Science fair winners", "Welcome to the new term"), titles(desk));
		ListView list = MediaHelper.loaded(desk, R.id.list_ListViewActivity);
		// The first post gets the all-media icon and the last, which has only text, gets the text
		// icon.
		int[] icons = { R.drawable.iconsp_allicon, R.drawable.iconsp_pdf, R.drawable.iconsp_audio, R.drawable.iconsp_video,
				R.drawable.iconsp_images, R.drawable.iconsp_text };
		for (int i = 0; i < icons.length; i++) {
			assertEquals("row " + i, icons[i], icon(MediaHelper.row(list, i)));
		}
		assertEquals(View.VISIBLE, desk.findViewById(R.id.btnFilter_TitleBarActivity).getVisibility());
		assertEquals(View.GONE, desk.findViewById(R.id.imgNoData_ListViewActivity).getVisibility());
	}

	@Test
	public void oneMediaIconGoesByAudioVideoImagePdfAndWithoutTextByTheMediaAlone() {
		ArrayList<EventModel> posts = new ArrayList<>();
		// Text with audio and video still shows audio, so audio ranks above video.
		posts.add(post("text", "a.wav", "v.mp4", "", "", 1));
		// Video ranks above image, even alongside text.
		posts.add(post("text", "", "v.mp4", "i.png", "", 1));
		// With no text, an image ranks above a PDF.
		posts.add(post("", "", "", "i.png", "p.pdf", 1));
		posts.add(post("", "", "", "", "p.pdf", 1));
		// A count of 2 gives the all-media icon even though only audio and video are set, so the
		// count outranks the single-media rule.
		posts.add(post("", "a.wav", "v.mp4", "", "", 2));
		// A bare Activity gives the adapter a context without loading any desk screen or calling
		// the server.
		ListView list = new ListView(Robolectric.setupActivity(Activity.class));
		list.setAdapter(new EventActionAdapter(list.getContext(), R.layout.view_star_kid_club_event_listitem, posts));
		int[] icons = { R.drawable.iconsp_audio, R.drawable.iconsp_video, R.drawable.iconsp_images, R.drawable.iconsp_pdf,
				R.drawable.iconsp_allicon };
		for (int i = 0; i < icons.length; i++) {
			assertEquals("row " + i, icons[i], icon(MediaHelper.row(list, i)));
		}
	}

	/**
	 * Builds a post with its media fields set directly; an empty string means no medium of that
	 * kind.
	 */
	static EventModel post(String text, String audio, String video, String image, String pdf, int count) {
		EventModel post = new EventModel();
		post.title = "Post";
		post.text = text;
		post.Audio = audio;
		post.Video = video;
		post.Image = image;
		post.Pdf = pdf;
		post.count = count;
		return post;
	}

	@Test
	public void theFilterShowsOneMonthsPostsOrTheNoDataImage() {
		PrincipalDeskActivity desk = openDesk();
		PrincipalDeskSubCategoryActivity months = open(desk, R.id.btnFilter_TitleBarActivity, PrincipalDeskSubCategoryActivity.class);
		assertEquals("Principal's Desk", MediaHelper.heading(months));
		ListView list = (ListView) months.findViewById(R.id.list_ListViewActivity);
		// Twelve months listed from January at position 0, so position 3 is April.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("April", MediaHelper.text(MediaHelper.row(list, 3), R.id.txtTitle_categoryListItem));

		MediaHelper.tap(list, 3);
		// The filtered list opens as a new desk screen, and that screen hides its own filter
		// button.
		PrincipalDeskActivity april = next(months, PrincipalDeskActivity.class);
		assertEquals(List.of("Morning message", "Annual day highlights"), titles(april));
		assertEquals(View.GONE, april.findViewById(R.id.btnFilter_TitleBarActivity).getVisibility());

		// January has no posts, so its list is empty and the no-data image shows.
		MediaHelper.tap(list, 0);
		PrincipalDeskActivity january = next(months, PrincipalDeskActivity.class);
		assertEquals(List.of(), titles(january));
		assertEquals(View.VISIBLE, january.findViewById(R.id.imgNoData_ListViewActivity).getVisibility());
	}

	static PrincipalDeskDetailsActivity openPost(int position) {
		PrincipalDeskActivity desk = openDesk();
		MediaHelper.tap(MediaHelper.loaded(desk, R.id.list_ListViewActivity), position);
		return next(desk, PrincipalDeskDetailsActivity.class);
	}

	@Test
	public void aPostShowsItsTextImageAudioAndPdf() {
		// The audio is given 10000 ms before the post opens, so the player has a duration for the
		// seek bar to track.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "message.wav"), new ShadowMediaPlayer.MediaInfo(10000, 0));
		PrincipalDeskDetailsActivity details = openPost(0);
		assertEquals("Sports week round-up", text(details, R.id.txtTitle_StarKidELSActivity).getText().toString());
		assertTrue(text(details, R.id.txtTextData_StarKidELSActivity).getText().toString().startsWith("Sports week ended"));

		ImageView image = (ImageView) details.findViewById(R.id.imgEvent_StarKidELSActivity);
		// The image arrives after the screen opens, so it is awaited before the tap.
		waitFor(() -> image.getDrawable() != null);
		image.performClick();
		FullScreenImageActivity full = next(details, FullScreenImageActivity.class);
		assertEquals(MEDIA + "desk_sports.png", full.getIntent().getStringExtra("path"));

		ImageView play = (ImageView) details.findViewById(R.id.btnAudioPlayPause_StarKidELSActivity);
		SeekBar seek = (SeekBar) details.findViewById(R.id.seekBarAudioController_StarKidELSActivity);
		ShadowLooper.idleMainLooper();
		play.performClick();
		assertEquals(R.drawable.icon_pause, MediaHelper.drawn(play.getDrawable()));
		// Four of the ten seconds puts the seek bar at 40 on its 0 to 100 scale; the delta of 2
		// allows for where the timer last updated it.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(40, seek.getProgress(), 2);
		// On the same scale, progress 75 maps to 7500 of the 10000 ms, and the stop-tracking call
		// is what applies the seek to the player.
		seek.setProgress(75);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		ShadowLooper.idleMainLooper();
		assertEquals(7500, details.mediaPlayer.getCurrentPosition());
		// The second click pauses the player and swaps the icon back to play.
		play.performClick();
		assertEquals(R.drawable.icon_play, MediaHelper.drawn(play.getDrawable()));
		assertFalse(details.mediaPlayer.isPlaying());

		TextView pdf = text(details, R.id.txtPdfFileName_StarKidELSActivity);
		assertEquals("Sports week round-up.pdf", pdf.getText().toString());
		pdf.performClick();
		// The viewer check is shared with the timetable tests and takes the shown name and the
		// file name.
		AcademicTimetableEventCalenderTest.assertPdfViewer(next(details, PdfFileViewActivity.class),
				"Sports week round-up.pdf", "events.pdf");
	}

	@Test
	public void anAudioThatCannotBeOpenedLeavesTheRestOfThePost() {
		// An audio source that throws on open must still leave the title and the PDF section
		// shown.
		ShadowMediaPlayer.addException(DataSource.toDataSource(MEDIA + "message.wav"), new IOException("unreachable"));
		PrincipalDeskDetailsActivity details = openPost(0);
		assertEquals("Sports week round-up", text(details, R.id.txtTitle_StarKidELSActivity).getText().toString());
		assertEquals(View.VISIBLE, details.findViewById(R.id.layPdf_StarKidELSActivity).getVisibility());
	}

	@Test
	public void theVideoGoesFullScreenAndResumesWhereThatLeftOff() {
		// Post 3 is the video post, matching the video icon in the list.
		PrincipalDeskDetailsActivity details = openPost(3);
		VideoView video = (VideoView) details.findViewById(R.id.videoView_StarKidELSActivity);
		assertEquals(MEDIA + "assembly.mp4", shadowOf(video).getVideoURIString());
		// The full-screen player must start from this position.
		video.seekTo(3000);
		details.findViewById(R.id.btnVideoFullScreen1_StarKidELSActivity).performClick();
		// The video is started for a result, so the position can come back when full screen
		// closes.
		ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
		assertEquals(VideoFullScreenActivity.class.getName(), started.intent.getComponent().getClassName());

		// The full-screen activity is built from the captured intent, as the system would start
		// it.
		VideoFullScreenActivity full = Robolectric.buildActivity(VideoFullScreenActivity.class, started.intent).setup().get();
		VideoView fullVideo = (VideoView) full.findViewById(R.id.VideoViewfull_VideoFullScreenActivity);
		assertEquals(MEDIA + "assembly.mp4", shadowOf(fullVideo).getVideoURIString());
		assertEquals(3000, fullVideo.getCurrentPosition());
		assertTrue(fullVideo.isPlaying());
		fullVideo.seekTo(8000);
		full.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());

		// Handing the result back does the system's part; the small video must then resume at 8000
		// ms, where full screen left off.
		shadowOf(details).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(full).getResultIntent());
		assertEquals(8000, video.getCurrentPosition());
		assertTrue(video.isPlaying());
	}

	@Test
	public void aTextOnlyPostHidesTheMediaSections() {
		// Post 5 is the text-only post, the one with the text icon.
		PrincipalDeskDetailsActivity details = openPost(5);
		assertEquals("Welcome to the new term", text(details, R.id.txtTitle_StarKidELSActivity).getText().toString());
		for (int id : new int[] { R.id.layImage_StarKidELSActivity, R.id.layVideo_StarKidELSActivity,
				R.id.layAudio_StarKidELSActivity, R.id.layPdf_StarKidELSActivity }) {
			assertEquals(View.GONE, details.findViewById(id).getVisibility());
		}
	}
}
