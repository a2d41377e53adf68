/*
 * Static wrappers for pinning a widget, registering a private receiver, starting a foreground
 * service and building the notification channel and builder. Each needs the API level named in its
 * comment. channelId is shared state that initChannels must set before either notification method
 * runs.
 */
package compat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Calls of newer APIs, kept out of the classes that also run on older versions.
 */
public final class CompatHelper {

	/**
	 * Null until initChannels runs.
	 */
	public static String channelId;

	/** API 26: asks the launcher to pin the widget; callback is sent once it is added. */
	public static void requestPinWidget(final AppWidgetManager manager, final ComponentName provider,
			final PendingIntent callback) {
		manager.requestPinAppWidget(provider, null, callback);
	}

	/** API 33: receivers registered at run time say whether other apps may reach them. */
	public static void registerReceiverCompat(final Context context, final BroadcastReceiver receiver,
			final IntentFilter filter) {
		// Only broadcasts from this app and from the system reach the receiver.
		context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	/** API 26: a service started from the background must be a foreground service. */
	public static void startServiceCompat(final Context context, final Intent intent) {
		context.startForegroundService(intent);
	}

	public static void initChannels() {
		channelId = "topmost";
	}

	public static NotificationChannel createChannel(final String name) {
		// Low importance means the notification makes no sound. This only builds the channel; the
		// system knows it only once it is passed to NotificationManager.createNotificationChannel.
		return new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
	}

	public static Notification.Builder createBuilder(final Context context) {
		return new Notification.Builder(context, channelId)
				.setSmallIcon(android.R.drawable.ic_lock_idle_alarm);
	}
}
