package com.elsavo.editor.view.testing.action.text.edit;

import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.dialog.edit.TEInsertTextDialog;
import com.elsavo.editor.view.testing.action.text.TETextAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;

/**
 * This class is used to insert text entered in a dialog into text document.
 * 
 */
public class TEInsertTextAction
    extends com.elsavo.editor.view.testing.action.TETestableAction {
	
  private static final String RESORCE_KEY_PASTE_TITLE = "INSERT_TEXT_RES_TITLE";
  private static final String RESORCE_KEY_PASTE_TIP = "INSERT_TEXT_RES_TIP";
  private static final String RESORCE_KEY_PASTE_ICON = "INSERT_TEXT_RES_ICON";

  /**
   * Create
   */
  public TEInsertTextAction() {
    // The bundle is reached through TETextAction because this class extends TETestableAction
    // instead.
    super(TETextAction.resources.getString(RESORCE_KEY_PASTE_TITLE));
  }

  /**
   * Insert text entered in the dialog into document
   * @param ev ActionEvent ActionEvent
   */
  @Override
protected void realActionPerformed(ActionEvent ev) {
    // The document is cast to TEDocument. When there is none, a new empty document is installed on
    // the component before the dialog opens.
    document = (com.elsavo.editor.model.TEDocument) textComponentBean.
        getDocument();
    if (document == null) {
      document = new com.elsavo.editor.model.TEDocument();
      textComponentBean.setDocument(document);
    }
    TEInsertTextDialog dialog =
        new TEInsertTextDialog(frame,
                                                        createDialogParameters());
    dialog.setVisible(true);
    String dialogResult = dialog.getActionResult();
    // Only the Action.Result.Ok result inserts anything. Any other result skips straight to
    // dispose.
    if (dialogResult.equals("Action.Result.Ok")) {
      String insertedText = dialog.getText();
      // Null or empty text performs no operation.
      if (insertedText != null && insertedText.length() > 0) {
        Map operationResultMap = null;
        try {
          com.elsavo.editor.external.ExternalOperation operation = textComponentBean.
              getOperation(
                  "com.elsavo.editor.external.operation.InsertTextOperation");
          // The editor kit's current input attributes go with the text. The kit must be a
          // TEEditorKit or the cast throws ClassCastException.
          AttributeSet textAttributes = ( (com.elsavo.editor.model.TEEditorKit)
                                         textComponentBean.getEditorKit()).
              getInputAttributes();
          // The operation reads its inputs from these two init keys.
          Map initParams = new java.util.HashMap();
          initParams.put(
              "INIT_PARAM_KEY_INSERTED_TEXT",
              insertedText);
          initParams.put(
              "INIT_PARAM_KEY_TEXT_ATTRIBUTES", textAttributes);

          operationResultMap = operation.perform(initParams, null);
        }
        catch (OperationPerformingException ex) {
          ex.printStackTrace();
        }
        catch (OperationCreationException ex) {
          ex.printStackTrace();
        }
      }
    }
    // Dispose runs on every path through this method, including cancel, empty text and caught
    // failures.
    dialog.dispose();
  }

  /**
   * Creates the list of creation parameters for insert text dialog
   * @return Map the list of creation parameters for insert text dialog
   */
  private Map createDialogParameters() {
    // The dialog always gets an empty parameter map.
    return new HashMap();
  }

  /**
   * Get tool tip text
   * @return String tool tip text
   */
  @Override
public String getToolTipText() {
    return TETextAction.resources.getString(RESORCE_KEY_PASTE_TIP);
  }

  /**
   * Get action icon
   * @return Icon action icon
   */
  @Override
public Icon getActionIcon() {
    return ImageRoutine.loadIcon("resources/icons/" +
                                 TETextAction.resources.getString(RESORCE_KEY_PASTE_ICON));
  }

}
