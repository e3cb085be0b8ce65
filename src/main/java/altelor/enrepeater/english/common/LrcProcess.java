/*
 * Parses an .lrc file into LrcContent entries kept in one reusable list: each line's leading time
 * tags become millisecond times, the text after them is paired with every tag, and the list is
 * sorted by time at the end. readLRC must run before getLrcContent returns anything, and each call
 * replaces the previous contents.
 */
package altelor.enrepeater.english.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取与歌曲同名的.lrc歌词文件，每个时间标签 [mm:ss.xx] 成为一行，按时间排序。
 */
public class LrcProcess {

	/**
	 * Matches [mm:ss], [mm:ss.xx] or [mm:ss:xx] with any number of digits; tags such as [ar:name]
	 * do not match because they are not numeric.
	 */
	private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

	private List<LrcContent> lrcList = new ArrayList<LrcContent>();

	/**
	 * A missing or unreadable file leaves the list empty.
	 */
	public void readLRC(String path) {
		lrcList.clear();
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(file), "UTF-8"))) {
			String line;
			while ((line = br.readLine()) != null) {
				Matcher m = TIME.matcher(line);
				// end marks where the run of tags stops; each tag must start exactly there, so
				// tags count only when they follow one another from the start of the line, a tag
				// after text stays part of the text, and a line with no leading tag adds nothing.
				int end = 0;
				List<Integer> times = new ArrayList<Integer>();
				// 一行可带多个时间标签，文字在最后一个标签之后
				while (m.find() && m.start() == end) {
					String frac = m.group(3) == null ? "0" : m.group(3);
					// The fraction is padded and cut to three digits: "5" gives 500 ms, "05" gives
					// 50, "1234" gives 123, and no fraction gives 0; so [01:02.5] becomes (60 + 2)
					// × 1000 + 500 = 62500.
					int ms = Integer.parseInt((frac + "00").substring(0, 3));
					times.add((Integer.parseInt(m.group(1)) * 60 + Integer
							.parseInt(m.group(2))) * 1000 + ms);
					end = m.end();
				}
				for (int time : times) {
					lrcList.add(new LrcContent(line.substring(end).trim(), time));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// List.sort is stable, so lines with equal times keep their file order; this also runs
		// after an IOException, sorting whatever was read.
		lrcList.sort((a, b) -> a.getLrc_time() - b.getLrc_time());
	}

	public List<LrcContent> getLrcContent() {
		// Returns the live list, which the next readLRC clears and refills.
		return lrcList;
	}

	public static class LrcContent {
		private String lrc;
		// 开始时间，毫秒
		private int lrc_time;

		public LrcContent(String lrc, int lrc_time) {
			this.lrc = lrc;
			this.lrc_time = lrc_time;
		}

		public String getLrc() {
			return lrc;
		}

		public int getLrc_time() {
			return lrc_time;
		}
	}
}
