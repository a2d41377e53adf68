/*
 * Robolectric applies this shadow in place of the hidden PackageMonitor class, which it matches by
 * name because isInAndroidSdk is false. Since register does nothing, no package broadcasts reach
 * the monitor during tests.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.Context;
import android.os.Looper;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's package manager can't register package monitors on API 35, which Main's
 * ShareActionProvider does; here the registration is a no-op (robolectric.properties names it).
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

	/**
	 * The parameters must match the real register method exactly for Robolectric to apply this
	 * implementation.
	 */
	@Implementation
	protected void register(final Context context, final Looper looper, final UserHandle user,
			final boolean externalStorage) {
	}
}
