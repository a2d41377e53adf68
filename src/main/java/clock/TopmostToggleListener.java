/*
 * A switch listener on the floating-clock screen: it saves the new state, may send the user to
 * grant the overlay permission, lets the service follow the saved flag, and makes the switch and
 * the size controls match that flag.
 */
package clock;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CompoundButton;

import style_7.analoganddigitalclocklivewallpaper_7.R;
import style_7.analoganddigitalclocklivewallpaper_7.ServiceTopmost;
import style_7.analoganddigitalclocklivewallpaper_7.SetTopmost;

/**
 * Switches the floating clock on or off: stores "topmost_on", enables the size controls and starts
 * or stops the service. Without the overlay permission it opens the system's permission screen
 * for this app; updateService then switches the option off again, and the switch shows it.
 */
public final class TopmostToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final SetTopmost screen;
	public final int mode;

	public TopmostToggleListener(final SetTopmost screen, final int mode) {
		this.screen = screen;
		this.mode = mode;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		PreferenceManager.getDefaultSharedPreferences(screen).edit()
				.putBoolean("topmost_on", isChecked).commit();
		if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& !Settings.canDrawOverlays(screen)) {
			screen.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + screen.getPackageName())));
		}
		ServiceTopmost.updateService(screen);
		// If the saved flag now differs from the switch, setChecked calls this listener again with
		// that value. For example, on turning to off, the nested call stores false, asks for no
		// permission, and its setChecked(false) changes nothing, so the recursion stops there.
		buttonView.setChecked(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("topmost_on", false));
		screen.sizeSeekBar.setEnabled(buttonView.isChecked());
		screen.findViewById(R.id.tv_size).setEnabled(buttonView.isChecked());
	}
}
