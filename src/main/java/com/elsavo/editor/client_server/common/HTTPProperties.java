package com.elsavo.editor.client_server.common;

/**
 * This interface describe the Object Content Typ from HTTPConnection
 */
public interface HTTPProperties {
    /**
     * This is the same text that MultiContentSender writes as the Content-Type of serialized
     * object parts.
     */
    public static final String REQUEST_OBJECT_CONTENT_TYP_STRING = "application/octet-stream";
}
