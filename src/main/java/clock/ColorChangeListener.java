package clock;

/**
 * Implemented by the activity that shows a ColorPickerDialog; it receives the picked colour.
 */
public interface ColorChangeListener {
	/** requestCode is the one the dialog was given, color the picked opaque ARGB colour. */
	void onColorChanged(int requestCode, int color);
}
