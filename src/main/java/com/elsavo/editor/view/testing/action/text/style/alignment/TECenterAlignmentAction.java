/*
 * Supplies alignment code 1 to the shared alignment action, along with a localized title and
 * tooltip read from resources.
 */
package com.elsavo.editor.view.testing.action.text.style.alignment;

/**
 * Название объекта:  Действие центровки
 */

public class TECenterAlignmentAction extends TEAlignmentAction {
    private static final String CENTER_ALIGNMENT_RES_TITLE = "CENTER_ALIGNMENT_RES_TITLE";
    private static final String CENTER_ALIGNMENT_RES_TIP = "CENTER_ALIGNMENT_RES_TIP";

    public TECenterAlignmentAction() {
        super(resources.getString(CENTER_ALIGNMENT_RES_TITLE));
    }

    /**
     * The shared action writes this code to the selected paragraphs and reads the icon from the
     * resource key ICON_ALIGNMENT_1.
     */
    protected int getAlign() {
        return 1;
    }

    public String getToolTipText() {
        return resources.getString(CENTER_ALIGNMENT_RES_TIP);
    }
}
