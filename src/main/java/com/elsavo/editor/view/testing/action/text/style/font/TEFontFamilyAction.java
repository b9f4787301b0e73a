/*
 * Applies a font family to the selected text. realActionPerformed reads the current family, opens
 * a dialog listing all known families, and passes an Ok choice to applyValue. getControlComponent
 * offers a combo box instead, initialised from this action with the same family list. A blank
 * family stands for no single family and is never applied. init must receive a Frame, which
 * becomes the dialog's owner.
 */
package com.elsavo.editor.view.testing.action.text.style.font;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.font.TEFontFamilyDialog;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEComboBox;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;

public class TEFontFamilyAction extends TETextAction {
  private static final String RESORCE_KEY_FONT_FAMILY_TITLE = "FONT_FAMILY_RES_TITLE";
  private static final String RESORCE_KEY_FONT_FAMILY_TIP = "FONT_FAMILY_RES_TIP";

  public final static String INIT_FONT_FAMILY          = "Init.Font.Family";
  public final static String INIT_CURR_FONT_FAMILY     = "Init.Current.Font.Family";

  private Frame frame = null;

  public TEFontFamilyAction() {
    super(resources.getString(RESORCE_KEY_FONT_FAMILY_TITLE));
  }

  protected void realActionPerformed(ActionEvent e) {
    // With no text component nothing happens, not even afterAction.
    if (textComponentBean != null) {
      String textFontFamily = (String)getCurrentValue(null,null);
      TEFontFamilyDialog dialog = new TEFontFamilyDialog(frame, createDialogParameters(textFontFamily));
      dialog.show();
      if(dialog.getActionResult().equals("Action.Result.Ok")) {
        String resultFontFamily = dialog.getFontFamily();
        applyValue((Object)resultFontFamily);
      }
      dialog.dispose();
    }
  }

  public void init(Map actionParams) throws TEWrongParameterException {
    super.init(actionParams);
    try {
      // A value of another type raises ClassCastException, which is handled like a missing frame.
      frame = (Frame)actionParams.get("Frame.Component.Parameter");
    } catch (Exception ex) {
      frame = null;
    } finally {
      // The finally block turns a missing or wrongly typed frame into TEWrongParameterException,
      // after super.init has already run.
      if (frame == null) {
        throw new TEWrongParameterException();
      }
    }
  }

  private Map createDialogParameters(String fFamily) {
    HashMap map = new HashMap();
    map.put(INIT_CURR_FONT_FAMILY, fFamily);
    // The dialog gets a Vector copy, so it does not share the static family list.
    map.put(INIT_FONT_FAMILY, new Vector(TEFontFamily.FONT_FAMILY));
    return map;
  }

  public void applyValue(Object result) {
    if (result != null && result instanceof String) {
      String resultFontFamily = (String)result;
      // Reference comparison of interned strings is content equality, so a blank choice is skipped
      // and the selection keeps its family.
      if (resultFontFamily.intern() != TEFontFamily.BLANK_FAMILY.intern()) {
    	  TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
          TEStyleConstants.setFontFamily(resultAttrSet, resultFontFamily);
          
          if(textComponentBean!=null){
              textComponentBean.setSelectionCharacterAttributes(resultAttrSet, false, false);
          }
      }
    }
    // Runs on every call, including ignored null, non-String and blank values.
    afterAction();
  }

  public void freeResources() {
    frame = null;
    super.freeResources();
  }

  public JComponent getControlComponent() {
    // A new combo box is created on every call and replaces the stored control component.
    actionControlComponent = new TEComboBox();
    ((TEActionControlComponent)actionControlComponent).initControlComponent(this);
    return actionControlComponent; 
  }

	public Object getInitControlParameters() {
		return TEFontFamily.getAvailableFontFamily();
	}

  public Object getCurrentValue(Class returnType, Object defValue) {
	AttributeSet attrSet =
			textComponentBean.getSelectionTextAttributes();
          
		    Object objFontFamilyAttribute = TEStyleConstants.getFontFamily(attrSet, false);
		    String textFontFamily = TEFontFamily.BLANK_FAMILY;
		    // A Collection from the lookup is treated as no single family and mapped to
		    // BLANK_FAMILY; otherwise the lookup result is cast to String as is.
		    if (objFontFamilyAttribute instanceof Collection) {
		        textFontFamily = TEFontFamily.BLANK_FAMILY;
		    } else
		        textFontFamily = (String) objFontFamilyAttribute;

    return (Object)textFontFamily;
  }

    public String getToolTipText() {
        return resources.getString(TEFontFamilyAction.RESORCE_KEY_FONT_FAMILY_TIP);
    }

}
