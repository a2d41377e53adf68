/*
 * Shows the clock as a floating window drawn over other apps, run by a service that a preference
 * turns on and off. updateService reads the "topmost_on" preference and starts or stops the
 * service. onCreate builds the foreground notification, sizes and places the window from the
 * loaded settings, adds the view and starts the refresh task. Later preference changes reach
 * onSharedPreferenceChanged, which either resizes the window or reloads the face. onDestroy saves
 * the window position under "topmost_x" and "topmost_y" and removes the view, while the static
 * isRunning flag tracks whether an instance is alive.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import foreground.ForegroundHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.WindowManager;

import compat.CompatHelper;

import app.clock.face.ClockFaceRenderer;
import app.clock.face.ClockReceiver;
import app.clock.face.ClockSettings;
import clock.DoubleTapListener;
import clock.GestureListener;

import tasks.DelayedAction;

import handlers.DragTouchListener;

public class ServiceTopmost extends Service implements OnSharedPreferenceChangeListener {

	/**
	 * Created on the thread that creates the service and used to post refreshTask; onDestroy
	 * removes the task so it does not run after the service ends.
	 */
	public final Handler handler = new Handler();
	public final DelayedAction refreshTask = new DelayedAction(18, this);
	public final ClockReceiver screenReceiver = new ClockReceiver(this, 1);
	/**
	 * Set true in onCreate and false in onDestroy; updateService reads it so it does not start a
	 * service that is already running.
	 */
	public static boolean isRunning = false;
	public ViewClock clockView;
	public WindowManager.LayoutParams layoutParams;
	public WindowManager windowManager;
	/**
	 * Display size in pixels, read once in onCreate; clampToScreen keeps the window inside it.
	 */
	public int screenWidth, screenHeight;
	public GestureDetector gestureDetector;

	public int touchOffsetX, touchOffsetY;

	public Notification.Builder notificationBuilder;

	/**
	 * Can be called whenever the preference may have changed: a running service is not started
	 * again, and stopping a service that is not running does nothing.
	 */
	public static void updateService(Context app) {
		if (PreferenceManager.getDefaultSharedPreferences(app).getBoolean(
				"topmost_on", false)) {
			if (!isRunning) {
				// Without the overlay permission the clock cannot be shown, so the option is switched off
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
						&& !Settings.canDrawOverlays(app)) {
					PreferenceManager.getDefaultSharedPreferences(app).edit()
							.putBoolean("topmost_on", false).apply();
					return;
				}
				// On Android 8 and later the service is started through CompatHelper, and onCreate
				// then puts it in the foreground.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					CompatHelper.startServiceCompat(app, new Intent(app, ServiceTopmost.class));
				} else {
					app.startService(new Intent(app, ServiceTopmost.class));
				}
			}
		} else {
			app.stopService(new Intent(app, ServiceTopmost.class));
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate() {
		super.onCreate();
		isRunning = true;
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
		// Android 8 and later needs a notification channel before the foreground notification can
		// be posted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CompatHelper.initChannels();
			NotificationChannel channel = CompatHelper
					.createChannel(getString(R.string.topmost_clock));
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
					.createNotificationChannel(channel);
			notificationBuilder = CompatHelper.createBuilder(this);
		} else {
			notificationBuilder = new Notification.Builder(this);
		}

		notificationBuilder.setContentText(getString(R.string.topmost_clock));
		// The service is made foreground only on Android 8 and later; Android 14 and later goes
		// through ForegroundHelper, and earlier versions pass notification id 5 directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Notification notification = notificationBuilder.build();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				ForegroundHelper.startForeground(this, notification);
			} else {
				startForeground(5, notification);
			}
		}
		// The window type is overlay on Android 8 and later and system alert before that;
		// FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		clockView = new ViewClock(this);
		ClockSettings topmostSettings = new ClockSettings();
		clockView.settings = topmostSettings;
		clockView.renderer = new ClockFaceRenderer();
		topmostSettings.load(this, clockView.sharedSettings);
		// clockSize is fixed at 100 after load, overriding the stored value;
		// onSharedPreferenceChanged does the same after each reload.
		topmostSettings.clockSize = 100;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = topmostSettings.topmostX;
		layoutParams.y = topmostSettings.topmostY;
		// The stored size is in dp and is used for both width and height, so the window is square;
		// at density 2.0 a size of 64 gives 128 px.
		int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				topmostSettings.topmostSize, getResources().getDisplayMetrics()));
		layoutParams.width = px;
		layoutParams.height = px;
		// -1 means no saved position: place the clock at the right edge
		if (layoutParams.x == -1) {
			// Example: on a 1080 px wide screen with a 128 px window, x becomes 952.
			layoutParams.x = screenWidth - px;
		}
		// Runs before addView, so a saved position that no longer fits the current display or size
		// is pulled back on screen.
		clampToScreen();
		windowManager.addView(clockView, layoutParams);

		clockView.setOnTouchListener(new DragTouchListener(1, this));
		// screenReceiver gets screen on and off, time and time zone changes, and configuration
		// changes; on Android 14 and later CompatHelper registers it.
		IntentFilter screenIntentFilter = new IntentFilter();
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		screenIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		screenIntentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			CompatHelper.registerReceiverCompat(this, screenReceiver, screenIntentFilter);
		} else {
			this.registerReceiver(screenReceiver, screenIntentFilter);
		}
		gestureDetector = new GestureDetector(getApplicationContext(),
				new GestureListener(1, this));
		gestureDetector.setOnDoubleTapListener(new DoubleTapListener(1, this));
		// Starts the refresh cycle on handler.
		handler.post(refreshTask);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		isRunning = false;
		// The receiver and the pending refresh are removed first, so no callback touches the view
		// after it is gone.
		this.unregisterReceiver(screenReceiver);
		handler.removeCallbacks(refreshTask);
		SharedPreferences sharedPreferences =
				PreferenceManager.getDefaultSharedPreferences(this);
		// The listener is removed before the position is written, so this edit does not call back
		// into onSharedPreferenceChanged while the service is ending.
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
		sharedPreferences.edit()
				.putInt("topmost_x", layoutParams.x)
				.putInt("topmost_y", layoutParams.y).apply();
		if (windowManager != null && clockView != null) {
			windowManager.removeView(clockView);
		}
	}

	// Keeps the floating clock inside the screen bounds
	public final void clampToScreen() {
		// The lower bound is applied first and the upper bound last. If the window is larger than
		// the screen, the upper bound wins and x or y can end up negative. Example: screen 1080,
		// width 128, x 1000 gives 952, and x -20 gives 0.
		layoutParams.x = Math.max(0, layoutParams.x);
		layoutParams.y = Math.max(0, layoutParams.y);
		layoutParams.x = Math.min(screenWidth - layoutParams.width, layoutParams.x);
		layoutParams.y = Math.min(screenHeight - layoutParams.height, layoutParams.y);
	}


	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only a size change moves the window. The new dp size (default 64) is turned into pixels
		// and clamped, and the top-left corner stays put. Any other key reloads the whole face
		// instead.
		if (key.equals("topmost_size")) {
			int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					sharedPreferences.getInt("topmost_size", 64), getResources().getDisplayMetrics()));
			this.layoutParams.width = px;
			this.layoutParams.height = px;
			clampToScreen();
			this.windowManager.updateViewLayout(this.clockView, this.layoutParams);
		} else {
			ClockSettings clockSettings = clockView.settings;
			clockSettings.load(this, clockView.sharedSettings);
			clockSettings.clockSize = 100;
			// The renderer's cachedSize is reset to -1 along with the reload, and invalidate then
			// asks for a redraw with the new settings.
			clockView.renderer.cachedSize = -1;
			clockView.invalidate();
		}
	}
}
