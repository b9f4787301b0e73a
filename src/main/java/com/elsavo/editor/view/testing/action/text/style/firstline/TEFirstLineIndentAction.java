/*
 * Lets the user set the first-line indent of the selected paragraphs through a dialog. The current
 * indent is read from the selection's paragraph attributes and passed to the dialog. Each Ok
 * result is checked by validator rules, and the dialog is shown again until a value passes or the
 * user leaves with another result. A passing value is rounded and written back to the selection as
 * a paragraph attribute. Rule classes are looked up by name on first use and cached in static
 * fields.
 */
package com.elsavo.editor.view.testing.action.text.style.firstline;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.margins.TEFirstLineIndentDialog;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;

public class TEFirstLineIndentAction extends TETestableAction
	implements ConstFirstLineIndentAction {

	public TEFirstLineIndentAction() {
		super(TETextAction.resources.getString(ACTION_FIRST_LINE_INDENT_NAME));
	}

	  protected void realActionPerformed(ActionEvent ev) {

	    // Makes sure the bean has a document: if it has none, an empty TEDocument is created and
	    // installed, so the later attribute write has a target.
	    document = (TEDocument)textComponentBean.getDocument();
	    if (document == null) {
	        document = new TEDocument();
	        textComponentBean.setDocument(document);
	    }

        // One map serves every retry; each attempt overwrites the keys it uses.
        Map ruleMap = makeValidationMap();
	    AttributeSet textAttrSet =
	        textComponentBean.getSelectionParAttributes();

        Float currentFirstLineIndent =
              getSelectedParagraphsFirstLineIndent(textAttrSet);

        TEFirstLineIndentDialog dialog = new TEFirstLineIndentDialog(frame,
                createDialogParameters(currentFirstLineIndent));

        // Show the dialog again until the entered value passes validation or the user cancels
        for (;;) {
           dialog.setVisible(true);

	       String dialogResult = dialog.getActionResult();
	       // Any result other than Ok ends the loop without touching the text.
	       if (!dialogResult.equals("Action.Result.Ok"))
	           break;

           String strIndent = dialog.getFirstLineIndent();

           ruleMap.put("Value.Key", strIndent);
           ruleMap.put("Float.Digits.Key", DigitsValues.PARAGRAPH_FIRSTLINE_DIGITS);
           // First pass runs only the interval and digits rules, checking the raw string under
           // Value.Key.
           validator.validate(Arrays.asList(
                new String[] { correctFloatIntervalClass == null ?
                    (correctFloatIntervalClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval")).getName() :
                    correctFloatIntervalClass.getName(),
                    correctFloatDigitsClass == null ?
                    (correctFloatDigitsClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits")).getName() :
                    correctFloatDigitsClass.getName()}), ruleMap);

           if (valCallback.isOk()) {
	           // Reached only when the first pass succeeded, so the width rule gets a parsed Float
	           // and the bean it checks against.
	           ruleMap.put("FirstLineIndent.Key", new Float(strIndent));
               ruleMap.put("TETextComponentBean.Key", textComponentBean);
               validator.validate(Arrays.asList(
                   new String[] {firstLineColumnWidthRuleClass == null ?
                   (firstLineColumnWidthRuleClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.FirstLineColumnWidthRule")).getName() :
                   firstLineColumnWidthRuleClass.getName()}), ruleMap);
	       }
	       // A failure in either pass shows the same dialog instance again.
	       if (!valCallback.isOk())
		       continue;

	       // Rounded to MARGINS_DIGITS places, which is a separate setting from the
	       // PARAGRAPH_FIRSTLINE_DIGITS used during validation.
	       currentFirstLineIndent = new Float(MathOperations.round(
                 Float.parseFloat(strIndent), DigitsValues.MARGINS_DIGITS.intValue()));
           // The new set holds only the first-line indent.
           TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
           TEStyleConstants.setFirstLineIndent(resultAttrSet, currentFirstLineIndent);
           textComponentBean.setSelectionParagraphAttributes(resultAttrSet, false, false, true);
           break;
        }
        dialog.dispose();
	  }

	  private Map createDialogParameters(Float currentFirstLineIndent) {

	    HashMap map = new HashMap();
	    map.put(INIT_PARAM_CURRENT_INDENT, currentFirstLineIndent);
	    return map;
	  }

	  /**
	   * Returns the selection's first-line indent as a Float. When the lookup yields a Collection,
	   * it is treated as having no single value and null is returned.
	   */
	  public static Float getSelectedParagraphsFirstLineIndent(AttributeSet attrSet) {

          Object objFirstLineIndentAttribute =
                TEStyleConstants.getFirstLineIndent(attrSet, false);
          Float firstLineIndent = null;
	      if (objFirstLineIndentAttribute instanceof Collection) {
	          firstLineIndent = null;
	      } else
	          firstLineIndent = (Float) objFirstLineIndentAttribute;
          return firstLineIndent;

	  }

	  public String getToolTipText() {
	    return TETextAction.resources.getString(TEFirstLineIndentAction.ACTION_FIRST_LINE_INDENT_TIP);
	  }

	  public Icon getActionIcon() {
	      Icon retValue =
	              ImageRoutine.loadIcon("resources/icons/" +
	              TETextAction.resources.getString(TEFirstLineIndentAction.ACTION_FIRST_LINE_INDENT_ICON));

	      return retValue;
	  }

	  /**
	   * Turns ClassNotFoundException into NoClassDefFoundError, so a missing rule class fails with
	   * an unchecked error the first time it is needed.
	   */
	  static Class classForName(String className) {
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException e) {
		    throw new NoClassDefFoundError(e.getMessage());
		}
	  }

	  /**
	   * Cached rule classes stay null until first needed; only their names are handed to the
	   * validator.
	   */
	  static Class correctFloatIntervalClass;
	  static Class correctFloatDigitsClass;
	  static Class firstLineColumnWidthRuleClass;
}
