package d;

import android.provider.MediaStore;

/**
 * Stand-in for a shortened name of AndroidX's photo-picker default tab; a is the photos tab.
 */
public final class d_2 {

	public static final d_2 a = new d_2(MediaStore.PICK_IMAGES_TAB_IMAGES);

	/** The MediaStore launch tab value. */
	public final int tab;

	public d_2(final int tab) {
		this.tab = tab;
	}
}
