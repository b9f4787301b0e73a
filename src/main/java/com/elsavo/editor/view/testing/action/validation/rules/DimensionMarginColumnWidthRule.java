/*
 * Checks that the width left for a column is at least MIN_COLUMN_WIDTH. That width is derived from
 * the document width, the column settings and the left and right margins. Columns, dimensions and
 * margins given in the parameters take priority over the document's own values. Without a
 * document, the rule passes.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Реализация правила корреляции полей, ширины документа и количества
 * колонок
 * 
 */
public class DimensionMarginColumnWidthRule extends AbstractValidationRule
		implements RulesKeys {

	/**
	 * Сообщение ошибки
	 */
	public static final String ERR_MSG_VALUE = "MSG_DIMENSION_MARGIN_COLUMN_VALUE";

	/* (non-Javadoc)
	 * @see com.elsavo.editor.view.testing.action.validation.rules.AbstractValidationRule
	 * @applyRuleImplementation(java.util.Map)
	 */
	protected String applyRuleImplementation(Map parameters) {
		String res = null;

		TEDocument doc = (TEDocument) parameters.get(TEDocumentKey);
		if ( doc != null ) {
			Columns cols = (Columns) parameters.get("Columns.Key");
			if ( cols == null ) {
				cols = doc.getDocumentColumns();
			}

			Dimensions dim = (Dimensions) parameters.get("Dimension.Key");
			if ( dim == null ) {
				dim = doc.getDocumentDimensions();
			}

			Margins marg = (Margins) parameters.get("Margins.Key");
			if ( marg == null ) {
				marg = doc.getDocumentMargins();
			}
	
			// Missing dimensions give a width of 0, which fails the check below.
			float wid = dim != null ? dim.getWidth() : 0f;
			if ( cols != null ) {	
				// With columns, the per-column width computed by the document replaces the page
				// width. Missing margins count as 0.
				wid = doc.calculateColumnWidth(
						wid, cols.getColumnCount(),
						cols.getColumnGutter(), marg != null ? marg.getLeftMargin() : 0f,
						marg != null ? marg.getRightMargin() : 0f);
			} else {
				// Without columns, the text width is the page width minus the left and right
				// margins. Example: width 100 with margins 60 and 40 leaves 0, which is below 1,
				// so the rule fails.
				float margSum =
					marg != null ? 	 
								marg.getLeftMargin()
									+ marg.getRightMargin() : 0f;	
				wid -= margSum;
			}
			// The message receives the minimum as the integer 1 and the computed width.
			if ( wid < BoundaryValues.MIN_COLUMN_WIDTH ) {
				res =
					MessageFormat.format(resources.getString(ERR_MSG_VALUE),
							new Integer(BoundaryValues.MIN_COLUMN_WIDTH.intValue()),
							new Float(wid));
			}
			if ( res != null ) {			
				returnParams.put("Message.Key", res);
				error();
			}
		}
		return res;
	}
}
