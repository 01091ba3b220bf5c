/*
 * Each line splits on | into fields. sdk lines set a Matrix answer, user lines register a token,
 * and click lines press a button on the latest alert; any other non-empty first field names a
 * MainActivity method, called with the remaining fields. After each line, settle drains background
 * work before the new toast, started intents and finishing flag are printed.
 */
package com.dravidor.dzz.qihoo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dravidor.dzz.qihoo.R;
import com.dravidor.dzz.server.UserInfoServer;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity engine's part: launches MainActivity and runs the calls file given with -Dcalls=FILE,
 * one line at a time, printing what came back after each.
 * mvn -B test -Dtest=UnityCallsExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCallsExample {

	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserInfoServer server = new UserInfoServer(URI.create(activity.getString(R.string.user_info_url)).getPort());
		int toastsSeen = 0;
		try {
			for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
				// Limit -1 keeps trailing empty fields, so "switchAccount|" passes one empty
				// string; a blank line only prints.
				String[] f = line.split("\\|", -1);
				System.out.println("> " + line);
				if (f[0].equals("sdk")) {
					// Pay's answer is never set here, so Matrix keeps its default unpaid reply.
					if (f[1].equals("1025")) {
						System.out.println("pay stays unpaid");
					} else {
						Matrix.setAnswer(Integer.parseInt(f[1]), f[2]);
					}
				} else if (f[0].equals("user")) {
					server.addUser(f[1], f[2]);
				} else if (f[0].equals("click")) {
					// Any word other than positive presses the negative button.
					ShadowAlertDialog.getLatestAlertDialog().getButton(f[1].equals("positive")
							? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
				} else if (!f[0].isEmpty()) {
					// Every parameter is String, so a method is found by name and argument count;
					// a count no public method matches throws and ends the run.
					Class<?>[] types = new Class<?>[f.length - 1];
					Arrays.fill(types, String.class);
					MainActivity.class.getMethod(f[0], types).invoke(activity, (Object[]) Arrays.copyOfRange(f, 1, f.length));
				}
				settle();
				// Comparing with the running count prints a toast only on the step that showed it,
				// and only the latest one.
				if (ShadowToast.shownToastCount() > toastsSeen) {
					toastsSeen = ShadowToast.shownToastCount();
					System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				}
				for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
					System.out.println("started: " + intent + " " + intent.getExtras());
				}
				System.out.println("finishing: " + activity.isFinishing());
			}
		} finally {
			server.stop();
		}
	}

	/** Runs the main looper until the project's background threads have ended and their results are in. */
	static void settle() throws InterruptedException {
		// Repeats idle-then-sleep-20ms while any thread whose class name starts with
		// com.dravidor.dzz.qihoo is alive, which catches anonymous Thread subclasses like
		// QihooUserInfoTask's. The final idle delivers what the last thread posted.
		boolean busy;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				busy |= thread.getClass().getName().startsWith("com.dravidor.dzz.qihoo");
			}
		} while (busy);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
