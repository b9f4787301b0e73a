/*
 * Supplies alignment code 2 to the shared alignment action, with a title and tooltip read from
 * resources.
 */
package com.elsavo.editor.view.testing.action.text.style.alignment;

/**
 * Название объекта:  Действие правого выравнивания
 */

public class TERightAlignmentAction extends TEAlignmentAction {
    private static final String RIGHT_ALIGNMENT_RES_TITLE = "RIGHT_ALIGNMENT_RES_TITLE";
    private static final String RIGHT_ALIGNMENT_RES_TIP = "RIGHT_ALIGNMENT_RES_TIP";

    public TERightAlignmentAction() {
        super(resources.getString(RIGHT_ALIGNMENT_RES_TITLE));
    }

    /**
     * Codes must differ between subclasses, because two actions that both returned 2 would both
     * toggle on for the same paragraph.
     */
    protected int getAlign() {
        return 2;
    }

    public String getToolTipText() {
        return resources.getString(RIGHT_ALIGNMENT_RES_TIP);
    }
}
