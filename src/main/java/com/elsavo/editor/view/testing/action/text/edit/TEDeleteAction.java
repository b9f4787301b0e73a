package com.elsavo.editor.view.testing.action.text.edit;

import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.util.ImageRoutine;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;

/**
 * This class delete selected text action.
 * 
 */
public class TEDeleteAction
    extends DisabledForNullSelectionAction {
	
  private static final String RESORCE_KEY_DELETE_TITLE = "DELETE_RES_TITLE";
  private static final String RESORCE_KEY_DELETE_TIP = "DELETE_RES_TIP";
  private static final String RESORCE_KEY_DELETE_ICON = "DELETE_RES_ICON";

  /**
   * Create
   */
  public TEDeleteAction() {
    // The title key must be present in the shared resources bundle.
    super(resources.getString(RESORCE_KEY_DELETE_TITLE));
  }

  /**
   * Delete selected text from document  method of TETextComponent
   * @param e ActionEvent ActionEvent
   */
  @Override
protected void realActionPerformed(ActionEvent e) {
    Map operationResultMap = null;
    try {
      com.elsavo.editor.external.ExternalOperation operation = textComponentBean
          .getOperation("com.elsavo.editor.external.operation.DeleteOperation");
      operationResultMap = operation.perform(null, null);
    }
    catch (OperationPerformingException ex) {
    	// Neither failure is rethrown. The stack trace is printed and the action ends quietly.
    	ex.printStackTrace();
    }
    catch (OperationCreationException ex) {
    	ex.printStackTrace();
    }
  }

  /**
   * Get tool tip text
   * @return String tool tip text
   */
  @Override
public String getToolTipText() {
    return resources.getString(RESORCE_KEY_DELETE_TIP);
  }

  /**
   * Get action icon
   * @return Icon action icon
   */
  @Override
public Icon getActionIcon() {
    // The icon name from the bundle is joined to resources/icons/, and the icon is reloaded on
    // each call.
    return ImageRoutine.loadIcon("resources/icons/" +
                                 resources.getString(RESORCE_KEY_DELETE_ICON));
  }

}
