/*
 * Declares the client-side calls to a document server: fetching a document, an image or a style by
 * identifier, and sending a whole document or its dimensions, each of which can fail with a
 * TEException.
 */
package com.elsavo.editor.client_server;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;

import javax.swing.ImageIcon;
import javax.swing.text.Style;

public interface JTEClientCalls {
    public TEDocument getTEDocument(String format, String docID) throws TEException;

    public ImageIcon getImage(String imageID) throws TEException;

    public void sendTEDocumentDimension(String docID, Dimensions dim) throws TEException;

    public void sendTEDocument(TEDocument doc) throws TEException;

    public Style getStyle(String styleName) throws TEException;
}
