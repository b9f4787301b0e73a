package com.elsavo.editor.view.testing.action.external;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class to get stats from document with using external operations technique
 */
public abstract class TECounterAction extends TETextAction {

	/**
	 * Creates a new action object with specified string ID (Title)
	 * which lets to lookup this action in resource bundle.
	 * 
	 * @param	actionName identificator for lookup Action Title in Resource bundle
	 * 
	 */
	public TECounterAction(String actionName) {
		super(actionName);
	}

	/**
	 * The procedure realAtionPerformed is called after mouse click on action control.
	 * The input parameter provides information about action source. 
	 * 
	 * @param	e generic description about action source
	 */
	protected void realActionPerformed(ActionEvent e) {
		// result stays null when the operation cannot be created or fails; then only a stack trace
		// is printed and no dialog appears.
		Map result = null;
        try { 
			ExternalOperation operation = 
					textComponentBean.getOperation(this.getOperationID());
			// Counter operations are always given an empty parameter map.
			Map init = new HashMap();
			result = operation.perform(init, null);
        } catch (OperationPerformingException oce) {
			oce.printStackTrace();
        } catch (OperationCreationException oce) {
			oce.printStackTrace();
        }
		if (result != null) {
			// The value under getResultKey() must be an Integer or null; a null count shows as the
			// text "null" in the message.
			Integer count = (Integer)result.get(getResultKey());
			TEJOptionPane.showMessageDialog(
					textComponentBean, getMessage() + " " + count);
		}
	}

	/**
	 * Inner API for TECounterAction
	 * to get operation ID to get corresponding operation implementation from OperationFactory
	 * 
	 * @return String operation ID
	 */
	protected abstract String getOperationID();

	/**
	 * Inner API for TECounterAction
	 * to get message string
	 * 
	 * @return String messsage string for JOptionPane
	 */
	protected abstract String getMessage();

	/**
	 * Inner API for TECounterAction
	 * to get operation result key from result Map
	 * 
	 * @return Object result key
	 */
	protected abstract Object getResultKey();
}
