/*
 * Robolectric test of DreamServiceMy. startDream brings the dream up in the system's order:
 * brightness preference, a window taken from a throwaway activity, onWindowCreated, attach, then
 * start. The test then checks that the clock view draws, that handler.refreshTask redraws it every
 * second, that the loop ends when dreaming stops, and that ss_high_brightness decides screen
 * brightness.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Window;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class DreamTest {

	/** Starts the dream as the system does: its window (the system's dream activity), attach, start. */
	private static DreamServiceMy startDream(final boolean bright) {
		// The value is written before the service exists, so the dream reads it as it starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("ss_high_brightness", bright).commit();
		final Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
		final DreamServiceMy dream = Robolectric.setupService(DreamServiceMy.class);
		// Hands the dream an activity's window before attaching, as the system does.
		ReflectionHelpers.callInstanceMethod(dream, "onWindowCreated", ClassParameter.from(Window.class, window));
		dream.onAttachedToWindow();
		dream.onDreamingStarted();
		// Runs everything the start posted to the main looper, so the view has been laid out
		// before its size is read.
		shadowOf(Looper.getMainLooper()).idle();
		return dream;
	}

	@Test
	public void dreamShowsClockRedrawnEverySecond() {
		final DreamServiceMy dream = startDream(true);
		assertTrue(dream.isScreenBright());
		final ViewClock clock = dream.clockView;
		assertTrue(clock.isAttachedToWindow());
		final Bitmap shot = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
		clock.draw(new Canvas(shot));
		// Background colour in the corner, the dial in the centre
		assertEquals(0xFFE0E0E0, shot.getPixel(1, 1));
		assertTrue(shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2) != 0xFFE0E0E0);

		// Clearing the flag first means the next check sees only redraws made by the one-second
		// timer.
		shadowOf(dream.clockView).clearWasInvalidated();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(dream.clockView).wasInvalidated());

		dream.onDreamingStopped();
		shadowOf(dream.clockView).clearWasInvalidated();
		// Three seconds would cover three ticks, so no invalidation means the loop stopped;
		// hasCallbacks then confirms no refreshTask is still queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(shadowOf(dream.clockView).wasInvalidated());
		assertFalse(dream.handler.hasCallbacks(dream.refreshTask));

		// A second dream, started with the preference off, must not ask for a bright screen.
		assertFalse(startDream(false).isScreenBright());
	}
}
