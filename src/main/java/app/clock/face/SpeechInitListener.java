/*
 * Finishes text-to-speech start-up. On success it sets up speech and marks it ready; if speech was
 * already requested, it schedules DelayedAction 19 one second later.
 */
package app.clock.face;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import speech.AppGlobals;
import tasks.DelayedAction;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {
	public final Context context;
		
	public SpeechInitListener(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onInit(final int status) {
		if (status == TextToSpeech.SUCCESS) {
			AppGlobals.setUpSpeech(context);
			AppGlobals.speechReady = true;
			if (AppGlobals.speakPending) {
				// new Handler() binds to the Looper of the thread running onInit.
				new Handler().postDelayed(new DelayedAction(19, this), 1000L);
			}
		}
	}
}
