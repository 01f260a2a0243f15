package in.lormeren.android.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Re-encodes Unicode Tamil (U+0B80-U+0BFF) into the 8-bit Bamini font encoding used by
 * fonts/tamil_textview_Bamini.ttf. Every other character is left as it is.
 */
public class TamilUtil {

	/** Consonants (with the inherent a), and the க்ஷ cluster. */
	private static final Map<String, String> CONSONANT = table(
			"கf ஙq சr ஜ[ ஞQ டl ணz தj நe னd பg மk யa ரu றw லy ளs ழo வt ஷ\" ஸ] ஹ` க்ஷ\u00a7");
	/** Consonant + vowel sign pairs that Bamini draws as one glyph (the u/uu forms, டி, டீ). */
	private static final Map<String, String> LIGATURE = table(
			"குF ஙு* சுR டுL ணுZ துJ நுE னுD புG முK யுA ருU றுW லுY ளுS ழுO வுT "
			+ "கூ$ ஙூ*+ சூR+ டூ^ ணூZ} தூJ} நூE} னூD} பூG+ மூ% யூA+ ரூ& றூW} லூY} ளூS+ ழூO+ வூT+ "
			+ "டிb டீB");
	/** Vowel signs written before the consonant (visual order). */
	private static final Map<String, String> PREFIX = table("ெn ேN ைi ொn ோN ௌn");
	/** Vowel signs written after the consonant; also the code of a sign that has no consonant. */
	private static final Map<String, String> SUFFIX = table(
			"ாh ிp ீP ு{ ூ_ ொh ோh ௌs ௗs ்;");
	/** Independent vowels, aytham and the ஸ்ரீ cluster. */
	private static final Map<String, String> OTHER = table(
			"அm ஆM இ, ஈ< உc ஊC எv ஏV ஐI ஒx ஓX ஔxs ஃ/ ஸ்ரீ= ெn ேN ைi");

	private static final Pattern HTML_MARKUP = Pattern.compile("<[^>]*>|&#?[A-Za-z0-9]+;");

	/**
	 * Converts the Tamil letters of str to Bamini. The int and the Context are not used. Returns
	 * null for null.
	 */
	public static String convertToTamil(int type, String str, Context ctx) {
		if (str == null) {
			return null;
		}
		return convert(str, false);
	}

	/**
	 * As convertToTamil, for HTML: tags and entities are kept, and the Bamini codes that are HTML
	 * characters (&lt; for ஈ, &amp; for ரூ) are escaped so Html.fromHtml shows them.
	 */
	public static String convertToTamilFlash(int type, String str, Context ctx) {
		if (str == null) {
			return null;
		}
		StringBuilder out = new StringBuilder();
		Matcher m = HTML_MARKUP.matcher(str);
		int last = 0;
		while (m.find()) {
			out.append(convert(str.substring(last, m.start()), true));
			out.append(m.group());
			last = m.end();
		}
		out.append(convert(str.substring(last), true));
		return out.toString();
	}

	private static String convert(String str, boolean html) {
		StringBuilder out = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (c < 0x0B80 || c > 0x0BFF) {
				out.append(c);
				i++;
				continue;
			}
			// The longest unit first: ஸ்ரீ and க்ஷ are four and three chars.
			String code = null;
			String cons = null;
			for (int len = 4; len > 0 && code == null && cons == null; len--) {
				if (i + len > str.length()) {
					continue;
				}
				String unit = str.substring(i, i + len);
				if (CONSONANT.containsKey(unit)) {
					cons = unit;
				} else {
					code = OTHER.get(unit);
				}
				if (code != null || cons != null) {
					i += len;
				}
			}
			if (cons != null) {
				String sign = i < str.length() ? String.valueOf(str.charAt(i)) : "";
				if (LIGATURE.containsKey(cons + sign)) {
					code = LIGATURE.get(cons + sign);
					i++;
				} else if (PREFIX.containsKey(sign) || SUFFIX.containsKey(sign)) {
					code = get(PREFIX, sign) + CONSONANT.get(cons) + get(SUFFIX, sign);
					i++;
				} else {
					code = CONSONANT.get(cons);
				}
			} else if (code == null) {
				code = SUFFIX.containsKey(String.valueOf(c)) ? SUFFIX.get(String.valueOf(c)) : String.valueOf(c);
				i++;
			}
			out.append(html ? code.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") : code);
		}
		return out.toString();
	}

	private static String get(Map<String, String> map, String key) {
		String value = map.get(key);
		return value == null ? "" : value;
	}

	/** Builds a map from "keycode keycode ...": each key is Tamil, its code the ASCII after it. */
	private static Map<String, String> table(String pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : pairs.split(" ")) {
			int k = 0;
			while (k < pair.length() && pair.charAt(k) >= 0x0B80 && pair.charAt(k) <= 0x0BFF) {
				k++;
			}
			map.put(pair.substring(0, k), pair.substring(k));
		}
		return map;
	}
}
