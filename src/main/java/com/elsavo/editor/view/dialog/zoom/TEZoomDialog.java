/*
 * Presents an editable combo box of zoom factors and turns the user's entry back into a Float.
 * Construction passes the params map to the superclass; initMainPanelComponents reads the offered
 * values and the current value from that map. getZoomFactor parses whatever item is selected or
 * typed, falling back to ConstZoomFactors.AUTO_ZOOM when the text is not a number.
 */
package com.elsavo.editor.view.dialog.zoom;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.component.ConstZoomFactors;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.editor.FloatEditor;
import com.elsavo.editor.view.toolkit.renderer.NumberCellRenderer;

import java.awt.Frame;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialog for setting the zoom factor
 */
public class TEZoomDialog extends TEDialog {
    private static final String TEZOOM_DIALOG_TITLE = "TEZOOM_DIALOG_TITLE";
    private static final String TEZOOM_AUTOZOOM = "TEZOOM_AUTOZOOM";

    // UI controls
    private TEComboBox cbZoomFactor;

    // label values
    private static final Map specialZoomValues = new HashMap();
    static {
        // Filled once when the class loads and shared by every dialog, so the static resources it
        // reads must be ready by then. The map pairs AUTO_ZOOM with the TEZOOM_AUTOZOOM text and
        // is handed to both the renderer and the editor.
        specialZoomValues.put(ConstZoomFactors.AUTO_ZOOM, resources.getString(TEZOOM_AUTOZOOM));
    }

    /**
     * Constructor.
     */
    public TEZoomDialog(Frame frame, Map params) {
        super(frame, true, params);
    }

    /**
     * Creates the UI of the dialog
     */
    protected void initMainPanelComponents(Map params) {
        if (params != null) {
            Object oSizes = params.get("param.Zoom.values");
            if (oSizes != null) {
                // The value must be a Float array; any other type throws ClassCastException here.
                cbZoomFactor = new TEComboBox((Float[]) oSizes);
            } else {
                cbZoomFactor = new TEComboBox();
            }

            // Editable, so the user can type a factor that is not in the list.
            cbZoomFactor.setEditable(true);
            cbZoomFactor.setRenderer(new NumberCellRenderer(specialZoomValues));
            cbZoomFactor.setEditor(new FloatEditor(specialZoomValues));

            // A current value is selected only if the map supplies one; otherwise the box keeps
            // its default selection.
            Object oInitFSize = params.get("param.Zoom.curvalue");
            if (oInitFSize != null) {
                cbZoomFactor.setSelectedItem(oInitFSize);
            }
        } else {
            // Without params, the box stays non-editable and gets neither the number renderer nor
            // the float editor.
            cbZoomFactor = new TEComboBox();
        }
        addToGridBag(componentPanel, cbZoomFactor, 0, 0, 1, 1, 1.0, 1.0, new Insets(5, 5, 5, 5));
    }

    /**
     * Gets the dialog title.
     */
    protected String resourcedTitle() {
        return resources.getString(TEZOOM_DIALOG_TITLE);
    }

    /**
     * Gets the selected zoom factor
     * @return the selected zoom factor
     */
    public Float getZoomFactor() {
        // String.valueOf turns a null selection into the text "null", which then fails to parse.
        String item = String.valueOf(cbZoomFactor.getSelectedItem());
        Float res = null;
        try {
            // For example, "150" gives 150.0, while the auto-zoom label or any other non-numeric
            // text lands in the catch and yields AUTO_ZOOM.
            res = new Float(item);
        } catch (NumberFormatException ex) {
            res = ConstZoomFactors.AUTO_ZOOM;
        }
        return res;
    }

    /**
     * Gets the selected zoom factor - as string.
     */
    public String getStringZoomFactor() {
        return String.valueOf(cbZoomFactor.getSelectedItem());
    }
}
