/*
 * Holds static helpers used by Main and the settings screens: a toast when a pinned widget has
 * been added, a redraw nudge through the integer image_update preference, and the banner's
 * visibility. The banner check combines the caller's wish with the static
 * ClockSettings.sharedLoaded flag. This class keeps no state of its own; the preference counter
 * and that flag are shared with other classes.
 */
package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.yandex.mobile.ads.banner.BannerAdView;

import app.clock.face.ClockSettings;
import style_7.analoganddigitalclocklivewallpaper_7.Main;
import style_7.analoganddigitalclocklivewallpaper_7.R;

/**
 * Small jobs of the main screen and the settings screens: the widget-added notice, the redraw
 * request through the image_update preference and the banner visibility.
 */
public final class MainScreenHelper {

	/** The launcher added the pinned widget: tells the user. */
	public static void handleBroadcast(final Main main) {
		Toast.makeText(main, R.string.widget_added, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stores a new image_update value, so the preference listeners of Main and of the live
	 * wallpaper fire and redraw with the saved settings.
	 */
	public static void requestRefresh(final Activity activity) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Reading the old value and adding one gives the key a new value on every call (0 becomes
		// 1, then 2), so change listeners are notified each time; an int that wraps to a negative
		// value still differs from the last one.
		prefs.edit().putInt("image_update", prefs.getInt("image_update", 0) + 1).apply();
	}

	/** The banner shows only when asked and the PRO version is not bought. */
	public static void setupBanner(final BannerAdView banner, final boolean visible) {
		setAdVisible(banner, visible && !ClockSettings.sharedLoaded);
	}

	/**
	 * GONE, not INVISIBLE, so the hidden banner takes no layout space.
	 */
	public static void setAdVisible(final BannerAdView banner, final boolean visible) {
		banner.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
