/*
 * Runs the clock as a full-screen, non-interactive screensaver. onAttachedToWindow inflates the
 * layout, sets brightness from the ss_high_brightness preference and keeps a reference to the
 * clock view. onDreamingStarted posts refreshTask on the handler and onDreamingStopped removes it,
 * so the task runs only while dreaming.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.os.Handler;
import android.service.dreams.DreamService;

import tasks.DelayedAction;

public class DreamServiceMy extends DreamService {

	public final Handler handler = new Handler();
	public final DelayedAction refreshTask = new DelayedAction(17, this);
	public ViewClock clockView;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		setInteractive(false);
		setFullscreen(true);

		setContentView(R.layout.dream_service);

		setScreenBright(getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).getBoolean("ss_high_brightness", false));

		clockView = findViewById(R.id.clock);

	}

	@Override
	public void onDreamingStopped() {
		handler.removeCallbacks(refreshTask);
		super.onDreamingStopped();
	}

	@Override
	public void onDreamingStarted() {
		super.onDreamingStarted();
		// Force a full redraw on the first tick
		clockView.drawState.lastTime = -1;
		handler.post(refreshTask);
	}

}
