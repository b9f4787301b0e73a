/*
 * Receives a document ID and its width and height from request attributes, builds a Dimensions
 * value and returns it. It logs both the ID and the dimensions. makeResponse then writes that
 * value back as one serialized object.
 */
package com.elsavo.editor.client_server.server;

import com.elsavo.editor.client_server.common.SendTEDocumentDimension;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.model.dimensions.Dimensions;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;

public class SendTEDocumentDimensionServer extends HTTPServletCommand implements SendTEDocumentDimension {
  private String documentID;
  private Dimensions documentDimensions;

  protected void analizeRequest(HttpServletRequest request) {
    documentID = (String)request.getAttribute("DocumentID");
    // Both sizes must arrive as single string attributes. A missing one throws
    // NullPointerException, a non-numeric one throws NumberFormatException, and a repeated one
    // (stored as a Vector) throws ClassCastException.
    float width = Float.parseFloat((String)request.getAttribute("DocumentWidth"));
    float height = Float.parseFloat((String)request.getAttribute("DocumentHeight"));
    documentDimensions = new Dimensions(width, height);
  }

  public Object perform() throws TECommandException {
    System.err.println("documentID = "+documentID);
    System.err.println("documentDimensions = "+documentDimensions);
    return documentDimensions;
  }

  protected void makeResponse(OutputStream out) throws IOException {
    try {
      ObjectOutputStream objOut = new ObjectOutputStream(out);
      objOut.writeObject(documentDimensions);
    } catch (IOException e) {
      e.printStackTrace(System.err);
      throw e;
    }
    // Cleared only after a successful write; if writeObject throws, the old value stays in the
    // field.
    documentDimensions = null;
  }
}
