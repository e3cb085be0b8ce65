// Local stand-in for the cloud speech-evaluation SDK: it records and scores nothing; it answers
// each session with a complete-level result built from the given text.
package com.iflytek.cloud;

/** 错误码与描述。 */
public class SpeechError {
	private final int code;
	private final String description;

	public SpeechError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorDescription() {
		return description;
	}
}
