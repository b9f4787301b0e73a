/*
 * Counts email-like patterns, meaning a word, then an "@" word, then another word. EmailsCounter
 * is a small state machine fed one word at a time through processNextWord. It keeps its position
 * in the inherited state field and raises the inherited count when the pattern completes.
 */
package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.model.TEWordElement;
import com.elsavo.editor.util.WordCounter;

public class GetEmailsCountOperation
    extends SpecificWordCounterOperation {

    /**
     * Key to get result of operation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COUNT =
        "Return.Result.Key.Email.Words.Count";

    private static class EmailsCounter extends WordCounter.BaseSpecCounter {

        private static final int
            AFTER_WORD = 2,
            AFTER_AT = 3;

        private static final String at = "@";

        /**
         * Trace for "a @ b": a sets AFTER_WORD, @ moves to AFTER_AT, b adds one and resets to 0;
         * an "@" out of place, a non-word or a sign word resets to 0.
         */
        public int processNextWord() {

            TEWordElement word = (TEWordElement) iterator.next();

            if (at.equals(word.getWord())) {
                if (state == AFTER_WORD)
                    state = AFTER_AT;
                else
                    state = 0;
            } else {
                if (word instanceof TEWordElement.NonWord 
                        || word instanceof TEWordElement.SignWord){
                    state = 0;
                } else if (state == AFTER_AT) {
                    count++;
                    state = 0;
                } else {
                    state = AFTER_WORD;
                }
            }
            return state;
        }
    }

    /**
     * Each call returns a new counter with its own state and count.
     */
    protected WordCounter.SpecCounter getCounter() {
        return new EmailsCounter();
    }

    protected String getResultKey(){
        return RETURN_RESULT_KEY_COUNT;
    }

}
