/*
 * Main settings screen: it hosts the clock preview from SettingsBase and an options menu that
 * opens other screens, system settings or a store page. It listens to default shared preferences
 * to reload the preview settings. It also registers widgetReceiver for the ACTION_SET_WIDGET
 * broadcast, which the widget-pin request sends back as its success callback. Both registrations
 * made in onCreate are undone in onDestroy.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.ActionBar;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ShareActionProvider;
import android.widget.Toast;

import compat.CompatHelper;

import app.clock.face.ClockReceiver;
import app.clock.face.SettingsBase;
import clockface.StoreUrls;

import ui.MainScreenHelper;

public class Main extends SettingsBase implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	public ClockReceiver widgetReceiver;

	/**
	 * Only the view with id ok reacts here; it opens the preference screen.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			startActivity(new Intent(Main.this, PreferenceActivityMy.class));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);

		MenuItem shareMenuItem = menu.findItem(R.id.share);
		ShareActionProvider shareActionProvider = (ShareActionProvider) shareMenuItem
				.getActionProvider();
		// The shared text is the app name followed by the store base URL and this package name.
		Intent shareIntent = new Intent(Intent.ACTION_SEND)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT,
						getString(R.string.app_name)
								+ " "
								+ Uri.parse(StoreUrls.baseUrl(this)
										+ this.getPackageName()));
		shareActionProvider.setShareIntent(shareIntent);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			menu.setGroupDividerEnabled(true);
		}

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.screen_saver: {
			try {

				startActivity(
						new Intent(android.provider.Settings.ACTION_DREAM_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

			} catch (ActivityNotFoundException ex) {

				Toast.makeText(this, R.string.not_supported, Toast.LENGTH_SHORT).show();

			}
			return true;
		}

		case R.id.set_app_widget: {

			if (ApplicationMy.appWidgetsSupported) {

				// Pinning needs both the support flag and Android O; otherwise the user is sent to
				// the WidgetHelp screen.
				if (ApplicationMy.widgetPinSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

					// This action string must match the filter registered in onCreate, so that
					// widgetReceiver gets the pin success broadcast.
					Intent callbackIntent = new Intent("ACTION_SET_WIDGET");
					PendingIntent successCallback = PendingIntent.getBroadcast(this,
							0, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

					CompatHelper.requestPinWidget(appWidgetManager, new ComponentName(this.getPackageName(), AppWidgetProviderMy.class.getName()), successCallback);

				} else {
					startActivity(new Intent(Main.this, WidgetHelp.class));
				}

			} else {

				Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();

			}

			return true;

		}

		case R.id.set_as_wallpaper: {

			if (ApplicationMy.liveWallpaperSupported) {

				try {

					// First tries the preview for this app's wallpaper service, then the generic
					// chooser. Each success returns early, so the toast below runs only when both
					// are missing or live wallpapers are unsupported. Request code 1 makes
					// onActivityResult call refreshClock.
					Intent intent = new Intent(
							WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(this, WallpaperServiceGL.class));
					startActivityForResult(intent, 1);
					return true;

				} catch (ActivityNotFoundException ex) {

					try {

						Intent intent = new Intent(
								WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						startActivityForResult(intent, 1);
						return true;

					} catch (ActivityNotFoundException ex2) {

					}

				}

			}

			Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();
			
			return true;

		}

		case R.id.rate_us: {

			// market_kind picks one of four store URL prefixes: values 1 to 3 map to specific
			// stores and any other value to a web URL. The package name is appended to the prefix.
			int marketKind = getResources().getInteger(
					R.integer.market_kind);
			String marketUrl;
			if (marketKind == 1) {
				marketUrl = "samsungapps://AppRating/";
			} else if (marketKind == 2) {
				marketUrl = "appmarket://details?id=";
			} else if (marketKind == 3) {
				marketUrl = "rustore://apps.rustore.ru/app/";
			} else {
				marketUrl = "https://play.google.com/store/apps/details?id=";
			}
			Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(marketUrl + this.getPackageName()));
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, ":(", Toast.LENGTH_LONG).show();
			}
			return true;

		}

		case R.id.help: {

			startActivity(new Intent(Main.this, ActivityHelp.class));
			return true;

		}

		case R.id.full_screen: {
			startActivity(new Intent(Main.this, ActivityFullScreen.class));
			return true;
		}

		case R.id.set_floating: {
			startActivity(new Intent(Main.this, SetTopmost.class));
			return true;
		}

		}

		// Unknown item ids are also reported as handled.
		return true;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The content view is set before super.onCreate, and the clock offsets and size are
		// overridden after it.
		this.setContentView(R.layout.main);

		super.onCreate(savedInstanceState);
		appState.settings.offsetX = appState.settings.offsetY = 0;
		appState.settings.clockSize = 97;

		ActionBar actionBar = this.getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(this);

		widgetReceiver = new ClockReceiver(this, 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_SET_WIDGET");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			CompatHelper.registerReceiverCompat(this, widgetReceiver, filter);
		} else {
			registerReceiver(widgetReceiver, filter);
		}

	}

	@Override
	public void onDestroy() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		unregisterReceiver(widgetReceiver);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// Any change reloads the settings, then sets the offsets and the size of 97 again as in
		// onCreate. Only image_update and color_back also redraw the clock.
		appState.settings.load(getApplicationContext(), false);
		appState.settings.offsetX = appState.settings.offsetY = 0;
		appState.settings.clockSize = 97;

		if (key.equals("image_update") || key.equals("color_back")) {
			refreshClock();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {
			refreshClock();
		}

	}

}
