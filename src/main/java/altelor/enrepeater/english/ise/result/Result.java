/*
 * Holds the parsed complete-level evaluation tree, which XmlResultParser fills field by field, and
 * renders it as an indented text report.
 */
package altelor.enrepeater.english.ise.result;

import java.util.ArrayList;

/**
 * Complete-level result: language, category, content, overall score, positions and sentences.
 */
public class Result {

	public String language;
	public String category;
	public String content;
	public float total_score;
	public int time_len;
	public int beg_pos;
	public int end_pos;

	/**
	 * Starts empty, so toString works even when no sentence was parsed.
	 */
	public ArrayList<Sentence> sentences = new ArrayList<>();

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		// Each sentence line is followed by its words, indented four spaces, each with its own
		// score.
		b.append("[").append(category).append("] 总分：").append(total_score).append("\n");
		for (Sentence s : sentences) {
			b.append("句子：").append(s.content).append("，得分：").append(s.total_score).append("\n");
			for (Word w : s.words) {
				b.append("    ").append(w.content).append("：").append(w.total_score).append("\n");
			}
		}
		return b.toString();
	}
}
