/*
 * Offers seven color themes as round preview icons in a radio group and saves the chosen hand,
 * second-hand and dial colors. applyThemePreset sets those three colors for a preset number.
 * onCreate draws every preset onto its own radio button and hands the selection to
 * ThemeSelectListener. OK writes the colors under the same keys SetColor uses.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.clock.face.ClockSettings;
import clock.ClockUtils;
import app.clock.face.SettingsBase;
import clock.ThemeSelectListener;

import ui.MainScreenHelper;

public class SetTheme extends SettingsBase {

    /**
     * Only these three colors change; the background and all other settings stay as they are.
     * Presets 0 to 5 each have their own theme, while 6 and any other value, negative included,
     * get the default one.
     */
    public static void applyThemePreset(ClockSettings settings, int preset) {
        switch (preset) {
            case 0:
                settings.handColor = 0xff000080;
                settings.secondHandColor = 0xffff0000;
                settings.dialColor = 0xffffffff;
                break;
            case 1:
                settings.handColor = 0xffffffff;
                settings.secondHandColor = 0xffffff00;
                settings.dialColor = 0xff303030;
                break;
            case 2:
                settings.handColor = 0xff303030;
                settings.secondHandColor = 0xffff0080;
                settings.dialColor = 0xfff0f0f0;
                break;
            case 3:
                settings.handColor = 0xff800080;
                settings.secondHandColor = 0xffffffff;
                settings.dialColor = 0xffffffff;
                break;
            case 4:
                settings.handColor = 0xff008000;
                settings.secondHandColor = 0xffff0000;
                settings.dialColor = 0xfff0fff0;
                break;
            case 5:
                settings.handColor = 0xffff6060;
                settings.secondHandColor = 0xffffa0a0;
                settings.dialColor = 0xff000000;
                break;

            default:
                settings.handColor = 0xffa0a0a0;
                settings.secondHandColor = 0xff00ff80;
                settings.dialColor = 0xff000000;
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.set_theme);
        super.onCreate(savedInstanceState);
        Drawable dr = null;
        Resources resources = getResources();
        int iconSize = resources.getDimensionPixelSize(R.dimen.preview_size);
        RadioButton radioButton;
        RadioGroup radioGroup = findViewById(R.id.rg);
        ClockSettings settings = new ClockSettings();
        // Previews use a separate settings object, so drawing presets does not touch
        // appState.settings.
        settings.load(this, false);
        // Previews draw at size 95 rather than the loaded size.
        settings.clockSize = 95;
        Bitmap iconBitmap;

        Canvas iconCanvas = new Canvas();
        Paint circleBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle color is the loaded background color, the same for every icon, because
        // presets never set it.
        circleBackground.setColor(settings.backgroundColor);

        // One preview radio button per theme preset
        for (int i = 0; i < 7; ++i) {
            // Seven passes cover presets 0 to 5 plus the default. Buttons are added in preset
            // order, so child i shows preset i.
            radioButton = new RadioButton(this);
            Bitmap faceBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            // The same settings object is reused, but each preset rewrites all three colors, so
            // nothing carries over between icons.
            applyThemePreset(settings, i);
            appState.renderer.drawFace(this, faceBitmap, settings, false);

            iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
            iconCanvas.setBitmap(iconBitmap);
            // The circle's radius is iconSize/2 and it is centred in the icon; with integer
            // division a 97 px icon gets centre and radius 48.
            iconCanvas.drawCircle(iconSize / 2, iconSize / 2, iconSize / 2, circleBackground);
            iconCanvas.drawBitmap(faceBitmap, 0, 0, null);
            dr = new BitmapDrawable(getResources(), iconBitmap);
            radioButton.setBackground(dr);
            // Only the temporary face is recycled. iconBitmap must stay alive because the
            // drawable still uses it.
            faceBitmap.recycle();
            radioGroup.addView(radioButton);
        }
        radioGroup.setOnCheckedChangeListener(new ThemeSelectListener(this, 1));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(this.getApplicationContext());
            SharedPreferences.Editor ed = pref.edit();
            // The background color is not saved here, since presets never change it.
            ed.putInt("color1", appState.settings.handColor);
            ed.putInt("color2", appState.settings.secondHandColor);
            ed.putInt("color_dial", appState.settings.dialColor);
            ed.apply();
            MainScreenHelper.requestRefresh(this);
            ClockUtils.notifyUpdate(this, 0);
            finish();
        }
    }
}
