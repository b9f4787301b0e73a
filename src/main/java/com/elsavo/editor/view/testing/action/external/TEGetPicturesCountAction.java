/*
 * Fills in the TECounterAction hooks for counting pictures: the operation's class name, a message
 * read from resources, and the key that names the count in the operation's result.
 */
package com.elsavo.editor.view.testing.action.external;

public class TEGetPicturesCountAction extends TECounterAction {
    private static final String RESORCE_KEY_GET_PICTURES_COUNT_TITLE = "GET_PICTURES_COUNT";
    private static final String RESORCE_KEY_GET_PICTURES_COUNT_MSG = "GET_PICTURES_COUNT_MSG";

    public TEGetPicturesCountAction() {
        // The title is read once, in the constructor.
        super(resources.getString(RESORCE_KEY_GET_PICTURES_COUNT_TITLE));
    }

    protected String getOperationID() {
        return "com.elsavo.editor.external.operation.externalapi.GetPicturesCountOperation";
    }

    protected String getMessage() {
        // Unlike the title, the message is read from resources on each call.
        return resources.getString(RESORCE_KEY_GET_PICTURES_COUNT_MSG);
    }

    protected Object getResultKey() {
        return "Return.Result.Key.Pictures.Count";
    }
}
