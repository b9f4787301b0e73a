/*
 * Lets the user edit the space above, space below, left indent and right indent of the selected
 * paragraphs in a modal dialog. realActionPerformed reads the four current values, seeds the
 * dialog through createDialogParameters and loops until the user cancels or enters values that
 * pass validation. validateStringValues checks left and right against the horizontal minimum, then
 * top and bottom against the vertical minimum. validateBusiness then checks the parsed left and
 * right indents. Each check after the first runs only while valCallback reports success, and a
 * failure reopens the dialog.
 */
package com.elsavo.editor.view.testing.action.text.style.margins;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.margins.TEParagraphIndentsDialog;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;

/**
 * Class <code>TEParagraphIndentsAction</code> implements
 * <i>Paragraph indents</i> action.
 *
 */
public class TEParagraphIndentsAction extends TETestableAction
				     implements ConstMarginsAction {
    
    public TEParagraphIndentsAction() {
	super(TETextAction.resources.getString(
	      ACTION_PARAGRAPH_INDENTS_NAME));
    }
    
    /**
     * Only an OK result that passes all validation writes attributes; any other result ends the
     * loop with nothing changed.
     */
    protected void realActionPerformed(ActionEvent ev) {
       
        // Makes sure a TEDocument is installed before the paragraph attributes are read.
        document = (TEDocument)textComponentBean.getDocument();
        if (document == null) {
            document = new TEDocument();
            this.textComponentBean.setDocument(document);
        }
        AttributeSet parAttrs = textComponentBean.getSelectionParAttributes();
        
        // Each getter is called with false, and a result may be a Collection instead of a single
        // value; createDialogParameters turns such a result into null.
        Object topIndent = TEStyleConstants.getSpaceAbove(parAttrs, false);
        Object leftIndent = TEStyleConstants.getLeftIndent(parAttrs, false);
        Object bottomIndent = TEStyleConstants.getSpaceBelow(parAttrs, false);
        Object rightIndent = TEStyleConstants.getRightIndent(parAttrs, false);
        
       
        TEParagraphIndentsDialog dialog = new TEParagraphIndentsDialog(frame,
                           createDialogParameters(topIndent, leftIndent, 
                                                  bottomIndent, rightIndent));
        
                 
        String actionResult;
	// A continue after a failed check shows the dialog again, and both branches otherwise end with
	// break.
	while (true) {
	  dialog.setVisible(true);
	  actionResult = dialog.getActionResult();
          
	  if (actionResult.equals("Action.Result.Ok")) {
	    String strTopIndent = dialog.getTopIndent();
	    String strBottomIndent = dialog.getBottomIndent();
	    String strLeftIndent = dialog.getLeftIndent();
	    String strRightIndent = dialog.getRightIndent();
           
            // Built afresh on every OK press, so entries written during an earlier failed attempt
            // do not carry over.
            Map rulesValuesMap = makeValidationMap();
            validateStringValues(validator, rulesValuesMap, strRightIndent, strLeftIndent, 
                            strTopIndent, strBottomIndent);
           
            // Called after the string checks, and it does nothing unless they succeeded, so its
            // Float conversions only see text those rules accepted.
            validateBusiness(rulesValuesMap, validator, strLeftIndent, strRightIndent);
            
            //validation isn't successfull
            if (!valCallback.isOk()) {
                continue;
            }
            
            // Each string is parsed and rounded to PARAGRAPH_INDENTS_DIGITS, and the four results
            // go into one attribute set applied to the selected paragraphs.
            TESimpleAttributeSet attr = new TESimpleAttributeSet();
	    TEStyleConstants.setSpaceAbove(attr, new Float(MathOperations.round(
                            Float.parseFloat(strTopIndent), 
                            DigitsValues.PARAGRAPH_INDENTS_DIGITS.intValue())));
            TEStyleConstants.setSpaceBelow(attr, new Float(MathOperations.round(
                            Float.parseFloat(strBottomIndent), 
                            DigitsValues.PARAGRAPH_INDENTS_DIGITS.intValue())));
	    TEStyleConstants.setLeftIndent(attr, new Float(MathOperations.round(
                           Float.parseFloat(strLeftIndent),
                           DigitsValues.PARAGRAPH_INDENTS_DIGITS.intValue())));
            TEStyleConstants.setRightIndent(attr, new Float(MathOperations.round(
                           Float.parseFloat(strRightIndent),
                           DigitsValues.PARAGRAPH_INDENTS_DIGITS.intValue())));
            
	    textComponentBean.setSelectionParagraphAttributes(attr, false, false, true);
            break;
         // Dialog action result is not "OK"
          } else {
            break;
          }
        }
        dialog.dispose();
    }
    /***************************************************************
    * Validates the right and left indends. 
    *
    * @param rulesValuesMap The map that contains right and left indents values
    * @param validator The validator presented by <code>Validator</code>
    * instance
    * @param strLeftIndent The string presents left indent
    * @param strRightIndent The string presents right indent
    */
    private void validateBusiness(final Map rulesValuesMap, final Validator validator, 
                    final String strLeftIndent, final String strRightIndent) {
       // The guard keeps new Float from seeing text the string rules rejected, which would throw
       // NumberFormatException.
       if (valCallback.isOk()) {
            rulesValuesMap.put("Indents.Left.Key", new Float(strLeftIndent));
            rulesValuesMap.put("Indents.Right.Key", new Float(strRightIndent));
            // The component goes into the map together with the two parsed indents for the single
            // rule run below.
            rulesValuesMap.put("TETextComponentBean.Key", textComponentBean);

            validator.validate(Arrays.asList(new String[] {
       		(firstLineColumnWidthRuleClass == null ? (firstLineColumnWidthRuleClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.FirstLineColumnWidthRule")) : firstLineColumnWidthRuleClass).getName()}), rulesValuesMap);
       }
    }
    
    
    /***************************************************************
    * Validates right, left, top and bottom indent values. 
    *
    * @param validator The validator presented by <code>Validator</code>
    * @param rulesValuesMap The map that contains right and left indents values
    * instance
     * @param strRightIndent The string presents right indent
     * @param strLeftIndent  The string presents left indent
     * @param strTopIndent The string presents top indent
     * @param strBottomIndent The string presents bottom indent
     */
   private void validateStringValues(final Validator validator, final Map rulesValuesMap, 
                            final String strRightIndent, final String strLeftIndent,
                            final String strTopIndent, final String strBottomIndent) {
       //validating right and left indent
       rulesValuesMap.put("MinimalValue.Key", 
                           BoundaryValues.MIN_HORZ_PARAGRAPH_INDENT);
        
       // Right and left are checked together against MIN_HORZ_PARAGRAPH_INDENT. The map is then
       // reused for top and bottom by overwriting these same keys.
       rulesValuesMap.put("Value.Key", Arrays.asList(new String [] {
            strRightIndent,
            strLeftIndent
       }));
       
       rulesValuesMap.put("Float.Digits.Key", 
                           DigitsValues.PARAGRAPH_INDENTS_DIGITS);
       // An ArrayList rather than Arrays.asList, because the second pass may remove an element and
       // a fixed-size list would throw UnsupportedOperationException.
       List rulesList = new ArrayList(1);
       rulesList.add((correctFloatIntervalClass == null ? (correctFloatIntervalClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval")) : correctFloatIntervalClass).getName());
       rulesList.add((correctFloatDigitsClass == null ? (correctFloatDigitsClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits")) : correctFloatDigitsClass).getName());
      
       // The returned message decides whether the second pass keeps the digits rule.
       final String prevMessage = validator.validate(rulesList, rulesValuesMap);
       
       //validating top and bottom indent
       if (valCallback.isOk()) {
           // Second pass: MinimalValue.Key and Value.Key are overwritten, while Float.Digits.Key
           // keeps the value set for the first pass.
           rulesValuesMap.put("MinimalValue.Key", BoundaryValues.MIN_VERT_PARAGRAPH_INDENT);
       
           rulesValuesMap.put("Value.Key", Arrays.asList(new String [] {
               strTopIndent,
               strBottomIndent
           }));
           if (prevMessage != null) {
                //a message was already produced by the first pass,
                //so the CorrectFloatDigits rule is dropped from the rules list
                rulesList.remove((correctFloatDigitsClass == null ? (correctFloatDigitsClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits")) : correctFloatDigitsClass).getName());
           }
           
           // For example, if the first call returned a message but valCallback still reports
           // success, this call checks top and bottom with CorrectFloatInterval alone; with no
           // message, both rules run again.
           validator.validate(rulesList, rulesValuesMap);
       }
                                   
   
   }
       
    /**
     * Any argument that is a Collection becomes null, so each key gets either a single value or
     * null. For example, a List for the left indent and single values for the other three give a
     * null left entry and three values.
     */
    private Map createDialogParameters(Object topIndent, 
                                       Object leftIndent,
                                       Object bottomIndent,
                                       Object rightIndent) {
        Map params = new HashMap();
        topIndent = (topIndent instanceof Collection) ? null : topIndent;
        leftIndent = (leftIndent instanceof Collection) ? null : leftIndent;
        bottomIndent = (bottomIndent instanceof Collection) ? null : bottomIndent;
        rightIndent = (rightIndent instanceof Collection) ? null : rightIndent;
        
       
        params.put(INIT_PARAM_CURRENT_TOP_INDENT, topIndent);
        params.put(INIT_PARAM_CURRENT_LEFT_INDENT, leftIndent);
        params.put(INIT_PARAM_CURRENT_BOTTOM_INDENT, bottomIndent);
        params.put(INIT_PARAM_CURRENT_RIGHT_INDENT, rightIndent);
        
        return params;
    }
        
    public String getToolTipText() {
        return TETextAction.resources.getString(ACTION_PARAGRAPH_INDENTS_TIP); 
    }
    
    public Icon getActionIcon() {
        // The icon path is the fixed resources/icons/ prefix plus the value stored under
        // ACTION_PARAGRAPH_INDENTS_ICON.
        return ImageRoutine.loadIcon("resources/icons/" + 
		 TETextAction.resources.getString(ACTION_PARAGRAPH_INDENTS_ICON));
    }
    /**
     * Rule classes cached per class, each filled the first time its name is needed in
     * validateStringValues or validateBusiness.
     */
    static Class firstLineColumnWidthRuleClass;
    static Class correctFloatIntervalClass;
    static Class correctFloatDigitsClass;


/**
 * Turns a missing rule class into the unchecked NoClassDefFoundError, so the validation helpers
 * need no throws clause.
 */
static Class classForName(String name) {
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
