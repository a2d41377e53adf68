/*
 * Two static helpers set a widget's RemoteViews from one pixel size: a rounded outline, and the
 * inner band's height and padding.
 */
package shape;

import android.util.TypedValue;
import android.widget.RemoteViews;

import style_7.analoganddigitalclocklivewallpaper_7.R;

/**
 * Shapes the widget body for a dial side of size px (remotable calls of API 31).
 */
public final class ShapeHelper {

	/**
	 * Gives the dial view an outline rounded by half the side, a circle for a square widget (the
	 * outline is the view's shape for its shadow and for clipping when the host clips to it).
	 */
	public static void setRadius(final RemoteViews rv, final int size) {
		// E.g. size 400 gives a 200 px radius.
		rv.setViewOutlinePreferredRadius(R.id.dial, size / 2f, TypedValue.COMPLEX_UNIT_PX);
	}

	/**
	 * Fits the band with the date, am/pm and small clock to the dial's side, and pads the small
	 * clock's holder (the band's lower half) by the drawn ring's width, 0.175 of the dial radius:
	 * the small clock then gets about the radius (0.32) and place (0.49 below the centre) that it
	 * has on the full face.
	 */
	public static void setStrokeWidth(final RemoteViews rv, final int size) {
		// This is integer math, e.g. size 400 gives 400*175/2000 = 35 px, which is 0.175 of the
		// 200 px radius; fractions are dropped.
		final int ring = size * 175 / 2000;
		rv.setViewLayoutHeight(R.id.face, size, TypedValue.COMPLEX_UNIT_PX);
		rv.setViewPadding(R.id.container_sm, ring, ring, ring, ring);
	}
}
