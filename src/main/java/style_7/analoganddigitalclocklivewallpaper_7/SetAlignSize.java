/*
 * Lets the user set the clock's size with a seek bar and move the dial by dragging the preview,
 * then saves both. Size maps to seek bar progress through sizeOffset, and dragging turns finger
 * positions into offsets from -100 to 100 in appState.settings. Each edit is wrapped in
 * beforeChange and afterChange. The OK button writes "size", "dx" and "dy".
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.clock.face.SettingsBase;

import ui.MainScreenHelper;

public class SetAlignSize extends SettingsBase implements SeekBar.OnSeekBarChangeListener,
		View.OnTouchListener {

	public SeekBar sizeSeekBar;
	public int sizeOffset;
	public int touchOffsetX, touchOffsetY;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The title feature and full-screen flags are set before setContentView, because
		// requestWindowFeature must come before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.set_align_size);
		super.onCreate(savedInstanceState);
		sizeSeekBar = findViewById(R.id.seekBarSize);
		// The bar's top end is size 100: with a max of 80, sizeOffset is 20 and progress 0 to 80
		// covers sizes 20 to 100.
		sizeOffset = 100 - sizeSeekBar.getMax();
		sizeSeekBar.setOnSeekBarChangeListener(this);
		sizeSeekBar.setProgress(appState.settings.clockSize - sizeOffset);
		appState.setOnTouchListener(this);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The dial is shifted by offset/200 of the space beside it, as drawBitmapWithOffset draws it
		final int dial = appState.settings.dialDiameter(appState.renderer.dialBitmap);
		final int freeX = v.getWidth() - dial;
		final int freeY = v.getHeight() - dial;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Where the finger is from the centred dial, so the dial does not jump when it moves
			touchOffsetX = (int) event.getX() - freeX * appState.settings.offsetX / 200;
			touchOffsetY = (int) event.getY() - freeY * appState.settings.offsetY / 200;
			break;
		case MotionEvent.ACTION_MOVE:
			beforeChange();
			// Example: with a free width of 400, offsetX 50 puts the dial 100 px to the right. A
			// touch at 300 gives touchOffsetX 200, and moving to 350 gives (350-200)*200/400 = 75,
			// a 150 px shift, so the dial moves the same 50 px as the finger.
			appState.settings.offsetX = Math.max(-100, Math.min(100, ((int) event.getX() - touchOffsetX) * 200 / freeX));
			appState.settings.offsetY = Math.max(-100, Math.min(100, ((int) event.getY() - touchOffsetY) * 200 / freeY));
			afterChange();
			break;
		}
		return true;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		beforeChange();
		// Reads the progress from sizeSeekBar, the only bar this listener is attached to.
		appState.settings.clockSize = sizeSeekBar.getProgress() + sizeOffset;
		afterChange();
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.center_horizontal:
			beforeChange();
			appState.settings.offsetX = 0;
			afterChange();
			break;
		case R.id.center_vertical:
			beforeChange();
			appState.settings.offsetY = 0;
			afterChange();
			break;
		case R.id.ok:
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor editor = preferences.edit();
			// The size is saved from the seek bar position plus sizeOffset.
			editor.putInt("size", sizeSeekBar.getProgress() + sizeOffset);
			editor.putInt("dx", appState.settings.offsetX);
			editor.putInt("dy", appState.settings.offsetY);
			editor.apply();
			MainScreenHelper.requestRefresh(this);
			finish();
			break;
		default:
		}
	}

}
