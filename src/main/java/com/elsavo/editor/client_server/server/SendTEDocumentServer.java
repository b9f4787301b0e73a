/*
 * Renders an uploaded document as an EPS file in a configured folder, then answers with a map of
 * measured document properties. analizeRequest reads the ID and document attributes. perform lays
 * out the document, writes the file with the ".eps" writer, and runs TEDocumentAnalizer over the
 * laid-out component. makeResponse sends that map, or an error string if there is none, and then
 * clears the per-request fields.
 */
package com.elsavo.editor.client_server.server;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.client_server.common.SendTEDocument;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.client_server.exception.TEWrongParametersException;
import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.implementation.TEWriterFactory;
import com.elsavo.editor.view.TETextComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class SendTEDocumentServer extends HTTPServletCommand implements SendTEDocument {

	private static final String FILES_FOLDER_PARAM = "FILES_SERVLET_FOLDER";
	
	private String FILES_SERVLET_FOLDER;
	
	private TEDocument doc;
	private String docID;
	private Map docProperties;
	
	public SendTEDocumentServer() {
		super();
	}
	
	public void init(ServletConfig config) throws ServletException {
		super.init();
		// The folder is joined to the ID with no separator added. It must therefore end with one:
		// "/data/" plus ID "ad7" gives "/data/ad7.eps".
		FILES_SERVLET_FOLDER = config.getInitParameter(FILES_FOLDER_PARAM);
	}

	protected void analizeRequest(HttpServletRequest request) throws TEWrongParametersException {
		docID = (String)(request.getAttribute("DocumentID"));
		doc = (TEDocument)(request.getAttribute("Document"));
	}

	protected void makeResponse(OutputStream out) throws IOException {
		try {
			ObjectOutputStream objOut = new ObjectOutputStream(out);
			if (docProperties != null) {
				objOut.writeObject(docProperties);
			} else {
				objOut.writeObject("Something is wrong... :(");
			}
		} catch (IOException e) {
			e.printStackTrace(System.err);
			throw e;
		} finally {
			if (docProperties != null) {
				// This empties the same map object that perform returned, not a copy.
				docProperties.clear();
			}
			docProperties = null;
			doc = null;
		}
	}

	public Object perform() throws TECommandException {
		System.err.println("documentID = " + docID);
		System.err.println("document = " + doc);
		String format = ".eps";
		File f = new File(FILES_SERVLET_FOLDER + docID + format);
		FileOutputStream fout = null;
		try {
			if (!f.exists()) {
				f.createNewFile();
			}
			fout = new FileOutputStream(f);
			TEWriter writer = TEWriterFactory.getInstance().getWriter(format);
			Map params = new HashMap(1);
			Collection parametersKeys = writer.requiredParameters();
			TETextComponentBean bean = new TETextComponentBean(doc);
			// Layout happens before the writer and the analyzer use the component, so both work on
			// the positioned text.
			bean.doLayout();
			for (Iterator iterator = parametersKeys.iterator(); iterator.hasNext();) {
				Object key = iterator.next();
				if ("document".equals(key)) {
					params.put("document", doc);
				} else if ("path".equals(key)) {
					params.put("path", f.getParentFile().getPath());
				} else if ("uniqname".equals(key)) {
					// Everything before the first dot of the file name: "ad7.eps" gives "ad7", and
					// an ID with a dot such as "ad.7" gives "ad".
					params.put("uniqname", f.getName().substring(0, f.getName().indexOf('.')));
				} else if ("component".equals(key)) {
					TETextComponent component = (TETextComponent)(bean.getTETextComponent());
					params.put("component", component);
				}
			}
			writer.write(fout, params);
			System.err.println("file was written = " + f.getAbsolutePath());
			// Runs only after the file is written, so a writer failure leaves docProperties unset.
			docProperties = TEDocumentAnalizer.analize(bean);
			System.out.println("document properties : " + docProperties);
		} catch(TEException ex) {
			// On any failure the partly written file is deleted. Errors that are not Exceptions
			// are only logged, and perform then returns the current docProperties value, which is
			// usually null.
			f.delete();
			throw new TECommandException(ex.getMessage());
		} catch(Exception ex) {
			f.delete();
			ex.printStackTrace(System.err);
			throw new TECommandException(ex.toString());
		} catch(Throwable e) {
			f.delete();
			e.printStackTrace(System.err);
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException ex1) {
					ex1.printStackTrace();
				}
			}
		}
		return docProperties;
	}

}
