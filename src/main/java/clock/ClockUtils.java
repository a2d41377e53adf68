/*
 * Static helpers: one locates the clock's background image and decodes it from the app's files or
 * from a content Uri, and another redraws home-screen widgets by calling the widget provider's
 * onUpdate directly.
 */
package clock;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import style_7.analoganddigitalclocklivewallpaper_7.AppWidgetProviderMy;

public final class ClockUtils {

	/** The saved background image, in the app's own files. */
	public static File backgroundFile(final Context context) {
		return new File(context.getFilesDir(), "background.png");
	}

	/**
	 * null loads the saved background image, "" means no image, and anything else is read as a
	 * content Uri. Gives null when there is no image to show.
	 */
	public static Bitmap loadBitmap(final Context context, final String source) {
		if (source == null) {
			// BitmapFactory gives null when the file is missing or cannot be decoded, so having no
			// saved image also yields null.
			return BitmapFactory.decodeFile(backgroundFile(context).getPath());
		}
		if (source.length() == 0) {
			return null;
		}
		// try-with-resources closes the stream; a Uri whose read permission is gone throws
		// SecurityException, which ends as null like an unreadable file.
		try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException | SecurityException ex) {
			return null;
		}
	}

	/** Redraws the home-screen widget widgetId, or every one of them for 0. */
	public static void notifyUpdate(final Context context, final int widgetId) {
		final AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// With no widgets placed, the id array is empty.
		final int[] ids = widgetId != 0 ? new int[] { widgetId }
				: manager.getAppWidgetIds(new ComponentName(context, AppWidgetProviderMy.class));
		new AppWidgetProviderMy().onUpdate(context, manager, ids);
	}
}
