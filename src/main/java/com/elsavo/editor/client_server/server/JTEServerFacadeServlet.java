/*
 * Turns an HTTP request into request attributes and forwards it to the command servlet that the
 * "commandID" parameter names. parseRequest copies query-string parameters first, then multipart
 * body parts: text parts become string attributes, and octet-stream parts are deserialized,
 * through a class filter, into objects. service then checks the command against a fixed list and
 * forwards the same request and response to that path. The command servlets therefore read their
 * inputs as attributes rather than parameters. Any unknown command, or a failed forward, is
 * answered by sendException, which writes a serialized exception as the whole response body.
 */
package com.elsavo.editor.client_server.server;

import com.elsavo.editor.client_server.common.GetImage;
import com.elsavo.editor.client_server.common.GetStyle;
import com.elsavo.editor.client_server.common.GetTEDocument;
import com.elsavo.editor.client_server.common.SendTEDocument;
import com.elsavo.editor.client_server.common.SendTEDocumentDimension;
import com.elsavo.editor.client_server.exception.TEWrongParametersException;
import com.elsavo.editor.exception.TEException;
import com.oreilly.servlet.multipart.FilePart;
import com.oreilly.servlet.multipart.MultipartParser;
import com.oreilly.servlet.multipart.ParamPart;
import com.oreilly.servlet.multipart.Part;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

public class JTEServerFacadeServlet extends HttpServlet
{
  /**
   * Largest accepted multipart body, in bytes: 104857600 = 100 × 1024 × 1024, that is 100 MiB.
   */
  private static final int MAX_POST = 104857600;
  /** The commands a request may name; each is mapped at the sibling path of the same name. */
  private static final List COMMAND_IDS = Arrays.asList(new String[] {GetTEDocument.COMMAND_ID,
      SendTEDocument.COMMAND_ID, SendTEDocumentDimension.COMMAND_ID, GetImage.COMMAND_ID, GetStyle.COMMAND_ID});
  /** The classes an uploaded document (a TEDocument and what it holds) is made of; any other is refused. */
  private static final ObjectInputFilter DOCUMENT_CLASSES = ObjectInputFilter.Config.createFilter(
      "com.elsavo.editor.model.**;java.lang.*;java.util.*;"
      + "java.awt.Color;java.awt.color.*;java.awt.font.TextAttribute;java.text.AttributedCharacterIterator$Attribute;"
      + "javax.swing.ImageIcon*;javax.swing.event.EventListenerList;javax.swing.text.*;!*");
  protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
  {
    // Parsing must come first, because the command ID may arrive as a multipart body part, and the
    // command servlets expect every input to be a request attribute already.
    parseRequest(request);
    String commandID = HTTPServletCommand.getParameter(request, "commandID");
    if (COMMAND_IDS.contains(commandID)) {
      // The command ID is used as a relative path, so each command servlet must be mapped beside
      // this one under exactly its COMMAND_ID.
      RequestDispatcher theNext = request.getRequestDispatcher(commandID);
      try {
        theNext.forward(request, response);
      } catch(Exception e) {
        // A forward that throws is reported to the client as a wrong command ID, whatever the real
        // cause; the stack trace goes only to the server log.
        e.printStackTrace(System.err);
        sendException(response, new TEWrongParametersException("Wrong CommandID"));
      }
    } else {
      sendException(response, new TEWrongParametersException("Wrong CommandID"));
    }
  }
  
  /**
   * An IOException at any point, whether from the query string, the parser or a part, is logged
   * and stops parsing. Attributes set before it stay set, and service still dispatches on whatever
   * was collected.
   */
  private void parseRequest(HttpServletRequest request) {
    
    try {
      Part part = null;
      /* Вначале парсим параметры из QueryString, параметры из тела устанавливаются после них */
      if (request.getQueryString() != null) {
        Hashtable queryParameters = HttpUtils.parseQueryString(request.getQueryString());
        Enumeration queryParameterNames = queryParameters.keys();
        while (queryParameterNames.hasMoreElements()) {
          Object paramName = queryParameterNames.nextElement();
          String[] values = (String[]) queryParameters.get(paramName);
          Vector newValues = new Vector();
          for (int i = 0; i < values.length; i++) {
            newValues.add(values[i]);
          }
          // A name given once becomes a plain String attribute; a repeated name becomes a Vector
          // of all its values. For example, "a=1&a=2" sets a to [1, 2], which breaks readers that
          // cast the attribute to String.
          request.setAttribute(paramName.toString(), values.length == 1 ? (Object) values[0] : newValues);
        }
      }
      
      MultipartParser parser = new MultipartParser(request, JTEServerFacadeServlet.MAX_POST);
      while ( (part = parser.readNextPart()) != null) {
        String name = part.getName();
        if (part.isParam()) {
        // it's a parameter part
          ParamPart paramPart = (ParamPart) part;
          String value = paramPart.getStringValue();
          // setAttribute replaces any earlier value, so a body parameter overrides a query-string
          // parameter of the same name.
          request.setAttribute(name, value);
          continue;
        } else if (part.isFile()) {
        // it's a file part
          FilePart filePart = (FilePart) part;
          String contentType = filePart.getContentType();
          if ("application/octet-stream".equals(contentType)) {
            ObjectInputStream ois = new ObjectInputStream(filePart.getInputStream());
            // The filter must be installed before readObject; an object graph using any class
            // outside DOCUMENT_CLASSES makes readObject throw instead of building it.
            ois.setObjectInputFilter(DOCUMENT_CLASSES);
            Object value;
            try {
              value = ois.readObject();
              // If deserialization fails, the error is logged and the attribute stays unset, so
              // the command later sees null under that name.
              request.setAttribute(name, value);
            } catch (IOException ioe) {
              ioe.printStackTrace(System.err);
            } catch (ClassNotFoundException cne) {
              cne.printStackTrace(System.err);
            }
          } else {
            // a normal file
            filePart.getFileName();
          }
        }
      }
    } catch(IOException ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Writes the exception as one serialized object with its own stream header, then closes the
   * ObjectOutputStream. This also closes the response output stream, so nothing can be written
   * after it. Write failures are only logged.
   */
  public static final void sendException(ServletResponse response, TEException ex) {
    OutputStream out;
    ObjectOutputStream objOut = null;
    try {
      out = response.getOutputStream();
      objOut = new ObjectOutputStream(out);
      objOut.writeObject(ex);
      objOut.flush();
    } catch (IOException e) {
      e.printStackTrace(System.err);
    } finally {
      if (objOut != null) {
        try {
          objOut.close();
        } catch (IOException e) {
        }
      }
    }
  }
}
