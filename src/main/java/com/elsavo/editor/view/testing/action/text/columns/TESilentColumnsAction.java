/*
 * Applies a column layout without showing a dialog. It takes columnCount and columnGutter (1 and
 * 10 unless the setters change them) and passes them through the inherited getColumns validation.
 * It writes the result as a section attribute only if every stage passes. The setters must be
 * called before the action runs for their values to take effect.
 */
package com.elsavo.editor.view.testing.action.text.columns;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.event.ActionEvent;
import java.util.Map;

public class TESilentColumnsAction extends TEColumnsAction implements ConstColumnsAction {
	protected int columnCount = 1;
	protected float columnGutter = 10f;
	
	protected void realActionPerformed(ActionEvent e) {
		document = (TEDocument)textComponentBean.getDocument();
		if(document == null) {
			document = new TEDocument();
			textComponentBean.setDocument(document);
		}
		
		Map ruleMap = makeValidationMap();
		
		// getColumns expects dialog-style strings, so the numbers are converted here. For example,
		// 10f becomes "10.0".
		String strColumnCount = String.valueOf(columnCount);
		String strColumnGutter = String.valueOf(columnGutter);
		Columns columns = getColumns(ruleMap, validator, strColumnCount, strColumnGutter);
		// If validation fails, nothing is written and no message is shown by this method.
		if (columns != null) {
			TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
	    	TEStyleConstants.setColumns(resultAttrSet, columns);
			textComponentBean.setSelectionSectionAttribute(resultAttrSet);
		}
	}

	public void setColumnCount(int count) {
		columnCount = count;
	}
	
	public void setColumnGutter(float gutter) {
		columnGutter = gutter;
	}
}
