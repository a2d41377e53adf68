/*
 * Preference screen built from R.xml.preferences, with store links chosen by the market_kind
 * resource. Entries that cannot work are disabled or removed: the store links when no URL is
 * known, the live wallpaper entry when it is unsupported, and the ads category in onResume when
 * the pro flag is set.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;

import app.clock.face.ClockSettings;
import clockface.StoreUrls;
import app.clock.face.UpgradeClickListener;

@SuppressWarnings("deprecation")
public class PreferenceActivityMy extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);

		Preference p = findPreference("upgrade_to_pro");
		if (p != null) {
			p.setOnPreferenceClickListener(new UpgradeClickListener(this));
		}

		Preference moreApps = findPreference("more_app");
		String marketUri;
		// Kinds 1, 3 and 0 get a developer-page URI. Any other kind leaves an empty string, which
		// disables both more_app and upgrade_to_pro.
		int kind = getResources().getInteger(R.integer.market_kind);
		if (kind == 1) {
			marketUri = "samsungapps://SellerDetail/000000000000";
		} else if (kind == 3) {
			marketUri = "rustore://apps.rustore.ru/developer/00000000";
		} else if (kind == 0) {
			marketUri = "https://play.google.com/store/apps/developer?id=" + getString(R.string.author);
		} else {
			marketUri = "";
		}

		if (marketUri.length() == 0) {
			moreApps.setEnabled(false);
			findPreference("upgrade_to_pro").setEnabled(false);
		} else {
			moreApps.setIntent(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(marketUri)));
		}

		// ads_app always links to one fixed package on the store base URL, whatever market_kind
		// is.
		marketUri = StoreUrls.baseUrl(this).concat("com.style_7.androidsolitaire_7");
		Preference ads = findPreference("ads_app");
		ads.setIntent(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(marketUri)));

		if (!ApplicationMy.liveWallpaperSupported) {
			getPreferenceScreen().removePreference(findPreference("live_wallpaper"));
		}

		ActionBar actionBar = this.getActionBar();
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated, so the action bar carries only the home-up arrow set in onCreate.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final int itemId = item.getItemId();

		if (itemId == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);

	}

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the ads category is removed as soon as the pro flag is
        // set. After removal, findPreference returns null and the null check skips later passes.
        if (ClockSettings.sharedLoaded) {
            PreferenceCategory ads = (PreferenceCategory) findPreference("ads");
            PreferenceScreen ps = (PreferenceScreen) findPreference("ps");
            if (ads != null && ps != null) {
                ps.removePreference(ads);
            }
        }
    }
}
