/*
 * Shows a modal dialog with one label and an editable combo box of colors. initComponents fills
 * the list from "Init.Font.Colors", passes a description map from "Init.Colors.Descriptions" to
 * the renderer, and preselects "Init.Current.Font.Color". It falls back to an empty list, the
 * plain renderer and TEFontColor.FONT_COLORS[0] when params is null or a key is missing.
 * getFontColor reads back whatever item is selected.
 */
package com.elsavo.editor.view.dialog.color;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.color.TEFontColor;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.editor.TEColorCBEditor;
import com.elsavo.editor.view.toolkit.renderer.ColorListCellRenderer;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;
import java.util.Vector;

public class TESelectColorDialog extends TEDialog {
    private static final String RESORCE_KEY_COLOR_DIALOG_TITLE
            = "SELECT_COLOR_DIALOG_TITLE";

    private static final String RESORCE_KEY_SELECT_COLOR_DIALOG_LABEL_FONT_COLOR
            = "SELECT_COLOR_DIALOG_LABEL_FONT_COLOR";
    TELabel labelFontColor;
    TEComboBox cbFontColor;

    public TESelectColorDialog(Frame parent, Map params) {
        // Always modal, whatever the caller wants.
        super(parent, true, params);
    }

    private void initComponents(Map params) {
        labelFontColor = new TELabel();

        if (params == null) {
            cbFontColor = new TEComboBox();
        } else {

            Object oColors = params.get("Init.Font.Colors");
            // The value must be a Vector, or the cast throws.
            if (oColors != null)
                cbFontColor = new TEComboBox((Vector) oColors);
            else
                cbFontColor = new TEComboBox();
        }


        if (params == null)
            cbFontColor.setRenderer(new ColorListCellRenderer());
        else {
            Object map = params.get("Init.Colors.Descriptions");
            // A value that is not a Map falls back to the renderer without descriptions.
            if (map != null && map instanceof Map) {
                cbFontColor.setRenderer(new ColorListCellRenderer((Map) map));
            } else {
                cbFontColor.setRenderer(new ColorListCellRenderer());
            }
        }

        // With an editable combo box, the selected item can come from the editor rather than the
        // list.
        cbFontColor.setEditor(new TEColorCBEditor());
        cbFontColor.setEditable(true);

        if (params == null)
            cbFontColor.setSelectedItem(TEFontColor.FONT_COLORS[0]);
        else {
            Object oColor = params.get("Init.Current.Font.Color");
            if (oColor != null) {
                // The value must be a Color, or the cast throws.
                cbFontColor.setSelectedItem((Color) oColor);
            } else {
                cbFontColor.setSelectedItem(TEFontColor.FONT_COLORS[0]);
            }
        }
    }

    protected void initMainPanelComponents(Map params) {
        initComponents(params);

        // The label is created in initComponents, so its text can only be set after that call.
        labelFontColor.setText(resources.getString(RESORCE_KEY_SELECT_COLOR_DIALOG_LABEL_FONT_COLOR));

        addToGridBag(componentPanel, labelFontColor, 0, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, cbFontColor, 1, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
    }

    protected String resourcedTitle() {
        return resources.getString(RESORCE_KEY_COLOR_DIALOG_TITLE);
    }

    /**
     * Returns black if the selected item is not a Color, after printing the stack trace. A null
     * selection is returned as null, because casting null does not throw.
     */
    public Color getFontColor() {
        Color result = Color.black;
        try {
            result = (Color) cbFontColor.getSelectedItem();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
