/*
 * Runs ExampleActivity under Robolectric and prints what happens instead of asserting anything.
 * ShadowLog goes to standard output, and the looper is driven in steps around a real sleep. The
 * button clicks and the back press run in the order a user would make them.
 */
package com.ad.example;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.ad.myad.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts ExampleActivity under Robolectric: about 15 s of main-looper time, the three buttons and
 * the back press, printing the ad log lines, the views over the content and the exit dialog. Run
 * it with: mvn -B test -Dtest=ExampleLauncher [-Dconfigure.host=http://localhost:8000/CoreGame/]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// An optional system property points both configure hosts at one server.
		String host = System.getProperty("configure.host");
		if (host != null) {
			Configure.URL_HOST_FIRST = host;
			Configure.URL_HOST_SECOND = host;
		}
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		idle(7);
		// Looper time alone does not move background threads, so the 3 s of real time lets them
		// finish and post back. The 8 s after that runs what they posted, for 15 s of looper time
		// in all.
		Thread.sleep(3000);
		idle(8);
		activity.buttonInteristitial.performClick();
		idle(2);
		activity.buttonMore.performClick();
		idle(2);
		activity.buttonWin.performClick();
		idle(2);
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			System.out.println("over the content: " + describe(content.getChildAt(i)));
		}
		activity.onBackPressed();
		idle(1);
		// Reads the last AlertDialog built, which here is expected to come from the back press.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("exit dialog: " + shadowOf(dialog).getMessage());
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Recursive: a FrameLayout holding an ImageView prints as android.widget.FrameLayout
	 * [android.widget.ImageView].
	 */
	private static String describe(android.view.View view) {
		String text = view.getClass().getName();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				text += " [" + describe(group.getChildAt(i)) + "]";
			}
		}
		return text;
	}
}
