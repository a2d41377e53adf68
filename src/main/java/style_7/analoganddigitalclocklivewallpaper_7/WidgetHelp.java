/*
 * Shows the widget help string as padded scrolling text built by ActivityHelp.textScreen.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown when the launcher cannot pin widgets: how to add the widget by hand.
 */
public class WidgetHelp extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ActivityHelp.textScreen(this, R.string.widget_help_text));
	}
}
