// Local stand-in for the cloud speech-evaluation SDK: it records and scores nothing; it answers
// each session with a complete-level result built from the given text.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 评测器：start 开始一次会话，stop 结束会话并返回由文本生成的结果，cancel 结束会话且不回调。
 * 每个词占 30 帧，位置依次相连，每个词一个音节（词本身），分数固定为满分 5.0（不做评分）。
 */
public class SpeechEvaluator {
	private static final int FRAMES_PER_WORD = 30;
	private static final String FULL_SCORE = "5.0";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final HashMap<String, String> params = new HashMap<>();
	private String text;
	private EvaluatorListener listener;

	public static SpeechEvaluator createEvaluator(Context context, InitListener listener) {
		SpeechEvaluator evaluator = new SpeechEvaluator();
		if (listener != null) {
			evaluator.handler.post(() -> listener.onInit(0));
		}
		return evaluator;
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}

	public int startEvaluating(String text, String params, EvaluatorListener l) {
		this.text = text;
		listener = l;
		// Unlike the cloud SDK, which records from the microphone and reports levels through
		// onVolumeChanged, this stub reads no audio and only posts onBeginOfSpeech;
		// onVolumeChanged and onError are never called.
		handler.post(l::onBeginOfSpeech);
		return 0;
	}

	public boolean isEvaluating() {
		return listener != null;
	}

	public void stopEvaluating() {
		if (!isEvaluating()) {
			return;
		}
		EvaluatorListener l = listener;
		// Only result_level is read here; unlike the cloud SDK, the language and category
		// parameters change nothing, so the complete result is always English read_sentence XML.
		String xml = "plain".equals(params.get("result_level")) ? plainXml() : completeXml(text);
		listener = null;
		handler.post(() -> {
			l.onEndOfSpeech();
			l.onResult(new EvaluatorResult(xml), true);
		});
	}

	/** 结束会话，已排队的回调也一并丢弃。 */
	public void cancel() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static String plainXml() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><FinalResult><ret value=\"0\"/><total_score value=\""
				+ FULL_SCORE + "\"/></FinalResult>";
	}

	private static String completeXml(String text) {
		StringBuilder sentences = new StringBuilder();
		int pos = 0, index = 0, global = 0;
		for (String part : text.split("[.!?]")) {
			ArrayList<String> words = new ArrayList<>();
			for (String w : part.split("\\s+")) {
				w = w.replaceAll("[^\\p{L}\\p{N}']", "");
				if (!w.isEmpty()) {
					words.add(w);
				}
			}
			if (words.isEmpty()) {
				continue;
			}
			int beg = pos;
			StringBuilder ws = new StringBuilder();
			for (int i = 0; i < words.size(); i++, global++, pos += FRAMES_PER_WORD) {
				String w = words.get(i);
				ws.append(String.format(Locale.US, "<word index=\"%d\" global_index=\"%d\" content=\"%s\" total_score=\"%s\""
						+ " beg_pos=\"%d\" end_pos=\"%d\" time_len=\"%d\" dp_message=\"0\">"
						+ "<syll content=\"%s\" beg_pos=\"%d\" end_pos=\"%d\"/></word>",
						i, global, w, FULL_SCORE, pos, pos + FRAMES_PER_WORD, FRAMES_PER_WORD, w, pos, pos + FRAMES_PER_WORD));
			}
			sentences.append(String.format(Locale.US, "<sentence index=\"%d\" content=\"%s\" total_score=\"%s\""
					+ " beg_pos=\"%d\" end_pos=\"%d\" time_len=\"%d\" word_count=\"%d\">",
					index++, String.join(" ", words), FULL_SCORE, beg, pos, pos - beg, words.size()))
					.append(ws).append("</sentence>");
		}
		String content = text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
		return String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_result><read_sentence lan=\"en\">"
				+ "<rec_paper><read_chapter content=\"%s\" total_score=\"%s\" beg_pos=\"0\" end_pos=\"%d\" time_len=\"%d\">",
				content, FULL_SCORE, pos, pos)
				+ sentences + "</read_chapter></rec_paper></read_sentence></xml_result>";
	}
}
