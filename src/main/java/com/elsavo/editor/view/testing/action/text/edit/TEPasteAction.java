package com.elsavo.editor.view.testing.action.text.edit;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.text.TETextAction;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;

/**
 * This class is used to paste text from clipboard into document.
 * 
 */
public class TEPasteAction
    extends TETextAction {
	
  private static final String RESORCE_KEY_PASTE_TITLE = "PASTE_RES_TITLE";
  private static final String RESORCE_KEY_PASTE_TIP = "PASTE_RES_TIP";
  private static final String RESORCE_KEY_PASTE_ICON = "PASTE_RES_ICON";
  /**
   * This stays null if init was never called or the toolkit lookup failed, and isEnabled then
   * reports false.
   */
  private Clipboard systemClipboard = null;

  /**
   * Create
   */
  public TEPasteAction() {
    super(resources.getString(RESORCE_KEY_PASTE_TITLE));
  }

  /**
   * Init action. Implemented to retreive system clipboard.
   * @param initMap Map parameters fro action initialization
   * @throws TEWrongParameterException
   */
  @Override
public void init(Map initMap) throws TEWrongParameterException {
    // The superclass init runs before the clipboard lookup reads textComponentBean.
    super.init(initMap);
    try {
      systemClipboard = textComponentBean.getToolkit().getSystemClipboard();
      // Menu items and buttons follow the "enabled" property, so it is refreshed on every
      // clipboard change.
      systemClipboard.addFlavorListener(new FlavorListener() {
        public void flavorsChanged(FlavorEvent e) {
          setEnabled(isEnabled());
        }
      });
      setEnabled(isEnabled());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Paste clipboard content into document  method of TETextComponent
   * @param e ActionEvent ActionEvent
   */
  @Override
protected void realActionPerformed(ActionEvent e) {
    Map operationResultMap = null;
    try {
      com.elsavo.editor.external.ExternalOperation operation = textComponentBean
          .getOperation("com.elsavo.editor.external.operation.PasteOperation");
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
   * Is action enabled
   * @return boolean action enabled
   **/
  @Override
public boolean isEnabled() {
    boolean clipboardContainsData = false;
    if (systemClipboard != null) {
      // getContents takes a requestor object. Null is passed here because none is needed.
      Transferable clipboardContent = systemClipboard.getContents(null);
      if (clipboardContent != null) {
        // Check that the clipboard offers any data flavor
        DataFlavor dataFlavor[] = clipboardContent.getTransferDataFlavors();
        // The action is enabled when the clipboard offers at least one flavor of any kind, not
        // only text. An empty flavor array means disabled.
        clipboardContainsData = (dataFlavor.length > 0);
      }
    }

    return clipboardContainsData;
  }

  /**
   * Get tool tip text
   * @return String tool tip text
   */
  @Override
public String getToolTipText() {
    return resources.getString(RESORCE_KEY_PASTE_TIP);
  }

  /**
   * Get action icon
   * @return Icon action icon
   */
  @Override
public Icon getActionIcon() {
    return ImageRoutine.loadIcon("resources/icons/" +
                                 resources.getString(RESORCE_KEY_PASTE_ICON));
  }

}
