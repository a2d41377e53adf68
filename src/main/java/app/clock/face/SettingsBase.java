package app.clock.face;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import c.d_2;
import d.f_2;
import results.ResultHandler;
import style_7.analoganddigitalclocklivewallpaper_7.R;
import style_7.analoganddigitalclocklivewallpaper_7.ViewClock;

/**
 * Base of the screens that show the clock preview. Subclasses call setContentView, with a
 * ViewClock of id clock, before super.onCreate.
 */
public class SettingsBase extends Activity {

	public static final int PICK_REQUEST = 18;

	public ViewClock appState;
	public f_2 pickContract;
	public ResultHandler pickHandler;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appState = findViewById(R.id.clock);
		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Marks the preview's dial stale before its settings change. */
	public void beforeChange() {
		appState.renderer.cachedSize = -1;
	}

	/** Redraws the preview after its settings changed. */
	public void afterChange() {
		appState.invalidate();
	}

	/** Reloads the saved background image and redraws the whole preview. */
	public void refreshClock() {
		appState.loadBackground();
		beforeChange();
		afterChange();
	}

	public d_2 registerForActivityResult(final f_2 contract, final ResultHandler handler) {
		pickContract = contract;
		pickHandler = handler;
		return new d_2(this, contract, PICK_REQUEST);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_REQUEST && pickHandler != null) {
			pickHandler.onActivityResult(pickContract.parseResult(resultCode, data));
		}
	}
}
