package com.elsavo.editor.view.testing.action.text.style;

import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.text.TETextAction;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;

/**
 * <p> This class bold selected text char action</p>
 */

public class TEBoldAction
    extends TETextAction {
  private static final String RESORCE_KEY_BOLD_TITLE = "BOLD_RES_TITLE";
  private static final String RESOURCES_ICON_KEY = "BOLD_RES_ICON";
  private static final String RESORCE_KEY_BOLD_TOOLTIP = "BOLD_RES_TIP";

  /**
   * Create
   */
  public TEBoldAction() {
    super(resources.getString(RESORCE_KEY_BOLD_TITLE));
  }

  /**
   * Set new value to all selcted localtions
   * @param e ActionEvent ActionEvent
   */
  @Override
protected void realActionPerformed(ActionEvent e) {
    if (textComponentBean != null) {
      // This toggles bold. The current state is read and the opposite is applied, so a selection
      // reported as not bold becomes bold.
      boolean isTextBold = ( (Boolean) getCurrentValue(null, null)).
          booleanValue();
      applyValue(new Boolean(!isTextBold));
    }
  }

  /**
   * Get current value of action param, connected to this action
   * @param returnType Class type of returning object
   * @param defValue default value to return
   * @return Object current value (Boolean)
   **/
  public Object getCurrentValue(Class returnType, Object defValue) {
    // Both parameters are ignored, and the result is always a Boolean.
    Object res = null;
    AttributeSet attrSet = textComponentBean.getSelectionTextAttributes();
    Object objBoldAttribute = com.elsavo.editor.model.style.TEStyleConstants.
        isBold(attrSet, false);
    boolean isTextBold = false;
    // A Collection result counts as not bold. Any other result must be a Boolean or the cast
    // throws.
    if (! (objBoldAttribute instanceof Collection)) {
      isTextBold = ( (Boolean) objBoldAttribute).booleanValue();
    }
    res = new Boolean(isTextBold);
    return res;
  }

  /**
   * Set value to this action
   * @param result Object value to set
   * @see com.elsavo.editor.model.style.TEStyleConstants
   **/
  public void applyValue(Object result) {
    // Null and non-Boolean values apply nothing, but afterAction still runs.
    if (result != null && result instanceof Boolean) {
      Boolean isBold = (Boolean) result;
      // The new set carries only the bold flag, so only that attribute is sent to the selection.
      com.elsavo.editor.model.style.TESimpleAttributeSet resultAttrSet =
          new com.elsavo.editor.model.style.TESimpleAttributeSet();
      com.elsavo.editor.model.style.TEStyleConstants.setBold(resultAttrSet,
          isBold);

      if (textComponentBean != null) {
        textComponentBean.setSelectionCharacterAttributes(resultAttrSet, false,false);
      }
    }
    afterAction();
  }

  /**
   * Get control component for presenting this action, used to post selected attributes
   * @return JComponent control component for presenting this action, used to post selected attributes
   */
  public JComponent getControlComponent() {
    // The control is created once and cached. It is a toggle button that is initialised with this
    // action.
    if (actionControlComponent == null) {
      actionControlComponent = new com.elsavo.editor.view.toolkit.
          TEToggleButton();
      ( (TEActionControlComponent) actionControlComponent)
          .initControlComponent(this);
    }
    return actionControlComponent;
  }

  /**
   * Get action icon
   * @return Icon action icon
   */
  @Override
public Icon getActionIcon() {
    // The icon is loaded on the first call and then reused from the inherited field.
    if (icon == null) {
      String path = "resources/icons/" +
          resources.getString(RESOURCES_ICON_KEY);
      icon = ImageRoutine.loadIcon(path);
    }
    return icon;
  }

  /**
   * Get tool tip text
   * @return String tool tip text
   */
  @Override
public String getToolTipText() {
    return resources.getString(RESORCE_KEY_BOLD_TOOLTIP);
  }

}
