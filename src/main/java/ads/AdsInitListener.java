/*
 * Implements the ad library's startup callback and keeps the Context it was built with; finishing
 * startup starts no work.
 */
package ads;

import android.content.Context;

import com.yandex.mobile.ads.common.InitializationListener;

/**
 * Told when the ad service has started.
 */
public final class AdsInitListener implements InitializationListener {
	public final Context context;

	public AdsInitListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onInitializationCompleted() {
		// Nothing in the app waits for the ad service to start.
	}
}
