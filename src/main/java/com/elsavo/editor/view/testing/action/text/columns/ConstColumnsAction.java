package com.elsavo.editor.view.testing.action.text.columns;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Values shared by the columns actions and the columns dialog.
 */
public interface ConstColumnsAction {

    /**
     * Column counts offered by the columns dialog, 1 to 10.
     */
    ArrayList colsCounts = new ArrayList(Arrays.asList(new Integer[] {
                                             new Integer(1),
                                             new Integer(2),
                                             new Integer(3),
                                             new Integer(4),
                                             new Integer(5),
                                             new Integer(6),
                                             new Integer(7),
                                             new Integer(8),
                                             new Integer(9),
                                             new Integer(10)}));
}
