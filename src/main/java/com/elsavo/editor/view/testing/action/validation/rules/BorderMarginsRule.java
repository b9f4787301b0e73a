/*
 * Checks that the border fits inside the page margins: on each of the four sides, the border's own
 * margin plus its thickness must not exceed the document margin. A failure is reported as a
 * warning, not an error. The margins and border given in the parameters take priority over those
 * taken from the document.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.UnitsConverter;

import java.util.Map;

/**
 * Реализация правила корреляции границы и полей
 * 
 */
public class BorderMarginsRule extends AbstractValidationRule {

	/**
	 * Ключи
	 */
	public static final String ERR_MSG_NON_CORRELATE_MARGINS = "MSG_NON_CORRELATE_MARGINS";

	public static final String MarginsKey = "Margins.Key";
	
	public static final String BorderKey = "Border.Key";
	


	/* (non-Javadoc)
	 * @see com.elsavo.editor.view.testing.action.validation.rules.AbstractValidationRule
	 * @applyRuleImplementation(java.util.Map)
	 */
	protected String applyRuleImplementation(Map parameters) {
		String res = null;

		// Without a document, marg stays null, and the rule fails further down.
		TEDocument doc = (TEDocument) parameters.get(TEDocumentKey);
		Margins marg = null;
		BorderStyle border = null;
		if ( doc != null ) {
			marg = (Margins) parameters.get(MarginsKey);
			if ( marg == null ) {
				marg = doc.getDocumentMargins();
			}
			// containsKey is used so that an entry explicitly mapped to null means "no border"
			// instead of falling back to the document's border style.
			border = parameters.containsKey(BorderKey)?(BorderStyle) parameters.get(BorderKey): 
				(BorderStyle) TEStyleConstants.getBorderStyle(doc.getDefaultRootElement().getAttributes());

		}	
		boolean check = false;
		if ( marg != null ) {
			// With no border, or a border without margins, check stays false and the rule passes.
			Margins borderMargins = border == null ? null : border.getMargins();
			if ( borderMargins != null ) {
				// The thickness is converted from pixels to points and added to every side.
				// Example: border left margin 10, thickness 2, page left margin 11 gives 12 > 11,
				// so the rule fails.
				float thick = UnitsConverter.pixelsToPoints( border.getPixelThickness() );

				check = ( ( borderMargins.getLeftMargin() + thick ) > marg.getLeftMargin() ||
										 ( borderMargins.getBottomMargin() + thick )> marg.getBottomMargin() ||
										 ( borderMargins.getRightMargin() + thick ) > marg.getRightMargin() ||
										 ( borderMargins.getTopMargin() + thick ) > marg.getTopMargin() );						
			}
		} else {
			// With no margins to compare against, the rule always fails.
			check = true;
		}
		if ( check ) {
			res = resources.getString(ERR_MSG_NON_CORRELATE_MARGINS);
		}
		if ( res != null ) {
			returnParams.put("Message.Key", res);
			// The rule returns a message, so applyRule will not call allOk.
			warning();
		}
		return res;
	}
}
