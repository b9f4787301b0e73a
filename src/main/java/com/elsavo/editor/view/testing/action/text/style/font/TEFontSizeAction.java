/*
 * Sets the font size of the selected text from a dialog or an editable combo box. Dialog values go
 * through applyValue, which validates them against size bounds and digit count, rounds them, and
 * writes them as a character attribute; an invalid value resets the control component instead. The
 * dialog loop shows the dialog again while the user confirms with Ok and the last validation
 * failed. Rule classes are looked up by name on first use and cached.
 */
package com.elsavo.editor.view.testing.action.text.style.font;

import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.font.TEFontSizeDialog;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.editor.FloatEditor;
import com.elsavo.editor.view.toolkit.renderer.NumberCellRenderer;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;

public class TEFontSizeAction extends TETestableAction {
  private static final String RESORCE_KEY_FONT_SIZE_TITLE = "FONT_SIZE_RES_TITLE";
  private static final String RESORCE_KEY_FONT_SIZE_TIP = "FONT_SIZE_RES_TIP";

  public final static String INIT_FONT_SIZES      = "Init.Font.Sizes";
  public final static String INIT_CURR_FONT_SIZES = "Init.Current.Font.Sizes";

  public TEFontSizeAction() {
    super(TETextAction.resources.getString(RESORCE_KEY_FONT_SIZE_TITLE));
  }

  protected void realActionPerformed(ActionEvent e) {
    if (textComponentBean != null) {
      // Null when the selection's size lookup yields a Collection.
      Float textFontSize = (Float)getCurrentValue(null,null);
      TEFontSizeDialog dialog = new TEFontSizeDialog(frame, createDialogParameters(textFontSize));
      do {

	      dialog.show();
          if (dialog.getActionResult().equals("Action.Result.Ok")) {
              String resultFontSize = dialog.getFontSize();
              applyValue((Object) resultFontSize);
          }

      } while (dialog.getActionResult().equals("Action.Result.Ok") && !valCallback.isOk());
      dialog.dispose();
    }
}

    public void applyValue(Object resultFontSize) {
        if (isValid(resultFontSize)) {
            Float fontSize;
            if (resultFontSize instanceof String) {
                // Strings are parsed only after isValid accepted them; a blank string never gets
                // this far.
                fontSize = new Float(Float.parseFloat((String) resultFontSize));
            } else {
                fontSize = (Float) resultFontSize;
            }
            // Rounds half up to FONT_SIZE_DIGITS places, using a BigDecimal built from the exact
            // float; with a scale of 1, 12.25 becomes 12.3.
            fontSize = new Float(
                    (new BigDecimal(fontSize.floatValue()))
                    .setScale(DigitsValues.FONT_SIZE_DIGITS.intValue(),
                    BigDecimal.ROUND_HALF_UP).floatValue());
            TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
            TEStyleConstants.setFontSize(resultAttrSet, fontSize);

            textComponentBean.setSelectionCharacterAttributes(resultAttrSet, false, false);
        } else {
            // Instead of changing the text, an invalid value resets the control component when it
            // is a TEActionControlComponent.
            if (actionControlComponent instanceof TEActionControlComponent) {
                ((TEActionControlComponent) actionControlComponent).reset();
            }
        }
        // Called whether or not the value was applied.
        afterAction();
    }

    private boolean isValid(Object fontSize) {
        boolean result = false;
        // A blank or whitespace-only string counts as invalid without running any rule;
        // valCallback.refresh() is called instead.
        if (fontSize instanceof String && ((String)fontSize).trim().equals("")) {
            valCallback.refresh();
        } else {
            Map validationMap = super.makeValidationMap();
            validationMap.put("MinimalValue.Key", BoundaryValues.MIN_FONT_SIZE);
            validationMap.put("MaximalValue.Key", BoundaryValues.MAX_FONT_SIZE);
            validationMap.put("Float.Digits.Key", DigitsValues.FONT_SIZE_DIGITS);
            // Value.Key holds either the typed String or a Float, whichever applyValue received.
            validationMap.put("Value.Key", fontSize);

            validator.validate(Arrays.asList(
                    new Object[] {correctFloatIntervalClass == null ?
                    (correctFloatIntervalClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval")).getName() :
                    correctFloatIntervalClass.getName(),
                    correctFloatDigitsClass == null ?
                    (correctFloatDigitsClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits")).getName() :
                    correctFloatDigitsClass.getName() }), validationMap);

            // The outcome is read from the shared valCallback after validate returns, and the
            // dialog loop reads it again.
            result = valCallback.isOk();
        }
        return result;
    }

  private Map createDialogParameters(Float fSize) {
    HashMap map = new HashMap();
    map.put(INIT_CURR_FONT_SIZES, fSize);
    // The dialog gets a Vector copy of the preset sizes.
    map.put(INIT_FONT_SIZES, new Vector(Arrays.asList(TEFontSizes.FONT_SIZES)));
    return map;
  }

  public Object getCurrentValue(Class returnType, Object defValue) {
	  AttributeSet textAttrSet =
			this.textComponentBean.getSelectionTextAttributes();
          
		    Object objFontSizeAttribute = TEStyleConstants.getFontSize(textAttrSet, false);
		    Float textFontSize = null;
		    if (objFontSizeAttribute instanceof Collection) {
		        textFontSize = null;
		    } else
		        textFontSize = (Float) objFontSizeAttribute;

    return textFontSize;
  }

    public JComponent getControlComponent() {
        // The combo box is built once and then reused; being editable with a FloatEditor, it
        // accepts sizes outside the preset list.
        if (actionControlComponent == null) {
            TEComboBox res = new TEComboBox();
            res.setRenderer(new NumberCellRenderer());
            res.setEditable(true);
            res.setEditor(new FloatEditor());

            res.initControlComponent(this);

            actionControlComponent = (JComponent) res;
        }

        return actionControlComponent;
    }

	public Object getInitControlParameters() {
		// A fixed-size list view backed directly by the FONT_SIZES array.
		return Arrays.asList(TEFontSizes.FONT_SIZES);
	}

    public String getToolTipText() {
        return TETextAction.resources.getString(TEFontSizeAction.RESORCE_KEY_FONT_SIZE_TIP);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing rule class fails
     * unchecked the first time it is needed.
     */
    static Class classForName(String className) {
	  try {
	    return Class.forName(className);
	  } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	  }
    }

    /**
     * Both stay null until isValid first needs them.
     */
    static Class correctFloatIntervalClass;
    static Class correctFloatDigitsClass;
}
