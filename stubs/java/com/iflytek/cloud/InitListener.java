// Local stand-in for the cloud speech-evaluation SDK: it records and scores nothing; it answers
// each session with a complete-level result built from the given text.
package com.iflytek.cloud;

/** 评测器初始化回调，code 为 0 表示成功。 */
public interface InitListener {
	void onInit(int code);
}
