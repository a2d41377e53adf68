/*
 * Sets up process-wide state once, and only in the app's main process; any other process returns
 * right after super.onCreate. The stored pro flag decides between billing setup and ad
 * initialisation. Device feature support goes into static flags that other screens read.
 * Text-to-speech is started, and static rendering fields on ClockFaceRenderer are filled in:
 * 24-hour mode, minimum bitmap size, digital typeface and date format.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;

import support.ProBilling;

import speech.AppGlobals;

import app.clock.face.ClockFaceRenderer;
import app.clock.face.ClockSettings;
import app.clock.face.SpeechInitListener;

import com.yandex.mobile.ads.common.MobileAds;

import tasks.DelayedAction;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import util.ProCallback;

import ads.AdsInitListener;

import config.ProConfig;

public class ApplicationMy extends Application {

	public static boolean liveWallpaperSupported;
	public static boolean appWidgetsSupported = true;
	public static boolean widgetPinSupported;

	@Override
	public void onCreate() {
		super.onCreate();

		// Initialise only in the main process
		try {

			String processName;
			// Before Android P there is no public API for the process name, so
			// ActivityThread.currentProcessName is called by reflection. If the lookup throws, the
			// empty catch swallows the error and setup carries on as if this were the main
			// process.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				processName = Application.getProcessName();
			} else {
				Class<?> activityThreadClass;
				activityThreadClass = Class.forName("android.app.ActivityThread");
				Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
				processName = (String) method.invoke(null);
			}

			if (!processName.equals(getPackageName())) {
				return;
			}

		} catch (Exception ex) {

		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored pro flag goes into ClockSettings.sharedLoaded. When it is true only billing
		// is set up; when it is false only the ad SDK is initialised.
		ClockSettings.sharedLoaded = prefs.getBoolean("pro", false);

		if (ClockSettings.sharedLoaded) {

			configureBilling();

		}

		if (!ClockSettings.sharedLoaded) {
			MobileAds.setUserConsent(true);
			MobileAds.initialize(this, new AdsInitListener(this));
		}

		PackageManager pm = getPackageManager();
		liveWallpaperSupported = pm.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);

		appWidgetsSupported = pm.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS);
		// The background thread starts only when app widgets are supported and the platform is
		// Android 12 or later.
		if (appWidgetsSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

			Thread t = new Thread(new DelayedAction(16, this));
			t.start();

		}

		AppGlobals.textToSpeech = new TextToSpeech(this, new SpeechInitListener(this));

		ClockFaceRenderer.use24Hour = DateFormat.is24HourFormat(this);
		ClockFaceRenderer.minBitmapSize = getResources().getDimensionPixelSize(R.dimen.clock_min_size);

		ClockFaceRenderer.digitalTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/wide_digital-7.ttf");
		// getDateFormatOrder gives the field order as characters, and uppercasing lets D and M be
		// compared directly; null falls back to "MD". Example: "dMy" becomes "DMY", where D at 0
		// comes before M at 1, so the day-first "EEEE, d MMMM" is used.
		char[] shortForms = DateFormat.getDateFormatOrder(this);
		String shortForm;
		if (shortForms == null) {
			shortForm = "MD";
		} else {
			shortForm = String.valueOf(shortForms).toUpperCase();
		}
		Locale defLocale = Locale.getDefault();
		if (shortForm.indexOf("M") < shortForm.indexOf("D")) {
			ClockFaceRenderer.dateFormat = new SimpleDateFormat("EEEE, MMMM d", defLocale);
		} else {
			ClockFaceRenderer.dateFormat = new SimpleDateFormat("EEEE, d MMMM", defLocale);
		}

		ServiceTopmost.updateService(this);

	}

	private void configureBilling() {

		final ProConfig productsConfig = new ProConfig(29);

		ProBilling bilHelper = new ProBilling(this, productsConfig);
		bilHelper.connect(new ProCallback(bilHelper, 26, this));

	}

}
