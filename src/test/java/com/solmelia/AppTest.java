package com.solmelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.solmelia.DB.DBhandler;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import school.SchoolServer;

/** Runs each test against a freshly seeded school server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	SchoolServer server;

	@Before
	public void startServer() throws Exception {
		// A fresh server for each test, so data one test adds does not reach the next.
		server = SchoolServer.start();
		// DBhandler keeps one handle for the process, but each test's app has its own database
		Field handle = DBhandler.class.getDeclaredField("dBhandler");
		handle.setAccessible(true);
		handle.set(null, null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, as the app's background calls finish. */
	static void waitFor(BooleanSupplier condition) {
		// The limit is 10 s. Background calls run on real threads, so the loop sleeps, then runs
		// the main looper to deliver their results.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper();
		}
	}

	/** Opens the activity that the given one started, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Waits because the start may come from a background call's result.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// getNextStartedActivity takes the intent off the queue, so each call sees the following
		// start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Clicks a view of the given activity and opens the activity that the click started. */
	static <T extends Activity> T open(Activity from, int view, Class<T> expected) {
		from.findViewById(view).performClick();
		return next(from, expected);
	}

	/** Takes the network away, as the app's connection check sees it. */
	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what getInternetStaus reads as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Types into the login screen and presses Login. */
	static LoginActivity typeLogin(int campus, String userId, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((Spinner) login.findViewById(R.id.spinnerCity_LoginActivity)).setSelection(campus);
		// Spinner selection is delivered through the looper. Idling it lets the screen see the
		// campus before Login is pressed.
		ShadowLooper.idleMainLooper();
		text(login, R.id.edtStudentId_LoginActivity).setText(userId);
		text(login, R.id.edtPassword_LoginActivity).setText(password);
		login.findViewById(R.id.btnLogin_LoginActivity).performClick();
		return login;
	}

	/** Logs in as a seeded student and returns the dashboard that opens. */
	static DashboardActivity login(int campus, String userId, String password) {
		return next(typeLogin(campus, userId, password), DashboardActivity.class);
	}

	static DashboardActivity loginFirstStudent() {
		// Campus 0 and this student exist in the seeded data.
		return login(0, "stu1001", "pass1001");
	}

	static TextView text(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}
}
