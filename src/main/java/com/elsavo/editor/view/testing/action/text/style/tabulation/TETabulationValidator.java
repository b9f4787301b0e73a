package com.elsavo.editor.view.testing.action.text.style.tabulation;

import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationRule;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * TETabulationValidator.java
 * <DL>
 * <DT>Purpose:</DT>
 *     <DD>
 *         Applies validation rules of custom tab space value.
 *     </DD>
 * </DL>
 *
 */
public class TETabulationValidator implements ConstTabulationAction {
    /**
     * These are filled on the first call to isValid and reused afterwards.
     */
    static Class correctFloatIntervalClass;
    static Class correctFloatDigitsClass;

    /**
     * Apply rules of validation of custom tab space value.
     *
     * @param strTabSpace input custom tab space value
     * @param callback callback object for generation of
     *        dialogs/messages
     * @param MAX_TAB_SPACE maximal acceptable tab space value
     * @return validation result - true in case of valid value or false
     *         in otherwise
     */
    public static boolean isValid(String strTabSpace,
        ValidationCallback callback, float MAX_TAB_SPACE) {
        // apply validation rules
        Validator validator = new Validator();
        // The keys must match the ones the rule classes read from this map.
        Map valParams = new HashMap();

        // set standart validation parameters
        valParams.put(ValidationRule.callbackKey, callback);
        valParams.put(ValidationRule.valueKey, strTabSpace);
        // The minimum and the digits count are always set; the maximum is optional.
        valParams.put("MinimalValue.Key",
            BoundaryValues.MIN_TAB_SPACE);
        valParams.put("Float.Digits.Key",
            DigitsValues.TABULATION_DIGITS);
        // Only a positive bound is added, so zero or a negative value leaves the interval open
        // upward.
        if (MAX_TAB_SPACE > 0) {
            valParams.put("MaximalValue.Key",
                new Float(MAX_TAB_SPACE));
        }

        // Validator takes class names, so the Class objects only supply their names. The interval
        // rule runs before the digits rule, and the first failing rule stops the run. The returned
        // message is ignored, because the outcome is read from the callback.
        validator
                .validate(Arrays.asList(new Object[] {
                    (correctFloatIntervalClass != null ? correctFloatIntervalClass
                            : (correctFloatIntervalClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval"))).getName(),
                    (correctFloatDigitsClass != null ? correctFloatDigitsClass
                            : (correctFloatDigitsClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits"))).getName() }),
            valParams);

        return callback.isOk();
    }

    // inner auxiliary methods
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing rule class surfaces as an Error, not a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
