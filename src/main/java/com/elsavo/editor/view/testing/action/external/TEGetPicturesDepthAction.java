/*
 * Fills in the TECounterAction hooks for picture depth: the operation's class name, a message read
 * from resources, and the key that names the depth in the operation's result.
 */
package com.elsavo.editor.view.testing.action.external;

public class TEGetPicturesDepthAction extends TECounterAction {
    private static final String RESORCE_KEY_GET_PICTURES_DEPTH_TITLE = "GET_PICTURES_DEPTH";
    private static final String RESORCE_KEY_GET_PICTURES_DEPTH_MSG = "GET_PICTURES_DEPTH_MSG";

    public TEGetPicturesDepthAction() {
        // The title is read once, in the constructor.
        super(resources.getString(RESORCE_KEY_GET_PICTURES_DEPTH_TITLE));
    }

    protected String getOperationID() {
        return "com.elsavo.editor.external.operation.externalapi.GetPicturesDepthOperation";
    }

    protected String getMessage() {
        // Unlike the title, the message is read from resources on each call.
        return resources.getString(RESORCE_KEY_GET_PICTURES_DEPTH_MSG);
    }

    protected Object getResultKey() {
        return "Return.Result.Key.Pictures.Depth";
    }
}
