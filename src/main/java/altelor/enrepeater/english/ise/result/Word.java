/*
 * Plain data holder for one word: indices, score, timing span, symbol, text, a dp_message value
 * and its Syll list.
 */
package altelor.enrepeater.english.ise.result;

import java.util.ArrayList;

public class Word {

	public int index;
	public int global_index;
	public float total_score;
	public int beg_pos;
	public int end_pos;
	public String symbol;
	public String content;
	public int time_len;
	public int dp_message;
	
	public ArrayList<Syll> sylls;
}
