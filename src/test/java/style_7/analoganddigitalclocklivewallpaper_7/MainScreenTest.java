/*
 * Robolectric tests of Main, started as the launcher starts it with app widgets marked supported.
 * The before and after methods set and restore the static ApplicationMy support flags, so a test
 * that changes them does not leak into the next. preview draws the clock view into a pixel array.
 * clockBounds boxes the pixels that differ from the top-left one. select fires an options-menu
 * item and returns the intent it started. The tests cover redraw on a saved colour, a preview that
 * ignores the saved size and offset, the menu targets, a missing wallpaper picker, widget pinning
 * and the full-screen tick.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** The launcher screen: preview, menu, OK, the pin callback and the full-screen clock. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private Main main;

	@Before
	public void start() {
		ApplicationMy.appWidgetsSupported = true;
		main = Robolectric.buildActivity(Main.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	@After
	public void reset() {
		ApplicationMy.liveWallpaperSupported = false;
		ApplicationMy.appWidgetsSupported = true;
		ApplicationMy.widgetPinSupported = false;
	}

	private int[] preview() {
		final View v = main.findViewById(R.id.clock);
		final Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		final int[] pixels = new int[b.getWidth() * b.getHeight()];
		// Pixels are row-major, so x, y sits at index y * width + x; clockBounds relies on this.
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return pixels;
	}

	/** Left, top, right and bottom of what the preview draws over its background (the hands move). */
	private int[] clockBounds() {
		final int[] pixels = preview();
		final int w = main.findViewById(R.id.clock).getWidth();
		// The box starts empty: left and top at their largest (width, pixel count), right and
		// bottom at -1. If every pixel matches the corner, the box comes back unchanged. Example:
		// width 100 and a differing pixel at index 250 give x 50, y 2.
		final int[] b = { w, pixels.length, -1, -1 };
		for (int i = 0; i < pixels.length; i++) {
			// The top-left pixel stands for the background colour.
			if (pixels[i] != pixels[0]) {
				b[0] = Math.min(b[0], i % w);
				b[1] = Math.min(b[1], i / w);
				b[2] = Math.max(b[2], i % w);
				b[3] = Math.max(b[3], i / w);
			}
		}
		return b;
	}

	/** Picks the item of the window's inflated menu; the screen it started, or null. */
	private Intent select(final int id) {
		// Fires the item through the window's options panel, as a tap would; the assertion
		// requires that some handler took it.
		assertTrue(main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
		// Runs work posted by the item's handler before the started intent is read.
		shadowOf(getMainLooper()).idle();
		// Reading the intent consumes it, so each call sees only what its own item started.
		return shadowOf(main).getNextStartedActivity();
	}

	private static String screen(final Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void previewShowsClockAndFollowsSavedColor() {
		final int[] pixels = preview();
		int other = 0;
		for (final int p : pixels) {
			if (p != pixels[0]) {
				other++;
			}
		}
		assertEquals(0xFFE0E0E0, pixels[0]);
		// More than a tenth of the pixels differ from the corner, so more than bare background was
		// drawn.
		assertTrue(other > pixels.length / 10);

		final ShadowView clock = shadowOf((View) main.findViewById(R.id.clock));
		clock.clearWasInvalidated();
		// commit followed by idle lets the preference listener run before invalidation is checked.
		// 0x3366CC has no alpha bits, yet the corner reads 0xFF3366CC, so the background is drawn
		// opaque.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("color_back", 0x3366CC).commit();
		shadowOf(getMainLooper()).idle();
		assertTrue(clock.wasInvalidated());
		assertEquals(0xFF3366CC, preview()[0]);
	}

	@Test
	public void previewIsFullSizeAndCentredWhateverIsSaved() {
		// Size 60 and offset 60 are saved before a second start() so Main reads them when created;
		// clockSize still comes out 97.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("size", 60).putInt("dx", 60).commit();
		// Calling start() again builds a fresh Main that reads the values just saved.
		start();
		final int[] atStart = clockBounds();
		// A saved colour change reapplies the preview's overrides and redraws it.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("color_back", 0xE0E0E0).commit();
		shadowOf(getMainLooper()).idle();
		assertEquals(97, main.appState.settings.clockSize);
		// An unchanged box shows that the reapplied overrides took neither the saved size nor the
		// saved offset.
		assertArrayEquals(atStart, clockBounds());
	}

	@Test
	public void menuAndOkStartTheirScreens() {
		assertEquals(ActivityHelp.class.getName(), screen(select(R.id.help)));
		assertEquals(ActivityFullScreen.class.getName(), screen(select(R.id.full_screen)));
		assertEquals(SetTopmost.class.getName(), screen(select(R.id.set_floating)));
		assertEquals(WidgetHelp.class.getName(), screen(select(R.id.set_app_widget)));
		// rate_us starts a view intent whose data is the store page for this package.
		assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
				select(R.id.rate_us).getDataString());
		// Only once this flag is set is the wallpaper item expected to open the live-wallpaper
		// chooser.
		ApplicationMy.liveWallpaperSupported = true;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, select(R.id.set_as_wallpaper).getAction());

		main.findViewById(R.id.ok).performClick();
		// OK is a view click, not a menu item, so the started intent is read straight from the
		// shadow.
		assertEquals(PreferenceActivityMy.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
	}

	@Test
	public void missingWallpaperPickerShowsToast() {
		ApplicationMy.liveWallpaperSupported = true;
		// checkActivities(true) makes startActivity throw when nothing resolves the intent; Main
		// must then start nothing and show not_supported.
		shadowOf(main.getApplication()).checkActivities(true);
		assertNull(select(R.id.set_as_wallpaper));
		assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pinnedWidgetIsAnnounced() {
		// With pinning reported both by the widget manager and by ApplicationMy, the item starts
		// no screen and the widget_added toast appears.
		shadowOf(AppWidgetManager.getInstance(main)).setRequestPinAppWidgetSupported(true);
		ApplicationMy.widgetPinSupported = true;
		assertNull(select(R.id.set_app_widget));
		assertEquals(main.getString(R.string.widget_added), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullScreenClockTicksWhileShown() {
		final ActivityController<ActivityFullScreen> full = Robolectric.buildActivity(ActivityFullScreen.class).setup();
		final ShadowView clock = shadowOf(full.get().clockView);
		// The first second lets the first tick pass, so the flag cleared next records only the
		// following tick.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		clock.clearWasInvalidated();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(clock.wasInvalidated());

		// After pause, three seconds pass without an invalidation, so the tick stops while the
		// screen is hidden.
		full.pause();
		clock.clearWasInvalidated();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(clock.wasInvalidated());
	}
}
