/*
 * Fills in the TECounterAction hooks for counting words: the operation's class name, a message
 * read from resources, and the key that names the count in the operation's result.
 */
package com.elsavo.editor.view.testing.action.external;

public class TEGetWordCountAction extends TECounterAction {
    private static final String RESORCE_KEY_GET_WORDS_COUNT_TITLE = "GET_WORDS_COUNT";
    private static final String RESORCE_KEY_GET_WORDS_COUNT_MSG = "GET_WORDS_COUNT_MSG";

    public TEGetWordCountAction() {
        // The title is read once, in the constructor.
        super(resources.getString(RESORCE_KEY_GET_WORDS_COUNT_TITLE));
    }

    protected String getOperationID() {
        return "com.elsavo.editor.external.operation.externalapi.GetWordsCountOperation";
    }

    protected String getMessage() {
        // Unlike the title, the message is read from resources on each call.
        return resources.getString(RESORCE_KEY_GET_WORDS_COUNT_MSG);
    }

    protected Object getResultKey() {
        return "Return.Result.Key.Words.Count";
    }
}
