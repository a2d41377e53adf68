/*
 * Registered as a broadcast receiver, but onReceive has an empty body, so every broadcast is
 * ignored.
 */
package style_7.analoganddigitalclocklivewallpaper_7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReceiverBoot extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
