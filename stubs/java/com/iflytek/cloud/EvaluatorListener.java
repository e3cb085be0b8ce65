// Local stand-in for the cloud speech-evaluation SDK: it records and scores nothing; it answers
// each session with a complete-level result built from the given text.
package com.iflytek.cloud;

import android.os.Bundle;

/** 评测过程回调，都在主线程上调用。 */
public interface EvaluatorListener {
	void onResult(EvaluatorResult result, boolean isLast);

	void onError(SpeechError error);

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onVolumeChanged(int volume, byte[] data);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
