/*
 * Text color action that binds the shared color action to the FOREGROUND character attribute. It
 * falls back to the default text color when the attribute is absent and labels the blank entry
 * Heritable.
 */
package com.elsavo.editor.view.testing.action.text.style.color;

import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;

import java.awt.Color;
import java.util.Map;

import javax.swing.Icon;

/**
 * Цвет текста
 */

public class TEForegroundAction extends TEAbstractColorAction {
    private static final String RESORCE_KEY_FOREGROUND_TITLE = "FOREGROUND_RES_TITLE";
    private static final String RESORCE_KEY_FOREGROUND_TIP = "FOREGROUND_RES_TIP";


    /*ключ аттрибута*/
    private static final Object FOREGROUND_DECRIPTION = TEStyleAttributeKeys.FOREGROUND;

    public TEForegroundAction() {
        super(resources.getString(RESORCE_KEY_FOREGROUND_TITLE));
    }

    protected Object getAttrKey() {
        return FOREGROUND_DECRIPTION;
    }

    protected Color getDefaultColor() {
        return TEDefaultValues.DEFAULT_FOREGROUND;
    }

    protected Map getColorsDescription() {
        return TEFontColor.colorsDescription;
    }

    public Icon getActionIcon() {
        return super.getActionIcon();
    }

    public String getToolTipText() {
        return resources.getString(RESORCE_KEY_FOREGROUND_TIP);
    }

    /**
     * This is passed as the resolve-parent flag to TESimpleAttributeSet.getAttribute when the
     * selection's attributes are of that type, and other attribute sets ignore it.
     */
    protected boolean checkParent() {
        return true;
    }
}
