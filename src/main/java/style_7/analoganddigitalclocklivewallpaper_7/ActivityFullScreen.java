/*
 * An activity that shows a layout-style ViewClock, which paints the saved background. It redraws
 * the clock on a self-reposting handler chain that starts in onResume and stops in onPause.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import tasks.DelayedAction;

/**
 * The clock alone on the whole screen, redrawn every second while the screen is shown.
 */
public class ActivityFullScreen extends Activity implements Runnable {

	public final Handler handler = new Handler();
	public ViewClock clockView;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clockView = new ViewClock(this, null);
		setContentView(clockView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The time may have moved on while hidden: redraw the whole dial first.
		clockView.drawState.lastTime = -1;
		clockView.invalidate();
		// The first post lands at the start of the next second, and every run then reposts itself.
		handler.postDelayed(this, DelayedAction.toNextSecond());
	}

	@Override
	public void onPause() {
		// Removed before pausing, so no redraws run while the screen is hidden.
		handler.removeCallbacks(this);
		super.onPause();
	}

	/** Redraws the clock and comes back at the next second. */
	@Override
	public void run() {
		clockView.invalidate();
		handler.postDelayed(this, DelayedAction.toNextSecond());
	}
}
