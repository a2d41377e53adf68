/*
 * Builds the home-screen clock widget for each widget id: it works out a square pixel size from
 * the host's size options, renders the clock into a RemoteViews tree and hands that tree to
 * AppWidgetManager. onUpdate saves each widget's four size bounds in default shared preferences,
 * so a later pass without an options bundle can reuse them. onAppWidgetOptionsChanged re-enters
 * onUpdate for a single id. buildWidgetViews is static and takes the widget id so it can read
 * per-widget preferences such as theme, tap target and second hand. Android 12 and later get
 * separate hand icons, while older versions get one fixed-size slot picked from a range of layout
 * ids.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import widgets.WidgetIconHelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import shape.ShapeHelper;

import app.clock.face.ClockFaceRenderer;
import app.clock.face.ClockSettings;

import java.text.SimpleDateFormat;

public class AppWidgetProviderMy extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// Each id is handled on its own, and a failure inside buildWidgetViews gives that id the
		// fallback layout without stopping the loop.
		for (int id : appWidgetIds) {

			int width, height;

			Bundle options = appWidgetManager.getAppWidgetOptions(id);
			// Options can be null; the bounds saved on an earlier pass are then read instead, and
			// they default to 0 when nothing was saved.
			if (options != null) {

				// Portrait: min width / max height, landscape: max width / min height
				if (context.getResources().getBoolean(R.bool.is_port)) {
					width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
					height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
				} else {
					height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
					width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
				}

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor edit = prefs.edit();
				// All four bounds are saved, not just the two used now, because the other
				// orientation needs the opposite pair when the else branch runs later.
				edit.putInt("OPTION_APPWIDGET_MIN_WIDTH" + id, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
				edit.putInt("OPTION_APPWIDGET_MAX_WIDTH" + id, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH));
				edit.putInt("OPTION_APPWIDGET_MIN_HEIGHT" + id, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT));
				edit.putInt("OPTION_APPWIDGET_MAX_HEIGHT" + id, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));
				edit.apply();

				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				// The shorter side in dp is turned into pixels and floored at 100. Example: in
				// portrait, a min width of 150 dp and a max height of 200 dp at density 2.0 give
				// 150, then 300 px. A widget with no saved bounds gives 0 and so gets 100.
				int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.min(width, height), metrics));
				size = Math.max(100, size);

				RemoteViews rv = buildWidgetViews(context, id, size);
				appWidgetManager.updateAppWidget(id, rv);

			} else {

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				if (context.getResources().getBoolean(R.bool.is_port)) {
					// Uses the same portrait/landscape pairing as the options branch and reads the
					// keys written there.
					width = prefs.getInt("OPTION_APPWIDGET_MIN_WIDTH" + id, 0);
					height = prefs.getInt("OPTION_APPWIDGET_MAX_HEIGHT" + id, 0);
				} else {
					width = prefs.getInt("OPTION_APPWIDGET_MAX_WIDTH" + id, 0);
					height = prefs.getInt("OPTION_APPWIDGET_MIN_HEIGHT" + id, 0);
				}

				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.min(width, height), metrics));
				size = Math.max(100, size);

				RemoteViews rv = buildWidgetViews(context, id, size);
				appWidgetManager.updateAppWidget(id, rv);

			}

		}

	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

		// Going through onUpdate means a resize re-reads the options and re-saves the bounds
		// before redrawing.
		onUpdate(context, appWidgetManager, new int[]{appWidgetId});

	}

	/**
	 * Returns the whole widget tree for a square side of size pixels, or the widget_init layout if
	 * any step throws. onUpdate always passes at least 100, so sizeRounded below falls between
	 * s_100 and s_1200.
	 */
	public static RemoteViews buildWidgetViews(Context context, int widgetId, int size) {

		try {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

			ClockFaceRenderer clockRenderer = new ClockFaceRenderer();
			ClockSettings settings = new ClockSettings();
			// Text sizes are fixed fractions of the size before rounding: 5% and 27%, using
			// integer division. For size 300 that gives 15 px and 81 px.
			int amPmTextSize = size * 50 / 1000;
			int clockTextSize = size * 270 / 1000;

			// Saved settings are loaded first, then three fields are overridden, so the widget
			// always draws at clock size 100 with digitalFont and showBattery off.
			settings.load(context, false);
			settings.clockSize = 100;
			settings.digitalFont = false;
			settings.showBattery = false;
			// The body layout is looked up by name: widget_body_1 when serifFont is set,
			// widget_body_0 otherwise.
			RemoteViews rv = new RemoteViews(context.getPackageName(), context.getResources().getIdentifier("widget_body_" + (settings.serifFont ? 1 : 0), "layout", context.getPackageName()));


			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

				// Both containers are emptied before adding, so repeated updates do not stack
				// copies of the ac12 layouts.
				rv.removeAllViews(R.id.container);
				rv.removeAllViews(R.id.container_sm);
				rv.addView(R.id.container, new RemoteViews(context.getPackageName(), R.layout.ac12));
				rv.addView(R.id.container_sm, new RemoteViews(context.getPackageName(), R.layout.ac12_small));

			} else {

				// Older launchers: show only the fixed-size slot matching the widget size
				int sizeRounded = size / 10 * 10;
				if (sizeRounded > 1200) {
					sizeRounded = 1200;
				}
				// From here on, the face bitmap uses the rounded size, while the text sizes above
				// keep the value before rounding.
				size = sizeRounded;

				RemoteViews widgetRoot = new RemoteViews(context.getPackageName(), R.layout.widget11);

				// All 111 slots from s_100 to s_1200 are cleared and hidden except the one equal
				// to sizeRounded, so only one copy of the body is shown.
				for (int r = 100; r <= 1200; r += 10) {

					int id = context.getResources().getIdentifier("s_" + r, "id", context.getPackageName());
					widgetRoot.removeAllViews(id);
					widgetRoot.setViewVisibility(id, r == sizeRounded ? View.VISIBLE : View.GONE);

				}

				int id = context.getResources().getIdentifier("s_" + sizeRounded, "id", context.getPackageName());
				widgetRoot.addView(id, rv);
				// rv now refers to the outer widget11 tree, and every later call targets it.
				rv = widgetRoot;

				// The theme preset changes settings before drawFace runs below, and the same
				// number picks the ac11_small_<theme> layout. Only this pre-Android-12 branch
				// applies a theme.
				int theme = prefs.getInt("widget_theme" + widgetId, 0);
				SetTheme.applyThemePreset(settings, theme);

				RemoteViews amClockRemote = new RemoteViews(context.getPackageName(), context.getResources().getIdentifier("ac11_small_" + theme, "layout", context.getPackageName()));
				rv.addView(R.id.container_sm, amClockRemote);

			}

			PendingIntent onClickPI;
			// With this per-widget flag on, a tap opens the next scheduled alarm's show intent. It
			// falls back to the system alarm list when there is no alarm or the alarm has no show
			// intent.
			boolean openAlarmApp = prefs.getBoolean("open_inbuilt_alarm_app" + widgetId, false);
			if (openAlarmApp) {

				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				AlarmManager.AlarmClockInfo nextAlarm = am.getNextAlarmClock();
				if (nextAlarm != null) {
					onClickPI = nextAlarm.getShowIntent();
				} else {
					onClickPI = null;
				}

				if (onClickPI == null) {

					Intent alarmIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					onClickPI = PendingIntent.getActivity(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

				}

			} else {

				// Otherwise a tap starts this app's launcher activity.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				onClickPI = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

			}
		    rv.setOnClickPendingIntent(R.id.dial, onClickPI);

			// drawFace paints the whole clock into a fresh size x size ARGB bitmap, which is then
			// set on the dial view.
			Bitmap bitmap = Bitmap.createBitmap(size, size, Config.ARGB_8888);
			clockRenderer.drawFace(context, bitmap, settings, true);

			rv.setImageViewBitmap(R.id.dial, bitmap);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

				Icon hourHandIcon, secondHandSmallIcon = null, secondHandIcon, minuteHandIcon, faceIcon;
				// The second hand is on unless the widget's preference turns it off. When it is
				// off, both second-hand icons stay null and are passed on as null.
				boolean secondHand = prefs.getBoolean("second_hand_widget" + widgetId, true);
				if (secondHand) {
					// The hour, minute and small second hands and the tick marks are drawn at half
					// size; the large second hand and the blank icon are full size.
					Bitmap secondHandSmallBitmap = Bitmap.createBitmap(size / 2, size / 2, Config.ARGB_8888);
					clockRenderer.drawHand(2, secondHandSmallBitmap, settings, true);
					secondHandSmallIcon = Icon.createWithBitmap(secondHandSmallBitmap);
					Bitmap secondHandBitmap = Bitmap.createBitmap(size, size, Config.ARGB_8888);
					clockRenderer.drawSecondHand(secondHandBitmap, settings, true);
					secondHandIcon = Icon.createWithBitmap(secondHandBitmap);
				} else {
					secondHandIcon = null;
				}

				Bitmap hourHandBitmap = Bitmap.createBitmap(size / 2, size / 2, Config.ARGB_8888);
				clockRenderer.drawHand(0, hourHandBitmap, settings, true);
				Bitmap minuteHandBitmap = Bitmap.createBitmap(size / 2, size / 2, Config.ARGB_8888);
				clockRenderer.drawHand(1, minuteHandBitmap, settings, true);
				Bitmap tickBitmap = Bitmap.createBitmap(size / 2, size / 2, Config.ARGB_8888);
				clockRenderer.drawTickMarks(tickBitmap, settings, true);

				hourHandIcon = Icon.createWithBitmap(hourHandBitmap);
				minuteHandIcon = Icon.createWithBitmap(minuteHandBitmap);
				faceIcon = Icon.createWithBitmap(tickBitmap);

				WidgetIconHelper.setTickIcon(rv, faceIcon);
				WidgetIconHelper.setHourHandIcon(rv, hourHandIcon);
				WidgetIconHelper.setMinuteHandIcon(rv, minuteHandIcon);
				WidgetIconHelper.setSecondHandSmallIcon(rv, secondHandSmallIcon);

				// One blank full-size bitmap becomes a single Icon that is shared by the face,
				// dial and background slots.
				Bitmap emptyIcon = Bitmap.createBitmap(size, size, Config.ARGB_8888);
				faceIcon = Icon.createWithBitmap(emptyIcon);
				WidgetIconHelper.setSecondHandIcon(rv, secondHandIcon);
				WidgetIconHelper.setFaceIcon(rv, faceIcon);
				WidgetIconHelper.setDialIcon(rv, faceIcon);
				WidgetIconHelper.setBackgroundIcon(rv, faceIcon);
				ShapeHelper.setRadius(rv, size);
				ShapeHelper.setStrokeWidth(rv, size);

			}

            // INVISIBLE, unlike GONE, keeps the analog clock's space in the layout while it is
            // hidden.
            rv.setViewVisibility(R.id.ac_small, settings.showAnalogClock ? View.VISIBLE : View.INVISIBLE);

			int color = settings.handColor;
			rv.setTextColor(R.id.digital_clock, color);
			rv.setTextColor(R.id.am_pm, color);
			rv.setTextColor(R.id.date, color);

			rv.setTextViewTextSize(R.id.digital_clock, TypedValue.COMPLEX_UNIT_PX, clockTextSize);
			rv.setTextViewTextSize(R.id.am_pm, TypedValue.COMPLEX_UNIT_PX, amPmTextSize);
			rv.setTextViewTextSize(R.id.date, TypedValue.COMPLEX_UNIT_PX, amPmTextSize);

			rv.setViewVisibility(R.id.date, settings.showDate ? View.VISIBLE : View.INVISIBLE);

			// Day/month order comes from the locale's long date pattern: if 'M' comes after 'd',
			// the day goes first. Example: a pattern starting "d MMMM" has M at index 2 and d at
			// 0, so "EEEE, d MMMM" is used. If the format is not a SimpleDateFormat, the cast
			// throws and control goes to the catch.
			String longPattern = ((SimpleDateFormat) DateFormat.getLongDateFormat(context)).toLocalizedPattern();
			String datePattern;
			if (longPattern.indexOf("M") > longPattern.indexOf("d")) {
				datePattern = "EEEE, d MMMM";
				// setFormat24Hour and setFormat12Hour are invoked by name on the date view, and
				// both get the same pattern, so the date reads the same in either hour mode.
				rv.setCharSequence(R.id.date, "setFormat24Hour", "EEEE, d MMMM");
			} else {
				datePattern = "EEEE, MMMM d";
				rv.setCharSequence(R.id.date, "setFormat24Hour", "EEEE, MMMM d");
			}
			rv.setCharSequence(R.id.date, "setFormat12Hour", datePattern);

			return rv;

		} catch (Exception ex) {
			// Any exception, from a missing resource to a failed cast, returns the plain
			// widget_init layout so the host still gets a view.
			return new RemoteViews(context.getPackageName(), R.layout.widget_init);
		}

	}

}
