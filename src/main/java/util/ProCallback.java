/*
 * Turns one purchase answer from ProBilling into stored state: the "pro" preference together with
 * the static ClockSettings.sharedLoaded flag, which the banner and the PRO-only options read. The
 * two are always written together. Mode 26 can only clear them. Any other mode either sets them
 * and closes the activity, or shows a toast.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.clock.face.ClockSettings;
import support.ProBilling;
import style_7.analoganddigitalclocklivewallpaper_7.R;

/**
 * Takes the store's answer about the PRO upgrade. Mode 26 (app start) clears a stored "pro" flag
 * that the store does not confirm; mode 27 (the purchase screen) stores "pro" and closes the screen
 * with RESULT_OK on a purchase, or says it was not purchased.
 */
public final class ProCallback {
	public final ProBilling billing;
	public final int mode;
	public final Context context;

	public ProCallback(final ProBilling billing, final int mode, final Context context) {
		this.billing = billing;
		this.mode = mode;
		this.context = context;
	}

	public void onPurchaseState(final boolean purchased) {
		// In mode 26 a true answer changes nothing, so a flag that is already stored stays set.
		if (mode == 26) {
			if (!purchased) {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pro", false).apply();
				ClockSettings.sharedLoaded = false;
			}
		} else if (purchased) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pro", true).apply();
			ClockSettings.sharedLoaded = true;
			// Whenever mode is not 26 the context must be an Activity; any other Context type
			// throws ClassCastException here.
			final Activity activity = (Activity) context;
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(context, R.string.not_purchased, Toast.LENGTH_LONG).show();
		}
	}
}
