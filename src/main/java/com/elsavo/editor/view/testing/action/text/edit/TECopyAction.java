/*
 * Copies the selected text by fetching an operation from the text component by class name and
 * performing it. Title, tooltip and icon file name are all read from the inherited resources by
 * key. Enablement comes from the parent class, so the action is enabled only while the selection
 * start and end differ.
 */
package com.elsavo.editor.view.testing.action.text.edit;

import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.util.ImageRoutine;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;

/**
 * This class copy action.
 * 
 */
public class TECopyAction
    extends DisabledForNullSelectionAction {
	
  private static final String RESORCE_KEY_COPY_TITLE = "COPY_RES_TITLE";
  private static final String RESORCE_KEY_COPY_TIP = "COPY_RES_TIP";
  private static final String RESORCE_KEY_COPY_ICON = "COPY_RES_ICON";

  /**
   * Create
   */
  public TECopyAction() {
    super(resources.getString(RESORCE_KEY_COPY_TITLE));
  }

  /**
   * Copy method of TETextComponent
   * @param e ActionEvent ActionEvent
   */
  @Override
protected void realActionPerformed(ActionEvent e) {
    Map operationResultMap = null;
    try {
      // The operation is named by a plain string, so renaming that class will not update this
      // lookup.
      com.elsavo.editor.external.ExternalOperation operation = textComponentBean
          .getOperation("com.elsavo.editor.external.operation.CopyOperation");
      operationResultMap = operation.perform(null, null);
    }
    catch (OperationPerformingException ex) {
    	// Failures are only printed, and the action then returns without any message to the user.
    	ex.printStackTrace();
    }
    catch (OperationCreationException ex) {
    	ex.printStackTrace();
    }
  }

  /**
   * @return String Tool Tip text
   */
  @Override
public String getToolTipText() {
    return resources.getString(RESORCE_KEY_COPY_TIP);
  }

  /**
   * @return Icon action icon
   */
  @Override
public Icon getActionIcon() {
    return ImageRoutine.loadIcon("resources/icons/" +
                                 resources.getString(RESORCE_KEY_COPY_ICON));
  }

}
