/*
 * Static helpers that format a second count as minutes and seconds and build a file name from the
 * current date and time.
 */
package altelor.enrepeater.english.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {

	/**
	 * 秒数转为 "mm:ss"，例如 65 得到 "01:05"。
	 */
	public static String getTimeBySecond(int second) {
		// Minutes are not folded into hours, so 3700 gives "61:40".
		return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
	}

	/**
	 * 以当前日期时间作为文件名，例如 "20150601093015"。
	 */
	public static String getFileNameByDateTime() {
		// The name has one-second resolution, so two calls within the same second return the same
		// name.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}
}
