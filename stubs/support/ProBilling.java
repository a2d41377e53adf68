// Stand-in for the store's billing service (outside library): it answers "not purchased" unless a
// test has called setPurchasedForTest(true).
package support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import config.ProConfig;
import util.ProCallback;

/**
 * Connects to the store and reports, on the main looper as an asynchronous billing client would,
 * whether the PRO upgrade is purchased.
 */
public final class ProBilling {

	private static boolean purchasedForTest;

	public final Context context;
	public final ProConfig config;

	public ProBilling(final Context context, final ProConfig config) {
		this.context = context;
		this.config = config;
	}

	/** For tests only: makes every later answer say "purchased" (true) or "not purchased". */
	public static void setPurchasedForTest(final boolean purchased) {
		purchasedForTest = purchased;
	}

	public void connect(final ProCallback callback) {
		final boolean purchased = purchasedForTest;
		new Handler(Looper.getMainLooper()).post(() -> callback.onPurchaseState(purchased));
	}

}
