// Local stand-in for the cloud speech-evaluation SDK: it records and scores nothing; it answers
// each session with a complete-level result built from the given text.
package com.iflytek.cloud;

/** 一次评测的结果文本（XML）。 */
public class EvaluatorResult {
	private final String result;

	public EvaluatorResult(String result) {
		this.result = result;
	}

	public String getResultString() {
		return result;
	}
}
