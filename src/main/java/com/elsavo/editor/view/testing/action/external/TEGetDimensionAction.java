package com.elsavo.editor.view.testing.action.external;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Action to get document dimensions
 */
public class TEGetDimensionAction extends TETextAction {

	/**
	 * Constant - resource bundle key for action title 
	 */
	private final static String RESORCE_KEY_GET_DIMENSION_TITLE = "GET_DIMENSION";

	/**
	 * Constructor: creates instace of TEGetDimensionAction
	 */
	public TEGetDimensionAction() {
		super(resources.getString(RESORCE_KEY_GET_DIMENSION_TITLE));
	}

	/**
	 * Procedure realActionPerformed is called by mouse click on action control
	 * The only input parameter provides events source deteils.
	 * 
	 * @param	e event deteils
	 */
	protected void realActionPerformed(ActionEvent e) {
		// result stays null when the operation cannot be created or fails; then only a stack trace
		// is printed.
		Map result = null;
		try {
			// Unlike the other actions here, this operation ID is outside the externalapi package.
			ExternalOperation operation = textComponentBean.
					getOperation("com.elsavo.editor.external.operation.GetDimensionOperation");
			Map init = new HashMap();
			result = operation.perform(init, null);
        } catch(OperationPerformingException oce) {
			oce.printStackTrace();
        } catch(OperationCreationException oce) {
			oce.printStackTrace();
        }
		if (result != null) {
			// Both values must be Dimensions or null; a missing one prints as "null" in the
			// message.
			Dimensions dimension = (Dimensions)result.get("Return.Result.Key.Dimension");
			Dimensions realDimensions = (Dimensions)result.get("Return.Result.Key.Real.Dimension");
			TEJOptionPane.showMessageDialog(textComponentBean, 
					"Document dimension is " + dimension + "\n" + 
					"Required dimension is " + realDimensions);
		}
	}
}
