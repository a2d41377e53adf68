/*
 * A base activity for preview screens: onCreate finds the ViewClock preview and adds an Up button
 * that finishes the screen, and the change helpers mark that preview stale and redraw it. It also
 * stands in for a component activity's result API. It starts each launcher's intent with
 * startActivityForResult and routes onActivityResult back through its own registry to the
 * registered callback.
 */
package app.clock.face;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import style_7.analoganddigitalclocklivewallpaper_7.R;
import style_7.analoganddigitalclocklivewallpaper_7.ViewClock;

/**
 * Base of the screens that show the clock preview. Subclasses call setContentView, with a
 * ViewClock of id clock, before super.onCreate.
 */
public class SettingsBase extends Activity {

	public ViewClock appState;
	/**
	 * Counts registrations so each launcher gets its own key: the first is "activity_rq#0", the
	 * next "activity_rq#1", and so on.
	 */
	public int resultRegistrations;

	/** Starts the activities of registerForActivityResult's launchers and hands back their results. */
	public final ActivityResultRegistry resultRegistry = new ActivityResultRegistry() {
		@Override
		public <I, O> void onLaunch(final int requestCode, final ActivityResultContract<I, O> contract, final I input,
				final ActivityOptionsCompat options) {
			// The registry's request code goes out with the intent, so onActivityResult can hand
			// it back to dispatchResult, which finds the matching callback.
			startActivityForResult(contract.createIntent(SettingsBase.this, input), requestCode);
		}
	};

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is null when the subclass set no content view before super.onCreate, and then every
		// change helper fails.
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
		// -1 makes ViewClock.onDraw rebuild the dial on its next pass, whatever the minute or the
		// size.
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

	public <I, O> ActivityResultLauncher<I> registerForActivityResult(final ActivityResultContract<I, O> contract,
			final ActivityResultCallback<O> callback) {
		return resultRegistry.register("activity_rq#" + resultRegistrations++, contract, callback);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		resultRegistry.dispatchResult(requestCode, resultCode, data);
	}
}
