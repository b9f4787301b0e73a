/*
 * Reports an error when the margins leave no room on the page. The check fails if left plus right
 * exceeds the width divided by MAX_MARGIN_COEFFICIENT, or if top plus bottom exceeds the height
 * divided by it. The horizontal check runs first, and the vertical one only runs when the
 * horizontal one passed. Margins and dimensions given in the parameters take priority over the
 * document's own values. Without a document, the rule passes.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.dimensions.Dimensions;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Реализация правила корреляции размеров документа и его полей
 * 
 */
public class DimensionMarginRule extends AbstractValidationRule {

	/**
	 * Ключи
	 */
	public static final String DimensionKey = "Dimension.Key";
	public static final String MarginsKey = "Margins.Key";

	/**
	 * Сообщения
	 */
	public static final String ERR_MSG_VALUE_HORIZONTAL =
		"MSG_DIMENSION_MARGIN_HORIZONTAL_VALUE";
	public static final String ERR_MSG_VALUE_VERTICAL =
		"MSG_DIMENSION_MARGIN_VERTICAL_VALUE";

	/* (non-Javadoc)
	 * @see com.elsavo.editor.view.testing.action.validation.rules.AbstractValidationRule
	 * @applyRuleImplementation(java.util.Map)
	 */
	protected String applyRuleImplementation(Map parameters) {
		String res = null;

		TEDocument doc = (TEDocument) parameters.get(TEDocumentKey);
		if ( doc != null ) {
			Dimensions dim = (Dimensions) parameters.get(DimensionKey);
			if ( dim == null ) {
				dim = doc.getDocumentDimensions();
			}

			Margins marg = (Margins) parameters.get(MarginsKey);
			if ( marg == null ) {
				marg = doc.getDocumentMargins();
			}
	
			// Missing dimensions or margins count as 0.
			float wid = dim != null ? dim.getWidth() : 0f;
			float height = dim != null ? dim.getHeight() : 0f;
			float margWid =	marg == null ? 0f : marg.getLeftMargin()
											+ marg.getRightMargin();
			float margHei = marg == null ? 0f : marg.getBottomMargin()
												+ marg.getTopMargin();
			// The coefficient is 1, so the margins are compared with the full width. Example:
			// margins 300 and 320 give 620, which is more than a width of 595, so the rule fails.
			if (  margWid > wid / BoundaryValues.MAX_MARGIN_COEFFICIENT.floatValue() ) {
				res =
					MessageFormat.format(resources.getString(ERR_MSG_VALUE_HORIZONTAL),
						BoundaryValues.MAX_MARGIN_COEFFICIENT, new Float(marg.getLeftMargin()),
						new Float(marg.getRightMargin()), new Float(wid));
			}
			// A height of 0 or less skips the vertical check, so a document with no height only
			// gets the horizontal check.
			if ( res == null && height > 0f &&  margHei > height / BoundaryValues.MAX_MARGIN_COEFFICIENT.floatValue() ) {
				res =
					MessageFormat.format(resources.getString(ERR_MSG_VALUE_VERTICAL),
							BoundaryValues.MAX_MARGIN_COEFFICIENT, new Float(marg.getTopMargin()),
							new Float(marg.getBottomMargin()), new Float(height));
			}
			// Only one message is produced, the horizontal one when both checks would fail.
			if ( res != null ) {			
				returnParams.put("Message.Key", res);
				error();
			}
		}	
		return res;
	}
}
