/*
 * Carries one daily-sentence entry: date parts as strings, a decoded Bitmap, Chinese and English
 * text and an id, all fixed at construction and exposed through getters only.
 */
package altelor.enrepeater.english.common;

import android.graphics.Bitmap;

/**
 * 每日一句：日期、图片、英文和中文，id 为服务器上的编号。
 */
public class PerWord {

	private String year;
	private String month;
	private String day;
	private Bitmap pic;
	private String china;
	private String english;
	private int id;

	/**
	 * The empty constructor leaves every field null and id 0, and no setter can fill them
	 * afterwards.
	 */
	public PerWord() {
	}

	public PerWord(String year, String month, String day, Bitmap pic,
			String china, String english, int id) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.pic = pic;
		this.china = china;
		this.english = english;
		this.id = id;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public String getDay() {
		return day;
	}

	public Bitmap getPic() {
		return pic;
	}

	public String getChina() {
		return china;
	}

	public String getEnglish() {
		return english;
	}

	public int getId() {
		return id;
	}
}
