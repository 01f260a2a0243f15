/*
 * Checks TamilUtil's conversion from fixed Unicode input to expected Bamini output, through a
 * helper that passes 0 and null for the other two arguments. The flash variant is checked on HTML,
 * where tags and entities must pass through unchanged while the Tamil text inside them is
 * converted.
 */
package in.lormeren.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * TamilUtil: Unicode Tamil to the Bamini font encoding.
 */
public class TamilUtilTest {

	/**
	 * Fixes the first and last arguments at 0 and null; each plain conversion here goes through
	 * it.
	 */
	private static String bamini(String s) {
		return TamilUtil.convertToTamil(0, s, null);
	}

	@Test
	public void prefixVowelSignsAreWrittenBeforeTheConsonant() {
		assertEquals("nf", bamini("கெ"));
		assertEquals("Nk", bamini("மே"));
		assertEquals("ia", bamini("யை"));
		// ொ, as one char or as ெ + ா, wraps the consonant
		assertEquals("nfh", bamini("கொ"));
		assertEquals("nfh", bamini("கொ"));
		assertEquals("Njh", bamini("தோ"));
	}

	@Test
	public void pulliLigaturesAndClusters() {
		assertEquals("jkpo;", bamini("தமிழ்"));
		assertEquals("md;G", bamini("அன்பு"));
		assertEquals("$", bamini("கூ"));
		assertEquals("b", bamini("டி"));
		assertEquals("=", bamini("ஸ்ரீ"));
		assertEquals("\u00a7", bamini("க்ஷ"));
	}

	@Test
	public void otherTextIsUnchanged() {
		assertEquals("Hello, world 123 <b>&amp;", bamini("Hello, world 123 <b>&amp;"));
		assertEquals("News: jkpo;!", bamini("News: தமிழ்!"));
		// Null input gives null, not an empty string, for both methods.
		assertNull(bamini(null));
		assertNull(TamilUtil.convertToTamilFlash(0, null, null));
	}

	@Test
	public void flashKeepsTagsAndEntities() {
		assertEquals("<p class=\"x\">nf &amp; jkpo;</p><br/>",
				TamilUtil.convertToTamilFlash(0, "<p class=\"x\">கெ &amp; தமிழ்</p><br/>", null));
		// Bamini codes that are HTML characters are escaped: ஈ is "<", ரூ is "&"
		assertEquals("<b>&lt; &amp;</b>", TamilUtil.convertToTamilFlash(0, "<b>ஈ ரூ</b>", null));
	}
}
