/*
 * Places a widget through Robolectric's AppWidgetManager shadow and inspects the views it shows
 * after each update. AppWidgetProviderMy draws the dial into a square bitmap. Its side is 100 px
 * when the options give no sizes, and otherwise comes from the launcher's dp sizes converted to
 * pixels. The provider also stores the four option values per widget id in preferences. Colour
 * changes reach the widget only through ClockUtils.notifyUpdate. checkWidget reads the inflated
 * views, including the analog clocks' private icon fields through reflection.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import clock.ClockUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * A home-screen widget placed on the launcher, then resized, then redrawn after a colour change.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void widgetDrawsClockAtItsSize() {
		final Context app = RuntimeEnvironment.getApplication();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		final AppWidgetManager manager = AppWidgetManager.getInstance(app);
		final ShadowAppWidgetManager host = shadowOf(manager);

		// Placed with no sizes in its options: the 100 px floor.
		final int id = host.createWidget(AppWidgetProviderMy.class, R.layout.widget_init);
		checkWidget(host.getViewFor(id), 100, 0xff000080);

		// The launcher reports the sizes (dp); in portrait the side is min width vs max height.
		final Bundle options = new Bundle();
		options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 150);
		options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 250);
		options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 120);
		options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200);
		manager.updateAppWidgetOptions(id, options);
		// Min width 150 against max height 200 picks 150, so the side is 150 dp in pixels.
		final int side = Math.round(150 * app.getResources().getDisplayMetrics().density);
		checkWidget(host.getViewFor(id), side, 0xff000080);
		// The options are copied into preferences, keyed by option name plus widget id, so the
		// redraw below keeps this side.
		assertEquals(150, prefs.getInt("OPTION_APPWIDGET_MIN_WIDTH" + id, 0));
		assertEquals(250, prefs.getInt("OPTION_APPWIDGET_MAX_WIDTH" + id, 0));
		assertEquals(120, prefs.getInt("OPTION_APPWIDGET_MIN_HEIGHT" + id, 0));
		assertEquals(200, prefs.getInt("OPTION_APPWIDGET_MAX_HEIGHT" + id, 0));

		// A new hand colour reaches every widget through the app's redraw of all of them.
		prefs.edit().putInt("color1", 0x336699).commit();
		// notifyUpdate redraws every widget: the stored color1 0x336699 comes back with full alpha
		// as 0xff336699, and the side is unchanged.
		ClockUtils.notifyUpdate(app, 0);
		checkWidget(host.getViewFor(id), side, 0xff336699);
	}

	/** The drawn ring at the side, both analog clocks' icons and the texts in the hand colour. */
	private static void checkWidget(final View widget, final int side, final int handColor) {
		final ImageView dial = widget.findViewById(R.id.dial);
		final Bitmap face = ((BitmapDrawable) dial.getDrawable()).getBitmap();
		assertEquals(side, face.getWidth());
		// The ring's inner disc, in the default dial colour.
		assertEquals(0xffffffff, face.getPixel(side / 2, side / 2));

		// ac_small's four icons are half the side and ac_big's the full side; AnalogClock keeps
		// these fields private, hence the reflection.
		final View small = widget.findViewById(R.id.ac_small);
		for (final String part : new String[] { "mDial", "mHourHand", "mMinuteHand", "mSecondHand" }) {
			assertEquals(part, side / 2, iconWidth(small, part));
		}
		final View big = widget.findViewById(R.id.ac_big);
		for (final String part : new String[] { "mDial", "mHourHand", "mMinuteHand", "mSecondHand" }) {
			assertEquals(part, side, iconWidth(big, part));
		}
		// The digital time, AM/PM and date all take the hand colour.
		for (int text : new int[] { R.id.digital_clock, R.id.am_pm, R.id.date }) {
			assertEquals(handColor, ((TextView) widget.findViewById(text)).getCurrentTextColor());
		}
	}

	private static int iconWidth(final View clock, final String part) {
		// The cast requires each icon to be a BitmapDrawable; the width returned is that of its
		// bitmap, in pixels.
		return ((BitmapDrawable) ReflectionHelpers.getField(clock, part)).getBitmap().getWidth();
	}
}
