/*
 * Saves the floating clock size on every seek bar change, whether or not the user made it.
 */
package app.clock.face;

import android.preference.PreferenceManager;
import android.widget.SeekBar;

import style_7.analoganddigitalclocklivewallpaper_7.SetTopmost;

public final class TopmostSizeListener implements SeekBar.OnSeekBarChangeListener {
	public final SetTopmost screen;

	public TopmostSizeListener(SetTopmost screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Adding 48 makes progress 0 mean size 48; apply writes in the background.
		PreferenceManager.getDefaultSharedPreferences(screen).edit().putInt("topmost_size", progress + 48).apply();
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
