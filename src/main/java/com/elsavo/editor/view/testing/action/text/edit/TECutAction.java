/*
 * Cuts the selected text: realActionPerformed asks the text component for an operation by class
 * name and performs it with no parameters. The parent class reports the action as disabled
 * whenever the selection start equals the selection end, so controls that follow the enabled state
 * are disabled for an empty selection.
 */
package com.elsavo.editor.view.testing.action.text.edit;

import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.util.ImageRoutine;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;

/**
 * This class cut selected text action.
 * 
 */
public class TECutAction
    extends DisabledForNullSelectionAction {
	
  private static final String RESORCE_KEY_CUT_TITLE = "CUT_RES_TITLE";
  private static final String RESORCE_KEY_CUT_TIP = "CUT_RES_TIP";
  private static final String RESORCE_KEY_CUT_ICON = "CUT_RES_ICON";

  public TECutAction() {
    super(resources.getString(RESORCE_KEY_CUT_TITLE));
  }

  /**
   * Cut method of TETextComponent
   * @param e ActionEvent ActionEvent
   */
  @Override
protected void realActionPerformed(ActionEvent e) {
    Map operationResultMap = null;
    try {
      com.elsavo.editor.external.ExternalOperation operation = textComponentBean
          .getOperation("com.elsavo.editor.external.operation.CutOperation");
      // Both arguments are null; unlike the insert-text action, cutting passes no parameter map.
      operationResultMap = operation.perform(null, null);
    }
    catch (OperationPerformingException ex) {
    	ex.printStackTrace();
    }
    catch (OperationCreationException ex) {
    	ex.printStackTrace();
    }
  }

  
  /**
   * Get tool tip text
   * @return String  tool tip text
   */
  @Override
public String getToolTipText() {
    return resources.getString(RESORCE_KEY_CUT_TIP);
  }

  /**
   * Get action icon
   * @return Icon
   */
  @Override
public Icon getActionIcon() {
    // Nothing is cached, so the icon is loaded again from resources/icons/ on each call.
    return ImageRoutine.loadIcon("resources/icons/" +
                                 resources.getString(RESORCE_KEY_CUT_ICON));
  }

}
