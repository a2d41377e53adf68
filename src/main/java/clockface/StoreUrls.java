/*
 * Picks a store link prefix from a resource integer.
 */
package clockface;

import android.content.Context;

import style_7.analoganddigitalclocklivewallpaper_7.R;

/**
 * Address of an app's page in the store the build is made for; callers append the package name.
 */
public final class StoreUrls {

	/** By market_kind: 1, 2 and 3 the store apps' schemes, any other value the web store. */
	public static String baseUrl(final Context context) {
		// market_kind is read from the app's resources on every call; e.g. 2, followed by the
		// package name, gives a details link in that store's app.
		switch (context.getResources().getInteger(R.integer.market_kind)) {
		case 1:
			return "samsungapps://AppRating/";
		case 2:
			return "appmarket://details?id=";
		case 3:
			return "rustore://apps.rustore.ru/app/";
		default:
			return "https://play.google.com/store/apps/details?id=";
		}
	}
}
