/*
 * Modal dialog for typing a block of free text. initMainPanelComponents creates a label and an
 * empty text area, wraps the area in a scroll pane, and stacks the label above it in one grid
 * column. getText returns whatever the user typed.
 */
package com.elsavo.editor.view.dialog.edit;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextArea;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class TEInsertTextDialog extends TEDialog {
    private TELabel labelText;
    private TETextArea textareaText;

    public TEInsertTextDialog(Frame f, Map data) {
        super(f, true, data);
    }

    /**
     * Unlike the other dialogs, this value is not trimmed, so leading and trailing spaces and
     * newlines reach the caller.
     */
    public String getText() {
        return textareaText.getText();
    }

    protected void initMainPanelComponents(Map data) {
        initComponents(data);

        // The label has a bottom inset of 0 and the scroll pane has a top inset of 0, so the label
        // sits directly above the text area.
        addToGridBag(componentPanel, labelText, 0, 0, 1, 1, 0, 0, new Insets(5, 5, 0, 5));
        // Scrollbars appear only once the text overflows the 280 by 200 pixel preferred area.
        JScrollPane scp = new JScrollPane(textareaText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scp.setPreferredSize(new Dimension(280, 200));
        scp.setBorder(BorderFactory.createLoweredBevelBorder());
        addToGridBag(componentPanel, scp, 0, 1, 1, 1, 0, 0, new Insets(0, 5, 5, 5));
    }

    /**
     * The data map is not read here, so the text area always starts empty.
     */
    private void initComponents(final Map data) {
        labelText = new TELabel(resources.getString(
                                    "INSERT_TEXT_DIALOG_LABEL"));
        textareaText = new TETextArea();

    }

    protected String resourcedTitle() {
        return resources.getString("INSERT_TEXT_DIALOG_TITLE");
    }
}
