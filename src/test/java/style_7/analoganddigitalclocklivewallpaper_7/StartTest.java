/*
 * Checks that a PRO flag saved in preferences but not confirmed by billing is removed at app
 * start. onCreate loads the shared settings at once, and the billing answer posted later to the
 * main looper clears the flag and marks the settings unloaded.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clock.face.ClockSettings;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void reset() {
		// The flag is static, so it outlives the test; clearing it lets the next test start from
		// unloaded settings.
		ClockSettings.sharedLoaded = false;
	}

	@Test
	public void storedProThatBillingDoesNotConfirmIsCleared() {
		final ApplicationMy app = (ApplicationMy) RuntimeEnvironment.getApplication();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.edit().putBoolean("pro", true).commit();
		app.onCreate();
		assertTrue(ClockSettings.sharedLoaded);
		// Runs the "not purchased" answer that ProBilling posts; until then the stored flag is
		// still true.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.getBoolean("pro", true));
		assertFalse(ClockSettings.sharedLoaded);
	}
}
