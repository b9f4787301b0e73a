package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.external.operation.GetDimensionOperation;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.format.TEInputOutputFormat;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.implementation.TEWriterFactory;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;

/**
 * This operation writes the document of the text component to an output stream
 * 
 * Init Param Map:
 * <p>
 * <br>INIT_PARAM_KEY_OUTPUTSTREAM  - the value is OutputStream object
 * <br>INIT_PARAM_KEY_FORMAT  - the value is a string which describes the format to export.
 * <br>INIT_PARAM_KEY_IMAGES_PATH 	- the value is the file path; it is required by writers that need a path or a unique name.
 * </p>
 * <br>
 * Return Result Map:
 * <p>
 * <br>RETURN_RESULT_KEY_BOOLEANRESULT - the value is TRUE.
 * </p>
 * 
 * 
 */
public class WriteToStreamOperation extends AbstractOperation {

	public static final String INIT_PARAM_KEY_OUTPUTSTREAM =   
		"Init.Param.Key.OutputStream";	
	public static final String INIT_PARAM_KEY_FORMAT =  
		"Init.Param.Key.Format";	
	public static final String INIT_PARAM_KEY_IMAGES_PATH = 
		"Init.Param.Key.ImagesPath";	

	public static final String RETURN_RESULT_KEY_BOOLEANRESULT =  "Return.Result.Key.BooleanResult";	

	/**
	 * perform overwrites these on every call, so one instance must not run two calls at once.
	 */
	private OutputStream out;
	private String format;
	private String path;
	TEDocument doc;
	

	/* 
	 * @see com.elsavo.editor.external.AbstractOperation#perform(java.util.Map, java.util.Map)
	 */
	public Map perform(Map parameters, Map result) throws OperationPerformingException {
		doc = (TEDocument)textComponent.getDocument();
		// Runs before the try, so a missing stream or format is thrown once, not wrapped again.
		initInputParams(parameters);
		try {
			Map resultMap = result==null?new HashMap(): result;
			TEWriter writer = TEWriterFactory.getInstance().getWriter(format);
			// Only the keys the writer declares are built, and every declared key must be known
			// here.
			Map params = buildWriterParams(parameters, writer);
			// The real dimensions are stored on the selected section first, as the save and send
			// actions do: the EPS writer takes its page size from them.
			Map dimensions = textComponent.getExternalOperationFactory().getOperation(
					GetDimensionOperation.class.getName()).perform(new HashMap(), null);
			SimpleAttributeSet attrs = new SimpleAttributeSet();
			TEStyleConstants.setRealDimensions(attrs,
					(Dimensions) dimensions.get(GetDimensionOperation.RETURN_RESULT_KEY_REAL_DIMENSION));
			textComponent.setSelectionSectionAttribute(attrs);
			writer.write(out, params);
			// Always TRUE; every failure arrives as an OperationPerformingException instead.
			resultMap.put(RETURN_RESULT_KEY_BOOLEANRESULT, Boolean.TRUE);
			return resultMap;
		} catch (Exception e) {
			throw new OperationPerformingException(e);
		}
	}

	private Map buildWriterParams(Map parameters, TEWriter writer) throws TEWrongParameterException {
		Map params = new HashMap(1);
		try {
			Collection parametersKeys = writer.requiredParameters();
			Iterator iterator = parametersKeys.iterator();
			while (iterator.hasNext()) {
				Object key =  iterator.next();
				if("document".equals(key)) {
					Document document = textComponent.getDocument();
					params.put("document",document);
				}else if("path".equals(key)) {
					path = (String)parameters.get(INIT_PARAM_KEY_IMAGES_PATH);
					if (path == null){
						throw new TEWrongParameterException(); 
					}
					// Keeps the directory part: with separator '/', "img/out/page.eps" gives
					// "img/out". With no separator, or one only at position 0, the whole path is
					// kept.
					int lastSlashPosition = path.lastIndexOf(TEInputOutputFormat.fileseparator);
					params.put("path",lastSlashPosition>0?path.substring(0, lastSlashPosition):path);		
				}else if("uniqname".equals(key)) {
					path = (String)parameters.get(INIT_PARAM_KEY_IMAGES_PATH);
					if (path == null){
						throw new TEWrongParameterException(); 
					}
					int lastSlashPosition = path.lastIndexOf(TEInputOutputFormat.fileseparator);
					int dotPosition = path.lastIndexOf('.');
					// a name without an extension is used whole
					if (dotPosition <= lastSlashPosition) {
						dotPosition = path.length();
					}
					// "img/out/page.eps" gives "page". A dot only in a directory, as in
					// "a.b/page", is ignored and gives "page".
					params.put("uniqname", path.substring(lastSlashPosition+1, dotPosition));		
				}else if("component".equals(key)) {
					params.put("component", textComponent);
				}else if("TextLikeCurves".equals(key)) {
					// Optional flags are passed only when the caller set them; otherwise the key
					// is left out.
					if(parameters.get("TextLikeCurves") != null)
						params.put("TextLikeCurves", parameters.get("TextLikeCurves"));
				}else if("TiffPreview".equals(key)) {
					if(parameters.get("TiffPreview") != null)
						params.put("TiffPreview", parameters.get("TiffPreview"));
				}else if("CheckFonts".equals(key)) {
					// font checking is always switched off
					params.put("CheckFonts", new Boolean(false));
				}else {
					// A required key this method cannot supply aborts the write before anything is
					// written.
					throw new TEWrongParameterException();
				}					
			}
			return params;
		} catch (ClassCastException e) {
			throw new TEWrongParameterException(); 
		}		
	}

	/**
	 * Initialisation input parameters
	 * 
	 * @param parameters
	 * @throws OperationPerformingException
	 */
	private void initInputParams(Map parameters) throws OperationPerformingException {
		// The stream is checked before the format, so a call missing both reports the stream.
		Object value = parameters.get(INIT_PARAM_KEY_OUTPUTSTREAM);
		if (value != null && value instanceof OutputStream ) {
			out = (OutputStream)value;
			value = parameters.get(INIT_PARAM_KEY_FORMAT);
			if (value != null && value instanceof String) {
				format = (String)value;
			}else {
				throw new OperationPerformingException(new Exception("Format is not defined"));
			}		
		}else {
			throw new OperationPerformingException(new Exception("OutputStram is not defined"));
		}
	}
	
}
