/*
 * Works as a tool rather than a check. It resolves the launcher activity through the package
 * manager and starts it under Robolectric with that intent. It then draws the decor view into a
 * bitmap of the window's size, writes that as a PNG and prints the absolute path. It asserts
 * nothing; it fails only if the launch intent, the class lookup or the file write fails.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would and saves a picture of the first screen. Not part of the
 * test run: `mvn test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		// This is null when the manifest declares no launcher activity, and the next line then
		// throws.
		final Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		final Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs the activity through create, start, resume and becoming visible, so the
		// decor view has been measured and has a width and height.
		final Activity activity = Robolectric.buildActivity(start, intent).setup().get();
		final View window = activity.getWindow().getDecorView();
		final Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory of the test run.
		final File file = new File("target/main.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument does not change the pixels.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main's window: " + file);
	}
}
