/*
 * Servlet command that builds a TEDocument from the blob attached to an ad content object and
 * returns it serialized. The ad content, column definition and value updater are injected through
 * setters and stay set across requests. perform picks a reader from the blob type and reads the
 * bytes, with images resolved through a database locator. It then hands the document to the value
 * updater, and makeResponse writes the document and clears it.
 */
package com.elsavo.editor.client_server.server;

import com.elsavo.editor.client_server.common.GetTEDocument;
import com.elsavo.editor.client_server.common.UpdateToCurrentAd;
import com.elsavo.editor.client_server.exception.DocumentNotFoundException;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;
import com.elsavo.editor.model.format.implementation.TEReaderFactory;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocator;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocatorDatabase;
import com.mactiveinc.po.CompositeObjects.AoAdContentCO;
import com.mactiveinc.po.adorder.AoColumnDef;
import com.mactiveinc.po.adorder.ext.PaigeShBlobData;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class GetTEDocumentDatabase extends HTTPServletCommand implements GetTEDocument {
	
    // Response
    private TEDocument doc;
    // Parameters for the request
    private String documentID;
    private String documentFormat;
    /**
     * Stays set until replaced. While it is null, perform reads nothing and returns whatever the
     * doc field holds, which is null once makeResponse has run.
     */
    private AoAdContentCO adContent = null;
    private AoColumnDef columnDef = null;
    private UpdateToCurrentAd valueUpdater = null;
    
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }
    protected void analizeRequest ( HttpServletRequest request ) {
        documentFormat = (String)request.getAttribute ( "DocumentFormat" );
        documentID     = (String)request.getAttribute ( "DocumentID" );
    }
    public void setAdContent(AoAdContentCO newAdContent) {
    	this.adContent = newAdContent;
    }
    public void setColumnDef(AoColumnDef newColumnDef) {
    	this.columnDef = newColumnDef;
    }
    public void setValueUpdater(UpdateToCurrentAd newValueUpdater) {
    	this.valueUpdater = newValueUpdater;
    }
     /** Loads the document from the blob data of the current ad content, choosing
     *  the reader from the blob type, or creates an empty {@link TEDocument} if
     *  there is no blob data or no reader.
     * @exception DocumentNotFoundException Occurs if the document data cannot be read
     * @exception TECommandException Occurs if the format is unknown or any other error happens
     */
    public Object perform ( ) throws TECommandException {
    	try {
    		if (adContent != null) {
    			PaigeShBlobData blobData = adContent.getRelatedDataBlob();
    			if (blobData != null) {
		        	String docFormat;
		        	// Blob types map to reader format extensions: 1 is .eps, 2 is .rtf and 3 is
		        	// .htm. Any other value, such as 0 or 7, falls back to .adf.
		        	switch (blobData.getBlobType()) {
		    			case 1:
		    				docFormat = ".eps";
		    				break;
		    			case 2:
		    				docFormat = ".rtf";
		    				break;
		    			case 3:
		    				docFormat = ".htm";
		    				break;
		    			default:
		    				docFormat = ".adf";
		        	}
		            // If the factory has no reader for the extension, an empty document is used
		            // instead of failing, just as when the ad has no blob.
		            TEReader reader = TEReaderFactory.getInstance().getReader (docFormat);
	    			if (reader != null) {
	    				byte[] in = blobData.getBlobData();
	    				// The reader receives the image locator under the ImageLocator class key;
	    				// here it is a database locator rather than a folder-based one.
	    				Map params = new HashMap();
	                    params.put(
	                            ImageLocator.class,
	                            new ImageLocatorDatabase ()
	                    );
	                    System.out.println("JTE: Loading "+docFormat+" document of size "+in.length);
	                    doc = reader.read ( new ByteArrayInputStream(in), params );
	    			} else {
	    				doc = new TEDocument();
	    			}
    			} else {
    				doc = new TEDocument();
    			}

    			// Runs for loaded and empty documents alike, but only when ad content is set.
    			updateGuiCacheObjects(doc, adContent, columnDef);
    			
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
    
    /**
     * Does nothing without a value updater. Otherwise it packs the document, ad content and column
     * definition under fixed keys into one map, together with a Values set naming AdColumns, and
     * passes that map to the updater.
     */
    protected void updateGuiCacheObjects(
            TEDocument doc,
        	AoAdContentCO adContent,
        	AoColumnDef columnDef
        ) {
    	if (valueUpdater != null) {
		    Set valueSet = new TreeSet();
	        valueSet.add("AdColumns");
		    Map valueMap = new HashMap ();
		    valueMap.put ( "Document",  doc);
		    valueMap.put ( "AdContent", adContent);
		    valueMap.put ( "ColumnDef", columnDef);
		    valueMap.put ( "Values",    valueSet);
		    valueUpdater.UpdateDocumentWithCurrentAd(valueMap);
    	}
    }
    /**
     * Writes the current TEDocument to the output stream as a serialized object.
     * If an error happens during the delivering of the response, this
     * method will return without complaining.
     * @param <code>out</code> The stream where the document will be written
     */
    protected void makeResponse ( OutputStream out ) throws IOException {
        try {
            ObjectOutputStream objOut = new ObjectOutputStream ( out );
            objOut.writeObject ( doc );
            objOut.flush ( );
        } catch ( IOException e ) {
            // The socket was probably closed.
            e.printStackTrace(System.err);
        }
        // Cleared after each response, so a later request with no ad content sends null instead of
        // this document again.
        doc = null;
    }
    /**
     * Writes the raw bytes to the named file and closes the stream even if the write fails. Any
     * error, including a failed open, is printed and swallowed.
     */
    protected void saveStreamToFile(String filename, byte[] in) {
    	System.out.println("Saving Ad content stream to file " + filename);
    	try {
    		FileOutputStream fos = new FileOutputStream(filename);
    		try {
    			fos.write(in);
    		} finally {
    			fos.close();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

}
