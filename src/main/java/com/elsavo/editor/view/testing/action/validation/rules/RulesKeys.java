/*
 * Keys under which validation rules read values from their parameter map: columns, page
 * dimensions, margins, indent overrides and the text component bean.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

/**
 * Rules keys.
 */
public interface RulesKeys {

    String ColumnsKey = "Columns.Key";
    String FirstLineIndentKey = "FirstLineIndent.Key";
    String DimensionKey = "Dimension.Key";
    String MarginsKey = "Margins.Key";
    String LeftIndentsKey = "Indents.Left.Key";
    String RightIndentsKey = "Indents.Right.Key";

    String TEXT_COMPONENT_BEAN_KEY = "TETextComponentBean.Key";

}
