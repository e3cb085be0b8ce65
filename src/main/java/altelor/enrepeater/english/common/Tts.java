/*
 * Speech starts asynchronously: the constructor creates an engine and onInit speaks once it is
 * ready, while the static current field lets any instance shut down the engine created before it.
 */
package altelor.enrepeater.english.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 朗读英文：new Tts(context, text) 读出 text；new Tts(context) 停止正在进行的朗读。
 * 同一时间只保留一个朗读引擎，新的朗读会先停掉上一个。
 */
public class Tts implements TextToSpeech.OnInitListener {

	/**
	 * Shared by every instance; holds the only engine still allowed to speak.
	 */
	private static TextToSpeech current;

	private TextToSpeech engine;

	private String text;

	public Tts(Context context, String text) {
		// The previous engine is stopped and shut down first, even if it is still initialising.
		stop();
		this.text = text;
		// 引擎就绪后在 onInit 中朗读
		engine = new TextToSpeech(context.getApplicationContext(), this);
		current = engine;
	}

	public Tts(Context context) {
		stop();
	}

	private static void stop() {
		if (current != null) {
			current.stop();
			current.shutdown();
			current = null;
		}
	}

	@Override
	public void onInit(int status) {
		// engine == current drops a late callback from an engine that a newer instance has already
		// replaced.
		if (status == TextToSpeech.SUCCESS && engine == current) {
			engine.setLanguage(Locale.US);
			engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "enrepeater");
		}
	}
}
