/*
 * Sets when the time is spoken: at an interval chosen from a resource list, on double tap, and at
 * a higher volume. onCreate turns the string array into numeric values and display labels and
 * selects the stored interval. OK saves the value at the spinner position plus the two flags, and
 * the menu offers a test phrase and the system speech settings.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import speech.AppGlobals;

import app.clock.face.SettingsBase;
import app.clock.face.SpeechToggleListener;

import ui.MainScreenHelper;

public class SetTimeToSpeech extends SettingsBase {

	public int[] intervalValues;
	public String[] intervalLabels;
	public Spinner intervalSpinner;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.set_time_to_speech);
		super.onCreate(savedInstanceState);
		intervalLabels = getResources().getStringArray(R.array.time_interval);
		intervalValues = new int[intervalLabels.length];
		int sel = 0;
		String mins = getString(R.string.minutes);
		// Only the first letter of the minutes word is used as the unit; an empty string leaves
		// the unit empty.
		if (mins.length() > 0) {
			mins = mins.substring(0, 1);
		}
		// The first entry has no numeric value and keeps its label
		for (int i = 0; i < intervalLabels.length; ++i) {
			if (i != 0) {
				// Every label after the first must be a whole number, or parseInt throws. Example:
				// "15" becomes value 15 and label "15 m." when the minutes word starts with "m".
				intervalValues[i] = Integer.parseInt(intervalLabels[i]);
				intervalLabels[i] += " " + mins + ".";
			}
			// Index 0 keeps the default value 0, so a stored interval of 0 selects the first
			// entry. With no match sel stays 0, and with duplicates the last match wins.
			if (intervalValues[i] == appState.settings.ttsInterval) {
				sel = i;
			}
		}
		intervalSpinner = findViewById(R.id.interval);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, intervalLabels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		intervalSpinner.setAdapter(adapter);
		intervalSpinner.setSelection(sel);
		CheckBox by_double_tap = findViewById(R.id.by_double_tap);
		by_double_tap.setChecked(appState.settings.ttsDoubleTap);
		by_double_tap.setOnCheckedChangeListener(new SpeechToggleListener(this, 0));
		CheckBox high_sound_volume = findViewById(R.id.high_sound_volume);
		high_sound_volume.setChecked(appState.settings.ttsHighVolume);
		high_sound_volume.setOnCheckedChangeListener(new SpeechToggleListener(this, 1));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			preferences.edit()
					.putInt("tts_by_interval",
							intervalValues[intervalSpinner.getSelectedItemPosition()])
					.putBoolean("tts_double_tap", appState.settings.ttsDoubleTap)
					.putBoolean("tts_high_sound_volume", appState.settings.ttsHighVolume)
					.apply();
			AppGlobals.notifyRefresh(this);
			MainScreenHelper.requestRefresh(this);
			finish();
			break;

		default:
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tts, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.test:
			AppGlobals.testSpeech();
			break;
		case R.id.settings:
			Intent ttsSettings = new Intent();
			// Opens the system text-to-speech settings screen. The resolveActivity check skips the
			// start when no activity handles the action, which would otherwise throw.
			ttsSettings.setAction("com.android.settings.TTS_SETTINGS");
			ttsSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (ttsSettings.resolveActivity(getPackageManager()) != null)
				startActivity(ttsSettings);
		}
		// Both items still return the result of super.
		return super.onOptionsItemSelected(item);
	}
}
