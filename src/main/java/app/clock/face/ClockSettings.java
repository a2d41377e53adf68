/*
 * Holds the in-memory clock options. load fills them from the default SharedPreferences, with a
 * theme preset supplying the colour defaults. dialDiameter turns clockSize into the pixel diameter
 * that every ClockFaceRenderer drawing method uses.
 */
package app.clock.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import style_7.analoganddigitalclocklivewallpaper_7.SetTheme;

/**
 * Clock settings and their applied presets
 */
public final class ClockSettings {
	public boolean showDate;
	public boolean showSecondHand;
	public int clockSize;
	public int offsetX;
	public int offsetY;
	public int backgroundColor;
	/** Dial color */
	public int dialColor;
	/** Hour and minute hands color */
	public int handColor;
	/** Second hands color */
	public int secondHandColor;
	public boolean showBattery;
	public String logoText = "";
	public boolean serifFont;
	public boolean showAnalogClock;
	public boolean ttsDoubleTap;
	public boolean showMarkers;
	public boolean digitalFont;
	public boolean spareFlag;
	public boolean ttsHighVolume;
	public boolean topmostOn;
	public int topmostSize;
	public int topmostX;
	public int topmostY;
	public int reserved0;

	public int ttsInterval;

	public String imageUri;

	public static boolean sharedLoaded;

	/**
	 * clockSize is a percentage of the bitmap width less 2 px, and an even result drops by 1 so
	 * the diameter is always odd. Width 400 at size 97: 398*97/100 = 386, returned as 385.
	 */
	public int dialDiameter(final Bitmap bitmap) {
		final int diameter = (bitmap.getWidth() - 2) * clockSize / 100;
		return diameter % 2 == 0 ? diameter - 1 : diameter;
	}

	public void load(final Context context, final boolean hasSizeAlready) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		showSecondHand = prefs.getBoolean("show_second_hand", true);
		// ORing with 0xFF000000 forces full alpha, so a stored 0xE0E0E0 becomes 0xFFE0E0E0.
		backgroundColor = prefs.getInt("color_back", 0xE0E0E0) | 0xFF000000;

		// The preset runs before the colour reads, so its values act as defaults for any colour
		// key not yet stored.
		SetTheme.applyThemePreset(this, 0);

		dialColor = 0xFF000000 | prefs.getInt("color_dial", dialColor);
		handColor = 0xFF000000 | prefs.getInt("color1", handColor);
		secondHandColor = 0xFF000000 | prefs.getInt("color2", secondHandColor);
		logoText = prefs.getString("logo_text", "ACME\u202fCO");
		serifFont = prefs.getBoolean("serif_font", false);
		showDate = prefs.getBoolean("show_date", true);
		showBattery = prefs.getBoolean("show_battery_charge", true);
		showAnalogClock = prefs.getBoolean("show_analog_clock", true);
		showMarkers = prefs.getBoolean("show_markers", false);
		ttsDoubleTap = prefs.getBoolean("tts_double_tap", true);
		ttsInterval = prefs.getInt("tts_by_interval", 0);
		ttsHighVolume = prefs.getBoolean("tts_high_sound_volume", true);
		digitalFont = prefs.getBoolean("digital_font", true);
		// Without hasSizeAlready, the stored size and offsets are ignored and the clock is 97
		// percent and centred.
		if (hasSizeAlready) {
			clockSize = prefs.getInt("size", 97);
			offsetX = prefs.getInt("dx", 0);
			offsetY = prefs.getInt("dy", 0);
		} else {
			clockSize = 97;
			offsetY = 0;
			offsetX = 0;
		}
		topmostOn = prefs.getBoolean("topmost_on", false);
		topmostSize = prefs.getInt("topmost_size", 64);
		topmostX = prefs.getInt("topmost_x", -1);
		topmostY = prefs.getInt("topmost_y", 0);
	}
}
