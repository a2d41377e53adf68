/*
 * A purchase activity with an Up button that finishes it. A tap on the buy view opens a billing
 * connection, whose callback receives the billing object, a code and this activity.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import config.ProConfig;
import support.ProBilling;
import util.ProCallback;

/**
 * Purchase screen: says what PRO adds and buys it through the store's billing.
 */
public class UpgradeToPRO extends Activity {

	public static int requestCode = 1;

	@Override
	public final void onCreate(final Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.upgrade_to_pro);
		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
		}
	}

	public void onClick(final View v) {
		if (v.getId() == R.id.buy) {
			// Each tap builds a new billing connection, set up with products value 29 and handed
			// callback code 27.
			final ProBilling billing = new ProBilling(this, new ProConfig(29));
			billing.connect(new ProCallback(billing, 27, this));
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		// Nothing is inflated, so the action bar shows only the Up button.
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		// The Up button closes the screen instead of going to a parent.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
