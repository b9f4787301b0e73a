/*
 * Document background color action that reads and writes the BACKGROUND key on the selection's
 * section attributes instead of its character attributes. On activation it opens the color dialog
 * seeded with the current section color. It applies the chosen color only on an Ok result,
 * disposes the dialog and then repaints the text component so the new background shows. The blank
 * color is removed from both the dialog list and the combo list, so a section background can be
 * replaced but never cleared.
 */
package com.elsavo.editor.view.testing.action.text.style.color;

import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.TETextComponent;
import com.elsavo.editor.view.dialog.color.TESelectColorDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Фон документа
 */

public class TEDocumentBackgroundAction extends TEAbstractColorAction {
    private static final String BACKGROUND_DECRIPTION = "Document background";
    private static final String DOCUMENT_BACKGROUND_RES_TITLE = "DOCUMENT_BACKGROUND_RES_TITLE";
    private static final String DOCUMENT_BACKGROUND_RES_TIP = "DOCUMENT_BACKGROUND_RES_TIP";

    public TEDocumentBackgroundAction() {
        super(resources.getString(DOCUMENT_BACKGROUND_RES_TITLE));
    }

    /*действие при нажатии*/
    protected void realActionPerformed(ActionEvent e) {
        // получить текущий выбранный цвет
        Color prevColor = (Color) getCurrentValue(null, null);
        // создать диалог
        TESelectColorDialog dialog = new TESelectColorDialog(frame, createDialogParameters(prevColor));
        dialog.show();
        // проверить результат
        if (dialog.getActionResult().equals("Action.Result.Ok")) {
            // спросить выбранный цвет
            Color retrievedColor = dialog.getFontColor();
            // установить его
            applyValue(retrievedColor);
        }
        dialog.dispose();

        /*перерисовать*/
        ((TETextComponent) textComponentBean.getTETextComponent()).repaint();
    }

    /*ключ аттрибута*/
    protected Object getAttrKey() {
        return BACKGROUND_DECRIPTION;
    }

    /*достать цвет по умолчанию*/
    protected Color getDefaultColor() {
        // getCurrentValue uses the same constant directly as its fallback when the section has no
        // background attribute.
        return TEDefaultValues.DEFAULT_DOCUMENT_BACKGROUND_COLOR;
    }

    /*удалить из списка выбора blank*/
    protected Map createDialogParameters(Color def) {
        // The parent fills in the current color and the descriptions; only its color list is
        // replaced below.
        Map params = super.createDialogParameters(def);
        Vector colors = new Vector(Arrays.asList(TEFontColor.FONT_COLORS));
        // Vector.remove matches by equals, so the blank entry at index 0 goes and the 12 real
        // colors remain.
        colors.remove(TEStyleConstants.BLANK_COLOR);
        params.put(TEAbstractColorAction.INIT_FONT_COLORS, colors);
        return params;
    }

    /*проставить значение*/
    public void applyValue(Object result) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        // There is no blank check here, because the blank color is never offered for a section
        // background.
        attr.addAttribute(TEStyleAttributeKeys.BACKGROUND, result);
        textComponentBean.setSelectionSectionAttribute(attr);
        afterAction();
    }

    /*получить текущее значение*/
    public Object getCurrentValue(Class returnType, Object defValue) {
        // A single section Color is returned as it is, a non-Color value yields the blank marker
        // color, and a missing value yields the document default.
        return TEColorActionHelper.getColor(textComponentBean.getSelectionSecAttributes(),TEStyleAttributeKeys.BACKGROUND, TEDefaultValues.DEFAULT_DOCUMENT_BACKGROUND_COLOR,getMultColor(),false);
    }

    public String getToolTipText() {
        return resources.getString(DOCUMENT_BACKGROUND_RES_TIP);
    }

    public Object getInitControlParameters() {
        // The list is copied into an ArrayList first because Arrays.asList returns a fixed-size
        // list whose remove would throw.
        List res = new ArrayList((List) super.getInitControlParameters());
        res.remove(TEStyleConstants.BLANK_COLOR);
        return res;
    }
}
