package com.elsavo.editor.view.testing.action.text.edit;

import com.elsavo.editor.event.TESelectionEvent;
import com.elsavo.editor.view.testing.action.text.TETextAction;

/**
 * This action is disables if component selection is null.
 * 
 */
public abstract class DisabledForNullSelectionAction
    extends TETextAction {
  public DisabledForNullSelectionAction(String actionName) {
    super(actionName);
  }

  /**
   * Call supper realization end change this action's enabled state
   * @param e TESelectionEvent
   */
  @Override
public void selectionChanged(TESelectionEvent e) {
    super.selectionChanged(e);
    // Re-applies the selection-based result of isEnabled through setEnabled after the superclass
    // has handled the event, so listeners see the new state.
    setEnabled(isEnabled());
  }

  /**
   * @return boolean return true if selection is not empty
   */
  @Override
public boolean isEnabled() {
    // Equal start and end means a bare caret with nothing selected. For example, start 5 and end 5
    // gives false.
    return textComponentBean.getSelectionStart() != textComponentBean.
        getSelectionEnd();
  }

}
