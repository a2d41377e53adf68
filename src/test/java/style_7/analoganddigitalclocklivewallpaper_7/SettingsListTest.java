/*
 * Tests PreferenceActivityMy's list. tap finds rows by title and clicks them. The first test
 * follows the upgrade row into UpgradeToPRO and presses buy twice, with
 * ProBilling.setPurchasedForTest false and then true. The expected outcomes are first a
 * not_purchased toast with nothing stored, then the pro preference, sharedLoaded, RESULT_OK and
 * finishing. The second test overrides Resources so that market_kind reads 2, and expects the
 * store entries to be disabled. reset restores both static flags.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.clock.face.ClockSettings;
import support.ProBilling;

@RunWith(RobolectricTestRunner.class)
public class SettingsListTest {

	@After
	public void reset() {
		ProBilling.setPurchasedForTest(false);
		ClockSettings.sharedLoaded = false;
	}

	/** Taps the list row titled titleId and returns the activity it started. */
	private static Intent tap(final PreferenceActivityMy a, final int titleId) {
		final ListView list = a.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getTitle returns a CharSequence, so it is turned into a String before comparing; a
			// missing title becomes "null" instead of throwing. Every matching row is clicked; if
			// none matches, the returned intent is null.
			if (a.getString(titleId).equals(String.valueOf(((Preference) list.getAdapter().getItem(i)).getTitle()))) {
				// A null view is passed; the click carries the position and id.
				list.performItemClick(null, i, i);
			}
		}
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void listOpensScreensAndUpgradeBuysThroughBilling() {
		final PreferenceActivityMy a = Robolectric.buildActivity(PreferenceActivityMy.class).setup().get();
		// Lets the list lay out, so its child count reflects the rows on screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.getListView().getChildCount() > 5);
		assertEquals(SetColor.class.getName(), tap(a, R.string.colors).getComponent().getClassName());
		assertEquals(SetTopmost.class.getName(), tap(a, R.string.topmost_clock).getComponent().getClassName());
		final Intent up = tap(a, R.string.upgrade_to_pro);
		assertEquals(UpgradeToPRO.class.getName(), up.getComponent().getClassName());

		final UpgradeToPRO u = Robolectric.buildActivity(UpgradeToPRO.class, up).setup().get();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(u);
		u.findViewById(R.id.buy).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(u.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast());
		// All three must be false after a declined purchase; any one true fails the check.
		assertFalse(prefs.getBoolean("pro", false) || ClockSettings.sharedLoaded || u.isFinishing());

		ProBilling.setPurchasedForTest(true);
		u.findViewById(R.id.buy).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The purchase path sets both the stored flag and the static flag, then finishes the
		// screen.
		assertTrue(prefs.getBoolean("pro", false) && ClockSettings.sharedLoaded && u.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
	}

	@Test
	public void marketKindWithoutDeveloperPageDisablesStoreEntries() {
		final ActivityController<PreferenceActivityMy> c = Robolectric.buildActivity(PreferenceActivityMy.class);
		final Resources r = c.get().getResources();
		// The activity's resources are swapped by reflection before setup, so onCreate reads
		// integers through this override. Only market_kind changes; every other id goes to the
		// real Resources.
		ReflectionHelpers.setField(c.get(), "mResources",
				new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
					@Override
					public int getInteger(final int id) {
						return id == R.integer.market_kind ? 2 : super.getInteger(id);
					}
				});
		final PreferenceActivityMy a = c.setup().get();
		assertFalse(a.findPreference("more_app").isEnabled() || a.findPreference("upgrade_to_pro").isEnabled());
	}
}
