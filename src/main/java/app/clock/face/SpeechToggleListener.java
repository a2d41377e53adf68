/*
 * Stores a speech toggle in the in-memory settings: index 0 is double-tap, and any other index is
 * high volume. Nothing is saved to preferences here.
 */
package app.clock.face;

import android.widget.CompoundButton;

import style_7.analoganddigitalclocklivewallpaper_7.SetTimeToSpeech;

public final class SpeechToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final int index;
	public final SetTimeToSpeech screen;

	public SpeechToggleListener(SetTimeToSpeech screen, final int index) {
		this.index = index;
		this.screen = screen;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (index) {
		case 0: screen.appState.settings.ttsDoubleTap = isChecked; break;
		default: screen.appState.settings.ttsHighVolume = isChecked;
		}
	}
}
