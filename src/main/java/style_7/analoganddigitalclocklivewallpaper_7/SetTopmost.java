/*
 * Settings screen for the floating clock, with an on switch, a size seek bar and a banner.
 * Starting values come from a freshly loaded ClockSettings. Changes go to TopmostToggleListener
 * and TopmostSizeListener, and the up button closes the screen.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.Switch;

import app.clock.face.ClockSettings;
import app.clock.face.TopmostSizeListener;
import clock.TopmostToggleListener;

import com.yandex.mobile.ads.banner.BannerAdView;

import ui.MainScreenHelper;

public class SetTopmost extends Activity {

	public Switch topmostSwitch;
	public SeekBar sizeSeekBar;
	public static final int defaultRequestCode = 0;

	@Override
	public final void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.set_topmost);
		BannerAdView adView = findViewById(R.id.yandex_view);
		// Sets up the banner view from the layout.
		MainScreenHelper.setupBanner(adView, false);

		ClockSettings settings = new ClockSettings();
		settings.load(this, false);
		topmostSwitch = findViewById(R.id.on);
		topmostSwitch.setChecked(settings.topmostOn);
		topmostSwitch.setOnCheckedChangeListener(new TopmostToggleListener(this, 2));

		// The seek bar covers clock sizes from 48 to 256
		sizeSeekBar = findViewById(R.id.size);
		sizeSeekBar.setMax(208);
		// Progress is the size minus 48, so a size of 64 gives progress 16.
		sizeSeekBar.setProgress(settings.topmostSize - 48);
		sizeSeekBar.setOnSeekBarChangeListener(new TopmostSizeListener(this));
		// The size controls start enabled only when the switch is on.
		sizeSeekBar.setEnabled(topmostSwitch.isChecked());
		findViewById(R.id.tv_size).setEnabled(topmostSwitch.isChecked());
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
