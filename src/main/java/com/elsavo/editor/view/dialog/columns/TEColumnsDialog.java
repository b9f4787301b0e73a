/*
 * Modal dialog that collects a column count and a column gutter. The constructor hands the data
 * map to TEDialog. initMainPanelComponents first builds and seeds the widgets through
 * initComponents, then places them in a two-row grid. After the dialog closes, the caller reads
 * the choices back as trimmed strings through the two getters.
 */
package com.elsavo.editor.view.dialog.columns;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.columns.ConstColumnsAction;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

public class TEColumnsDialog extends TEDialog implements ConstColumnsAction {

    private TELabel labelColumnCount;
    private TELabel labelColumnGutter;
    private TELabel labelColumnGutterUnits;
    private TETextField textfieldColumnGutter;
    private TEComboBox cbColumnCount;

    public TEColumnsDialog(Frame f, Map data) {
        super(f, true, data);
    }

    /**
     * Returns the selected item's toString, trimmed; it is not parsed, so the caller turns it into
     * a number.
     */
    public String getColumnCount() {
        return cbColumnCount.getSelectedItem().toString().trim();
    }

    public String getColumnGutter() {
        return textfieldColumnGutter.getText().trim();
    }

    /**
     * initComponents must run first, because the addToGridBag calls below need the fields it
     * creates.
     */
    protected void initMainPanelComponents(Map data) {
        initComponents(data);

        // Column 0 holds the labels, column 1 the inputs and column 2 the units label; row 0 is
        // the count and row 1 the gutter.
        addToGridBag(componentPanel, labelColumnCount, 0, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, cbColumnCount, 1, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));

        addToGridBag(componentPanel, labelColumnGutter, 0, 1, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, textfieldColumnGutter, 1, 1, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, labelColumnGutterUnits, 2, 1, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
    }

    private void initComponents(final Map data) {
        // Without data the dialog opens with count 1, gutter 0 and a list holding only that count.
        Integer columnCount = new Integer(1);
        float columnGutter = 0;
        Vector columnCounts = new Vector();

        // With a non-null map, the gutter key must hold a Float because it is unboxed directly.
        // The counts list is copied into a new Vector, so adding the current count below leaves
        // the caller's list unchanged.
        if (data != null) {
            columnCount = (Integer) data.get("Init.Current.Column.Count");
            columnGutter = ((Float) data.get("Init.Current.Column.Gutter")).floatValue();
            columnCounts =
                new Vector((ArrayList) data.get("Init.Current.Column.Counts"));
        }

        labelColumnCount = new TELabel(resources.getString(
                                           "COLUMN_COUNT_DIALOG_LABEL"));
        labelColumnGutter = new TELabel(resources.getString(
                                            "COLUMN_GUTTER_DIALOG_LABEL"));
        // unitsStr comes from TEDialog, so this label shows the same units text as the other
        // dialogs.
        labelColumnGutterUnits = new TELabel(unitsStr);

        // The current count is added to the list so that setSelectedItem can select it. For
        // example, counts [1, 2, 3] with a current count of 4 become [1, 2, 3, 4] with 4 selected.
        // The new count goes at the end, not in sorted order, and a null count adds nothing.
        if (columnCount != null && !columnCounts.contains(columnCount)) {
            columnCounts.add(columnCount);
        }
        cbColumnCount = new TEComboBox(columnCounts);
        cbColumnCount.setSelectedItem(columnCount);

        // The float is shown through String.valueOf, so the default gutter of 0 appears as "0.0".
        textfieldColumnGutter = new TETextField(String.valueOf(columnGutter), 7);
    }

    protected String resourcedTitle() {
        return resources.getString("COLUMNS_DIALOG_TITLE");
    }
}
