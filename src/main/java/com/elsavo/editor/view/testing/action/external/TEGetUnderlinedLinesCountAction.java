/*
 * Fills in the TECounterAction hooks for counting underlined lines: the operation's class name, a
 * message read from resources, and the key that names the count in the operation's result.
 */
package com.elsavo.editor.view.testing.action.external;

public class TEGetUnderlinedLinesCountAction extends TECounterAction {
    private static final String RESORCE_KEY_GET_LINES_COUNT_TITLE = "GET_UNDERLINE_LINES_COUNT";
    private static final String RESORCE_KEY_GET_LINES_COUNT_MESSAGE = "GET_UNDERLINE_LINES_COUNT_MSG";

    public TEGetUnderlinedLinesCountAction() {
        // The title is read once, in the constructor.
        super(resources.getString(RESORCE_KEY_GET_LINES_COUNT_TITLE));
    }

    protected String getOperationID() {
        return "com.elsavo.editor.external.operation.externalapi.GetUnderlinedLinesCountOperation";
    }

    protected String getMessage() {
        // Unlike the title, the message is read from resources on each call.
        return resources.getString(RESORCE_KEY_GET_LINES_COUNT_MESSAGE);
    }

    protected Object getResultKey() {
        return "Return.Result.Key.Underlined.Lines.Count";
    }
}
