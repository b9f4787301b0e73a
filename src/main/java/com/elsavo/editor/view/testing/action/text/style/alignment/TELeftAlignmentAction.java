/*
 * Supplies alignment code 0 to the shared alignment action, with a title and tooltip read from
 * resources.
 */
package com.elsavo.editor.view.testing.action.text.style.alignment;

/**
 * Название объекта:  Действие левого выравнивания
 */

public class TELeftAlignmentAction extends TEAlignmentAction {
    private static final String LEFT_ALIGNMENT_RES_TITLE = "LEFT_ALIGNMENT_RES_TITLE";
    private static final String LEFT_ALIGNMENT_RES_TIP = "LEFT_ALIGNMENT_RES_TIP";

    public TELeftAlignmentAction() {
        super(resources.getString(LEFT_ALIGNMENT_RES_TITLE));
    }

    /**
     * Zero is a real code here, not a missing value, so the icon key becomes ICON_ALIGNMENT_0.
     */
    protected int getAlign() {
        return 0;
    }

    public String getToolTipText() {
        return resources.getString(LEFT_ALIGNMENT_RES_TIP);
    }
}
