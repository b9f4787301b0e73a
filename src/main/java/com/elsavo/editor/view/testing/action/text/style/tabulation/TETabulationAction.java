package com.elsavo.editor.view.testing.action.text.style.tabulation;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.tabulation.TETabulationDialog;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;

/**
 * TETabulationAction.java
 * <DL>
 * <DT>Purpose:</DT>
 *     <DD>Action class for sets document's (or selected text) tabulation
 *         parameters.</DD>
 * <DT>Description:</DT>
 *     <DD>This class builds for testing.
 *         Action fires {@link com.elsavo.editor.view.dialog.tabulation.TETabulationDialog}
 *         class.
 *     </DD>
 * </DL>
 */
public class TETabulationAction extends TETestableAction implements
    ConstTabulationAction {
    // parameters for input data validation and transmitting
    protected float maxTabSpace;
    /**
     * This bound is passed to the dialog; the regular tab space is validated against maxTabSpace.
     */
    protected float maxAdditionalTabStop;

    /**
     * Calls superclass constructor with resource element.
     */
    public TETabulationAction() {
        super(TETextAction.resources
                .getString(ACTION_TABULATION_NAME));
    }

    /**
     * Executes action. Builds and fires {@link
     * com.elsavo.editor.view.dialog.tabulation.TETabulationDialog}.
     *
     * @param ev action event
     * @see com.elsavo.editor.view.dialog.tabulation.TETabulationDialog
     * @see TETabulationValidator
     */
    protected void realActionPerformed(ActionEvent ev) {
        String actionResult;
        float regularTabSpace;

        // cast component's document to TEDocument
        document = (TEDocument) textComponentBean.getDocument();
        // A component without a document gets a new TEDocument, because the bounds below read its
        // column width.
        if (document == null) {
            document = new TEDocument();
            textComponentBean.setDocument(document);
        }

        // define parameters for input data validation and generate
        // TETabulationDialog
        maxTabSpace = defineMaxTabSpace();
        maxAdditionalTabStop = defineMaxAdditionalTabStop();

        // select actual tabulation parameters from component
        AttributeSet textAttrSet =
            textComponentBean.getSelectionParAttributes();

        Tabulation currentTabulation =
            getSelectedParagraphsTabulation(textAttrSet);

        // currentTabulation is null when the selected paragraphs carry differing tabulations; the
        // dialog gets it as is.
        TETabulationDialog dialog =
            new TETabulationDialog(frame,
            createDialogParameters(currentTabulation));
        // invoke visual dialog
        for (; ;) {
            dialog.setVisible(true);

            actionResult = dialog.getActionResult();
            // in case cancel button or dialog closing was pressed
            if (!actionResult.equals("Action.Result.Ok")) {
                break;
            }

            // has to store modified value to append it to current
            // tabulation
            // if it was not stored in ok pressing
            if (!dialog.storeUnsavedAdditionalTabStop()) {
                continue;
            }

            // validate input value
            String strTabSpace = dialog.getStringRegularTabSpace();
            // On invalid input the callback has already shown its message, and the dialog reopens.
            if (!isValid(strTabSpace)) {
                continue;
            }

            // mathematic round value
            regularTabSpace =
                MathOperations.round(Float.parseFloat(strTabSpace),
                DigitsValues.TABULATION_DIGITS);

            // retrieve current tab stops set from dialog and
            // update current
            // tabulation tab space value and tab stops set
            currentTabulation = dialog.getTabulation();
            // The tab stops come from the dialog; the regular space is replaced by the rounded,
            // validated value.
            currentTabulation.setRegularTabSpace(regularTabSpace);

            // get attribute set, set parameter and generate event
            TESimpleAttributeSet resultAttrSet =
                new TESimpleAttributeSet();
            // The new set holds only the tabulation attribute.
            TEStyleConstants.setTabulation(resultAttrSet,
                currentTabulation);

            // set attributes and exit cycle
            textComponentBean.setSelectionParagraphAttributes(
                resultAttrSet, false, false, true);
            break;
        }

        // dispose dialog
        dialog.dispose();
    }

    /**
     * Validate input regular tab space value.
     *
     * @param strTabSpace regular tab space value
     * @return validation result
     */
    protected boolean isValid(String strTabSpace) {
        // A fresh callback is built per attempt, so results from an earlier attempt cannot carry
        // over.
        ValidationCallback callback =
            new DefaultValidationCallback(frame);
        boolean result =
            TETabulationValidator.isValid(strTabSpace, callback,
            maxTabSpace);
        return result;
    }

    /**
     * Create parameters map for tabulation dialog.
     *
     * @param currentTabulation current tabulation
     * @return parameters map
     */
    protected Map createDialogParameters(Tabulation currentTabulation) {
        Map map = new HashMap();
        map.put(INIT_PARAM_CURRENT_TABULATION, currentTabulation);
        // The bound is passed boxed as a Float under the key the dialog reads.
        map.put(INIT_PARAM_MAX_TABULATION_VALUE,
            new Float(maxAdditionalTabStop));

        return map;
    }

    /**
     * Define maximal regular tab space value (quanity of tab space in
     * com.elsavo.editor.model.document column)
     *
     * @return maximal value
     */
    protected float defineMaxTabSpace() {
        float MAX_TAB_SPACE;

        // Example: a column width of 300 and a coefficient of 10 give 30.
        MAX_TAB_SPACE =
            document.calculateColumnWidth()
                / BoundaryValues.MAX_TAB_SPACE_COEFFICIENT;
        // The result is never below MIN_TAB_SPACE, even for very narrow columns.
        if (MAX_TAB_SPACE < BoundaryValues.MIN_TAB_SPACE) {
            MAX_TAB_SPACE = BoundaryValues.MIN_TAB_SPACE;
        }

        return MAX_TAB_SPACE;
    }

    /**
     * Define maximal additional tab stop position value.
     *
     * @return value of maximal additional tab stop position
     */
    protected float defineMaxAdditionalTabStop() {
        // Example: a column width of 400 gives 399. A width of 1 or less gives zero or a negative
        // value, and the validator then sets no upper bound.
        return document.calculateColumnWidth() - 1.0F;
    }

    /**
     * Return Tabulation parameters value for selected paragraphs or
     * paragraph.
     *
     * @param attrSet attribute set contained tabulation parameter
     * @return Tabulation value
     */
    public static Tabulation getSelectedParagraphsTabulation(
        AttributeSet attrSet) {
        Object objTabulationAttribute =
            TEStyleConstants.getTabulation(attrSet, false);

        Tabulation tabulation = null;
        // has to check if there was differing tabulation attributes
        if (objTabulationAttribute instanceof Collection) {
            // return default value or some critical value
            tabulation = null;
        } else {
            // return correct value
            tabulation = (Tabulation) ((Tabulation) objTabulationAttribute).clone();
        }

        // Callers must accept null here.
        return tabulation;
    }

    /**
     * Returns icon for represents action a command button.
     *
     * @return action icon.
     */
    public Icon getActionIcon() {
        // The icon path is the relative prefix "resources/icons/" followed by the resource value.
        return ImageRoutine.loadIcon("resources/icons/"
                + TETextAction.resources
                .getString(ACTION_TABULATION_ICON));
    }

    /**
     * Returns action tool tip text.
     *
     * @return tool tip text
     */
    public String getToolTipText() {
        return TETextAction.resources
                .getString(ACTION_TABULATION_TIP);
    }

}
