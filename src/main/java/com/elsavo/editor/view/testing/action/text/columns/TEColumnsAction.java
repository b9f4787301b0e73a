/*
 * Sets the column layout of the selection's section through TEColumnsDialog. The dialog is seeded
 * with colsCounts, which is inherited, and with the current count and gutter taken from the
 * selection's section attributes. It is shown again until the user cancels or getColumns accepts
 * the input, and an accepted Columns is written back as a section attribute. getColumns validates
 * in three stages that share one rule map, returns null on any failure, and is reused by
 * TESilentColumnsAction.
 */
package com.elsavo.editor.view.testing.action.text.columns;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.dialog.columns.TEColumnsDialog;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;

public class TEColumnsAction extends TETestableAction implements ConstColumnsAction {
	private static final String COLUMNS_RES_TITLE = "COLUMNS_RES_TITLE";
	private static final String COLUMNS_RES_TIP = "COLUMNS_RES_TIP";
	private static final String COLUMNS_RES_ICON = "COLUMNS_RES_ICON";
	
	/**
     *Constructor creates a columns action.
     */
	public TEColumnsAction() {
		super(TETextAction.resources.getString(COLUMNS_RES_TITLE));
	}

	protected void realActionPerformed(ActionEvent e) {
		// document is an inherited field. If the bean has no document, a new TEDocument is created
		// and installed.
		document = (TEDocument)textComponentBean.getDocument();
		if(document == null) {
			document = new TEDocument();
			textComponentBean.setDocument(document);
		}
		
		Map ruleMap = makeValidationMap();
		
		AttributeSet textAttrSet = textComponentBean.getSelectionSecAttributes();
	    Columns currentColumns = (Columns)TEStyleConstants.getColumns(textAttrSet, false);

		TEColumnsDialog dialog = new TEColumnsDialog(frame, createDialogParameters(currentColumns));
		Columns columns;
		
		// A non-OK result leaves the loop without changes. OK with invalid input reopens the same
		// dialog instance, and a valid result is applied before the loop exits.
		for (;;) {
			dialog.setVisible(true);

			String dialogResult = dialog.getActionResult();
			columns = null;
		
		 	if (!dialogResult.equals("Action.Result.Ok")) break;

		 	String strColumnCount = dialog.getColumnCount();
		 	String strColumnGutter = dialog.getColumnGutter();
		 	
		 	columns = getColumns(ruleMap, validator, strColumnCount, strColumnGutter);
		 
		 	if (columns != null) {
			 	TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
		    		TEStyleConstants.setColumns(resultAttrSet, columns);
				textComponentBean.setSelectionSectionAttribute(resultAttrSet);
        		break;
		 	}
		}
		
	    dialog.dispose();
	}

	/**
	 * Stage one checks the count string with CorrectFloatInterval against MIN_COLUMN_COUNT. Stage
	 * two reuses Value.Key and MinimalValue.Key for the gutter against MIN_COLUMN_GUTTER, but only
	 * if stage one passed. Stage three builds Columns and checks it with the two column-width
	 * rules.
	 */
	protected Columns getColumns(Map ruleMap, Validator validator, String strColumnCount, String strColumnGutter) {
		Columns res = null;
		ruleMap.put("Value.Key", strColumnCount);
		ruleMap.put("MinimalValue.Key", BoundaryValues.MIN_COLUMN_COUNT);
			
		validator.validate(Arrays.asList( new String[] { 
							  (correctFloatIntervalRuleClass == null ?
							  correctFloatIntervalRuleClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval") :
							  correctFloatIntervalRuleClass)
							  .getName() }),ruleMap);

		if(valCallback.isOk()) {
			ruleMap.put("Value.Key", strColumnGutter);
			ruleMap.put("MinimalValue.Key", BoundaryValues.MIN_COLUMN_GUTTER);
				
			validator.validate(Arrays.asList( new String[] { 
							  (correctFloatIntervalRuleClass == null ?
							  correctFloatIntervalRuleClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval") :
							  correctFloatIntervalRuleClass)
							  .getName() }),ruleMap);
		}
			
		// No validation runs between a failed first stage and this check, so isOk still reports
		// that failure and parsing is skipped.
		if(valCallback.isOk()) {
			// For example, count "2" and gutter "10" give new Columns(2, 10.0f), which is then put
			// under Columns.Key for the width rules.
			int columnCount = Integer.parseInt(strColumnCount);
			float columnGutter = Float.parseFloat(strColumnGutter);
			
			res = new Columns(columnCount, columnGutter);
			ruleMap.put("Columns.Key", res);

			List rules = Arrays.asList(new Object[] { 
			    				(dimensionMarginColumnWidthRuleClass == null ?
							   	dimensionMarginColumnWidthRuleClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.DimensionMarginColumnWidthRule") :
								dimensionMarginColumnWidthRuleClass)
			    				.getName(),
								(firstLineColumnWidthRuleClass == null ?
								firstLineColumnWidthRuleClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.FirstLineColumnWidthRule") :
								firstLineColumnWidthRuleClass)
						    .getName() });
			validator.validate(rules, ruleMap); 

			// A Columns object that fails the width rules is discarded, so callers receive null.
			if(!valCallback.isOk()) {
				res = null;
			}	    	
		}
		
		return res;
	}

	/**
	 * These keys are read by TEColumnsDialog. currentColumns must be non-null, because its count
	 * and gutter are read here.
	 */
	private Map createDialogParameters(Columns currentColumns) {
		HashMap map = new HashMap();
		map.put("Init.Current.Column.Counts", colsCounts);
		map.put("Init.Current.Column.Count", new Integer(currentColumns.getColumnCount()));
		map.put("Init.Current.Column.Gutter", new Float(currentColumns.getColumnGutter()));
		return map;
	}
	/**
	 *Method return the tool tip text for this action
	 *@returns string that contains tool tip text
     */
	public String getToolTipText() {
		return TETextAction.resources.getString(COLUMNS_RES_TIP);
    }
	
	/**
	 *Method returns the action icon
	 *@returns action icon image
     */
	public Icon getActionIcon() {
		return ImageRoutine.loadIcon(TETextAction.ICON_FILE_PATH + TETextAction.resources.getString(COLUMNS_RES_ICON));
    }    

    /**
     * Lazily loaded rule classes, cached statically and shared by all instances, including
     * subclasses.
     */
    static Class correctFloatIntervalRuleClass;
    static Class dimensionMarginColumnWidthRuleClass;
    static Class firstLineColumnWidthRuleClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
