package com.elsavo.editor.view.testing.action.external;

import com.elsavo.editor.view.testing.action.text.TETextAction;

/**
 * Action to get count of words made bold
 */
public class TEGetBoldWordCountAction extends TECounterAction {
	
	/**
	 * Constant - resource bundle key for action title 
	 */
	private final static String RESORCE_KEY_GET_WORDS_COUNT_TITLE = 
			"GET_BOLD_WORDS_COUNT";
	
	/**
	 * Constant - resource bundle key for JOptionPane message title 
	 */
	private final static String RESORCE_KEY_GET_WORDS_COUNT_MSG = 
			"GET_BOLD_WORDS_COUNT_MSG";

	/**
	 * Constructor: creates instace of TEGetBoldWordCountAction
	 */
	public TEGetBoldWordCountAction() {
		// The title is looked up in the bundle here, and the looked-up text is what
		// TECounterAction receives.
		super(TETextAction.resources.getString(RESORCE_KEY_GET_WORDS_COUNT_TITLE));
	}

	/**
	 * Procedure to get Operation ID to get operation for this action 
	 * from the operation factory
	 * 
	 * @return operation ID
	 */
	protected String getOperationID() {
		// Must name an operation the component can create; otherwise a click only prints a stack
		// trace.
		return "com.elsavo.editor.external.operation.externalapi.GetBoldedWordsCountOperation";
	}

	/**
	 * Procedure to get message content from resource bundle 
	 * to print in JOptionPane dialog result of action performing
	 * 
	 * @return message String
	 */
	protected String getMessage() {
		return TETextAction.resources.getString(RESORCE_KEY_GET_WORDS_COUNT_MSG);
	}

	/**
	 * Procedure to get result object key for operation 
	 * 
	 * @return result key
	 */
	protected Object getResultKey() {
		// Must match the key under which the operation stores its Integer count, or the message
		// shows "null".
		return "Return.Result.Key.Bold.Words.Count";
	}
}
