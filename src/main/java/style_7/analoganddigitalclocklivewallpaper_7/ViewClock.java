/*
 * A view that draws the clock into the renderer's cached bitmaps. The dial is redrawn only when it
 * is marked stale, when its diameter changes or when the minute turns. Every frame then draws the
 * renderer's frame at the settings' offset. ActivityFullScreen and the wallpaper call the
 * two-argument constructor with null attributes to get the self-loading form.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.clock.face.ClockFaceRenderer;
import app.clock.face.ClockSettings;
import clock.ClockUtils;

/**
 * Draws the clock through ClockFaceRenderer. A view made from a layout loads its own settings and
 * renderer and paints the background color and the saved background image behind the clock; a
 * view made in code gets its settings and renderer from its owner and stays transparent.
 */
public class ViewClock extends View {

	/** The minute of the last full redraw; -1 forces the next one. */
	public static final class DrawState {
		public long lastTime = -1;
	}

	public ClockSettings settings;
	public ClockFaceRenderer renderer;
	/** Handed to ClockSettings.load as hasSizeAlready: the saved size and offsets apply. */
	public boolean sharedSettings;
	public final DrawState drawState = new DrawState();
	public final boolean paintsBackground;
	public Bitmap backgroundImage;

	public ViewClock(final Context context) {
		super(context);
		// settings and renderer stay null here, so the owner must set both before the first draw.
		paintsBackground = false;
	}

	public ViewClock(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		paintsBackground = true;
		sharedSettings = true;
		settings = new ClockSettings();
		settings.load(context, sharedSettings);
		renderer = new ClockFaceRenderer();
		loadBackground();
	}

	/** Reads the saved background image again. */
	public final void loadBackground() {
		backgroundImage = ClockUtils.loadBitmap(getContext(), null);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (paintsBackground) {
			canvas.drawColor(settings.backgroundColor);
			if (backgroundImage != null) {
				// A null source rectangle with a full-view destination stretches the whole image
				// over the view, whatever its aspect ratio.
				canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			}
		}
		renderer.ensureBitmaps(canvas.getWidth(), canvas.getHeight());
		// These are epoch minutes: 125000 ms gives 2, so the dial is rebuilt once each time the
		// minute changes.
		final long minute = System.currentTimeMillis() / 60000;
		final int diameter = settings.dialDiameter(renderer.dialBitmap);
		if (renderer.cachedSize == -1 || renderer.cachedSize != diameter || drawState.lastTime != minute) {
			renderer.drawFace(getContext(), renderer.dialBitmap, settings, false);
			renderer.cachedSize = diameter;
			drawState.lastTime = minute;
		}
		ClockFaceRenderer.drawBitmapWithOffset(canvas, settings, renderer.renderFrame(settings));
	}
}
