/*
 * Each static setter sends one Icon, by method-name string, to a setter of ac_small or ac_big
 * through RemoteViews.setIcon. The RemoteViews only records the call; the widget host applies it
 * when the views are pushed. Callers build one RemoteViews, call the setters they need on it, then
 * send it. Because the target setters are named by strings, a misspelled name is not caught when
 * this code runs.
 */
package widgets;

import android.graphics.drawable.Icon;
import android.widget.RemoteViews;

import style_7.analoganddigitalclocklivewallpaper_7.R;

/**
 * Puts the widget's drawn parts on its two AnalogClock views (remotable setters of API 31). The
 * small clock ac_small takes the tick marks as its dial and its three hands; the big clock ac_big
 * shows only the second-hand ring tick, while the blank face, dial and background icons fill its
 * dial and its hour and minute hands, so it draws nothing else and its dial keeps the ring's scale.
 */
public final class WidgetIconHelper {

	public static void setTickIcon(final RemoteViews rv, final Icon icon) {
		// Tick marks enter the small clock through its dial setter.
		rv.setIcon(R.id.ac_small, "setDial", icon);
	}

	public static void setHourHandIcon(final RemoteViews rv, final Icon icon) {
		rv.setIcon(R.id.ac_small, "setHourHand", icon);
	}

	public static void setMinuteHandIcon(final RemoteViews rv, final Icon icon) {
		rv.setIcon(R.id.ac_small, "setMinuteHand", icon);
	}

	/** null hides the small clock's second hand. */
	public static void setSecondHandSmallIcon(final RemoteViews rv, final Icon icon) {
		rv.setIcon(R.id.ac_small, "setSecondHand", icon);
	}

	/** null hides the ring tick. */
	public static void setSecondHandIcon(final RemoteViews rv, final Icon icon) {
		// This is the same setSecondHand name as in setSecondHandSmallIcon, but it goes to ac_big.
		rv.setIcon(R.id.ac_big, "setSecondHand", icon);
	}

	public static void setFaceIcon(final RemoteViews rv, final Icon icon) {
		rv.setIcon(R.id.ac_big, "setDial", icon);
	}

	public static void setDialIcon(final RemoteViews rv, final Icon icon) {
		rv.setIcon(R.id.ac_big, "setHourHand", icon);
	}

	public static void setBackgroundIcon(final RemoteViews rv, final Icon icon) {
		rv.setIcon(R.id.ac_big, "setMinuteHand", icon);
	}
}
