/*
 * Checks the paragraph indents of a document against the usable width of the page or of one
 * column. applyRuleImplementation first calls calcParameters, which sets the fields wid,
 * maxHangingValue and msgColWidth from the columns, dimensions and margins. getParagraphParameters
 * then builds a table of indents, and each paragraph is checked in turn until one fails. A failure
 * stores the message under "Message.Key" and calls error(). A null result means the rule passed.
 * calcParameters must run before the loop, because the checks read the fields it sets.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEElementSection;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;

/**
 * Checks that paragraph indents fit into the column width and that the first-line
 * indent is not wider than the paragraph width divided by FIRSTLINE_COEF.
 */
public class FirstLineColumnWidthRule extends AbstractValidationRule implements RulesKeys{
    private static final String MSG_WRONG_FIRST_LINE_HANGING_INDENT_VALUE = "MSG_WRONG_FIRST_LINE_HANGING_INDENT_VALUE";
    private static final String MSG_WRONG_PARAGRAPH_INDENTS = "MSG_WRONG_PARAGRAPH_INDENTS";
    private static final String MSG_WRONG_FIRSTLINE = "MSG_WRONG_FIRSTLINE";
    private static final String MSG_DIMENSION_MARGIN_FIRSTLINE_VALUE_WITH_COLS = "MSG_DIMENSION_MARGIN_FIRSTLINE_VALUE_WITH_COLS";
    private static final String MSG_DIMENSION_MARGIN_FIRSTLINE_VALUE = "MSG_DIMENSION_MARGIN_FIRSTLINE_VALUE";
    private static final String MSG_DIMENSION_MARGIN_FIRSTLINE_PARAGRAPH_WIDTH = "MSG_DIMENSION_MARGIN_FIRSTLINE_PARAGRAPH_WIDTH";

    /**
     * Limit for a positive first-line indent: it may be at most the paragraph width divided by
     * 1.2. For example, a paragraph width of 120 allows a first-line indent of up to 100.
     */
    private static final float FIRSTLINE_COEF = 1.2f;

    /**
     * Usable text width, set by calcParameters: either the page width minus both margins, or the
     * width of a single column. Paragraph widths are derived from it.
     */
    private float wid;
    /**
     * How far a negative (hanging) first-line indent may reach past the left indent: the left
     * margin, capped by the column gutter when there is more than one column.
     */
    private float maxHangingValue;

    private boolean isColumnsSet;
    /**
     * Explanation fragment that describes the width in use; it is appended to the paragraph-indent
     * error.
     */
    private String msgColWidth;

    /**
     * The width, hanging and first-line checks are exclusive for each paragraph. A paragraph whose
     * indents leave no width is reported by that check alone.
     */
    protected String applyRuleImplementation(Map parameters) {
        String res = null;
        StringBuffer resMsg = new StringBuffer("");
        TEDocument doc = (TEDocument) parameters.get("TEDocument.Key");
        boolean isColumnsSet = false;

        boolean isWholeDocumentParameterSet = false;

        float pWid;

        if(doc != null){
            calcParameters(parameters, doc);
            float[][] paragraphIndents = getParagraphParameters(parameters, doc);
            for (int i = 0; i < paragraphIndents[0].length; i++) {
                // Width left for the paragraph. For example, wid 500, left indent 50 and right
                // indent 30 give 420.
                pWid = wid - paragraphIndents[1][i] - paragraphIndents[2][i];
                if(pWid <= 0){
                    resMsg.append(MessageFormat.format(resources.getString(MSG_WRONG_PARAGRAPH_INDENTS), new Float(paragraphIndents[1][i] + paragraphIndents[2][i])));
                    resMsg.append(msgColWidth);
                } else if(paragraphIndents[0][i] < 0) {
                    // The hanging part may not exceed the margin allowance plus the left indent.
                    // For example, with a left margin of 20 and a left indent of 10, a first-line
                    // indent of -35 fails because 35 > 30.
                    if(Math.abs(paragraphIndents[0][i]) > maxHangingValue + paragraphIndents[1][i]){
                        resMsg.append(MessageFormat.format(resources.getString(MSG_WRONG_FIRST_LINE_HANGING_INDENT_VALUE), new Float(maxHangingValue + paragraphIndents[1][i]),
                                                                                                                        new Float(paragraphIndents[0][i])));
                    }
                } else if(paragraphIndents[0][i] > pWid / FIRSTLINE_COEF) {
                    resMsg.append(MessageFormat.format(resources.getString(MSG_WRONG_FIRSTLINE), new Float(paragraphIndents[0][i])));
                    resMsg.append(" " + MessageFormat.format(
                            resources.getString(MSG_DIMENSION_MARGIN_FIRSTLINE_PARAGRAPH_WIDTH),
                            new Float(FIRSTLINE_COEF), new Float(pWid)));
                }
                // Stops at the first paragraph that fails, so the message describes a single
                // paragraph.
                if(resMsg.length() > 0) break;
            }
        }

        // An empty buffer, including the case of no paragraphs or no document, yields null and no
        // error.
        res = resMsg.length() > 0 ? resMsg.toString() : null;
        if(res != null) {
            returnParams.put("Message.Key", res);
            error();
        }
        return res;
    }

