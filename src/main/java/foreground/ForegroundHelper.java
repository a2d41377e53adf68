/*
 * One static call moves a service to the foreground with a declared type.
 */
package foreground;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * API 34: a foreground service states its type when it goes to the foreground.
 */
public final class ForegroundHelper {

	/** Puts the service in the foreground as a special-use service, notification id 5. */
	public static void startForeground(final Service service, final Notification notification) {
		// Calling again with id 5 replaces the shown notification instead of adding another.
		service.startForeground(5, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
	}
}
