/*
 * Checks the hyphenation processor through its data object. broken turns the position string into
 * the word with a '-' at each allowed break. The tests cover pattern breaks, a hard hyphen, a word
 * too short to break, and a language code without patterns.
 */
package com.elsavo.hyphenation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Break points of the stand-in library (Liang's algorithm over hyph_en_US.dic).
 */
public class HyphenationWordProcessorImplTest {

    private HyphenationData hyphen(HyphenationWordProcessor p, String word) {
        HyphenationData d = new HyphenationDataImpl();
        d.setSourceWord(word);
        p.hyphen(d);
        return d;
    }

    /** Marks the allowed breaks of a word with '-', as a reader would check them. */
    private String broken(String word) {
        HyphenationData d = hyphen(new HyphenationWordProcessorImpl(), word);
        // Requires result code 1, so only words with at least one break may be passed here.
        assertEquals(word, 1, d.getCheckingResultCode());
        String pos = d.getHyphenPosition();
        assertEquals(word.length(), pos.length());
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < word.length(); i++) {
            b.append(word.charAt(i));
            // Only a digit marks a break after character i, while 'h' and '0' add nothing; for
            // hyphenation the digits sit after indexes 1 and 5.
            if ("123456789".indexOf(pos.charAt(i)) >= 0) {
                b.append('-');
            }
        }
        return b.toString();
    }

    @Test
    public void breaksWordsWherePatternsAllow() {
        assertEquals("hy-phen-ation", broken("hyphenation"));
        assertEquals("al-go-rithm", broken("algorithm"));
        assertEquals("En-cy-clo-pe-dia", broken("Encyclopedia"));
        // The comma is no letter, so its position stays '0' and it is copied at the end with no
        // break.
        assertEquals("news-pa-per,", broken("newspaper,"));
    }

    @Test
    public void hardHyphenAndShortWords() {
        HyphenationWordProcessor p = new HyphenationWordProcessorImpl();
        assertEquals("0000h00000", hyphen(p, "well-known").getHyphenPosition());
        // LEFTHYPHENMIN 2 / RIGHTHYPHENMIN 3: nothing to break in four letters
        HyphenationData d = hyphen(p, "into");
        assertEquals(0, d.getCheckingResultCode());
        assertEquals("0000", d.getHyphenPosition());
    }

    @Test
    public void languageWithoutPatterns() {
        HyphenationWordProcessor p = new HyphenationWordProcessorImpl();
        // Code 7 has no pattern file, which gives result -1 and a null position string; selecting
        // 0 again on the same processor brings back result 1.
        p.selectLanguage(7);
        HyphenationData d = hyphen(p, "hyphenation");
        assertEquals(-1, d.getCheckingResultCode());
        assertNull(d.getHyphenPosition());
        p.selectLanguage(0);
        assertEquals(1, hyphen(p, "hyphenation").getCheckingResultCode());
    }
}
