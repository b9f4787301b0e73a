/*
 * Hyphenates the text of a word element with one processor shared by every call, switching its
 * language to the element's document language first when needed. A fresh data object carries the
 * word in and the result out. The method returns the processor's hyphen-position string, or null
 * when hyphenation did not succeed.
 */
package com.elsavo.editor.model.checking.hyphenation;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEWordElement;
import com.elsavo.hyphenation.HyphenationData;
import com.elsavo.hyphenation.HyphenationDataImpl;
import com.elsavo.hyphenation.HyphenationWordProcessor;
import com.elsavo.hyphenation.HyphenationWordProcessorImpl;

public class HyphenationProducer {

    private static HyphenationWordProcessor hyphenProcessor = new HyphenationWordProcessorImpl();
    /**
     * Starts at -1 so the first call always selects a language, unless the document language is
     * itself -1.
     */
    private static int lang = -1;
    public static final char HARD_HYPHEN_CHAR = '-';
    public static final char HARD_HYPHEN_MARKER = 'h';
    public static String hypPositions = "123456789" + HARD_HYPHEN_MARKER;

    public static String hyphenWord(TEWordElement element) {
        String word = element.getWord();
        // The language is read on each call from the element's document. The processor switches
        // language only when it differs from the one last selected.
        int docLang = ((TEDocument) element.getDocument()).getDocumentLanguage();
        if (docLang != lang) {
            lang = docLang;
            hyphenProcessor.selectLanguage(lang);
        }

        HyphenationData data = new HyphenationDataImpl();
        data.setSourceWord(word);

        hyphenProcessor.hyphen(data);
        String hypWord = null;
        // Only a positive result code counts as success; zero or a negative code leaves the result
        // null.
        if (data.getCheckingResultCode() > 0) {
            hypWord = data.getHyphenPosition();
        }

        return hypWord;
    }
}
