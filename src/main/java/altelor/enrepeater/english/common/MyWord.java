/*
 * Immutable pair of an English word and its Chinese meaning, set once in the constructor and read
 * through getters.
 */
package altelor.enrepeater.english.common;

/**
 * 单词本中的一个单词。
 */
public class MyWord {

	private String english;
	private String chinese;

	public MyWord(String english, String chinese) {
		this.english = english;
		this.chinese = chinese;
	}

	public String getEnglish() {
		return english;
	}

	public String getChinese() {
		return chinese;
	}
}
