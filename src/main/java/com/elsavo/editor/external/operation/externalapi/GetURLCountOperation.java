/*
 * Counts URL-like sequences of words, meaning a word, then ":", "/", "/", then another word.
 * URLsCounter keeps its position in the inherited state field and raises the inherited count each
 * time the sequence completes. It reads words from the inherited iterator, and each getCounter
 * call hands the base class a new counter.
 */
package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.model.TEWordElement;
import com.elsavo.editor.util.WordCounter;

/*
 * Counts words looking like URLs, i.e. a word followed by ":", "/", "/"
 * and another word, using a small state machine.
 */
 
public class GetURLCountOperation
    extends SpecificWordCounterOperation {

    /**
     * Key to get result of operation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COUNT =
        "Return.Result.Key.Url.Words.Count";
    
    private static class URLsCounter extends WordCounter.BaseSpecCounter {

        private static final int
            AFTER_WORD = 2,
            AFTER_COLON = 3,
            AFTER_FIRST_SLASH = 4,
            AFTER_SECOND_SLASH = 5;

        private static final String
            slash = "/",
            colon = ":";
            
        /**
         * Trace for "http : / / host": http sets AFTER_WORD, ":" gives AFTER_COLON, "/" gives
         * AFTER_FIRST_SLASH, "/" gives AFTER_SECOND_SLASH, and host adds one and resets to 0.
         */
        public int processNextWord() {

            TEWordElement word = (TEWordElement) iterator.next();

            // A colon counts only straight after a word; anywhere else it restarts the machine.
            if (colon.equals(word.getWord())) {
                switch (state) {
                case AFTER_WORD:
                    state = AFTER_COLON; break;
                default:
                    state = 0;
                }
            } else if (slash.equals(word.getWord())) {
                // Slashes must come in the order colon, first, second; a third slash or one
                // without a colon before it resets to 0.
                switch (state) {
                case AFTER_COLON:
                    state = AFTER_FIRST_SLASH; break;
                case AFTER_FIRST_SLASH:
                    state = AFTER_SECOND_SLASH; break;
                default:
                    state = 0;
                }
            } else {
                // A non-word or sign word between the parts breaks the pattern.
                if (word instanceof TEWordElement.NonWord 
                        || word instanceof TEWordElement.SignWord){
                    state = 0;
                } else if (state == AFTER_SECOND_SLASH) {
                    count++;
                    state = 0;
                } else {
                    state = AFTER_WORD;
                }
            }

            return state;
        }
    }

    protected WordCounter.SpecCounter getCounter() {
        return new URLsCounter();
    }

    protected String getResultKey(){
        return RETURN_RESULT_KEY_COUNT;
    }
}
