/*
 * Tests spoken time through the shared AppGlobals.textToSpeech under Robolectric's
 * ShadowTextToSpeech. reset clears the static speechReady and speakPending flags before and after
 * each test. The first test shows that a request made before the engine is ready is held until
 * onInit reports success, then spoken one second later; a later request speaks at once. The second
 * test saves a 15-minute interval, expects speech at the next local quarter hour, then saves 0 and
 * expects silence.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.clock.face.ClockFaceRenderer;
import speech.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

	@Before
	@After
	public void reset() {
		AppGlobals.speechReady = false;
		AppGlobals.speakPending = false;
	}

	private static ShadowTextToSpeech engine() {
		return shadowOf(AppGlobals.textToSpeech);
	}

	private static void idle(final long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void assertSpokeNow() {
		// The expected text uses the renderer's 24-hour flag; 15:05 formats as "15:05" with "H:mm"
		// and as "3:05 PM" with "h:mm a".
		final String now = new SimpleDateFormat(ClockFaceRenderer.use24Hour ? "H:mm" : "h:mm a").format(new Date());
		assertEquals(now, engine().getLastSpokenText());
	}

	/** Chooses the interval of the given minutes and presses OK. */
	private static void saveInterval(final int minutes) {
		final SetTimeToSpeech screen = Robolectric.buildActivity(SetTimeToSpeech.class).setup().get();
		// binarySearch needs intervalValues sorted ascending; a minute count that is missing gives
		// a negative index.
		screen.intervalSpinner.setSelection(Arrays.binarySearch(screen.intervalValues, minutes));
		screen.findViewById(R.id.ok).performClick();
		assertEquals(minutes, PreferenceManager.getDefaultSharedPreferences(screen).getInt("tts_by_interval", -1));
	}

	@Test
	public void testItemSpeaksTimeOnceEngineIsReady() {
		final SetTimeToSpeech screen = Robolectric.buildActivity(SetTimeToSpeech.class).setup().get();
		shadowOf(screen).clickMenuItem(R.id.test);
		assertNull(engine().getLastSpokenText());
		// Until onInit reports success, the request stays pending and nothing is spoken.
		engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// 999 ms, then 1 ms more: speech comes exactly at the 1000 ms mark after init.
		idle(999);
		assertNull(engine().getLastSpokenText());
		idle(1);
		assertSpokeNow();
		shadowOf(screen).clickMenuItem(R.id.test);
		// With the engine ready, the second tap speaks at once, giving two spoken texts.
		assertSpokeNow();
		assertEquals(2, engine().getSpokenTextList().size());
		// tts_high_sound_volume is on by default
		assertEquals(1f, ShadowTextToSpeech.getLastParams().getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0);
	}

	@Test
	public void intervalSpeaksAtNextQuarterUntilOff() {
		engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
		saveInterval(15);
		final long now = System.currentTimeMillis();
		final long quarter = 15 * 60000;
		// The zone offset is added so that quarters line up with the local clock. Local 10:07:00
		// is 420 s into its 900 s quarter, so the wait is 480 s.
		final long wait = quarter - (now + TimeZone.getDefault().getOffset(now)) % quarter;
		// One check a second before the boundary and one a second after, so speech within a second
		// of the quarter passes.
		idle(wait - 1000);
		assertNull(engine().getLastSpokenText());
		idle(2000);
		assertSpokeNow();
		assertEquals(1, engine().getSpokenTextList().size());
		saveInterval(0);
		// Four quarters pass with interval 0 and no new speech, so 0 turns the announcements off.
		idle(4 * quarter);
		assertEquals(1, engine().getSpokenTextList().size());
	}
}
