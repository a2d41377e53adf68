/*
 * Lets the user pick four clock colors: hands, second hand, background and dial. Each button is
 * tinted with its current color. Tapping one opens ColorPickerDialog with the button id as request
 * code, and onColorChanged stores the picked color in appState.settings, re-tints the buttons and
 * redraws. The hand and dial buttons work only when ClockSettings.sharedLoaded is set; otherwise a
 * tap opens UpgradeToPRO. OK saves all four colors and calls the refresh helpers.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import app.clock.face.ClockSettings;
import clock.ClockUtils;
import clock.ColorChangeListener;
import clock.ColorPickerDialog;
import app.clock.face.SettingsBase;

import ui.MainScreenHelper;

public class SetColor extends SettingsBase implements ColorChangeListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_color);
        super.onCreate(savedInstanceState);
        applyColors();
        // onClick checks the same flag again before opening a picker for these two buttons.
        findViewById(R.id.color_primary).setEnabled(ClockSettings.sharedLoaded);
        findViewById(R.id.color_dial).setEnabled(ClockSettings.sharedLoaded);
    }

    public final void applyColorFilter(int viewId, int color) {
        Button buttonView = findViewById(viewId);
        // Relative compound drawables come in start, top, end, bottom order; unset slots are null
        // and are skipped.
        Drawable[] drawables = buttonView.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // OR with 0xff000000 makes the tint opaque, so a picked 0x00ff0000 tints as
                // 0xffff0000. SRC_IN keeps each icon's shape and fills it with that color.
                drawable.setColorFilter(new PorterDuffColorFilter(
                        (color | 0xff000000), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public final void applyColors() {
        // These button ids are the same ones onColorChanged and onClick switch on for each field.
        applyColorFilter(R.id.color_primary, appState.settings.handColor);
        applyColorFilter(R.id.color_secondary, appState.settings.secondHandColor);
        applyColorFilter(R.id.color_back, appState.settings.backgroundColor);
        applyColorFilter(R.id.color_dial, appState.settings.dialColor);
    }

    public final void showColorPicker(int requestCode, int titleResId, int initialColor) {
        String titleText = getString(titleResId);
        ColorPickerDialog dialog = new ColorPickerDialog();
        // The request code travels in the arguments under "request_code", and onColorChanged
        // switches on the same ids.
        Bundle args = new Bundle();
        args.putString("title", titleText);
        args.putInt("color", initialColor);
        args.putInt("request_code", requestCode);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "color");
    }

    /**
     * Stores the picked color in the field of the button whose id is the request code, re-tints
     * the buttons and redraws the preview.
     */
    @Override
    public void onColorChanged(int requestCode, int color) {
        beforeChange();
        switch (requestCode) {
            case R.id.color_primary:
                appState.settings.handColor = color;
                break;
            case R.id.color_secondary:
                appState.settings.secondHandColor = color;
                break;
            case R.id.color_back:
                appState.settings.backgroundColor = color;
                break;
            case R.id.color_dial:
                appState.settings.dialColor = color;
                break;
            // An unknown request code changes no color, but the buttons are still re-tinted and
            // afterChange still runs.
            default:
        }
        applyColors();
        afterChange();
    }

    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ok) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            // "color1" and "color2" hold the hand and second-hand colors; SetTheme writes the same
            // keys.
            editor.putInt("color1", appState.settings.handColor);
            editor.putInt("color2", appState.settings.secondHandColor);
            editor.putInt("color_back", appState.settings.backgroundColor);
            editor.putInt("color_dial", appState.settings.dialColor);
            editor.apply();
            MainScreenHelper.requestRefresh(this);
            ClockUtils.notifyUpdate(this, 0);
            finish();
        } else {
            int initialColor;
            int titleId;
            switch (id) {
                case R.id.color_primary:
                    // This is the same flag that enables the button in onCreate; when it is not
                    // set, the upgrade screen opens instead of the picker.
                    if (ClockSettings.sharedLoaded) {
                        initialColor = appState.settings.handColor;
                        titleId = R.string.color_primary;
                        break;
                    } else {
                        Intent intent1 = new Intent(this, UpgradeToPRO.class);
                        startActivity(intent1);
                        return;
                    }
                case R.id.color_secondary:
                    initialColor = appState.settings.secondHandColor;
                    titleId = R.string.color_secondary;
                    break;
                case R.id.color_back:
                    initialColor = appState.settings.backgroundColor;
                    titleId = R.string.color_back;
                    break;
                case R.id.color_dial:
                    if (ClockSettings.sharedLoaded) {
                        initialColor = appState.settings.dialColor;
                        titleId = R.string.color_dial;
                        break;
                    } else {
                        Intent intent2 = new Intent(this, UpgradeToPRO.class);
                        startActivity(intent2);
                        return;
                    }
                // Any other id returns without opening a picker.
                default:
                    return;
            }

            showColorPicker(v.getId(), titleId, initialColor);
        }
    }
}
