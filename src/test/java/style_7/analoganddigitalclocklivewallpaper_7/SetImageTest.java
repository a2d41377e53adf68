/*
 * Takes SetImage through one full round. A 4×4 red PNG is written to the cache directory, and the
 * picker intent from the select button is answered with its file URI. OK saves on a background
 * thread, and a newly built Main is expected to hold the image as appState.backgroundImage. A
 * second visit checks that a cancelled pick keeps the saved image and that reset followed by OK
 * removes it. select, preview and save are the click, read and wait helpers.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetImageTest {

	@Test
	public void picksSavesAndResetsTheBackgroundImage() throws Exception {
		final File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		// Every pixel is red, so pixel 1,1 reads Color.RED whatever scaling the preview applies.
		final Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		SetImage screen = Robolectric.buildActivity(SetImage.class).setup().get();
		final Intent picker = select(screen);
		assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
		assertEquals("image/*", picker.getType());
		// receiveResult delivers this to the activity's onActivityResult as if the picker had
		// returned the file.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(Color.RED, preview(screen).getPixel(1, 1));
		save(screen);
		assertEquals(Color.RED, mainImage().getPixel(1, 1));

		// A new visit shows the saved image; a picker closed without a choice changes nothing;
		// reset then OK removes the image.
		screen = Robolectric.buildActivity(SetImage.class).setup().get();
		// A null data intent is what a picker closed without a choice returns; the screen must
		// take it without error.
		shadowOf(screen).receiveResult(select(screen), Activity.RESULT_CANCELED, null);
		assertEquals(Color.RED, preview(screen).getPixel(1, 1));
		assertNull(screen.appState.settings.imageUri);
		screen.findViewById(R.id.reset).performClick();
		assertNull(preview(screen));
		save(screen);
		assertNull(mainImage());
	}

	/** The background image behind the clock of a Main started now. */
	private static Bitmap mainImage() {
		// A fresh Main reads the image from storage at start, so this reflects what was saved, not
		// what SetImage holds in memory.
		return Robolectric.buildActivity(Main.class).setup().get().appState.backgroundImage;
	}

	private static Intent select(final SetImage screen) {
		screen.findViewById(R.id.select).performClick();
		// This intent is later passed back to receiveResult, which matches the request code by
		// this intent.
		return shadowOf(screen).getNextStartedActivityForResult().intent;
	}

	private static Bitmap preview(final SetImage screen) {
		final BitmapDrawable drawable = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_back)).getDrawable();
		// A screen with no image has no drawable, which is reported as null.
		return drawable == null ? null : drawable.getBitmap();
	}

	/** OK, then waits for the save thread and its hand-back to the main thread. */
	private static void save(final SetImage screen) throws InterruptedException {
		screen.findViewById(R.id.ok).performClick();
		// Up to 500 rounds of 10 ms, about five seconds. Each sleep gives the save thread time,
		// and each idle runs what it posted back, such as the finish. The loop stops early once
		// the activity is finishing.
		for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(screen.isFinishing());
	}
}
