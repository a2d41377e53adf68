/*
 * Edits which parts of the clock are shown, which fonts are used, and the logo text. onCreate sets
 * each checkbox from appState.settings and gives it a ShowToggleListener with its own code from 0
 * to 6, and the logo field gets a LogoTextWatcher. OK writes every flag to shared preferences,
 * triggers the refreshes and closes the screen.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.clock.face.ClockSettings;
import clock.ClockUtils;
import app.clock.face.SettingsBase;
import app.clock.face.ShowToggleListener;

import watchers.LogoTextWatcher;

import ui.MainScreenHelper;

public class SetShow extends SettingsBase {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.set_show);
		super.onCreate(savedInstanceState);
		CheckBox second_hand = findViewById(R.id.second_hand);
		second_hand.setChecked(appState.settings.showSecondHand);
		// Each checkbox passes a different code; a new option needs a code of its own.
		second_hand.setOnCheckedChangeListener(new ShowToggleListener(this, 0));
		CheckBox date = findViewById(R.id.date);
		date.setChecked(appState.settings.showDate);
		date.setOnCheckedChangeListener(new ShowToggleListener(this, 1));
		CheckBox battery_charge = findViewById(R.id.battery_charge);
		battery_charge.setChecked(appState.settings.showBattery);
		battery_charge.setOnCheckedChangeListener(new ShowToggleListener(this, 2));
		CheckBox analog_clock = findViewById(R.id.analog_clock);
		analog_clock.setChecked(appState.settings.showAnalogClock);
		analog_clock.setOnCheckedChangeListener(new ShowToggleListener(this, 3));
		CheckBox markers = findViewById(R.id.markers);
		markers.setChecked(appState.settings.showMarkers);
		markers.setOnCheckedChangeListener(new ShowToggleListener(this, 4));
		CheckBox serif_font = findViewById(R.id.serif_font);
		serif_font.setChecked(appState.settings.serifFont);
		serif_font.setOnCheckedChangeListener(new ShowToggleListener(this, 5));
		CheckBox digital_font = findViewById(R.id.digital_font);
		digital_font.setChecked(appState.settings.digitalFont);
		digital_font.setOnCheckedChangeListener(new ShowToggleListener(this, 6));
		EditText logoEdit = findViewById(R.id.logo);
		// The logo can be edited only when ClockSettings.sharedLoaded is set, but the field still
		// shows the current text while disabled.
		logoEdit.setEnabled(ClockSettings.sharedLoaded);
		logoEdit.setText(appState.settings.logoText);
		logoEdit.addTextChangedListener(new LogoTextWatcher(this, 1));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			// Some keys differ from the field names: showBattery is stored as
			// "show_battery_charge".
			editor.putBoolean("show_second_hand", appState.settings.showSecondHand);
			editor.putBoolean("show_date", appState.settings.showDate);
			editor.putBoolean("serif_font", appState.settings.serifFont);
			editor.putBoolean("show_battery_charge", appState.settings.showBattery);
			editor.putBoolean("show_analog_clock", appState.settings.showAnalogClock);
			editor.putBoolean("show_markers", appState.settings.showMarkers);
			editor.putBoolean("digital_font", appState.settings.digitalFont);
			// The logo is written only under the same flag that enables its field, so a stored
			// logo is left alone when editing is off.
			if (ClockSettings.sharedLoaded) {
				editor.putString("logo_text", appState.settings.logoText);
			}
			editor.apply();
			ClockUtils.notifyUpdate(this, 0);
			MainScreenHelper.requestRefresh(this);
			finish();
			break;

		default:
		}
	}

}