    /**
     * Returns rows [0] first-line, [1] left and [2] right indents, one column per paragraph.
     * Values present in the map override the paragraph attributes. If all three are given, a
     * single column holds them and the document is not read. If none is given, every paragraph of
     * the whole document is read. If only some are given, the current selection of the text
     * component bean is used, and without a bean the range stays 0..0.
     */
    private float[][] getParagraphParameters(Map parameters, TEDocument doc) {
        Collection parElements;
        TEElementSection elementSection;
        AttributeSet attrs;

        boolean firstLineIndentIsKnown = parameters.containsKey(FirstLineIndentKey);
        float firstLineIndent = (firstLineIndentIsKnown ? ((Float)parameters.get(FirstLineIndentKey)).floatValue() : 0f);
        boolean leftParagraphIndentIsKnown = parameters.containsKey(LeftIndentsKey);
        float leftParagraphIndent = (leftParagraphIndentIsKnown ? ((Float)parameters.get(LeftIndentsKey)).floatValue() : 0f);
        boolean rightParagraphIndentIsKnown = parameters.containsKey(RightIndentsKey);
        float rightParagraphIndent = (rightParagraphIndentIsKnown ? ((Float)parameters.get(RightIndentsKey)).floatValue() : 0f);
        // [0] - first-line indents, [1] - left indents, [2] - right indents
        float[][] paragraphIndents;
        if(!firstLineIndentIsKnown || !leftParagraphIndentIsKnown || !rightParagraphIndentIsKnown){
            int start = 0;
            int end = 0;
            if(!firstLineIndentIsKnown && !leftParagraphIndentIsKnown && !rightParagraphIndentIsKnown) {
                // whole document
                start = 0;
                end = doc.getLength() - 1;
            } else{
                // поиск в выделенной части
                TETextComponentBean textComponentBean = (TETextComponentBean)parameters.get(TEXT_COMPONENT_BEAN_KEY);
                if(textComponentBean != null) {
                    start = textComponentBean.getSelectionStart();
                    end = textComponentBean.getSelectionEnd();
                }
            }
            parElements = doc.getSelectedTEElementSections(start, end, AbstractDocument.ParagraphElementName, false);
            // The table is sized to the paragraph count. With no paragraphs the check loop runs
            // zero times.
            paragraphIndents = new float[3][parElements.size()];
            int i = 0;
            for (Iterator iterator = parElements.iterator(); iterator.hasNext();) {
                elementSection = (TEElementSection) iterator.next();
                attrs = elementSection.getElement().getAttributes();

                paragraphIndents[0][i] = (firstLineIndentIsKnown ? firstLineIndent : ((Float)TEStyleConstants.getFirstLineIndent(attrs, false)).floatValue());
                paragraphIndents[1][i] = (leftParagraphIndentIsKnown ? leftParagraphIndent : ((Float)TEStyleConstants.getLeftIndent(attrs, false)).floatValue());
                paragraphIndents[2][i] = (rightParagraphIndentIsKnown ? rightParagraphIndent : ((Float)TEStyleConstants.getRightIndent(attrs, false)).floatValue());

                i ++;
            }
            return paragraphIndents;
        } else{
            paragraphIndents = new float[3][1];
            // firstIndent
            paragraphIndents[0][0] = firstLineIndent;
            // left
            paragraphIndents[1][0] = leftParagraphIndent;
            // right
            paragraphIndents[2][0] = rightParagraphIndent;
        }
        return paragraphIndents;
    }

    /**
     * Map entries take precedence over the document's own columns, dimensions and margins. A
     * missing width or margin counts as 0.
     */
    private void calcParameters(Map parameters, TEDocument doc) {
        Columns cols = (Columns) parameters.get(ColumnsKey);
        if(cols == null) {
            cols = doc.getDocumentColumns();
        }
        if(cols == null) {
            isColumnsSet = true;
        }
        Dimensions dim = (Dimensions) parameters.get(DimensionKey);
        if(dim == null) {
            dim = doc.getDocumentDimensions();
        }
        Margins marg = (Margins) parameters.get(MarginsKey);
        if(marg == null) {
            marg = doc.getDocumentMargins();
        }

        wid = dim != null ? dim.getWidth() : 0f;
        maxHangingValue = marg != null ? marg.getLeftMargin() : 0f;
        if(cols != null) {
            // subtract margins
            wid = doc.calculateColumnWidth(wid, cols.getColumnCount(), cols.getColumnGutter(),
                    marg != null ? marg.getLeftMargin() : 0f, marg != null ? marg.getRightMargin() : 0f);
            // Across several columns a hanging indent may not reach further than the gutter.
            if(cols.getColumnCount() > 1)   maxHangingValue = Math.min(cols.getColumnGutter(), maxHangingValue);
            msgColWidth = MessageFormat.format(resources.getString(MSG_DIMENSION_MARGIN_FIRSTLINE_VALUE_WITH_COLS),
                    new Float(FIRSTLINE_COEF), new Float(wid));
        } else{
            float margSum = marg != null ? marg.getLeftMargin() + marg.getRightMargin() : 0f;
            // The message is formatted before the margins are subtracted, so it shows the full
            // page width and the margin sum.
            msgColWidth = MessageFormat.format(resources.getString(MSG_DIMENSION_MARGIN_FIRSTLINE_VALUE),
                    new Float(FIRSTLINE_COEF), new Float(wid), new Float(margSum));
            wid -= margSum;
        }

    }
}
