package com.elsavo.editor.view.testing.action.validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Validator.java
 * <DL>
 * <DT>Purpose:</DT>
 *      <DD>Easy and fast adding of rules collection and validation
 *      of values by these rules.</DD>
 * </DL>
 *
 */
public class Validator {
    /**
     * Elements are rule class names; validate turns each one into a string with String.valueOf.
     */
    List rules = new ArrayList();

    /**
     * Add validation rule to rules collection. It has to be executable
     * class implement <tt>ValidationRule</tt> interface.
     *
     * @param ruleClassName valdation rule class name
     */
    public void addRule(String ruleClassName) {
        rules.add(ruleClassName);
    }

    /**
     * Apply all validation rules for input object set
     *
     * @param rules set of valid rules
     * @param params objects set for validate
     * @return null in case of success validation and message in case
     *         of error
     */
    public String validate(List rules, Map params) {
        // This replaces the stored list, dropping rules added through addRule.
        this.rules = rules;
        return validate(params);
    }

    /**
     * Apply all validation rules for input object set
     *
     * @param map objects set for validate
     * @return null in case of success validation and message in case
     *         of error
     */
    public String validate(Map map) {
        String className;
        int size;
        ValidationRule rule;

        try {
            // A callback value of another type is skipped. Otherwise refresh clears the previous
            // session's result before any rule runs.
            ValidationCallback callback =
                (ValidationCallback) map.get(ValidationRule.callbackKey);
            if (callback != null) {
                callback.refresh();
            }
        } catch (ClassCastException cce) {
            ;
        }

        size = rules.size();
        for (int i = 0; i < size; i++) {
            className = String.valueOf(rules.get(i));
            rule = null;
            try {
                // A new rule instance is made through the no-arg constructor on every run. A class
                // that cannot be loaded or instantiated is skipped after printing its trace; a
                // class that is not a ValidationRule throws ClassCastException.
                rule = (ValidationRule) Class.forName(className).newInstance();
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            } catch (InstantiationException ie) {
                ie.printStackTrace();
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
            }

            // apply rules
            if (rule != null) {
                String result = rule.applyRule(map);

                // The first non-null message ends the run, and later rules are not applied.
                if (result != null) {
                    return result;
                }
            }
        }

        // Null means every rule passed or was skipped; an empty rule list also gives null.
        return null;
    }
}
