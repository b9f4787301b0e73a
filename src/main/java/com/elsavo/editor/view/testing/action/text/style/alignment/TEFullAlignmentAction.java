/*
 * Supplies alignment code 3 to the shared alignment action, with a title and tooltip read from the
 * JUSTIFIED resource keys.
 */
package com.elsavo.editor.view.testing.action.text.style.alignment;

/**
 * Название объекта:   Действие выравнивания по ширине
 */

public class TEFullAlignmentAction extends TEAlignmentAction {
    private static final String JUSTIFIED_ALIGNMENT_RES_TITLE = "JUSTIFIED_ALIGNMENT_RES_TITLE";
    private static final String JUSTIFIED_ALIGNMENT_RES_TIP = "JUSTIFIED_ALIGNMENT_RES_TIP";

    public TEFullAlignmentAction() {
        super(resources.getString(JUSTIFIED_ALIGNMENT_RES_TITLE));
    }

    /**
     * Activating the action writes 3 to the selected paragraphs, and its toggle shows as selected
     * only when their alignment equals 3.
     */
    protected int getAlign() {
        return 3;
    }

    public String getToolTipText() {
        return resources.getString(JUSTIFIED_ALIGNMENT_RES_TIP);
    }
}
