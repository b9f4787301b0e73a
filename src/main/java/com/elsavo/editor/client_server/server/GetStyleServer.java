package com.elsavo.editor.client_server.server;

import com.elsavo.editor.client_server.common.GetStyle;
import com.elsavo.editor.client_server.exception.StyleNotFoundException;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.client_server.exception.TEWrongParametersException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.swing.text.Style;

public class GetStyleServer extends HTTPServletCommand implements GetStyle {
	
	private static final String STYLES_FOLDER_PARAM = "STYLES_SERVLET_FOLDER";
	private String STYLES_FOLDER;
	
    // Parameters for the request
    private String styleName;
    
    // response
    private Style style;
    
    public void init(ServletConfig servletConfig) throws ServletException {

        super.init(servletConfig);
        STYLES_FOLDER = servletConfig.getInitParameter(STYLES_FOLDER_PARAM);
    }
  
    protected void analizeRequest ( HttpServletRequest request ) throws TEWrongParametersException {
        styleName = (String)request.getAttribute ( "StyleName" );
    }
     
    /**
     * Writes the loaded Style to the output stream as a serialized object.
     * If an error happens during the delivering of the response, this
     * method will return without complaining.
     * @param <code>out</code> The stream where the Style will be written
     */
    protected void makeResponse ( OutputStream out ) throws IOException {
        try {
            ObjectOutputStream objOut = new ObjectOutputStream ( out );
            objOut.writeObject ( style );
            objOut.flush ( );
        } catch ( IOException e ) {
            // The socket was probably closed.
            e.printStackTrace(System.err);
        }
        style = null;
    }

    /**
     * Try loading the Style, and throw an exception if it can't be
     * loaded.
     */
    public Object perform ( ) throws TECommandException {

    	FileInputStream fileIn = null;
    	try {
            fileIn = new FileInputStream( resolveInFolder( STYLES_FOLDER, styleName ) );
            ObjectInputStream in = new ObjectInputStream( fileIn );
            style = (Style)in.readObject();
            return style;
        } catch (Exception e) {
        	e.printStackTrace();
        	throw new StyleNotFoundException();
        } finally {
            if ( fileIn != null ) {
                try { fileIn.close(); } catch ( IOException e ) { }
            }
        }
    }

    private static File resolveInFolder ( String folder, String name ) throws IOException {
        File base = new File( folder + "x" ).getAbsoluteFile().getParentFile().getCanonicalFile();
        String prefix = base.getPath();
        if ( !prefix.endsWith( File.separator ) ) {
            prefix += File.separator;
        }
        File f = new File( folder + name );
        if ( !f.getCanonicalPath().startsWith( prefix ) ) {
            throw new FileNotFoundException( name );
        }
        return f;
    }

}
