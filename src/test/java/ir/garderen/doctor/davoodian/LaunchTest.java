/*
 * Robolectric tests of the launch screen. They build Splash and then move the paused main looper's
 * clock forward 2.5 seconds. When Splash is opened with the launcher intent and left alone,
 * MainPageWrapper must start and Splash must finish. When back is pressed and the activity is
 * destroyed before that time passes, nothing may start.
 */
package ir.garderen.doctor.davoodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensTheMainScreenWhenItsTimerEndsAndFinishes() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("ir.garderen.doctor.davoodian");
		Splash splash = Robolectric.buildActivity(Splash.class, launcher).create().get();
		// Nothing has started right after create, so any start seen later comes from the elapsed
		// time and not from create itself.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// Advancing 2500 ms runs every delayed main-thread task that falls due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainPageWrapper.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheSplashOpensNothingLater() {
		ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).create();
		// Back and destroy both happen before any time passes. The same 2500 ms advance at the end
		// then shows that the pending start was dropped, not merely put off.
		controller.get().onBackPressed();
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
