/*
 * Modal dialog for choosing a font width from an editable combo box. The choices come from a Float
 * array in the data map. An optional map of special values configures both the cell renderer and
 * the editor. After layout, the current width is preselected, or the editor is blanked when none
 * is given. getFontWidth parses the selection and falls back to AUTO_WIDTH; getStringFontWidth
 * returns it unparsed.
 */
package com.elsavo.editor.view.dialog.font;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.font.ConstTEFontWidthes;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.editor.FloatEditor;
import com.elsavo.editor.view.toolkit.renderer.NumberCellRenderer;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

import javax.swing.ComboBoxEditor;
import javax.swing.ListCellRenderer;

public class TEFontWidthDialog extends TEDialog{
    /**
     * Both strings are looked up once, when the class initializes, and are shared by every
     * instance rather than resolved for each dialog.
     */
    private static final String DIALOG_TITLE = resources.getString(
            "FONT_WIDTH_DIALOG_TITLE");
    private static final String LABEL_WIDTH = resources.getString(
            "FONT_WIDTH_DIALOG_LABEL_FONT_SIZES");

    private TEComboBox fWidth;
    private TELabel lUnits;
    private TELabel lSize;

    public TEFontWidthDialog(Frame f, Map data) {
        super(f, true, data);
    }

    protected void initMainPanelComponents(Map data) {

        lUnits = new TELabel(TEDialog.unitsStr);
        lSize = new TELabel(LABEL_WIDTH);

        ListCellRenderer renderer = null;
        ComboBoxEditor editor = null;

        // The options are used only when the value is a Float[]. The same special-values map
        // drives both the renderer and the FloatEditor, so displayed and edited text use the same
        // mapping.
        if (data != null) {
            Object obj = data.get("Init.Font.Width");
            if (obj != null && obj instanceof Float[]) {
                fWidth = new TEComboBox((Float[]) obj);
            }

            obj = data.get("Init.Font.Width.Special");
            if (obj != null && obj instanceof Map) {
                renderer = new NumberCellRenderer((Map) obj);
                editor = new FloatEditor((Map) obj);
            }
        }
        // If no usable Float[] was supplied, an empty combo is used so the calls below never act
        // on a null field.
        if (fWidth == null) {
            fWidth = new TEComboBox();
        }

        if (renderer == null) {
            renderer = new NumberCellRenderer();
        }

        // The default combo editor is replaced only when a special-values map was given.
        if (editor != null) {
            fWidth.setEditor(editor);
        }
        fWidth.setRenderer(renderer);
        fWidth.setEditable(true);

        // Grid coordinates, not the order of the add calls, decide placement: the label is in
        // column 0, the combo in column 1 and the units in column 2.
        addToGridBag(componentPanel, fWidth, 1, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, lSize, 0, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, lUnits, 2, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));

        // The current width is preselected when present. Otherwise BLANK_WIDTH is selected and the
        // editor text is cleared, so the field appears empty.
        if (data != null) {
            Object obj = data.get("Init.Font.Width");
            obj = data.get("Init.Current.Font.Width");

            if (obj != null) {
                fWidth.setSelectedItem(obj);
            }else{
                fWidth.setSelectedItem(ConstTEFontWidthes.BLANK_WIDTH);
                fWidth.configureEditor(fWidth.getEditor(), "");
            }
        }
    }

    protected String resourcedTitle() {
        return DIALOG_TITLE;
    }

    /**
     * The selected item's string is parsed as a Float. For example, "12.5" gives 12.5f. Text that
     * is not a number, such as "" or the "null" produced by a missing selection, throws
     * NumberFormatException and returns AUTO_WIDTH instead.
     */
    public Float getFontWidth() {
        String item = String.valueOf(fWidth.getSelectedItem());
        Float res = null;
        try {
            res = new Float(item);
        }catch (java.lang.NumberFormatException ex) {
            res = ConstTEFontWidthes.AUTO_WIDTH;
        }
        return res;
    }

    /**
     * Returns the selection unparsed, which the caller can use when the text does not parse as a
     * number.
     */
    public String getStringFontWidth() {
        return String.valueOf(fWidth.getSelectedItem());
    }

}
