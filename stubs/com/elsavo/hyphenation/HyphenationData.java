/*
 * Stand-in for the maker's separate library com.elsavo.hyphenation (not served anywhere).
 * Only the members that com.elsavo.editor.model.checking.hyphenation.HyphenationProducer
 * calls are here.
 */
package com.elsavo.hyphenation;

/**
 * A word handed to HyphenationWordProcessor.hyphen and the answer it gives.
 */
public interface HyphenationData {

    /**
     * Sets the word to hyphenate.
     * @param word Word.
     */
    void setSourceWord(String word);

    /**
     * Returns the result of the last hyphen call: 1 if the word may be broken somewhere,
     * 0 if it may not (or was not checked yet), -1 if there are no patterns for the language.
     * @return Result code, greater than zero on success.
     */
    int getCheckingResultCode();

    /**
     * Returns a string as long as the word: the character at index i tells whether the word
     * may be broken after its character i. '1'..'9' = break allowed (the odd pattern level,
     * a higher one is a better place), 'h' = the character is an existing hyphen '-' after which
     * the word may be broken, '0' = no break.
     * @return Hyphen positions, null before a successful hyphen call.
     */
    String getHyphenPosition();
}
