/*
 * A Runnable whose mode picks one of several actions on an untyped owner, which each mode casts to
 * the type it needs.
 */
package tasks;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import speech.AppGlobals;
import style_7.analoganddigitalclocklivewallpaper_7.ApplicationMy;
import style_7.analoganddigitalclocklivewallpaper_7.DreamServiceMy;
import style_7.analoganddigitalclocklivewallpaper_7.ServiceTopmost;

/**
 * Mode 16 reads the launcher's widget pin support (owner: the application), 17 and 18 redraw the
 * clock of the dream or of the topmost service and post again at the next second, 19 speaks the
 * time that was asked for before the speech engine was ready.
 */
public final class DelayedAction implements Runnable {
	public final int mode;
	public final Object owner;

	public DelayedAction(final int mode, final Object owner) {
		this.mode = mode;
		this.owner = owner;
	}

	/** Milliseconds to the start of the next second. */
	public static long toNextSecond() {
		// E.g. at 12.250 s it gives 750; exactly on a second it gives 1000, never 0.
		return 1000 - System.currentTimeMillis() % 1000;
	}

	@Override
	public void run() {
		switch (mode) {
		case 16:
			// isRequestPinAppWidgetSupported needs API 26, and owner must be a Context here.
			ApplicationMy.widgetPinSupported = AppWidgetManager.getInstance((Context) owner)
					.isRequestPinAppWidgetSupported();
			break;
		case 17: {
			final DreamServiceMy dream = (DreamServiceMy) owner;
			dream.clockView.invalidate();
			// Reposts itself on the owner's handler, so the chain runs until that handler's
			// callbacks are removed.
			dream.handler.postDelayed(this, toNextSecond());
			break;
		}
		case 18: {
			final ServiceTopmost service = (ServiceTopmost) owner;
			service.clockView.invalidate();
			service.handler.postDelayed(this, toNextSecond());
			break;
		}
		default:
			// Cleared before speaking; if the engine is still not ready, testSpeech sets it again.
			AppGlobals.speakPending = false;
			AppGlobals.testSpeech();
		}
	}
}
