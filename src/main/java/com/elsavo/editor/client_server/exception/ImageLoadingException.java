/*
 * Command exception for image loading failures. Its default text is read from
 * TEException.resources under MSG_IMAGE_LOADING_EXCEPTION.
 */
package com.elsavo.editor.client_server.exception;

import com.elsavo.editor.exception.TEException;

public class ImageLoadingException extends TECommandException {
    /**
     * This field hides the parent's MSG_COMMAND_EXCEPTION, so inside this class the name resolves
     * to the image key.
     */
    public static final String MSG_COMMAND_EXCEPTION = "MSG_IMAGE_LOADING_EXCEPTION";

    public ImageLoadingException() {
        this(TEException.resources.getString(MSG_COMMAND_EXCEPTION));
    }

    public ImageLoadingException(String msg) {
        super(msg);
    }
}
