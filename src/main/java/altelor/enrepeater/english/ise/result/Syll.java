/*
 * Mutable holder that XmlResultParser fills from one syll element's attributes.
 */
package altelor.enrepeater.english.ise.result;

/**
 * One syllable with its content and positions.
 */
public class Syll {

	public String content;
	public int beg_pos;
	public int end_pos;
}
