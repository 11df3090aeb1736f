/*
 * Starts the app without assertions. It builds SplashActivity, then for eight seconds steps the
 * main looper forward and builds every activity the app starts. The last activity built is the one
 * reported: collectText walks its visible views depth-first and prints their text or hints, and
 * its decor view is drawn into an ARGB bitmap written as a PNG. Intents with no component are only
 * printed.
 */
package com.dorvalin.heiszh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, run by ./run (mvn test -Dtest=Start): the Application from the manifest, then the launcher
 * activity, following the activities the app itself starts; prints the one it reaches with its visible text
 * and saves a PNG of that screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Points the app at the test server before start, so the splash and later screens reach it.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Built from SplashActivity directly rather than from the manifest's launch intent.
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The loop always runs the full eight seconds; reaching a screen does not end it early.
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end;) {
			// idleFor moves the looper clock 100 ms each pass so delayed posts fire, and the sleep
			// gives the server thread real time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(50);
			// Polls the application's shadow, which sees starts from every activity, not only the
			// current one.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() == null)
				System.out.println("The app asked for " + next);
			else if (next != null) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				// Each started activity replaces the one to report; earlier ones are not finished
				// here.
				activity = Robolectric.buildActivity(cls, next).setup().get();
			}
		}
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		System.out.println("Reached " + activity.getClass().getName() + "\n" + text);
		// createBitmap refuses a zero width or height, so a root that was never laid out still
		// yields a 1×1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode on the class makes this draw real pixels.
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png.getAbsolutePath());
	}

	/**
	 * Skips a view that is not VISIBLE together with its whole subtree. A TextView adds its text,
	 * or its hint in brackets when the text is empty; for example, an empty field with hint "name"
	 * adds "  [name]".
	 */
	private static void collectText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (t != null && t.length() > 0)
				text.append("  ").append(t).append('\n');
			else if (hint != null && hint.length() > 0)
				text.append("  [").append(hint).append("]\n");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), text);
	}
}
