/*
 * An options dialog for EPS output with two check boxes, TIFF preview and text as curves, both on
 * by default. The TEDialog hooks build it: initMainPanelComponents creates the boxes, initButtons
 * adds a Default button, initActions wires that button, and freeResources unhooks it. Callers read
 * the choices through isTiffPreview and isTextLikeCurves.
 */
package com.elsavo.editor.view.dialog.format.local;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.dialog.action.TEDialogAction;
import com.elsavo.editor.view.toolkit.TEButton;
import com.elsavo.editor.view.toolkit.TECheckBox;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Map;

public class EPSFormatOptionsDialog extends TEDialog
{
    /**
     * These are keys into TEDialog.resources, not display text, and the shown strings come from
     * that bundle.
     */
    private static final String RES_PARENT_DIALOG_BUTTON_DEFAULT = "RES_PARENT_DIALOG_BUTTON_DEFAULT";
    private static final String DIALOG_TITLE = "EPS_OPTIONS_DIALOG_TITLE";
    private static final String SAVE_TIFF_PREVIEW = "SAVE_TIFF_PREVIEW";
    private static final String TEXT_LIKE_CURVES = "TEXT_LIKE_CURVES";
    private TECheckBox cbTiffPreview;
    private TECheckBox cbTextLikeCurves;
    private TEButton buttonDefault;

    protected TEDialogAction defaultAction;

    /**
     * A static nested action with an explicit owner reference. Because it is nested, it can set
     * the owner's private check boxes, and Default uses this to select both again.
     */
    private static class TEEPSDefaultAction extends TEDialogAction
    {
        private final EPSFormatOptionsDialog owner;

        public TEEPSDefaultAction(EPSFormatOptionsDialog owner, TEDialog _dialog)
        {
            super(_dialog);
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e)
        {
            processAction();
        }

        protected void processAction()
        {
            owner.cbTextLikeCurves.setSelected(true);
            owner.cbTiffPreview.setSelected(true);
        }
    }

    public EPSFormatOptionsDialog(Frame frame, Map params)
    {
        super(frame, params);
    }

    /**
     * Expects initButtons to have created buttonDefault already, or addActionListener throws a
     * NullPointerException.
     */
    protected void initActions()
    {
        super.initActions();
        defaultAction = new TEEPSDefaultAction(this, this);
        buttonDefault.addActionListener(defaultAction);
    }

    protected void initButtons()
    {
        super.initButtons();
        buttonDefault = new TEButton();
        buttonDefault.setText(TEDialog.resources.getString(RES_PARENT_DIALOG_BUTTON_DEFAULT));
        // On row 0 of the button panel, Default goes in column 1 and Cancel in column 2.
        addToGridBag(buttonPanel, buttonCancel, 2, 0, 1, 1, 0.0, 0.0, new Insets(5, 5, 5, 5));
        addToGridBag(buttonPanel, buttonDefault, 1, 0, 1, 1, 0.0, 0.0, new Insets(5, 5, 5, 5));
    }

    protected void freeResources()
    {
        // Detaches the listener before dropping the action, so the button no longer holds it.
        buttonDefault.removeActionListener(defaultAction);
        if (defaultAction != null)
            defaultAction.freeResources();
        defaultAction = null;

        super.freeResources();
    }

    protected void initMainPanelComponents(Map params)
    {
        cbTiffPreview = new TECheckBox(TEDialog.resources.getString(SAVE_TIFF_PREVIEW));
        cbTextLikeCurves = new TECheckBox(TEDialog.resources.getString(TEXT_LIKE_CURVES));
        cbTiffPreview.setSelected(true);
        cbTextLikeCurves.setSelected(true);

        addToGridBag(componentPanel, cbTiffPreview, 0, 0, 1, 1, 1.0, 1.0, new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, cbTextLikeCurves, 0, 1, 1, 1, 1.0, 1.0, new Insets(5, 5, 5, 5));
    }

    protected String resourcedTitle()
    {
        return TEDialog.resources.getString(DIALOG_TITLE);
    }

    /**
     * Reads the check box on each call, so it returns whatever the user last set.
     */
    public boolean isTiffPreview()
    {
        return cbTiffPreview.isSelected();
    }

    public boolean isTextLikeCurves()
    {
        return cbTextLikeCurves.isSelected();
    }
}
