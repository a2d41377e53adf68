/*
 * Static speech state shared by the app: the engine, its readiness, a pending request, and the
 * saved interval and volume. notifyRefresh rereads the settings and reschedules a main-thread task
 * that speaks at each interval boundary and then reschedules itself. testSpeech speaks now or
 * marks the request pending.
 */
package speech;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.clock.face.ClockFaceRenderer;

/**
 * Holds the speech engine and speaks the time: on request (testSpeech) and, when the saved
 * tts_by_interval is N minutes, at every multiple of N minutes of local time.
 */
public final class AppGlobals {

	public static TextToSpeech textToSpeech;
	public static boolean speechReady;
	/** The time was asked for before the engine was ready; it is spoken once it is. */
	public static boolean speakPending;
	/** Saved tts_by_interval (minutes, 0 = off) and tts_high_sound_volume. */
	public static int intervalMinutes;
	public static boolean highVolume;

	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** Speaks the time and waits for the next multiple of the interval. */
	private static final Runnable intervalTask = new Runnable() {
		@Override
		public void run() {
			testSpeech();
			armInterval();
		}
	};

	private AppGlobals() {
	}

	/** Called once the engine is ready. */
	public static void setUpSpeech(final Context context) {
		textToSpeech.setLanguage(Locale.getDefault());
		notifyRefresh(context.getApplicationContext());
	}

	/** Rereads the saved speech settings and re-arms the interval. */
	public static void notifyRefresh(final Context context) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Same defaults as ClockSettings.load
		intervalMinutes = prefs.getInt("tts_by_interval", 0);
		highVolume = prefs.getBoolean("tts_high_sound_volume", true);
		armInterval();
	}

	private static void armInterval() {
		// Any queued run is dropped first, so re-arming never leaves two chains speaking.
		handler.removeCallbacks(intervalTask);
		if (intervalMinutes > 0) {
			final long now = System.currentTimeMillis();
			final long period = intervalMinutes * 60000L;
			final long localTime = now + TimeZone.getDefault().getOffset(now);
			// The delay is aligned to local wall time. With 15 minutes the period is 900000; at
			// 10:07:30 local, localTime % period is 450000, so it waits 450000 ms until 10:15.
			// Exactly on a boundary it waits a full period, never 0.
			handler.postDelayed(intervalTask, period - localTime % period);
		}
	}

	/** Speaks the current time in the clock's 12/24-hour form, or keeps it for when the engine is ready. */
	public static void testSpeech() {
		if (!speechReady) {
			// The flag is left set here; the delayed speak action clears it before it calls back
			// in.
			speakPending = true;
			return;
		}
		// E.g. "21:05" in 24-hour mode and "9:05 PM" otherwise, with the am/pm text set by the
		// locale.
		final String time = new SimpleDateFormat(ClockFaceRenderer.use24Hour ? "H:mm" : "h:mm a",
				Locale.getDefault()).format(new Date());
		final Bundle params = new Bundle();
		params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, highVolume ? 1.0f : 0.5f);
		// QUEUE_FLUSH drops anything still being spoken, so a new request cuts off the old one.
		textToSpeech.speak(time, TextToSpeech.QUEUE_FLUSH, params, null);
	}
}
