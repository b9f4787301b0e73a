/*
 * Stand-in for the maker's separate library com.elsavo.hyphenation (not served anywhere).
 * Only the members that com.elsavo.editor.model.checking.hyphenation.HyphenationProducer
 * calls are here.
 */
package com.elsavo.hyphenation;

/**
 * Plain holder of a word and its hyphenation result.
 */
public class HyphenationDataImpl implements HyphenationData {

    /** Word to hyphenate. */
    String sourceWord;

    /** Result code of the last hyphen call. */
    int checkingResultCode;

    /** Hyphen positions of the last hyphen call. */
    String hyphenPosition;

    public void setSourceWord(String word) {
        sourceWord = word;
        checkingResultCode = 0;
        hyphenPosition = null;
    }

    public int getCheckingResultCode() {
        return checkingResultCode;
    }

    public String getHyphenPosition() {
        return hyphenPosition;
    }
}
