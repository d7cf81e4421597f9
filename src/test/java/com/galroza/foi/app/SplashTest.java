/*
 * Covers the splash screen. The logo animation runs once the window has focus. Home is started
 * only when two seconds of main-looper time have passed, and the splash is then finishing. If back
 * is pressed during the splash, no home screen is started even after the delay has passed.
 */
package com.galroza.foi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends AppTestCase {

	@Test
	public void playsTheLogoAndOpensHomeAfterTwoSeconds() {
		ActivityController<CdnSplashScreen> splash = Robolectric.buildActivity(CdnSplashScreen.class).setup();
		// Focus is given to the window by hand, and the logo is checked only after it.
		splash.get().onWindowFocusChanged(true);
		AnimationDrawable logo = (AnimationDrawable) splash.get().findViewById(R.id.imageAnimation).getBackground();
		assertTrue(logo.isRunning());

		// At 1900 ms nothing has been started yet; peek leaves the queue unchanged for the next
		// check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		// The last 100 ms reach the two-second delay, and the home screen is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(StartFlavor.class.getName(),
				shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void backDuringTheSplashOpensNoHome() {
		CdnSplashScreen splash = Robolectric.buildActivity(CdnSplashScreen.class).setup().get();
		splash.onBackPressed();
		// Three seconds is well past the delay, so a home start that was still pending would have
		// been recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
