/*
 * Modal dialog for editing a document's width and height. initMainPanelComponents builds the
 * widgets through initComponents, seeding each text field from the data map or with 0 when there
 * is no map. It then lays out two rows, each with a label, a text field and a units label. Callers
 * read the entered values back as trimmed, unparsed strings.
 */
package com.elsavo.editor.view.dialog.dimensions;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.document.dimensions.ConstDimensionsAction;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

public class TEDimensionsDialog extends TEDialog implements ConstDimensionsAction {

    private TELabel labelDocumentWidth;
    private TELabel labelDocumentHeight;
    private TELabel labelDocumentWidthUnit;
    private TELabel labelDocumentHeightUnit;
    private TETextField textfieldDocumentWidth;
    private TETextField textfieldDocumentHeight;

    public TEDimensionsDialog(Frame f, Map data) {
        super(f, true, data);
    }

    /**
     * Returns the raw trimmed text, which may not be a number; the caller has to parse and
     * validate it.
     */
    public String getDocumentWidth() {
        return textfieldDocumentWidth.getText().trim();
    }

    public String getDocumentHeight() {
        return textfieldDocumentHeight.getText().trim();
    }

    protected void initMainPanelComponents(Map data) {
        initComponents(data);

        // Row 0 is the width and row 1 the height; in each row the columns are the label, the
        // field and the units.
        addToGridBag(componentPanel, labelDocumentWidth, 0, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, textfieldDocumentWidth, 1, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, labelDocumentWidthUnit, 2, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));

        addToGridBag(componentPanel, labelDocumentHeight, 0, 1, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, textfieldDocumentHeight, 1, 1, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, labelDocumentHeightUnit, 2, 1, 1, 1, 0, 0, new Insets(5, 5, 5, 5));
    }

    private void initComponents(final Map data) {
        float documentWidth = 0;
        float documentHeight = 0;

        // Both keys must map to Float values whenever a map is given, since each value is unboxed
        // without a null check.
        if (data != null) {
            documentWidth = ((Float) data.get("Init.Current.Document.Width")).floatValue();
            documentHeight = ((Float) data.get("Init.Current.Document.Height")).floatValue();
        }

        labelDocumentWidth = new TELabel(resources.getString(
                "DOCUMENT_WIDTH_DIALOG_LABEL"));
        labelDocumentHeight = new TELabel(resources.getString(
                "DOCUMENT_HEIGHT_DIALOG_LABEL"));

        // Each row gets its own units label, because a Swing component can sit in only one
        // container at a time.
        labelDocumentWidthUnit = new TELabel(unitsStr);
        labelDocumentHeightUnit = new TELabel(unitsStr);

        // The values are formatted with String.valueOf, so 210.5f appears as "210.5" and the
        // default 0 appears as "0.0".
        textfieldDocumentWidth = new TETextField(String.valueOf(documentWidth), 7);
        textfieldDocumentHeight = new TETextField(String.valueOf(documentHeight), 7);
    }

    protected String resourcedTitle() {
        return resources.getString(
                "DIMENSIONS_DIALOG_TITLE");
    }
}
