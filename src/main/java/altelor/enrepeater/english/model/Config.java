/*
 * Holds one name/value setting with an integer id, and also carries static lists that hold state
 * shared across the whole process rather than per instance.
 */
package altelor.enrepeater.english.model;

import java.util.ArrayList;
import java.util.List;

import altelor.enrepeater.english.common.Article;
import altelor.enrepeater.english.common.MyWord;
import altelor.enrepeater.english.common.PerWord;

public class Config {

	/**
	 * Has no setter, so it stays 0 unless passed to the three-argument constructor.
	 */
	private int _id;

	private String configname;

	private String configvalue;

	/**
	 * Static and non-final, so any code may reassign it and every later reader sees the new value.
	 */
	public static String url = "http://203.0.113.10:80/eapp/perday.php";

	// 全局变量
	public static List<PerWord> list = new ArrayList<PerWord>();

	// 收藏夹
	public static List<PerWord> list_collection = new ArrayList<PerWord>();

	// 文章列表
	public static List<Article> list_article = new ArrayList<Article>();

	// 记事本列表
	public static List<MyWord> list_myword = new ArrayList<MyWord>();

	public Config() {
	}

	public Config(int id, String configname, String configvalue) {
		this._id = id;
		this.configname = configname;
		this.configvalue = configvalue;
	}

	public int getId() {
		return _id;
	}

	// getting ConfigName
	public String getConfigName() {
		return this.configname;
	}

	// settting configname
	public void setConfigName(String configname) {
		this.configname = configname;
	}

	// getting ConfigValue
	public String getConfigValue() {
		return this.configvalue;
	}

	// setting ConfigValue
	public void setConfigValue(String configvalue) {
		this.configvalue = configvalue;
	}

}
