/*
 * Draws a clock face into square ARGB bitmaps: twelve embossed segments carrying numbers, a ring
 * of sixty minute ticks, optional date, battery and AM/PM labels, a large digital time and a small
 * analog clock below the centre. ensureBitmaps must run first, and the static fields must be set
 * before drawing. drawFace paints the static face into dialBitmap. renderFrame then either returns
 * that bitmap or copies it into handsBitmap and draws the second markers over it. Every drawing
 * method shares one Canvas, one Paint and the scratch paths, so each rebuilds the paths it uses
 * and none can keep a path across calls.
 */
package app.clock.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ClockFaceRenderer {
	/**
	 * Chosen by settings.serifFont: index 0 is bold sans-serif, index 1 is bold serif.
	 */
	public static final Typeface[] fontFaces = new Typeface[] {
		Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
		Typeface.create(Typeface.SERIF, Typeface.BOLD),
	};
	/**
	 * Static, so shared by every renderer. true gives HH:mm with no AM/PM label; false gives hh:mm
	 * plus an AM/PM label. dateFormat must be set before drawFace runs with showDate on, and
	 * digitalTypeface before digitalFont is used.
	 */
	public static boolean use24Hour;
	public static SimpleDateFormat dateFormat;
	public static Typeface digitalTypeface;
	/**
	 * Lower bound on the bitmap side, and also the size used when a full-size allocation runs out
	 * of memory.
	 */
	public static int minBitmapSize;

	public final Canvas canvas;
	public final Paint paint;
	/**
	 * Scratch objects reused on every draw. dialPath also holds text outlines and hand shapes;
	 * ringPath holds the inset back segments and the small ticks.
	 */
	public final Rect textBounds;
	public final Path dialPath;
	public final Path ringPath;
	public final Matrix rotationMatrix;
	public final RectF arcBounds;

	public final SimpleDateFormat amPmFormat;
	public final SimpleDateFormat format24h;
	public final SimpleDateFormat format12h;

	/**
	 * Set back to -1 whenever the bitmaps are replaced, and by ClockReceiver when the time or time
	 * zone changes.
	 */
	public int cachedSize = -1;
	public int cachedFrame = -1;
	/**
	 * dialBitmap holds the static face. handsBitmap, the same size, is the per-frame composite
	 * used when the second hand is shown.
	 */
	public Bitmap dialBitmap;
	public Bitmap handsBitmap;

	public static void drawBitmapWithOffset(final Canvas canvas, final ClockSettings settings,
			final Bitmap bitmap) {
		// The bitmap is square, so its height serves both axes. An offset moves the dial by
		// offset/200 of the spare room between canvas and dial, in integer math: with a canvas
		// 1080 wide, diameter 1045 and offsetX 100, that is 35*100/200 = 17 px right of centre.
		final int bitmapDim = bitmap.getHeight();
		canvas.drawBitmap(bitmap,
				(canvas.getWidth() - bitmapDim) / 2 + (canvas.getWidth() - settings.dialDiameter(bitmap)) * settings.offsetX / 200,
				(canvas.getHeight() - bitmapDim) / 2 + (canvas.getHeight() - settings.dialDiameter(bitmap)) * settings.offsetY / 200, null);
	}

	public ClockFaceRenderer() {
		canvas = new Canvas();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textBounds = new Rect();
		dialPath = new Path();
		ringPath = new Path();
		rotationMatrix = new Matrix();
		arcBounds = new RectF();

		final Locale locale = Locale.getDefault();
		amPmFormat = new SimpleDateFormat("a", locale);
		format24h = new SimpleDateFormat("HH:mm", locale);
		format12h = new SimpleDateFormat("hh:mm", locale);
	}

	public void ensureBitmaps(final int width, final int height) {
		// The square side is the smaller view dimension, and the bitmaps are rebuilt only when
		// that side changes.
		final int bitmapSize = Math.min(width, height);
		if (dialBitmap == null || bitmapSize != dialBitmap.getWidth()) {
			// Recycling before replacing frees the old native pixel memory at once.
			if (dialBitmap != null) {
				dialBitmap.recycle();
				dialBitmap = null;
			}
			if (handsBitmap != null) {
				handsBitmap.recycle();
				handsBitmap = null;
			}
			// Never below minBitmapSize. If the full-size pair fails with OutOfMemoryError, both
			// are retried at minBitmapSize; a failure there propagates to the caller.
			final int effectiveSize = Math.max(bitmapSize, minBitmapSize);
			try {
				dialBitmap = Bitmap.createBitmap(effectiveSize, effectiveSize, Bitmap.Config.ARGB_8888);
				handsBitmap = Bitmap.createBitmap(effectiveSize, effectiveSize, Bitmap.Config.ARGB_8888);
			} catch (final OutOfMemoryError ignored) {
				dialBitmap = Bitmap.createBitmap(minBitmapSize, minBitmapSize, Bitmap.Config.ARGB_8888);
				handsBitmap = Bitmap.createBitmap(minBitmapSize, minBitmapSize, Bitmap.Config.ARGB_8888);
			}
			// The new bitmaps are blank, so the cached-size marker is reset with them.
			cachedSize = -1;
		}
	}

	/**
	 * Builds a ring sector angle degrees wide between innerR and outerR, centred on 12 o'clock.
	 * Android arc angles start at 3 o'clock, so -90 points straight up. The outer arc runs
	 * clockwise from -angle/2 to +angle/2, a line goes in to the inner radius, the inner arc runs
	 * back, and a line returns to the start. Example: angle 30 and outerR 100 put the start at cx
	 * - 25.9, cy - 96.6. arcBounds is used as scratch.
	 */
	public void buildSegmentPath(final Path segment, final float cx, final float cy, final float outerR,
			final float innerR, final float angle) {
		float tx1;
		float ty1;
		float tx2;
		float ty2;
		segment.reset();
		final RectF arc = arcBounds;
		arc.set(cx - outerR, cy - outerR, cx + outerR, cy + outerR);
		// (tx1, ty1) is the outer arc's start point; (tx2, ty2) is the inner arc's start point.
		tx1 = (float) Math.sin((float) Math.toRadians(-angle / 2)) * outerR + cx;
		ty1 = cy - (float) Math.cos((float) Math.toRadians(-angle / 2)) * outerR;
		tx2 = (float) Math.sin((float) Math.toRadians(angle / 2)) * innerR + cx;
		ty2 = cy - (float) Math.cos((float) Math.toRadians(angle / 2)) * innerR;

		segment.arcTo(arc, -90 - angle / 2, angle, true);
		segment.lineTo(tx2, ty2);
		arc.set(cx - innerR, cy - innerR, cx + innerR, cy + innerR);
		segment.arcTo(arc, -90 + angle / 2, -angle, true);
		segment.lineTo(tx1, ty1);
		segment.close();
	}

	@SuppressLint("NewApi")
	public void drawFace(final Context context, final Bitmap bitmap, final ClockSettings settings, final boolean styleOnly) {
		final int diameter = settings.dialDiameter(bitmap);
		final int h = bitmap.getHeight();
		final float centerX = h / 2.0f;
		final float centerY = h / 2.0f;
		final float radius = diameter / 2.0f;
		// Erasing first stops repeated draws on the same bitmap from piling up.
		bitmap.eraseColor(Color.TRANSPARENT);
		canvas.setBitmap(bitmap);

		paint.reset();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// Radii are fractions of radius: the numbered band spans 0.9 to 1.0, the minute ticks
		// 0.825 to 0.9, and the dial disc fills everything inside 0.9.
		final float ringRadius = radius * 0.9f;
		paint.setTypeface(fontFaces[settings.serifFont ? 1 : 0]);
		// Light vectors (1,1,1) and (-1,-1,1) come from opposite sides, so back segments drawn
		// with embossShadow look sunken beneath raised ones. The blur radii scale with the
		// diameter.
		final EmbossMaskFilter embossTick = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.5f, 5, diameter * 0.004f);
		final EmbossMaskFilter embossShadow = new EmbossMaskFilter(new float[] { -1, -1, 1 }, 0.5f, 2, diameter * 0.0005f);
		final EmbossMaskFilter embossText = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.5f, 4, diameter * 0.01f);
		final EmbossMaskFilter embossTextShadow = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.5f, 2, diameter * 0.0005f);
		paint.setColor(settings.dialColor);
		canvas.drawCircle(centerX, centerY, ringRadius, paint);
		final Path segment = dialPath;
		final Path segmentBack = ringPath;
		final float angle = 30;
		buildSegmentPath(segment, centerX, centerY, /* outerR = */radius, /* innerR = */ringRadius, /* angle = */angle);
		final Matrix mat = rotationMatrix;
		mat.reset();
		// The half-step rotation is applied twice per pass, so each segment moves a full 30
		// degrees. Twelve passes make one complete turn.
		mat.setRotate(angle / 2, centerX, centerY);
		// Close to the length of a 30-degree outer arc (pi*r/6 ≈ 0.5236r), so (numberPathR - text
		// width)/2 centres each label along that arc.
		final float numberPathR = radius * 0.52f;
		final float numberOffsetY = radius * 0.05f;
		paint.setTextSize(radius * 0.075f);
		paint.setTextAlign(Paint.Align.LEFT);
		final Rect bounds = textBounds;
		for (int i = 0; i < 12; i++) {
			paint.setMaskFilter(embossTick);
			paint.setColor(settings.handColor);
			canvas.drawPath(segment, paint);
			paint.setMaskFilter(null);
			paint.setColor(settings.dialColor);
			// Segment 0, at 12 o'clock, shows logoText; the others show 5 to 55 clockwise.
			final String s = i == 0 ? settings.logoText : "" + (i * 5);
			paint.getTextBounds(s, 0, s.length(), bounds);
			// The positive vertical offset moves the text inward from the outer arc, towards the
			// middle of the band.
			canvas.drawTextOnPath(s, segment, (numberPathR - bounds.width()) / 2, numberOffsetY + bounds.height() / 2.0f, paint);
			segment.transform(mat);
			segment.transform(mat);
		}
		final float ringDepth = radius * 0.01f;
		final float innerRing = radius * 0.825f;
		final float tickAngle = 6;
		// Ticks are 6 degrees wide and step 6 degrees, so 60 of them tile the band with no gap.
		// The back segment is 2 degrees narrower and inset by ringDepth at both radii.
		buildSegmentPath(segment, centerX, centerY, /* outerR = */ringRadius, /* innerR = */innerRing, /* angle = */tickAngle);
		buildSegmentPath(segmentBack, centerX, centerY, /* outerR = */ringRadius - ringDepth, /* innerR = */innerRing + ringDepth, /* angle = */tickAngle - 2);
		mat.reset();
		mat.postRotate(tickAngle / 2, centerX, centerY);
		paint.setColor(settings.dialColor);
		for (int i = 0; i < 60; i++) {
			// With showMarkers on, ticks 0, 5, ... 55 take the hand colour.
			paint.setColor(settings.showMarkers && i % 5 == 0 ? settings.handColor : settings.dialColor);
			paint.setMaskFilter(embossTick);
			canvas.drawPath(segment, paint);
			paint.setMaskFilter(embossShadow);
			canvas.drawPath(segmentBack, paint);
			segment.transform(mat);
			segment.transform(mat);
			segmentBack.transform(mat);
			segmentBack.transform(mat);
		}
		// styleOnly stops after the fixed rings, leaving out all time-dependent text and hands.
		if (styleOnly) {
			return;
		}

		// One Calendar snapshot feeds every label and hand, so they all agree.
		final Calendar calendar = Calendar.getInstance();
		paint.setTextSize(radius * 0.1f);
		paint.setTextAlign(Paint.Align.CENTER);

		paint.setColor(settings.handColor);
		if (settings.showDate) {
			drawLabel(dateFormat.format(calendar.getTime()).toUpperCase(), centerX, centerY - 0.365f * radius, embossTextShadow);
		}
		if (settings.showBattery) {
			drawLabel(((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
					.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) + "%", centerX, centerY - 0.6f * radius, embossTextShadow);
		}
		// The AM/PM baseline is 0.6r below the centre plus the height of one digit, measured at
		// the 0.1r label size.
		if (!use24Hour) {
			final String amPm = amPmFormat.format(calendar.getTime());
			paint.getTextBounds("0", 0, 1, bounds);
			drawLabel(amPm, centerX, centerY + 0.6f * radius + bounds.height(), embossTextShadow);
		}

		paint.setMaskFilter(embossTick);
		if (settings.digitalFont) {
			paint.setTypeface(digitalTypeface);
		}
		paint.setTextSize(radius * (settings.digitalFont ? 0.4f : 0.55f));
		paint.setTextAlign(Paint.Align.CENTER);
		// The height of "0" is measured after the final size and typeface are set. Putting the
		// baseline half that height below the centre centres the digits vertically.
		paint.getTextBounds("0", 0, 1, bounds);
		final String timeString = (use24Hour ? format24h : format12h).format(calendar.getTime());
		// With the digital font, a half-transparent 00:00 in the dial colour is drawn behind the
		// real time.
		if (settings.digitalFont) {
			paint.setColor(settings.dialColor);
			paint.setAlpha(128);
			drawLabel("00:00", centerX, centerY + bounds.height() / 2.0f, embossTextShadow);
			paint.setAlpha(255);
		}
		paint.setColor(settings.handColor);
		drawLabel(timeString, centerX, centerY + bounds.height() / 2.0f, embossText);
		// The small analog clock, including its hour and minute hands, is painted into this static
		// face. drawTickMarks depends on the canvas already being bound here.
		if (settings.showAnalogClock) {
			drawTickMarks(bitmap, settings, false);
			drawHand(0, bitmap, settings, false);
			drawHand(1, bitmap, settings, false);
		}
	}

	/**
	 * Draws 60 ticks 6 degrees apart: every fifth is 5 degrees wide and 10% deep, the rest are 1.5
	 * degrees wide and 5% deep. styleOnly uses the full radius, centred; otherwise the ring is
	 * 0.32 radius and shifted down 0.49 radius, matching drawHand. It never binds the canvas, so
	 * the caller must already have set it to bitmap.
	 */
	public void drawTickMarks(final Bitmap bitmap, final ClockSettings settings, final boolean styleOnly) {
		final int diameter = settings.dialDiameter(bitmap);
		final float radius = diameter / 2.0f;
		final float ringRadius = (styleOnly ? 1 : 0.32f) * radius;
		final int bitmapHeight = bitmap.getHeight();
		final float centerX = bitmapHeight / 2.0f;
		final float centerY = bitmapHeight / 2.0f;
		buildSegmentPath(dialPath, centerX, centerY, /* outerR = */ringRadius, /* innerR = */ringRadius - ringRadius * 0.1f, /* angle = */5);
		buildSegmentPath(ringPath, centerX, centerY, /* outerR = */ringRadius, /* innerR = */ringRadius - ringRadius * 0.05f, /* angle = */1.5f);
		paint.setColor(settings.handColor);
		rotationMatrix.reset();
		rotationMatrix.postRotate(6, centerX, centerY);
		paint.setColor(settings.handColor);
		final EmbossMaskFilter embossTick = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.5f, 5, diameter * 0.004f);
		paint.setMaskFilter(embossTick);
		// save and restore keep the translation from leaking into later draws.
		canvas.save();
		if (!styleOnly) {
			canvas.translate(0, radius * 0.49f);
		}
		for (int j = 0; j < 60; j++) {
			paint.setMaskFilter(embossTick);
			if (j % 5 == 0) {
				canvas.drawPath(dialPath, paint);
			} else {
				canvas.drawPath(ringPath, paint);
			}
			dialPath.transform(rotationMatrix);
			ringPath.transform(rotationMatrix);
		}
		canvas.restore();
	}

	/**
	 * Marks the current second by redrawing one tick-band segment in secondHandColor, rotated
	 * second*6 degrees: second 15 gives 90, the 3 o'clock tick. The paths overlay drawFace's ticks
	 * exactly. styleOnly draws the unrotated 12 o'clock segment with no emboss.
	 */
	public void drawSecondHand(final Bitmap bitmap, final ClockSettings settings, final boolean styleOnly) {
		canvas.setBitmap(bitmap);
		final int diameter = settings.dialDiameter(bitmap);
		final float h = bitmap.getHeight();
		final float centerX = h / 2.0f;
		final float centerY = h / 2.0f;
		final float radius = diameter / 2.0f;
		paint.reset();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		final Calendar calendar = Calendar.getInstance();
		final float ringRadius = radius * 0.9f;
		final float ringDepth = radius * 0.01f;
		final float innerRing = radius * 0.825f;
		final float tickAngle = 6;
		buildSegmentPath(dialPath, centerX, centerY, /* outerR = */ringRadius, /* innerR = */innerRing, /* angle = */tickAngle);
		buildSegmentPath(ringPath, centerX, centerY, /* outerR = */ringRadius - ringDepth, /* innerR = */innerRing + ringDepth, /* angle = */tickAngle - 2);
		paint.setColor(settings.secondHandColor);
		final EmbossMaskFilter embossTick = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.5f, 5, diameter * 0.004f);
		final EmbossMaskFilter embossShadow = new EmbossMaskFilter(new float[] { -1, -1, 1 }, 0.5f, 2, diameter * 0.0005f);
		if (styleOnly) {
			canvas.drawPath(dialPath, paint);
		} else {
			rotationMatrix.reset();
			rotationMatrix.setRotate(calendar.get(Calendar.SECOND) * 6, centerX, centerY);
			dialPath.transform(rotationMatrix);
			ringPath.transform(rotationMatrix);
			paint.setMaskFilter(embossTick);
			canvas.drawPath(dialPath, paint);
			paint.setMaskFilter(embossShadow);
			canvas.drawPath(ringPath, paint);
		}
	}

	/**
	 * handIndex 0 is the hour hand, 1 the minute hand and 2 the second hand; any other index gives
	 * a zero-size shape. Each hand is handWidth wide at the centre, tapers to half that width,
	 * ends in a round tip and is rotated clockwise from 12 o'clock.
	 */
	public void drawHand(final int handIndex, final Bitmap bitmap, final ClockSettings settings, final boolean styleOnly) {
		canvas.setBitmap(bitmap);
		final int diameter = settings.dialDiameter(bitmap);
		final int bitmapHeight = bitmap.getHeight();
		final float centerX = bitmapHeight / 2.0f;
		final float centerY = bitmapHeight / 2.0f;
		final float radius = diameter / 2.0f;
		final Calendar calendar = Calendar.getInstance();
		final float clockR = (styleOnly ? 1 : 0.32f) * radius;
		final float handLength;
		float handWidth;
		final float sweepAngle;
		float tailLength;
		paint.reset();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (!styleOnly) {
			paint.setShadowLayer(clockR * 0.025f, clockR * 0.04f, clockR * 0.04f, 0x40000000);
			paint.setMaskFilter(new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.5f, 5, clockR * 0.004f));
		}
		switch (handIndex) {
		case 0:
			// Calendar.HOUR runs 0 to 11, and minutes advance the hour hand: 3:30 gives (3 + 0.5)
			// * 30 = 105 degrees.
			sweepAngle = (calendar.get(Calendar.HOUR) + calendar.get(Calendar.MINUTE) / 60.0f) * 360.0f / 12.0f;
			handLength = 0.63f * clockR;
			handWidth = 0.15f * clockR;
			tailLength = 0.0f;
			paint.setColor(settings.handColor);
			break;
		case 1:
			sweepAngle = calendar.get(Calendar.MINUTE) * 6.0f;
			handLength = 0.9f * clockR;
			handWidth = 0.1f * clockR;
			tailLength = 0.07f * clockR;
			paint.setColor(settings.handColor);
			break;
		case 2:
			sweepAngle = calendar.get(Calendar.SECOND) * 6.0f;
			handLength = 0.9f * clockR;
			handWidth = 0.045f * clockR;
			tailLength = 0.05f * clockR;
			paint.setColor(settings.secondHandColor);
			break;
		default:
			sweepAngle = 0.0f;
			handLength = 0.0f;
			handWidth = 0.0f;
			tailLength = 0.0f;
			break;
		}
		final float rotation = styleOnly ? 0.0f : sweepAngle;
		final float halfWidth = handWidth / 2;
		final float quarterWidth = handWidth / 4;
		final Path handPath = dialPath;
		handPath.reset();
		handPath.moveTo(centerX + halfWidth, centerY);
		handPath.lineTo(centerX - halfWidth, centerY);
		handPath.lineTo(centerX - quarterWidth, centerY - handLength + quarterWidth);
		final RectF arc = arcBounds;
		// The cap rectangle is halfWidth wide and halfWidth tall, so the 180-degree arc from 9 to
		// 3 o'clock makes a round tip joining the two tapered edges.
		arc.set(centerX - quarterWidth, centerY - handLength, centerX + quarterWidth, centerY - handLength + halfWidth);
		handPath.arcTo(arc, 180, 180);
		handPath.close();
		canvas.save();
		if (!styleOnly) {
			canvas.translate(0, radius * 0.49f);
		}
		if (handIndex == 1 && !styleOnly) {
			paint.setAlpha(0);
			canvas.drawCircle(centerX, centerY, tailLength, paint);
			paint.setAlpha(255);
		}
		rotationMatrix.reset();
		rotationMatrix.setRotate(rotation, centerX, centerY);
		handPath.transform(rotationMatrix);
		// Below API 26 the hand is drawn twice: first transparent with the shadow layer still set,
		// then at full alpha after the shadow is cleared.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			final MaskFilter emboss = paint.getMaskFilter();
			paint.setAlpha(0);
			canvas.drawPath(handPath, paint);
			paint.clearShadowLayer();
			paint.setAlpha(255);
			paint.setMaskFilter(emboss);
		}
		canvas.drawPath(handPath, paint);
		// The minute and second hands get a hub circle of radius tailLength; the hour hand's
		// tailLength is 0, so it gets none.
		if (tailLength > 0) {
			canvas.drawCircle(centerX, centerY, tailLength, paint);
		}
		canvas.restore();
	}

	/**
	 * Needs ensureBitmaps and drawFace to have run. With showSecondHand on, the face is copied
	 * into handsBitmap and the second markers are drawn over the copy, so dialBitmap stays clean
	 * for the next frame. Otherwise dialBitmap is returned as is. Either way the renderer keeps
	 * the bitmap and overwrites it on later calls.
	 */
	public Bitmap renderFrame(final ClockSettings settings) {
		final Bitmap output;
		if (settings.showSecondHand) {
			handsBitmap.eraseColor(Color.TRANSPARENT);
			canvas.setBitmap(handsBitmap);
			canvas.drawBitmap(dialBitmap, 0, 0, null);
			if (settings.showAnalogClock) {
				drawHand(2, handsBitmap, settings, false);
			}
			drawSecondHand(handsBitmap, settings, false);
			output = handsBitmap;
		} else {
			output = dialBitmap;
		}
		return output;
	}

	/**
	 * Draws label at baseline centerY with the given emboss, then restores the previous mask
	 * filter so the caller's filter remains. From API 26 the text is first turned into a path in
	 * dialPath and drawn as a path, which overwrites dialPath.
	 */
	public void drawLabel(final String label, final float centerX, final float centerY, final EmbossMaskFilter emboss) {
		final Path textPath = dialPath;
		textPath.reset();
		final MaskFilter old = paint.getMaskFilter();
		paint.setMaskFilter(emboss);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			paint.getTextPath(label, 0, label.length(), centerX, centerY, textPath);
			canvas.drawPath(textPath, paint);
		} else {
			canvas.drawText(label, centerX, centerY, paint);
		}
		paint.setMaskFilter(old);
	}
}
