package d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;

import c.n_2;

/**
 * Stand-in for a shortened name of AndroidX's pick-visual-media contract: turns a request into
 * the system photo picker's Intent (the document chooser where there is no photo picker) and the
 * picker's answer into the picked Uri.
 */
public final class f_2 {

	public Intent createIntent(final Context context, final n_2 request) {
		// The photo picker comes with API 33, and with the MediaStore module update (R extension 2)
		// from API 30.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
				&& SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) {
			final Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES).setType(request.a.mimeType);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
				intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_LAUNCH_TAB, request.b.tab);
			}
			return intent;
		}
		return new Intent(Intent.ACTION_GET_CONTENT).setType(request.a.mimeType);
	}

	/** The picked Uri, or null when the picker was closed without a choice. */
	public Uri parseResult(final int resultCode, final Intent data) {
		return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
	}
}
