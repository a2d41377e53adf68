/*
 * Runs the wallpaper engine by hand against a fake surface holder and checks the frames it draws.
 * The proxy holder hands out a Canvas on a 200×400 bitmap and counts each unlockCanvasAndPost as a
 * frame. Becoming visible draws one frame at once, then one frame for each main-looper task posted
 * for the next second. Preference changes (colours, and a new background image flagged by
 * image_update) show on the next frame, and hiding the engine stops the posting.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import clock.ClockUtils;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceGLTest {

	/**
	 * frames is a field because the proxy's lambda increments it, which a local variable would not
	 * allow.
	 */
	final Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
	int frames;

	@Test
	public void drawsTheSavedClockEverySecondWhileVisible() throws Exception {
		final WallpaperServiceGL service = Robolectric.setupService(WallpaperServiceGL.class);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
		prefs.edit().putInt("size", 50).putInt("dx", 100).putInt("color_back", Color.BLUE).commit();
		// Under Robolectric the engine's own surface gives no canvas: this holder draws into frame.
		final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						return new Canvas(frame);
					}
					// All other holder calls are ignored and return null.
					frames += method.getName().equals("unlockCanvasAndPost") ? 1 : 0;
					return null;
				});
		final WallpaperServiceGL.Engine engine = service.onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onVisibilityChanged(true);
		// Becoming visible draws the first frame at once, before any looper task runs.
		assertEquals(1, frames);
		// Dial of 99 px pushed to the right edge (x 101..199) and centred (y 151..249), on blue.
		assertEquals(Color.BLUE, frame.getPixel(90, 200));
		assertEquals(Color.BLUE, frame.getPixel(150, 140));
		assertEquals(Color.BLUE, frame.getPixel(150, 260));
		assertNotEquals(Color.BLUE, frame.getPixel(150, 200));

		// New colours: the next frame redraws the dial too.
		prefs.edit().putInt("color_back", Color.GREEN).putInt("color_dial", Color.YELLOW).commit();
		next(2);
		assertEquals(Color.GREEN, frame.getPixel(2, 2));
		final int[] pixels = new int[200 * 400];
		frame.getPixels(pixels, 0, 200, 0, 0, 200, 400);
		assertTrue(IntStream.of(pixels).anyMatch(c -> c == Color.YELLOW));
		final Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// The red image is written where the engine reads its background; image_update then makes
		// it reload.
		try (FileOutputStream out = new FileOutputStream(ClockUtils.backgroundFile(service))) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		prefs.edit().putInt("image_update", 1).commit();
		next(3);
		assertEquals(Color.RED, frame.getPixel(2, 2));

		engine.onVisibilityChanged(false);
		// If the engine kept posting, five seconds would add frames; the count stays 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(3, frames);
		engine.onDestroy();
	}

	/** Runs the frame posted for the next second. */
	private void next(final int expectedFrames) {
		// runToNextTask runs only the earliest queued task, moving the clock up to it, so each
		// call should draw exactly one frame.
		shadowOf(Looper.getMainLooper()).runToNextTask();
		assertEquals(expectedFrames, frames);
	}
}
