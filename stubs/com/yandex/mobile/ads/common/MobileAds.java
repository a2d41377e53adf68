// Stand-in for the ad service's entry point (outside library): it starts nothing and loads no ads.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Ad service start-up: keeps the user's consent and tells the listener on the main looper that the
 * start-up is complete.
 */
public final class MobileAds {

	public static boolean userConsent;

	private MobileAds() {
	}

	public static void setUserConsent(final boolean consent) {
		userConsent = consent;
	}

	public static void initialize(final Context context, final InitializationListener listener) {
		// The context is ignored and the SDK never starts; only the listener is posted.
		new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
	}

}
