/*
 * Plain data holder for one sentence: index, score, text, timing span, word count and its Word
 * list.
 */
package altelor.enrepeater.english.ise.result;

import java.util.ArrayList;

public class Sentence {

	public int index;
	public float total_score;
	public String content;
	public int time_len;
	public int beg_pos;
	public int end_pos;
	public int word_count;
	
	public ArrayList<Word> words;
    
}
