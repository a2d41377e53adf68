/*
 * Drives the floating clock through its settings screen and its overlay service under Robolectric.
 * Each test starts with overlay permission granted and ServiceTopmost marked not running, and ends
 * by clearing all preferences, so tests share no state. The switch in SetTopmost stores topmost_on
 * and starts or stops ServiceTopmost. Robolectric only records a started service, so the test
 * builds the service itself from the captured intent. Touches go straight to the service's
 * clockView, and the window's LayoutParams are read back to check size, position and clamping.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating clock: switched on and off in SetTopmost, dragged, and back after an app start. */
@RunWith(RobolectricTestRunner.class)
public class TopmostTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// A static flag that would carry over between tests, so it is reset both here and in
		// tearDown.
		ServiceTopmost.isRunning = false;
		ShadowSettings.setCanDrawOverlays(true);
	}

	@After
	public void tearDown() {
		ServiceTopmost.isRunning = false;
		prefs.edit().clear().commit();
	}

	/**
	 * Sends one touch at (x, y) to the clock view, with the same down and event time and no meta
	 * state.
	 */
	private static void touch(final ServiceTopmost service, final int action, final int x, final int y) {
		final long now = SystemClock.uptimeMillis();
		service.clockView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void switchOnShowsMovableClockAndOffStoresPosition() {
		final SetTopmost screen = Robolectric.buildActivity(SetTopmost.class).setup().get();
		// The size bar stays disabled until the clock is switched on.
		assertFalse(screen.sizeSeekBar.isEnabled());
		screen.topmostSwitch.performClick();
		assertTrue(prefs.getBoolean("topmost_on", false));
		assertTrue(screen.sizeSeekBar.isEnabled() && screen.findViewById(R.id.tv_size).isEnabled());

		final Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ServiceTopmost.class.getName(), started.getComponent().getClassName());
		final ServiceController<ServiceTopmost> controller =
				Robolectric.buildService(ServiceTopmost.class, started).create();
		final ServiceTopmost service = controller.get();
		// The user picks 100 dp while the clock is shown
		screen.sizeSeekBar.setProgress(100 - 48);
		final ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
		assertTrue(windows.getViews().contains(service.clockView));
		final WindowManager.LayoutParams params =
				(WindowManager.LayoutParams) service.clockView.getLayoutParams();
		// Expected side in pixels: 100 dp times the density, rounded; the bar's progress is offset
		// by 48, the smallest size.
		final int px = Math.round(100 * app.getResources().getDisplayMetrics().density);
		assertEquals(px, params.width);
		assertEquals(px, params.height);
		// The clock first appears in the top-right corner: x is the screen width minus the side, y
		// is 0.
		assertEquals(service.screenWidth - px, params.x);
		assertEquals(0, params.y);

		// Grabbed 10 px inside the window, the window follows the finger and stays on screen
		touch(service, MotionEvent.ACTION_DOWN, params.x + 10, 10);
		// The finger went down 10 px right of and 10 px below the window's corner, so moving it to
		// (50, 110) puts the corner at (40, 100).
		touch(service, MotionEvent.ACTION_MOVE, 50, 110);
		assertEquals(40, params.x);
		assertEquals(100, params.y);
		// A move far off screen is clamped: x to 0 and y to the screen height minus the side, so
		// the whole window stays visible.
		touch(service, MotionEvent.ACTION_MOVE, -300, 100000);
		assertEquals(0, params.x);
		assertEquals(service.screenHeight - px, params.y);

		// At the smallest size the face is drawn at the window's size, its ring whole
		screen.sizeSeekBar.setProgress(0);
		// Progress 0 gives the 48 dp minimum.
		final int small = Math.round(48 * app.getResources().getDisplayMetrics().density);
		assertEquals(small, params.width);
		// Drawing once makes the renderer build its dial bitmap, whose width must match the 48 dp
		// window.
		service.clockView.draw(new Canvas(Bitmap.createBitmap(small, small, Bitmap.Config.ARGB_8888)));
		assertEquals(small, service.clockView.renderer.dialBitmap.getWidth());

		// Switching off stores false, disables the bar and asks to stop the service; the stop is
		// only recorded, so destroy is called by hand.
		screen.topmostSwitch.performClick();
		assertFalse(prefs.getBoolean("topmost_on", true));
		assertFalse(screen.sizeSeekBar.isEnabled());
		assertEquals(ServiceTopmost.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		controller.destroy();
		assertFalse(windows.getViews().contains(service.clockView));
		// The saved y is the one clamped for the 100 dp side, because shrinking to 48 dp did not
		// move the window.
		assertEquals(0, prefs.getInt("topmost_x", -1));
		assertEquals(service.screenHeight - px, prefs.getInt("topmost_y", -1));
	}

	@Test
	public void withoutPermissionOpensPermissionScreen() {
		// Without overlay permission the switch must not turn on: nothing is stored, no service
		// starts, and the system screen for this package's overlay permission opens instead.
		ShadowSettings.setCanDrawOverlays(false);
		final SetTopmost screen = Robolectric.buildActivity(SetTopmost.class).setup().get();
		screen.topmostSwitch.performClick();
		assertFalse(prefs.getBoolean("topmost_on", true));
		assertNull(shadowOf(app).getNextStartedService());
		final Intent asked = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
		assertEquals("package:" + app.getPackageName(), asked.getDataString());
		assertFalse(screen.topmostSwitch.isChecked() || screen.sizeSeekBar.isEnabled());

		// Back with the permission given, one tap shows the clock
		ShadowSettings.setCanDrawOverlays(true);
		screen.topmostSwitch.performClick();
		assertEquals(ServiceTopmost.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void appStartBringsStoredClockBack() {
		// After boot the process starts (BroadcastReceiverBoot) and the application starts the clock
		prefs.edit().putBoolean("topmost_on", true).commit();
		// Calling onCreate again acts as a process start with topmost_on already stored.
		app.onCreate();
		assertEquals(ServiceTopmost.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
