/*
 * A picker-result callback that holds the background screen; it stores the Uri string, decodes it
 * and refreshes the preview.
 */
package results;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import clock.ClockUtils;
import style_7.analoganddigitalclocklivewallpaper_7.SetImage;

/**
 * Takes the image picked for the background screen: the Uri becomes the screen's choice and its
 * preview. A picker closed without a choice changes nothing.
 */
public final class ResultHandler implements ActivityResultCallback<Uri> {

	public final int requestCode;
	public final SetImage screen;

	public ResultHandler(final int requestCode, final SetImage screen) {
		this.requestCode = requestCode;
		this.screen = screen;
	}

	@Override
	public void onActivityResult(final Uri uri) {
		if (uri == null) {
			return;
		}
		screen.appState.settings.imageUri = uri.toString();
		// A non-empty string is read as a content Uri; an unreadable one leaves backgroundBitmap
		// null, which saving then treats like a reset.
		screen.backgroundBitmap = ClockUtils.loadBitmap(screen, screen.appState.settings.imageUri);
		screen.updatePreview();
	}
}
