/*
 * Opens the UpgradeToPRO screen when the preference is clicked, using request code 1 for the
 * result.
 */
package app.clock.face;

import android.content.Intent;
import android.preference.Preference;

import style_7.analoganddigitalclocklivewallpaper_7.PreferenceActivityMy;
import style_7.analoganddigitalclocklivewallpaper_7.UpgradeToPRO;

public final class UpgradeClickListener implements Preference.OnPreferenceClickListener {
	public final PreferenceActivityMy activity;

	public UpgradeClickListener(final PreferenceActivityMy activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.startActivityForResult(new Intent(activity.getApplicationContext(),
				UpgradeToPRO.class), 1);
		// Returning false reports the click as not handled.
		return false;
	}
}
