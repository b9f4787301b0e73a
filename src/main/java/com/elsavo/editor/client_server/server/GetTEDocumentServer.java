package com.elsavo.editor.client_server.server;

import com.elsavo.editor.client_server.common.GetTEDocument;
import com.elsavo.editor.client_server.exception.DocumentNotFoundException;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;
import com.elsavo.editor.model.format.implementation.TEReaderFactory;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocator;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocatorLocal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class GetTEDocumentServer extends HTTPServletCommand implements GetTEDocument {
	
	private static final String ADF_FOLDER_PARAM = "ADF_SERVLET_FOLDER"; // init parameter holding the documents folder
	private String ADF_SERVLET_FOLDER;
	
    // Parameters for the request
    private String documentID;
    private String documentFormat;
    private TEDocument doc;

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        ADF_SERVLET_FOLDER = config.getInitParameter(ADF_FOLDER_PARAM);
    }
    protected void analizeRequest ( HttpServletRequest request ) {
        documentFormat = (String)request.getAttribute ( "DocumentFormat" );
        documentID     = (String)request.getAttribute ( "DocumentID" );
    }
     /** This method will attempt to load the document specified via the DocumentID
     *  and DocumentFormat request attributes from the documents folder.
     * @exception DocumentNotFoundException Occurs if the requested document is not found in the server
     * @exception TECommandException Occurs if the format is unknown or any other error happens
     */
    public Object perform ( ) throws TECommandException {
    	try {
            TEReader reader = TEReaderFactory.getInstance().getReader (documentFormat);
            if (reader != null) {
                File f = resolveInFolder(ADF_SERVLET_FOLDER, documentID + documentFormat);
                InputStream fin = new FileInputStream(f);
                Map params = new HashMap();
                File fileDirectory = f.getParentFile();
                params.put("KEY_FOR_FILE", fileDirectory); 
                params.put(
                        ImageLocator.class,
                        new ImageLocatorLocal (fileDirectory.getAbsolutePath(), false)
                );
                try {
                    doc = reader.read ( fin, params );
                } finally {
                    fin.close();
                }
                doc.setSavedFileName(documentID);
            }
            return doc;

        } catch ( UnknownFormatException e ) {
            throw new TECommandException ( e.getMessage() );
        } catch ( IOException e ) {
            throw new DocumentNotFoundException();
        } catch ( Throwable e ) {
        	e.printStackTrace(System.err);
            throw new TECommandException ( "Exception" );
        }
    }

    private static File resolveInFolder ( String folder, String name ) throws IOException {
        File base = new File(folder + "x").getAbsoluteFile().getParentFile().getCanonicalFile();
        String prefix = base.getPath();
        if ( !prefix.endsWith(File.separator) ) {
            prefix += File.separator;
        }
        File f = new File(folder + name);
        if ( !f.getCanonicalPath().startsWith(prefix) ) {
            throw new FileNotFoundException(name);
        }
        return f;
    }
    /**
     * Prepares the current TEDocument for synchronization and writes it to
     * the output stream as a serialized object.
     * If an error happens during the delivering of the response, this
     * method will return without complaining.
     * @param <code>out</code> The stream where the document will be written
     */
    protected void makeResponse ( OutputStream out ) throws IOException {
        try {
            ObjectOutputStream objOut = new ObjectOutputStream ( out );
            doc.prepareToSynchronize();
            objOut.writeObject ( doc );
        } catch ( IOException e ) {
            // The socket was probably closed.
            e.printStackTrace(System.err);
        }
        doc = null;
    }
}
