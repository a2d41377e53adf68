/*
 * Gesture-detector callbacks for the floating clock that claim each touch sequence at its first
 * touch.
 */
package clock;

import android.view.GestureDetector;
import android.view.MotionEvent;

import style_7.analoganddigitalclocklivewallpaper_7.ServiceTopmost;

/**
 * Takes the floating clock's touch stream from its first touch, so the detector can see a double
 * tap.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	public final int mode;
	public final ServiceTopmost service;

	public GestureListener(final int mode, final ServiceTopmost service) {
		this.mode = mode;
		this.service = service;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		// This value becomes the detector's onTouchEvent result for the down event.
		return true;
	}
}
