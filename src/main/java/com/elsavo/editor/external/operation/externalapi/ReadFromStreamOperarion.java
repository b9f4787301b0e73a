package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.implementation.TEReaderFactory;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocator;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocatorLocal;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.Document;

/**
 * This operation reads a document from an input stream
 * 
 * Init Param Map:
 * <p>
 * <br>INIT_PARAM_KEY_INPUTSTREAM 	- the value is InputStream object<br>
 * <br>INIT_PARAM_KEY_FORMAT 	- the value is a string which describes the format to import.<br>
 * <br>INIT_PARAM_KEY_PARENT_FILE		- the value is OPTIONAL. It is the File used to locate external images.<br>
 * </p>
 * 
 * Return Result Map:
 * <p>
 * <br>RETURN_RESULT_KEY_DOCUMENT 	- the value is the Document read from the stream
 * </p>
 * 
 * 
 */
public class ReadFromStreamOperarion extends AbstractOperation {

	/**
	 * Callers must use this constant, not a literal; the value is also passed on to the reader
	 * under the same key.
	 */
	public static final String INIT_PARAM_KEY_PARENT_FILE =   
		"KEY_FOR_FILE";	
	public static final String INIT_PARAM_KEY_INPUTSTREAM =   
		"Init.Param.Key.InputStream";	
	public static final String INIT_PARAM_KEY_FORMAT =  
		"Init.Param.Key.Format";	
	public static final String RETURN_RESULT_KEY_DOCUMENT = 
		"Return.Result.Key.TEDocument";	
	
	/* 
	 * @see com.elsavo.editor.external.AbstractOperation#perform(java.util.Map, java.util.Map)
	 */
	public Map perform(Map parameters, Map result) throws OperationPerformingException {
		// The stream is checked before the format, so a call missing both reports the stream.
		Object value = parameters.get(INIT_PARAM_KEY_INPUTSTREAM);
		if (value != null && value instanceof InputStream ) {
			InputStream in = (InputStream)value;
			value = parameters.get(INIT_PARAM_KEY_FORMAT);
			if (value != null && value instanceof String) {
				String format = (String)value;
				// Stays null when no parent file is given, and the reader then receives null.
				Map readerInit = null;
				value = parameters.get(INIT_PARAM_KEY_PARENT_FILE);
				if (value != null && value instanceof File) {
					readerInit = new HashMap(1);
					readerInit.put(INIT_PARAM_KEY_PARENT_FILE, value);
					String path = ((File)value).getAbsolutePath();
					// External images are looked up from the parent file's absolute path; the
					// ImageLocator class itself is the map key.
					readerInit.put(ImageLocator.class, new ImageLocatorLocal(path, true));
				}
				Map resultMap = result==null?new HashMap(1): result;
				TEReaderFactory factory = TEReaderFactory.getInstance();
				try {
					TEReader reader = factory.getReader(format);
					Document resDoc = reader.read(in, readerInit);
					resultMap.put(RETURN_RESULT_KEY_DOCUMENT, resDoc);
					return resultMap;
				} catch (Exception e) {
					throw new OperationPerformingException(e);
				}
			}
			throw new OperationPerformingException("Format is not defined");
		}
		throw new OperationPerformingException("InputStram is not defined");
	}
}
