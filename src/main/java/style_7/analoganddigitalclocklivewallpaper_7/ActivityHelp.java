/*
 * A help activity whose whole view is built in code from one string resource.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Help screen: how to use the app, as scrolling text.
 */
public class ActivityHelp extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(textScreen(this, R.string.help_text));
	}

	/** A ScrollView holding the string as padded text; shared with WidgetHelp. */
	static ScrollView textScreen(final Activity activity, final int textId) {
		final int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
		final TextView text = new TextView(activity);
		text.setText(textId);
		text.setTextSize(16);
		text.setPadding(padding, padding, padding, padding);
		final ScrollView scroll = new ScrollView(activity);
		scroll.addView(text);
		return scroll;
	}
}
