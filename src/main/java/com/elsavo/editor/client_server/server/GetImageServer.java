/*
 * Servlet command that returns an image as a serialized ImageIcon. init reads the images folder
 * from an init parameter, analizeRequest takes the image ID from a request attribute, and perform
 * loads the image from that folder into the img field. makeResponse writes that field and then
 * clears it, and the base class runs these three steps in order under a lock.
 */
package com.elsavo.editor.client_server.server;

import com.elsavo.editor.client_server.common.GetImage;
import com.elsavo.editor.client_server.exception.ImageLoadingException;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocator;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocatorLocal;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.swing.ImageIcon;

public class GetImageServer extends HTTPServletCommand implements GetImage {
	
	private static final String IMAGES_FOLDER_PARAM = "IMAGES_SERVLET_FOLDER";
	private String IMAGES_SERVLET_FOLDER;
	
	// Parameters
	private String imageID;
	
	// Response
	private ImageIcon img;

	public void init(ServletConfig config) throws ServletException {
      super.init(config);
      IMAGES_SERVLET_FOLDER = config.getInitParameter(IMAGES_FOLDER_PARAM);
  }

  protected void analizeRequest ( HttpServletRequest request ) {
      imageID = (String)request.getAttribute("ImageID");
  }
  public Object perform ( ) throws TECommandException {
      try {
          ImageLocator locator = new ImageLocatorLocal (IMAGES_SERVLET_FOLDER, false);
          img = locator.loadImage(imageID);
          return img;
      } catch ( TEException e ) {
          // Loader errors become ImageLoadingException with the same message; anything else is
          // printed and reported only as a generic TECommandException.
          throw new ImageLoadingException (e.getMessage());
      } catch ( Throwable e ) {
          e.printStackTrace(System.err);
          throw new TECommandException ("Exception");
      }
  }
  protected void makeResponse( OutputStream out ) throws IOException {
      try {
          ObjectOutputStream objOut = new ObjectOutputStream(out);
          objOut.writeObject (img);
          objOut.flush();
      } catch( IOException e ) {
          e.printStackTrace(System.err);
      }
      // Cleared even when writing fails, so the image is not held between requests.
      img = null;
  }
}
