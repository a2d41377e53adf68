/*
 * Connects seven display checkboxes to ClockSettings flags by index: 0 to 5 set showSecondHand,
 * showDate, showBattery, showAnalogClock, showMarkers and serifFont, and any other index sets
 * digitalFont. Every write sits between the screen's beforeChange and afterChange calls.
 */
package app.clock.face;

import android.widget.CompoundButton;

import style_7.analoganddigitalclocklivewallpaper_7.SetShow;

public final class ShowToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final int index;
	public final SetShow screen;

	public ShowToggleListener(SetShow screen, final int index) {
		this.index = index;
		this.screen = screen;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (index) {
		case 0: screen.beforeChange(); screen.appState.settings.showSecondHand = isChecked; screen.afterChange(); break;
		case 1: screen.beforeChange(); screen.appState.settings.showDate = isChecked; screen.afterChange(); break;
		case 2: screen.beforeChange(); screen.appState.settings.showBattery = isChecked; screen.afterChange(); break;
		case 3: screen.beforeChange(); screen.appState.settings.showAnalogClock = isChecked; screen.afterChange(); break;
		case 4: screen.beforeChange(); screen.appState.settings.showMarkers = isChecked; screen.afterChange(); break;
		case 5: screen.beforeChange(); screen.appState.settings.serifFont = isChecked; screen.afterChange(); break;
		default: screen.beforeChange(); screen.appState.settings.digitalFont = isChecked; screen.afterChange();
		}
	}
}
