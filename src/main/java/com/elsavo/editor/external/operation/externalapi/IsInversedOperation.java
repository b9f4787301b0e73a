package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEElementSection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.text.Element;

/**
 * This operation checks if at least one content section of the document is inversed
 * 
 * Init Param Map:
 * 
 * Return Result Map:
 * <p>
 * <br>RETURN_RESULT_KEY_IS_INVERSED - the value is 'true' if at least one section is inversed 
 * and 'false' otherwise
 * </p>
 * 
 * 
 */
public class IsInversedOperation extends AbstractOperation {

	public static final String RETURN_RESULT_KEY_IS_INVERSED =   
		"Return.Result.Key.Is.Inversed";	

	
	/* 
	 * @see com.elsavo.editor.external.AbstractOperation#perform(java.util.Map, java.util.Map)
	 */
	public Map perform(Map parameters, Map result) throws OperationPerformingException {
		TEDocument document = (TEDocument)textComponent.getDocument();
		// A caller-supplied map is filled and returned; otherwise a new one is made.
		Map resultMap = result==null?new HashMap(): result;
		// Scans every "content" section from document start to end, so the answer covers the whole
		// document regardless of selection.
		Collection collection = document.getSelectedTEElementSections(
			document.getStartPosition().getOffset(), document.getEndPosition().getOffset(),"content",true);
		Iterator iterator = collection.iterator();
		int counter = 0;
		while (iterator.hasNext()) {
			TEElementSection section = (TEElementSection) iterator.next();
			Element element = section.getElement();
			Object value = element.getAttributes().getAttribute("Inverse");
			// A section without an "Inverse" attribute counts as not inversed; a non-Boolean value
			// would throw ClassCastException.
			if( value != null ) {
				boolean boolValue = ((Boolean)value).booleanValue();
				if( boolValue ) {
					resultMap.put(RETURN_RESULT_KEY_IS_INVERSED, new Boolean(boolValue));
					// Returns at the first inversed section; later sections are not inspected.
					return resultMap;
				}
			}
		}
		resultMap.put(RETURN_RESULT_KEY_IS_INVERSED, new Boolean(false));
		return resultMap;
	}
}
