/*
 * Command-line start for the app. main starts the school server, runs the Launch test through
 * JUnit, stops the server and exits 0 or 1 by the result. Launch finds the package's launcher
 * activity from the manifest and builds it through its full setup under Robolectric with native
 * graphics. It then draws the activity's window into a bitmap and writes it as a PNG.
 */
package com.solmelia.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import school.SchoolServer;

/**
 * The app's start: brings up the school server stand-in, then launches the manifest's launcher
 * activity under Robolectric, as the host would, and leaves a screenshot of its screen in
 * target/start.png.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		SchoolServer server = SchoolServer.start();
		// Runs only the Launch test; its failures are gathered in the Result rather than thrown,
		// so the server is still stopped.
		Result result = JUnitCore.runClasses(Launch.class);
		server.stop();
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit code 1 when the launch failed, after each failure's trace is printed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Launch {

		@Test
		@SuppressWarnings("unchecked")
		public void launch() throws Exception {
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.solmelia");
			// The launch intent names the activity only by class name, so the class is loaded by
			// that name.
			Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

			View screen = activity.getWindow().getDecorView();
			// Uses the decor view's size after setup; drawing into the bitmap captures the screen
			// as laid out.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Started " + launcher.getSimpleName() + "; its screen is in target/start.png");
		}
	}
}
