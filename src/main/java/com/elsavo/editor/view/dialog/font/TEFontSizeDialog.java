/*
 * Modal dialog for choosing a font size from an editable combo box. initComponents fills the combo
 * from the data map and stores the initial size in currentFontSize. initMainPanelComponents then
 * lays out the label, the combo and a units label. In between, it calls showCurrentFontSize, which
 * clears the editor text when there is no usable current size. getFontSize returns the selected
 * item as a string.
 */
package com.elsavo.editor.view.dialog.font;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontSizes;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.renderer.NumberCellRenderer;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;
import java.util.Vector;

public class TEFontSizeDialog extends TEDialog {

    private static final String RESORCE_KEY_FONT_SIZE_DIALOG_TITLE =
        "FONT_SIZE_DIALOG_TITLE";
    private static final String RESORCE_KEY_FONT_SIZE_DIALOG_LABEL_FONT_SIZE =
        "FONT_SIZE_DIALOG_LABEL_FONT_SIZE";

    TELabel labelFontSize;
    TELabel labelFontSizeUnit;
    TEComboBox cbFontSize;

    /**
     * Holds the initial size from the data map. It stays null when there is no map, when the key
     * is absent, or when the value is not a Float.
     */
    private Float currentFontSize = null;

    public TEFontSizeDialog(Frame owner, Map data) {
        super(owner, true, data);
    }

    private void initComponents(Map data) {
        labelFontSize = new TELabel();
        labelFontSizeUnit = new TELabel();

        if (data == null) {
            cbFontSize = new TEComboBox();
        } else {
            Object oSizes = data.get("Init.Font.Sizes");
            if (oSizes != null) {
                cbFontSize = new TEComboBox((Vector) oSizes);
            } else {
                cbFontSize = new TEComboBox();
            }
            // The combo is made editable and given the number renderer only when a data map is
            // given; with no map it stays a plain empty combo.
            cbFontSize.setEditable(true);
            cbFontSize.setRenderer(new NumberCellRenderer());

            Object oInitFSize = data.get("Init.Current.Font.Sizes");
            if (oInitFSize != null) {
                cbFontSize.setSelectedItem(oInitFSize);
            }
            // A value that is not a Float throws ClassCastException here, which is swallowed, so
            // currentFontSize stays null and the editor is later cleared.
            try {
                currentFontSize = (Float) oInitFSize;
            } catch (Exception ex) {
            }
        }
    }

    protected void initMainPanelComponents(Map data) {
        initComponents(data);

        labelFontSize.setText(resources.getString(
            RESORCE_KEY_FONT_SIZE_DIALOG_LABEL_FONT_SIZE));
        labelFontSizeUnit.setText(unitsStr);

        addToGridBag(componentPanel, labelFontSize, 0, 0, 1, 1, 0, 0,
                     new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, cbFontSize, 1, 0, 1, 1, 0, 0,
                     new Insets(5, 5, 5, 5));

        // This runs after the combo has been added, so the combo already exists when its editor is
        // configured.
        showCurrentFontSize(currentFontSize);

        addToGridBag(componentPanel, labelFontSizeUnit, 2, 0, 1, 1, 0, 0,
                     new Insets(5, 5, 5, 5));
    }

    /**
     * The editor text is cleared when the size is null or equals TEFontSizes.BLANK_SIZE. A
     * selected blank size therefore shows an empty field instead of its number.
     */
    private void showCurrentFontSize(Float currentFontSize) {
        if (currentFontSize == null ||
            currentFontSize.floatValue() == TEFontSizes.BLANK_SIZE.
            floatValue()) {
            cbFontSize.configureEditor(cbFontSize.getEditor(), "");
        }

    }

    protected String resourcedTitle() {
        return resources.getString(RESORCE_KEY_FONT_SIZE_DIALOG_TITLE);
    }

    /**
     * With an editable combo, the selected item can be text the user typed, so the result is not
     * guaranteed to be numeric.
     */
    public String getFontSize() {
        return String.valueOf(cbFontSize.getSelectedItem());
    }
}
