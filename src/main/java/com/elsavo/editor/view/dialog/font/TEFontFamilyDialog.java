/*
 * Modal dialog for picking a font family from a combo box. initMainPanelComponents calls
 * initComponents to fill the combo from the data map, then sets the label text and places the
 * label and combo side by side. getFontFamily returns the chosen entry as a string.
 */
package com.elsavo.editor.view.dialog.font;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TELabel;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;
import java.util.Vector;

public class TEFontFamilyDialog extends TEDialog {

    private static final String RESORCE_KEY_FONT_FAMILY_DIALOG_TITLE =
        "FONT_FAMILY_DIALOG_TITLE";
    private static final String RESORCE_KEY_FONT_FAMILY_DIALOG_LABEL_FONT =
        "FONT_FAMILY_DIALOG_LABEL_FONT";

    TELabel labelFont;
    TEComboBox cbFont;

    public TEFontFamilyDialog(Frame owner, Map data) {
        super(owner, true, data);
    }

    /**
     * There are three cases. With no map, the combo is empty. With a map, the "Init.Font.Family"
     * Vector supplies the entries, and a non-null "Init.Current.Font.Family" value is preselected.
     * The label is created empty here and given its text in initMainPanelComponents.
     */
    private void initComponents(Map data) {
        labelFont = new TELabel();

        if (data == null) {
            cbFont = new TEComboBox();
        } else {
            Object oFamily = data.get("Init.Font.Family");
            if (oFamily != null) {
                cbFont = new TEComboBox((Vector) oFamily);
            } else {
                cbFont = new TEComboBox();
            }
            Object oInitFFamily = data.get("Init.Current.Font.Family");
            if (oInitFFamily != null) {
                cbFont.setSelectedItem(oInitFFamily);
            }
        }
    }

    protected void initMainPanelComponents(Map data) {
        initComponents(data);

        // The label text can be set only here, after initComponents has created the label.
        labelFont.setText(resources.getString(RESORCE_KEY_FONT_FAMILY_DIALOG_LABEL_FONT));
        addToGridBag(componentPanel, labelFont, 0, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, cbFont, 1, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
    }

    protected String resourcedTitle() {
        return resources.getString(RESORCE_KEY_FONT_FAMILY_DIALOG_TITLE);
    }

    /**
     * String.valueOf is used, so an empty combo with no selection yields the string "null" rather
     * than a null reference.
     */
    public String getFontFamily() {
        return String.valueOf(cbFont.getSelectedItem());
    }
}
