/*
 * Copies the whole field text into screen.appState.settings.logoText after each edit. The write is
 * wrapped in SetShow's beforeChange and afterChange, so the preview redraws. Only afterTextChanged
 * does any work.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import style_7.analoganddigitalclocklivewallpaper_7.SetShow;

/**
 * Puts the logo text typed on SetShow into the preview's settings and redraws the preview.
 */
public final class LogoTextWatcher implements TextWatcher {
	public final SetShow screen;

	/** The number is the caller's watcher kind; this class has the one job. */
	public LogoTextWatcher(final SetShow screen, final int mode) {
		// mode is accepted but not stored.
		this.screen = screen;
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// The settings change only between these two calls, and in this order.
		screen.beforeChange();
		screen.appState.settings.logoText = s.toString();
		screen.afterChange();
	}
}
