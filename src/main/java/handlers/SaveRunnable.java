/*
 * Holds the screen and its progress dialog. The file work runs off the main thread, and the dialog
 * and the screen are closed only afterwards, on the main thread.
 */
package handlers;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import clock.ClockUtils;
import style_7.analoganddigitalclocklivewallpaper_7.SetImage;
import ui.MainScreenHelper;

/**
 * Runs on a background thread: saves the background image chosen on the screen as a PNG in the
 * app's own files, or deletes the saved one after a reset; then, on the main thread, announces the
 * new image, closes the dialog and the screen.
 */
public final class SaveRunnable implements Runnable {

	public final SetImage screen;
	public final int mode;
	public final ProgressDialog dialog;

	public SaveRunnable(final SetImage screen, final int mode, final ProgressDialog dialog) {
		this.screen = screen;
		this.mode = mode;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		final File file = ClockUtils.backgroundFile(screen);
		final Bitmap bitmap = screen.backgroundBitmap;
		// After a reset (imageUri "") or a pick that could not be read there is no bitmap: the
		// saved image goes.
		if (bitmap == null) {
			// delete gives false when there was no file, and the outcome is the same.
			file.delete();
		} else {
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality of 100 changes nothing about the pixels.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (final IOException ignored) {
				// Nothing could be written: the clock keeps showing what the file holds.
			}
		}
		// Dialogs and the activity belong to the main thread, so closing them is posted there once
		// the file is settled.
		screen.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainScreenHelper.requestRefresh(screen);
				dialog.dismiss();
				screen.finish();
			}
		});
	}
}
