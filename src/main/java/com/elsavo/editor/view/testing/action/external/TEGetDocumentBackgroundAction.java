package com.elsavo.editor.view.testing.action.external;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Action to get document background
 */
public class TEGetDocumentBackgroundAction extends TETextAction {

	/**
	 * Constant - resource bundle key for action title 
	 */
	private final static String RESORCE_KEY_GET_BACKGROUND_TITLE = "GET_BACKGROUND";

	/**
	 * Constructor: creates instace of TEGetDocumentBackgroundAction
	 */
	public TEGetDocumentBackgroundAction() {
		super(resources.getString(RESORCE_KEY_GET_BACKGROUND_TITLE));
	}

	/**
	 * Procedure realActionPerformed is called by mouse click on action control
	 * The only input parameter provides events source deteils.
	 * 
	 * @param	e event deteils
	 */
	protected void realActionPerformed(ActionEvent e) {
		// result stays null when the operation cannot be created or fails; then only a stack trace
		// is printed and no dialog appears.
		Map result = null;
		try {
			ExternalOperation operation = textComponentBean.
					getOperation("com.elsavo.editor.external.operation.externalapi.GetDocumentBackgroundOperation");
			Map init = new HashMap();
			result = operation.perform(init, null);
        } catch(OperationPerformingException oce) {
			oce.printStackTrace();
        } catch(OperationCreationException oce) {
			oce.printStackTrace();
        }
		if (result != null) {
			// This text is shown when the result has no Color under the key.
			String str = "no color";
			// The value must be a Color or null.
			Color color = 
					(Color)result.get("Return.Result.Key.Background");
			if (color != null) {
				str = "Document background is: " + color.toString();
			}
			TEJOptionPane.showMessageDialog(textComponentBean, str);
		}
	}
}
