/*
 * Drives the theme, colour, show and size screens the way a user would, then reads the saved
 * preferences and the in-memory settings. The static ClockSettings.sharedLoaded decides free or
 * PRO behaviour, and tearDown resets it after each test. The drag helper draws the preview once,
 * sends a down and a move from its centre, and returns the redrawn picture. OK is always pressed
 * last, and that press is what writes the preferences.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clock.face.ClockFaceRenderer;
import app.clock.face.ClockSettings;
import clock.ColorPickerDialog;

/** The theme, colour, show and size screens, used as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	@After
	public void tearDown() {
		// The show test sets this static flag to true; resetting it keeps the other tests on the
		// free path.
		ClockSettings.sharedLoaded = false;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void themePresetIsSavedAndShownOnMain() {
		final SetTheme theme = Robolectric.setupActivity(SetTheme.class);
		final RadioGroup rg = theme.findViewById(R.id.rg);
		// Seven presets; index 1 is the preset whose colours are checked below.
		assertEquals(7, rg.getChildCount());
		rg.getChildAt(1).performClick();
		theme.findViewById(R.id.ok).performClick();
		assertEquals(0xffffffff, prefs().getInt("color1", 0));
		assertEquals(0xffffff00, prefs().getInt("color2", 0));
		assertEquals(0xff303030, prefs().getInt("color_dial", 0));
		// Created only: Robolectric cannot build Main's share menu.
		final ClockSettings shown = Robolectric.buildActivity(Main.class).create().get().appState.settings;
		assertEquals(0xffffffff, shown.handColor);
		assertEquals(0xffffff00, shown.secondHandColor);
		assertEquals(0xff303030, shown.dialColor);
	}

	@Test
	public void pickedColorIsSavedAndHandColorNeedsPro() {
		final SetColor screen = Robolectric.setupActivity(SetColor.class);
		// With sharedLoaded false, the primary colour opens UpgradeToPRO instead of a picker.
		screen.onClick(screen.findViewById(R.id.color_primary));
		assertEquals(UpgradeToPRO.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.color_secondary).performClick();
		// Lets the dialog fragment's transaction commit, so findFragmentByTag can find it.
		shadowOf(Looper.getMainLooper()).idle();
		final ColorPickerDialog picker = (ColorPickerDialog) screen.getFragmentManager().findFragmentByTag("color");
		// Bars 0, 1 and 2 set to 0, 255 and 0 yield the opaque green 0xff00ff00 checked below, so
		// the bars are red, green and blue in that order.
		picker.bars[0].setProgress(0);
		picker.bars[1].setProgress(255);
		picker.bars[2].setProgress(0);
		((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the positive button's callback reach the screen before its settings are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xff00ff00, screen.appState.settings.secondHandColor);
		screen.findViewById(R.id.ok).performClick();
		assertEquals(0xff00ff00, prefs().getInt("color2", 0));
	}

	@Test
	public void showOptionsAreSavedAndLogoIsProOnly() {
		final SetShow free = Robolectric.setupActivity(SetShow.class);
		// In free mode the logo field is disabled, and the last check of this half shows that no
		// logo_text key is saved.
		assertFalse(free.findViewById(R.id.logo).isEnabled());
		// Each click turns off an option that starts on, so both read false afterwards.
		free.findViewById(R.id.date).performClick();
		free.findViewById(R.id.battery_charge).performClick();
		assertFalse(free.appState.settings.showDate);
		assertFalse(free.appState.settings.showBattery);
		free.findViewById(R.id.analog_clock).performClick();
		// One frame is drawn so the renderer builds dialBitmap before its pixels are compared.
		free.appState.onDraw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)));
		// With no analog clock, its second hand is not drawn at its centre either
		final ClockFaceRenderer renderer = free.appState.renderer;
		final int x = renderer.dialBitmap.getWidth() / 2;
		// The point lies 49/200 of the dial diameter below the centre; a diameter of 400 puts it
		// 98 px down.
		final int y = x + free.appState.settings.dialDiameter(renderer.dialBitmap) * 49 / 200;
		// If the rendered frame equals the bare dial at that point, nothing was painted over it.
		assertEquals(renderer.dialBitmap.getPixel(x, y), renderer.renderFrame(free.appState.settings).getPixel(x, y));
		free.findViewById(R.id.ok).performClick();
		assertFalse(prefs().getBoolean("show_analog_clock", true));
		assertFalse(prefs().getBoolean("show_date", true));
		assertFalse(prefs().getBoolean("show_battery_charge", true));
		assertFalse(prefs().contains("logo_text"));

		// Set before the second screen is built, so that screen starts in PRO mode with the logo
		// field enabled.
		ClockSettings.sharedLoaded = true;
		final SetShow pro = Robolectric.setupActivity(SetShow.class);
		((EditText) pro.findViewById(R.id.logo)).setText("XYZ");
		// Settings already hold the text before OK; OK only saves it.
		assertEquals("XYZ", pro.appState.settings.logoText);
		pro.findViewById(R.id.ok).performClick();
		assertEquals("XYZ", prefs().getString("logo_text", null));
	}

	@Test
	public void sizeAndCentringAreSaved() {
		prefs().edit().putInt("size", 90).putInt("dx", 20).putInt("dy", -30).commit();
		final SetAlignSize screen = Robolectric.setupActivity(SetAlignSize.class);
		final SeekBar bar = screen.findViewById(R.id.seekBarSize);
		// A saved size of 90 shows as progress 40, and progress 30 saves as 80, so the progress is
		// the size minus 50.
		assertEquals(40, bar.getProgress());
		assertEquals(90, screen.appState.settings.clockSize);
		final Canvas canvas = new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));
		screen.appState.onDraw(canvas);
		// The cachedSize after the first draw is the baseline; a draw after the bar moves must
		// rebuild a smaller cache.
		final int before = screen.appState.renderer.cachedSize;
		bar.setProgress(30);
		screen.appState.onDraw(canvas);
		assertTrue(screen.appState.renderer.cachedSize < before);
		// The centring buttons zero dx and dy, and OK then saves the zeros.
		screen.findViewById(R.id.center_horizontal).performClick();
		screen.findViewById(R.id.center_vertical).performClick();
		screen.findViewById(R.id.ok).performClick();
		assertEquals(80, prefs().getInt("size", 0));
		assertEquals(0, prefs().getInt("dx", 1));
		assertEquals(0, prefs().getInt("dy", 1));
	}

	/** Drags the preview from its centre by dx, dy; what it shows then. */
	private static Bitmap drag(final ViewClock clock, final int dx, final int dy) {
		final Bitmap shown = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
		// Shown once, as it is before a finger lands on it
		clock.draw(new Canvas(shown));
		final long now = SystemClock.uptimeMillis();
		final int x = clock.getWidth() / 2, y = clock.getHeight() / 2;
		// A down followed by a move in one gesture; no ACTION_UP is sent, so the drag stays open.
		clock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		clock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		clock.draw(new Canvas(shown));
		return shown;
	}

	@Test
	public void draggingThePreviewMovesTheClock() {
		prefs().edit().putInt("size", 60).commit();
		final SetAlignSize screen = Robolectric.setupActivity(SetAlignSize.class);
		final ClockSettings settings = screen.appState.settings;
		final int w = screen.appState.getWidth(), h = screen.appState.getHeight();
		// After a drag ten widths to the right, offsetX stops at 100, so large drags are clamped
		// and the dial reaches the right edge.
		final Bitmap shown = drag(screen.appState, 10 * w, 0);
		assertEquals(100, settings.offsetX);
		assertEquals(0, settings.offsetY);
		// The dial's edge is on the preview's right edge
		assertNotEquals(settings.backgroundColor, shown.getPixel(w - 1, h / 2));
		screen.findViewById(R.id.center_horizontal).performClick();
		assertEquals(0, settings.offsetX);

		// A drag of an eighth of the view up and left gives offsets strictly between -100 and 0,
		// so small drags are not clamped.
		drag(screen.appState, -w / 8, -h / 8);
		assertTrue(settings.offsetX < 0 && settings.offsetX > -100 && settings.offsetY < 0 && settings.offsetY > -100);
		screen.findViewById(R.id.ok).performClick();
		// The saved dx and dy equal the in-memory offsets.
		assertEquals(settings.offsetX, prefs().getInt("dx", 0));
		assertEquals(settings.offsetY, prefs().getInt("dy", 0));
	}
}
