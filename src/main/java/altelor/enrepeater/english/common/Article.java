/*
 * Holds one bilingual article as read-only data: all six values are set in the constructor and
 * exposed through getters, with no setters.
 */
package altelor.enrepeater.english.common;

/**
 * 双语美文：英文、中文标题和正文，id 为服务器上的编号。
 */
public class Article {

	private String titleE;
	private String titleC;
	private String contentE;
	private String contentC;
	/**
	 * The date stays the string it was built with; nothing here parses or formats it.
	 */
	private String date;
	private int id;

	public Article(String titleE, String titleC, String contentE,
			String contentC, String date, int id) {
		this.titleE = titleE;
		this.titleC = titleC;
		this.contentE = contentE;
		this.contentC = contentC;
		this.date = date;
		this.id = id;
	}

	public String getTitleE() {
		return titleE;
	}

	public String getTitleC() {
		return titleC;
	}

	public String getContentE() {
		return contentE;
	}

	public String getContentC() {
		return contentC;
	}

	public String getDate() {
		return date;
	}

	public int getId() {
		return id;
	}
}
