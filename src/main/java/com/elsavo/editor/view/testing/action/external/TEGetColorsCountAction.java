package com.elsavo.editor.view.testing.action.external;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Action to get count of different colors in document
 */
public class TEGetColorsCountAction extends TETextAction {

	/**
	 * Constant - resource bundle key for action title 
	 */
	private final static String GET_COLORS_COUNT = "GET_COLORS_COUNT";
	
	/**
	 * Constant - resource bundle key for JOptionPane message title 
	 */
	private final static String GET_COLORS_COUNT_MSG = "GET_COLORS_COUNT_MSG";

	/**
	 * Constructor: creates instace of TEGetColorsCountAction
	 */
	public TEGetColorsCountAction(String actionName) {
		// Lets a caller supply its own title instead of the bundle's.
		super(actionName);
	}

	/**
	 * Constructor: creates instace of TEGetColorsCountAction
	 */
	public TEGetColorsCountAction() {
		super(resources.getString(GET_COLORS_COUNT));
	}

	/**
	 * Procedure realActionPerformed is called by mouse click on action control.
	 * The only input parameter provides events source deteils.
	 * 
	 * @param	e event deteils
	 */
	protected void realActionPerformed(ActionEvent e) {
		// result stays null when the operation cannot be created or fails; then only a stack trace
		// is printed.
		Map result = null;
		try {
			ExternalOperation operation = textComponentBean.
					getOperation("com.elsavo.editor.external.operation.externalapi.GetUsedColorsOperation");
			Map init = new HashMap();
			result = operation.perform(init, null);
		} catch(OperationPerformingException oce) {
			oce.printStackTrace();
		} catch(OperationCreationException oce) {
			oce.printStackTrace();
		}
		if (result != null) {
			Object res = result.get("Return.Result.Key.Colors");
System.out.println("res = " + res);
			// A Collection is shown as its size, so two distinct colors display as 2; any other
			// value is shown through its string form.
			if (res instanceof Collection) {
				res = new Integer(((Collection)res).size());
			}
			// A missing value under the key shows no dialog.
			if (res != null) {
				TEJOptionPane.showMessageDialog(
						textComponentBean, 
						resources.getString(GET_COLORS_COUNT_MSG) + " " + res);
			}
		}
	}
}
