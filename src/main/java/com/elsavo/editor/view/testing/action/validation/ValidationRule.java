package com.elsavo.editor.view.testing.action.validation;

import java.util.Map;

/**
 * ValidationRule.java
 * <DL>
 * <DT>Purpose:</DT>
 *      <DD>Represention of validation for one rule object interface. Is
 *      used as object for list of action for Validator
 *      object.</DD>
 * </DL>
 *
 */
public interface ValidationRule {
    /** Key value for access into parameters map */
    public static final String valueKey = "Value.Key";
    /** Key value for access into parameters map */
    public static final String callbackKey = "Callback.Key";

    /**
     * Apply current rule of validation.
     *
     * @param params parameters map
     * @return validation result message in case of error
     */
    public String applyRule(Map params);
}
