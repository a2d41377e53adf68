package androidx.emoji2.text;

import android.view.Menu;

/**
 * Stand-in for a shortened AndroidX helper name: the menu call made on API 28+ that turns on the
 * dividers between a menu's groups.
 */
public final class b_2 {

	public static void o(final Menu menu) {
		menu.setGroupDividerEnabled(true);
	}
}
