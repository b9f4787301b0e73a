/*
 * Inverts the selected fragment by fetching an operation from the text component by its class name
 * string and performing it without parameters. Unlike copy and cut, it extends the text action
 * base directly, so nothing here ties its enabled state to the selection. Title, tooltip and icon
 * file name are read from the inherited resources by key.
 */
package com.elsavo.editor.view.testing.action.text.style;

import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.text.TETextAction;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;

/**
 * Inverse selected fragment action
 * 
 */
public class TEInverseAction
    extends TETextAction {
	
  private static final String RESORCE_KEY_INVERSE_TITLE = "INVERSE_RES_TITLE";
  private static final String RESORCE_KEY_INVERSE_TIP = "INVERSE_RES_TIP";
  private static final String RESORCE_KEY_INVERSE_ICON = "INVERSE_RES_ICON";
  public static final String INVERSE = "Inverse";

  public TEInverseAction() {
    super(resources.getString(RESORCE_KEY_INVERSE_TITLE));
  }

  /**
   * Realize inverse operation
   * @param e ActionEvent ActionEvent
   */
  @Override
protected void realActionPerformed(ActionEvent e) {
    Map operationResultMap = null;
    try {
      com.elsavo.editor.external.ExternalOperation operation = textComponentBean.
          getOperation(
              "com.elsavo.editor.external.operation.InverseTextOperation");
      operationResultMap = operation.perform(null, null);
    }
    catch (OperationPerformingException ex) {
    	// Errors from the lookup or from performing the operation are printed and swallowed, so no
    	// result or error reaches the caller.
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
    return resources.getString(RESORCE_KEY_INVERSE_TIP);
  }

  /**
   * Get action icon
   * @return Icon action icon
   */
  @Override
public Icon getActionIcon() {
    // The icon is reloaded on every call, unlike the bold action, which caches it in a field.
    return ImageRoutine.loadIcon("resources/icons/" +
                                 resources.getString(RESORCE_KEY_INVERSE_ICON));
  }

}
