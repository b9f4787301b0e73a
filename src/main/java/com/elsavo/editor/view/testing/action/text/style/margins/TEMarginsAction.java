/*
 * Lets the user edit the four section margins of the current selection in a modal dialog and
 * writes them back as a section attribute. realActionPerformed makes sure a TEDocument is
 * installed, reads the selection's margins, seeds the dialog through createDialogParameters and
 * then loops. Each OK press is checked in two validator passes, first on the raw strings and then
 * on the parsed Margins object, and a failed pass reopens the dialog. Rule class names come from
 * static Class fields that classForName fills on first use.
 */
package com.elsavo.editor.view.testing.action.text.style.margins;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.margins.TEMarginsDialog;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;

/**
 * The class <code>TEMarginsAction</code> implements <i>Margins</i>
 * action.
 *
 */
public class TEMarginsAction extends TETestableAction
				    implements ConstMarginsAction {

    public TEMarginsAction() {
	super(TETextAction.resources.getString(ACTION_MARGINS_NAME));
    }

    /**
     * Only an OK result that passes both validation passes changes the selection; any other dialog
     * result ends the loop and leaves it untouched.
     */
    protected void realActionPerformed(ActionEvent ev) {
        // A component without a document gets a fresh TEDocument, so the rest of the method always
        // works on one.
        document = (TEDocument)textComponentBean.getDocument();
        if (document == null) {
            document = new TEDocument();
            this.textComponentBean.setDocument(document);
        }
        AttributeSet attr = textComponentBean.getSelectionSecAttributes();
        
        Margins margins = 
            (Margins)TEStyleConstants.getMargins(attr, false); 
            
        TEMarginsDialog dialog = new TEMarginsDialog(frame,
		      createDialogParameters(margins));
        
                 
        // Built once for all retries: Value.Key and Margins.Key are overwritten on each OK press,
        // while the minimal value and digit count stay fixed.
        final Map rulesValuesMap = makeValidationMap();
        String actionResult;
	// A continue after a failed check shows the dialog again, and either break ends the loop.
	while (true) {
	  dialog.setVisible(true);
	  actionResult = dialog.getActionResult();
            
	  if (actionResult.equals("Action.Result.Ok")) {
	    String strTopMargin = dialog.getTopMargin();
	    String strBottomMargin = dialog.getBottomMargin();
	    String strLeftMargin = dialog.getLeftMargin();
	    String strRightMargin = dialog.getRightMargin();

            // First pass: the four strings are checked as one collection before any of them is
            // parsed.
            Collection values = Arrays.asList(new String [] {
                strTopMargin,
                strBottomMargin,
                strLeftMargin,
                strRightMargin
            });
            rulesValuesMap.put("Value.Key", values);
            // Each rule is named by its fully qualified class name; the ternary loads the Class on
            // first use and reuses the cached one afterwards.
            final String[] rules = new String[] {
                (correctFloatIntervalClass == null ? (correctFloatIntervalClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval")) : correctFloatIntervalClass).getName(),
                (correctFloatDigitsClass == null ? (correctFloatDigitsClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits")) : correctFloatDigitsClass).getName()
            };
            validator.validate(Arrays.asList(rules), rulesValuesMap);

            //validation isn't successfull
            if (!valCallback.isOk()) {
                continue;
            }                                            
            // Parsing is reached only after valCallback reports that the string rules passed, and
            // each value is rounded to MARGINS_DIGITS before use.
            float topMargin = MathOperations.round(
                    Float.parseFloat(strTopMargin), 
                    DigitsValues.MARGINS_DIGITS);
            float bottomMargin = MathOperations.round(
                    Float.parseFloat(strBottomMargin), 
                    DigitsValues.MARGINS_DIGITS);
            float leftMargin = MathOperations.round(
                    Float.parseFloat(strLeftMargin), 
                    DigitsValues.MARGINS_DIGITS);
            float rightMargin = MathOperations.round(
                    Float.parseFloat(strRightMargin), 
                    DigitsValues.MARGINS_DIGITS);
              
            // Second pass: the rounded values are stored as one Margins object under Margins.Key
            // for the four layout rules below.
            margins = new Margins(topMargin, bottomMargin, leftMargin, 
                                  rightMargin);
            rulesValuesMap.put("Margins.Key", margins);
            
            final List rulesList = Arrays.asList(new Object[] { 
                (dimensionMarginColumnWidthRuleClass == null ? (dimensionMarginColumnWidthRuleClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.DimensionMarginColumnWidthRule")) : dimensionMarginColumnWidthRuleClass).getName(),
                (firstLineColumnWidthRuleClass == null ? (firstLineColumnWidthRuleClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.FirstLineColumnWidthRule")) : firstLineColumnWidthRuleClass).getName(),
                (dimensionMarginRuleClass == null ? (dimensionMarginRuleClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.DimensionMarginRule")) : dimensionMarginRuleClass).getName(),
                (borderMarginsRuleClass == null ? (borderMarginsRuleClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.BorderMarginsRule")) : borderMarginsRuleClass).getName() });
            
            validator.validate(rulesList, rulesValuesMap);
            
            if (!valCallback.isOk()) {
                continue;
            }

            // The new set holds only the margins, and it is applied to the selection's section
            // before the loop ends.
            TESimpleAttributeSet attrs = new TESimpleAttributeSet();
            TEStyleConstants.setMargins(attrs, margins);
            textComponentBean.setSelectionSectionAttribute(attrs);
            break;
          } else {
            break;
          }
        }
	// Disposed once, after the loop, whether the user confirmed or cancelled.
	dialog.dispose();
    }
    
    /***************************************************************
     * Initializes minumal values for the action. 
     *
     * @return a map that contains minimal values
     */
    protected Map makeValidationMap() {
        // Adds the margin lower bound and digit count to the superclass map; both validation
        // passes share these entries.
        Map rulesValuesMap = super.makeValidationMap();
        rulesValuesMap.put("MinimalValue.Key", 
                           BoundaryValues.MIN_MARGIN);
        rulesValuesMap.put("Float.Digits.Key", 
                           DigitsValues.MARGINS_DIGITS);
       return rulesValuesMap; 
    }
    
    /**
     * Boxes each side of the margins as a Float under its INIT_PARAM_CURRENT key, which is how the
     * dialog gets its starting values. A null argument fails with NullPointerException on the
     * first getter.
     */
    private Map createDialogParameters(Margins currentMargins) {
        Map params = new HashMap();
        
        params.put(INIT_PARAM_CURRENT_TOP_MARGIN, 
                   new Float(currentMargins.getTopMargin()));

        params.put(INIT_PARAM_CURRENT_BOTTOM_MARGIN, 
                   new Float(currentMargins.getBottomMargin()));
        
        params.put(INIT_PARAM_CURRENT_LEFT_MARGIN, 
                   new Float(currentMargins.getLeftMargin()));
        
        params.put(INIT_PARAM_CURRENT_RIGHT_MARGIN, 
                   new Float(currentMargins.getRightMargin()));
        
        return params;
    }
    
    public String getToolTipText() {
        return TETextAction.resources.getString(ACTION_MARGINS_TIP); 
    }
    
    public Icon getActionIcon() {
        return ImageRoutine.loadIcon("resources/icons/" + 
                TETextAction.resources.getString(ACTION_MARGINS_ICON));
    }
    /**
     * Rule classes cached per class, not per instance, each filled the first time its name is
     * needed.
     */
    static Class correctFloatIntervalClass;
    static Class correctFloatDigitsClass;
    static Class dimensionMarginColumnWidthRuleClass;
    static Class firstLineColumnWidthRuleClass;
    static Class dimensionMarginRuleClass;
    static Class borderMarginsRuleClass;


/**
 * Turns a missing rule class into the unchecked NoClassDefFoundError, so callers need no throws
 * clause.
 */
static Class classForName(String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
