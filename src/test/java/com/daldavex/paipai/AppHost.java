/*
 * Walks the app's screens under Robolectric with native rendering. Each round builds the activity
 * named by the pending intent and idles the main looper until that activity finishes or asks for
 * another one. It then prints the visible texts, draws a PNG and takes the started intent as the
 * next round's input. The walk ends after eight screens or as soon as no activity was started.
 */
package com.daldavex.paipai;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldavex.paipai.base.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host for running the app (not a test): starts the backend replacement on 127.0.0.1, points the app's address
 * setting at it, starts the manifest's launcher activity the way Android would and follows each activity it starts,
 * printing each screen's class and visible texts and saving a PNG of it under target/screens/.
 * Run: mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void run() throws Exception {
		// Integer.getInteger falls back to 0 when paipai.port is unset or not a number, and the
		// server then binds any free port; setting the property pins a known port.
		BackendServer server = BackendServer.start(Integer.getInteger("paipai.port", 0));
		// Set before the first screen is built, so work that a screen starts during setup already
		// has the local address.
		System.setProperty(AppConstants.SERVER_PROPERTY, server.url());
		System.out.println("backend: " + server.url());
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's launcher intent, as Android would build it; a null result skips the loop
		// entirely.
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// At most eight screens are visited, which bounds the walk even if screens keep starting
		// each other.
		for (int step = 1; next != null && step <= 8; step++) {
			// The intent's component gives the class name; asSubclass throws ClassCastException if
			// that class is not an Activity.
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start, post-create, resume and visible,
			// so its views exist before they are read.
			Activity activity = Robolectric.buildActivity(screen, next).setup().get();
			// Up to ten rounds of 500 ms looper time plus 100 ms real sleep give background work
			// time to finish. The loop leaves early once the screen is finishing or has started
			// another activity, which peek only looks at and does not consume.
			for (int i = 0; i < 10 && !activity.isFinishing() && shadowOf(app).peekNextStartedActivity() == null; i++) {
				ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
				Thread.sleep(100);
			}
			// A last short idle runs any UI updates posted by whatever ended the wait.
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			View root = activity.getWindow().getDecorView();
			StringBuilder texts = new StringBuilder();
			collectTexts(root, texts);
			System.out.println("screen " + step + ": " + screen.getName() + texts);
			// The step number prefixes the file name, so a screen seen twice gets two pictures,
			// e.g. step 3 of a class named Main writes target/screens/3-Main.png.
			save(root, new File("target/screens/" + step + "-" + screen.getSimpleName() + ".png"));
			// Consumes the intent the wait loop only peeked at; null ends the walk.
			next = shadowOf(app).getNextStartedActivity();
		}
		server.stop();
	}

	private static void collectTexts(View view, StringBuilder out) {
		// isShown is false for a hidden view or any view under a hidden ancestor, so whole hidden
		// subtrees are skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out so only labels with content are printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("\n  [").append(view.getClass().getSimpleName()).append("] ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static void save(View root, File file) {
		try {
			// Measuring and laying out at exactly 480 by 800 before drawing gives every picture
			// the same size, whatever the window reported.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// Creates target/screens on the first save; the boolean result is ignored because the
			// directory may already exist.
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (Throwable e) {
			// Any Throwable, including rendering failures, is printed and swallowed so that a
			// missing picture does not stop the walk.
			System.out.println("  (no picture: " + e + ")");
		}
	}
}
