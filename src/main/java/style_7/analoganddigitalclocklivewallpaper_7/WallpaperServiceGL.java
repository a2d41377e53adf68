/*
 * A wallpaper service whose engine owns one self-loading ViewClock. It keeps the clock in step
 * with saved settings through a preference listener and drives drawing with a main-thread handler
 * chain that each visibility change restarts or stops.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import tasks.DelayedAction;

/**
 * The live wallpaper: its engine draws the clock through a ViewClock (background color, saved
 * background image, clock at the saved size and offset) once a second while visible.
 */
public class WallpaperServiceGL extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	/** Draws a frame now and at every next second while visible; follows saved changes. */
	public final class ClockEngine extends Engine
			implements Runnable, SharedPreferences.OnSharedPreferenceChangeListener {

		public final Handler handler = new Handler(Looper.getMainLooper());
		public ViewClock clockView;
		public SurfaceHolder holder;

		@Override
		public void onCreate(final SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			holder = surfaceHolder;
			clockView = new ViewClock(WallpaperServiceGL.this, null);
			PreferenceManager.getDefaultSharedPreferences(WallpaperServiceGL.this)
					.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(this);
			PreferenceManager.getDefaultSharedPreferences(WallpaperServiceGL.this)
					.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		@Override
		public void onVisibilityChanged(final boolean visible) {
			// Clearing first keeps a single chain: showing the wallpaper draws at once and
			// reposts, and hiding it leaves no chain.
			handler.removeCallbacks(this);
			if (visible) {
				run();
			}
		}

		@Override
		public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
			// Any saved change reloads every setting; only the image_update key also rereads the
			// image file.
			clockView.settings.load(WallpaperServiceGL.this, true);
			if ("image_update".equals(key)) {
				clockView.loadBackground();
			}
			// Forces a full dial rebuild on the next frame.
			clockView.renderer.cachedSize = -1;
		}

		/** Draws one frame and posts the next at the start of the next second. */
		@Override
		public void run() {
			final Canvas canvas = holder.lockCanvas();
			// lockCanvas gives null while the surface is not ready; that frame is skipped, but the
			// next one is still posted.
			if (canvas != null) {
				try {
					clockView.onDraw(canvas);
				} finally {
					// This sits in finally, so a failing draw still releases the surface.
					holder.unlockCanvasAndPost(canvas);
				}
			}
			handler.postDelayed(this, DelayedAction.toNextSecond());
		}
	}
}
