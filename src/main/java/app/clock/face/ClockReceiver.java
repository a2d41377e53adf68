/*
 * Routes system broadcasts to whichever object registered this receiver. In mode 0 the owner is
 * the Main activity, and every broadcast goes to MainScreenHelper. In any other mode the owner is
 * ServiceTopmost, and the action decides the work: screen on restarts the refresh task, screen off
 * stops it, and a time or zone change forces a face redraw. Any other action re-reads the display
 * size, clamps the position and re-lays out the floating clock view.
 */
package app.clock.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import ui.MainScreenHelper;
import style_7.analoganddigitalclocklivewallpaper_7.Main;
import style_7.analoganddigitalclocklivewallpaper_7.ServiceTopmost;
import style_7.analoganddigitalclocklivewallpaper_7.ViewClock;

public final class ClockReceiver extends BroadcastReceiver {
	public final ContextWrapper owner;

	/**
	 * @param owner the main activity or the topmost service
	 */
	public ClockReceiver(final ContextWrapper owner, final int mode) {
		super();
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The owner must be the class that matches mode, otherwise the cast fails.
		switch (mode) {
		case 0: MainScreenHelper.handleBroadcast((Main) owner); break;
		default: {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				((ServiceTopmost) owner).handler.post(((ServiceTopmost) owner).refreshTask);
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				((ServiceTopmost) owner).handler.removeCallbacks(((ServiceTopmost) owner).refreshTask);
			} else if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				ViewClock viewClock = ((ServiceTopmost) owner).clockView;
				// Setting -1 marks the renderer's face as stale, and invalidate schedules a
				// redraw.
				viewClock.renderer.cachedSize = -1;
				viewClock.invalidate();
			} else {
				((ServiceTopmost) owner).screenHeight = ((ServiceTopmost) owner).windowManager.getDefaultDisplay().getHeight();
				((ServiceTopmost) owner).screenWidth = ((ServiceTopmost) owner).windowManager.getDefaultDisplay().getWidth();	
				((ServiceTopmost) owner).clampToScreen();
				((ServiceTopmost) owner).windowManager.updateViewLayout(((ServiceTopmost) owner).clockView, ((ServiceTopmost) owner).layoutParams);
			}
		}
		}
	}

	public final int mode;
}
