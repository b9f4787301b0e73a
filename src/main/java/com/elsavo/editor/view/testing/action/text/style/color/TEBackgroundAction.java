/*
 * Text background color action that plugs the BACKGROUND key into the shared color action, so its
 * dialog and combo box read and write that character attribute on the selection. Choosing the
 * blank color removes the attribute instead of storing it, and the description map labels that
 * entry Transparent.
 */
package com.elsavo.editor.view.testing.action.text.style.color;

import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Фон текста
 */

public class TEBackgroundAction extends TEAbstractColorAction {
    private static final String RESORCE_KEY_BACKGROUND_TITLE = "BACKGROUND_RES_TITLE";
    private static final String RESORCE_KEY_BACKGROUND_TIP = "BACKGROUND_RES_TIP";

    /**
     * Константа - вид аттрибута
     */
    private static final Object BACKGROUND_DECRIPTION = TEStyleAttributeKeys.BACKGROUND;

    /**
     * Константа - описания цветов в выпадающем меню
     */
    private static final Map colorsDescription = new HashMap(1);

    static {
        colorsDescription.put(TEStyleConstants.BLANK_COLOR, "Transparent");
    }

    public TEBackgroundAction() {
        super(resources.getString(RESORCE_KEY_BACKGROUND_TITLE));
    }

    protected Object getAttrKey() {
        return BACKGROUND_DECRIPTION;
    }

    /**
     * A selection with no background attribute reads back as the blank color, which is the entry
     * described as Transparent.
     */
    protected Color getDefaultColor() {
        return TEStyleConstants.BLANK_COLOR;
    }

    protected Map getColorsDescription() {
        return TEBackgroundAction.colorsDescription;
    }

    public String getToolTipText() {
        return resources.getString(RESORCE_KEY_BACKGROUND_TIP);
    }


}
