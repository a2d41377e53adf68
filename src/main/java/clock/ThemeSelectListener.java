/*
 * A radio-group listener maps the checked button to a theme preset and applies it to the preview's
 * settings, between the screen's stale-mark call and its redraw call.
 */
package clock;

import android.widget.RadioGroup;

import style_7.analoganddigitalclocklivewallpaper_7.SetTheme;

/**
 * Recolours the SetTheme preview with the preset of the checked button: the button's index in the
 * group is the preset number.
 */
public final class ThemeSelectListener implements RadioGroup.OnCheckedChangeListener {
	public final SetTheme screen;

	/** The number is the caller's listener kind; this class has the one job. */
	public ThemeSelectListener(final SetTheme screen, final int mode) {
		this.screen = screen;
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// On a cleared group checkedId is -1, findViewById gives null, and the preset becomes -1.
		final int preset = group.indexOfChild(group.findViewById(checkedId));
		screen.beforeChange();
		SetTheme.applyThemePreset(screen.appState.settings, preset);
		screen.afterChange();
	}
}
