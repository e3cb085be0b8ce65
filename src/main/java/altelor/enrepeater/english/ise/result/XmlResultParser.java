/*
 * Turns an evaluation XML string into a Result tree: parse checks the root element and hands the
 * pull parser to parseComplete or parsePlain, which walk the remaining events and fill fields from
 * attributes through intAttr and floatAttr. parsePlain's FinalResult is returned where a Result is
 * declared, which the language allows only because FinalResult is a Result.
 */
package altelor.enrepeater.english.ise.result;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads evaluation XML: root xml_result is the complete level (a Result with sentences, words and
 * syllables), root FinalResult the plain level (a FinalResult); anything else gives null.
 */
public class XmlResultParser {

	public Result parse(String xml) {
		try {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(new StringReader(xml));
			// nextTag skips the declaration and whitespace and stops on the root start tag; any
			// text before it throws and ends in null.
			p.nextTag();
			if ("xml_result".equals(p.getName())) {
				return parseComplete(p);
			}
			if ("FinalResult".equals(p.getName())) {
				return parsePlain(p);
			}
		} catch (XmlPullParserException | IOException e) {
			// 不是 XML
		}
		// Reached for unknown roots and for malformed input, so callers must handle null.
		return null;
	}

	private Result parseComplete(XmlPullParser p) throws XmlPullParserException, IOException {
		Result result = new Result();
		// sentence and word track the most recently opened ones, so each word joins the last
		// sentence seen and each syll the last word seen.
		Sentence sentence = null;
		Word word = null;
		// Events are read flat rather than recursively; only start tags matter, and nesting is
		// inferred from document order.
		for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
			if (e != XmlPullParser.START_TAG) {
				continue;
			}
			switch (p.getName()) {
			case "read_sentence":
				// category becomes the literal tag name "read_sentence" and stays null if that tag
				// never appears.
				result.category = p.getName();
				result.language = p.getAttributeValue(null, "lan");
				break;
			case "read_chapter":
				// If read_chapter appears more than once, the later values overwrite the earlier
				// ones.
				result.content = p.getAttributeValue(null, "content");
				result.total_score = floatAttr(p, "total_score");
				result.beg_pos = intAttr(p, "beg_pos");
				result.end_pos = intAttr(p, "end_pos");
				result.time_len = intAttr(p, "time_len");
				break;
			case "sentence":
				sentence = new Sentence();
				sentence.index = intAttr(p, "index");
				sentence.content = p.getAttributeValue(null, "content");
				sentence.total_score = floatAttr(p, "total_score");
				sentence.beg_pos = intAttr(p, "beg_pos");
				sentence.end_pos = intAttr(p, "end_pos");
				sentence.time_len = intAttr(p, "time_len");
				sentence.word_count = intAttr(p, "word_count");
				sentence.words = new ArrayList<>();
				// Sentences are added in document order, and each gets its own empty word list
				// first.
				result.sentences.add(sentence);
				break;
			case "word":
				word = new Word();
				word.index = intAttr(p, "index");
				word.global_index = intAttr(p, "global_index");
				word.content = p.getAttributeValue(null, "content");
				word.total_score = floatAttr(p, "total_score");
				word.beg_pos = intAttr(p, "beg_pos");
				word.end_pos = intAttr(p, "end_pos");
				word.time_len = intAttr(p, "time_len");
				word.dp_message = intAttr(p, "dp_message");
				word.sylls = new ArrayList<>();
				sentence.words.add(word);
				break;
			case "syll":
				Syll syll = new Syll();
				syll.content = p.getAttributeValue(null, "content");
				syll.beg_pos = intAttr(p, "beg_pos");
				syll.end_pos = intAttr(p, "end_pos");
				word.sylls.add(syll);
				break;
			default:
				break;
			}
		}
		return result;
	}

	private FinalResult parsePlain(XmlPullParser p) throws XmlPullParserException, IOException {
		FinalResult result = new FinalResult();
		for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
			if (e != XmlPullParser.START_TAG) {
				continue;
			}
			// Only the value attribute of ret and of total_score is used, so <ret value="0"/> sets
			// ret to 0; all other elements are ignored.
			if ("ret".equals(p.getName())) {
				result.ret = intAttr(p, "value");
			} else if ("total_score".equals(p.getName())) {
				result.total_score = floatAttr(p, "value");
			}
		}
		return result;
	}

	private static int intAttr(XmlPullParser p, String name) {
		// getAttributeValue returns null for a missing attribute, and parseInt then throws
		// NumberFormatException, which parse does not catch; every attribute read here must be
		// present and numeric.
		return Integer.parseInt(p.getAttributeValue(null, name));
	}

	private static float floatAttr(XmlPullParser p, String name) {
		// A missing or non-numeric attribute makes parseFloat throw, and the exception leaves
		// parse uncaught.
		return Float.parseFloat(p.getAttributeValue(null, name));
	}
}
