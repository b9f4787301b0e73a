/*
 * Base class for validation rules. applyRule takes the callback from the parameter map, runs the
 * subclass check in applyRuleImplementation, and calls the callback's allOk only when that check
 * returns null. Subclasses report a failed check themselves through warning() or error(). Both
 * hooks pass the same per-instance returnParams map, which nothing here ever clears, so its
 * entries remain from one call to the next. Message texts come from one resource bundle loaded
 * once for all rules.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationRule;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class AbstractValidationRule implements ValidationRule {

	/**
	 * Subclasses set this to Boolean.TRUE in returnParams when a value cannot be parsed as a
	 * number.
	 */
	public final static String WrongValueKey = "WrongValue.Key";

	/**
	 * Subclasses use this key to read the document from the parameter map.
	 */
	public final static String TEDocumentKey = "TEDocument.Key";
	
	public final static String ErrMsgKey = "Msg.Key";
	/**
	 * Ключ-сообщение
	 */
	public final static String ERR_MSG_WRONG_NUMBER_VALUE = "MSG_WRONG_NUMBER_VALUE";
	
	/**
	 * Ресурсы
	 */
	protected static ResourceBundle resources;

	/**
	 * Параметры возврата
	 */
	protected Map returnParams;

	/**
	 * Реализация обратного вызова
	 * 
	 */
	private ValidationCallback callback;

	/**
	 * Статический инициализатор
	 * 
	 */
	static {
		// Loaded once per class load. If the bundle is missing, only a message is printed and
		// resources stays null.
		try {
			resources = ResourceBundle.getBundle(
					"resources.jte", Locale.getDefault());
		} catch (MissingResourceException mre) {
			System.err.println("jte.properties not found");
		}
	}

	public AbstractValidationRule() {
		// A new map for each rule instance; it is the one map handed to every callback.
		returnParams = new HashMap();
	}

	/* (non-Javadoc)
	 * @see com.elsavo.editor.view.testing.action.validation.ValidationRule
	 * @applyRule(java.util.Map)
	 */
	public String applyRule(Map parameters) {
		// A missing entry sets callback to null. An entry of the wrong type is ignored, and
		// callback keeps the value from the previous call.
		try {
			callback = (ValidationCallback) parameters
					.get("Callback.Key");
		} catch (ClassCastException ex) {
		}
		String res = applyRuleImplementation(parameters);

		// A null result means the value passed. Failing subclasses have already called warning()
		// or error(), so allOk is skipped for them.
		if (res == null && callback != null) {
			callback.allOk(returnParams);
		}
		return res;
	}

	/**
	 * Проверка соответствия правилу
	 * 
	 * @param parameters
	 * @return
	 */
	protected abstract String applyRuleImplementation(Map parameters);

	/**
	 * Обратный вызов чтобы проинформировать о возникновении варнинга при
	 * обработке
	 *  
	 */
	protected void warning() {
		// Without a callback, warnings and errors are only visible through the returned message.
		if (callback != null) {
			callback.warning(returnParams);
		}
	}

	/**
	 * Обратный вызов чтобы проинформировать о возникновении ошибки при
	 * обработке
	 *  
	 */
	protected void error() {
		if (callback != null) {
			callback.error(returnParams);
		}
	}
}
