/*
 * Stand-in for the maker's separate library com.elsavo.hyphenation (not served anywhere).
 * Only the members that com.elsavo.editor.model.checking.hyphenation.HyphenationProducer
 * calls are here.
 */
package com.elsavo.hyphenation;

/**
 * Finds the places where a word may be broken with a hyphen.
 */
public interface HyphenationWordProcessor {

    /**
     * Selects the language whose hyphenation patterns are used by later calls of hyphen.
     * @param lang Language code (0 = English, US).
     */
    void selectLanguage(int lang);

    /**
     * Hyphenates the source word of data and stores the result code and the hyphen positions
     * in it.
     * @param data Word to hyphenate and place for the result.
     */
    void hyphen(HyphenationData data);
}
