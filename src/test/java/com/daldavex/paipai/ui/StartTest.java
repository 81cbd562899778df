/*
 * Checks where the launcher entry leads. Each test sets up a stored state, or none, and runs the
 * launch helper. It then asserts on the class of the activity that the splash screen started. The
 * guided case also starts that screen, to confirm that its content frame and home tab label
 * appear.
 */
package com.daldavex.paipai.ui;

import android.content.Intent;

import com.daldavex.paipai.AppTestBase;
import com.daldavex.paipai.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: SplashActivity_ as the manifest starts it routes by the stored sign-in and guide state. */
public class StartTest extends AppTestBase {

	private Intent launch() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The tests use the manifest's own launcher intent, so the splash class is checked here
		// instead of assumed.
		assertEquals(SplashActivity_.class.getName(), launcher.getComponent().getClassName());
		// Splash must finish itself once it has routed, and the intent it started next is taken as
		// the routing result.
		assertTrue(start(SplashActivity_.class, launcher).isFinishing());
		return nextStarted();
	}

	@Test
	public void signedOutOpensLogin() throws Exception {
		assertEquals(LoginActivity_.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void signedInAndGuidedOpensMainScreenWithTabs() throws Exception {
		// Only this boolean differs from signedInNotGuidedOpensCountryGuide, and it decides
		// between the main screen and the country guide.
		signIn("start-guided", true);
		Intent main = launch();
		assertEquals(SlidingMenuActivity_.class.getName(), main.getComponent().getClassName());
		SlidingMenuActivity_ screen = start(SlidingMenuActivity_.class, main);
		assertNotNull(screen.findViewById(R.id.content_frame));
		String tabs = texts(screen.getWindow().getDecorView());
		// The rendered text is the failure message, so a missing tab shows what the screen did
		// display.
		assertTrue(tabs, tabs.contains(screen.getString(R.string.tab_home)));
	}

	@Test
	public void signedInNotGuidedOpensCountryGuide() throws Exception {
		signIn("start-new", false);
		assertEquals(GuideCountryActivity_.class.getName(), launch().getComponent().getClassName());
	}
}
