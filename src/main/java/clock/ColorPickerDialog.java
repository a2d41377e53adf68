/*
 * A dialog fragment builds a vertical layout in code: a swatch 48dp tall above three 0..255 bars
 * set from the color argument. Every bar move recolours the swatch from all three bars. OK casts
 * the host activity to the listener and hands it the request code and the colour; Cancel only
 * closes the dialog.
 */
package clock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: red, green and blue bars (0..255) under a swatch of the colour. Its arguments
 * are title, color and request_code; OK hands the opaque colour and the request code to the
 * activity, which implements ColorChangeListener.
 */
public final class ColorPickerDialog extends DialogFragment
		implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {

	/** Red, green and blue bars, in that order. */
	public final SeekBar[] bars = new SeekBar[3];
	public View swatch;

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Bundle args = getArguments();
		// A Bundle gives 0 for a missing key, so without color all bars start at 0, which is
		// black.
		final int color = args.getInt("color");
		// This is 16dp in pixels, e.g. 32 on a density-2 screen; the swatch is three times that.
		final int pad = (int) (16 * getResources().getDisplayMetrics().density);
		final LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		swatch = new View(getActivity());
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
		for (int i = 0; i < 3; i++) {
			bars[i] = new SeekBar(getActivity());
			bars[i].setMax(255);
			// Red sits in bits 16..23, green in 8..15, blue in 0..7.
			bars[i].setProgress((color >> (16 - 8 * i)) & 0xff);
			// The listener is attached after setProgress, so setting the start value never calls
			// onProgressChanged, and the swatch gets its first colour after the loop instead.
			bars[i].setOnSeekBarChangeListener(this);
			layout.addView(bars[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		// This runs only once all three bars exist, since pickedColor reads every one of them.
		swatch.setBackgroundColor(pickedColor());
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString("title"))
				.setView(layout)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	/** The bars' colour, fully opaque. */
	public int pickedColor() {
		// Shifts bind tighter than |, so bars 51, 102 and 204 give 0xff000000 | 0x330000 | 0x6600
		// | 0xcc = 0xff3366cc.
		return 0xff000000 | bars[0].getProgress() << 16 | bars[1].getProgress() << 8 | bars[2].getProgress();
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		((ColorChangeListener) getActivity()).onColorChanged(getArguments().getInt("request_code"), pickedColor());
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		swatch.setBackgroundColor(pickedColor());
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
