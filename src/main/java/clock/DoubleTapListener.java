/*
 * A double-tap callback for the floating clock's gesture detector; single taps and the events
 * inside a double tap are left unhandled.
 */
package clock;

import android.view.GestureDetector;
import android.view.MotionEvent;

import speech.AppGlobals;
import style_7.analoganddigitalclocklivewallpaper_7.ServiceTopmost;

/**
 * Speaks the time when the floating clock is double tapped and the clock's settings ask for it.
 */
public final class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
	public final int mode;
	public final ServiceTopmost service;

	public DoubleTapListener(final int mode, final ServiceTopmost service) {
		this.mode = mode;
		this.service = service;
	}

	@Override
	public boolean onDoubleTap(final MotionEvent e) {
		// The setting is read on every tap, so a change applies at once without a new listener.
		if (service.clockView.settings.ttsDoubleTap) {
			// If the engine is not ready yet, this only marks the time as pending.
			AppGlobals.testSpeech();
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(final MotionEvent e) {
		return false;
	}
}
