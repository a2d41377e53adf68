/*
 * A touch listener feeds every event to the service's gesture detector and drags the floating
 * window, using offsets and layout params kept on the service.
 */
package handlers;

import android.view.MotionEvent;
import android.view.View;

import style_7.analoganddigitalclocklivewallpaper_7.ServiceTopmost;

/**
 * Moves the floating clock's window with the finger, kept on screen, and hands every touch to the
 * service's gesture detector.
 */
public final class DragTouchListener implements View.OnTouchListener {
	public final int mode;
	public final ServiceTopmost service;

	public DragTouchListener(final int mode, final ServiceTopmost service) {
		this.mode = mode;
		this.service = service;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Fed before the drag logic, so double taps are seen even while the window moves.
		service.gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Where the finger is inside the window, so the window does not jump when it moves
			service.touchOffsetX = (int) event.getRawX() - service.layoutParams.x;
			service.touchOffsetY = (int) event.getRawY() - service.layoutParams.y;
			break;
		case MotionEvent.ACTION_MOVE:
			// E.g. window x 100 and a finger down at raw x 130 give offset 30; at raw x 180 the
			// window goes to 150.
			service.layoutParams.x = (int) event.getRawX() - service.touchOffsetX;
			service.layoutParams.y = (int) event.getRawY() - service.touchOffsetY;
			service.clampToScreen();
			service.windowManager.updateViewLayout(service.clockView, service.layoutParams);
			break;
		}
		// Consuming every event keeps the gesture's move events coming.
		return true;
	}
}
