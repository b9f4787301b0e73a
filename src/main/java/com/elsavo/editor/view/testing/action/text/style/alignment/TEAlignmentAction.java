package com.elsavo.editor.view.testing.action.text.style.alignment;

import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEToggleButton;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Название объекта:  Действие выравнивания
 */

public abstract class TEAlignmentAction extends TETextAction {
    /**
     * Prefix of the icon resource key. getActionIcon appends getAlign(), so each subclass needs an
     * entry such as ICON_ALIGNMENT_1.
     */
    private final String RESOURCES_ICON_KEY = "ICON_ALIGNMENT_";

    public TEAlignmentAction(String actionName) {
        super(actionName);
    }

    /**
     * Получить текущий тип выравнивания
     */
    protected abstract int getAlign();

    /**
     * applyValue ignores its argument and always applies getAlign(), so null is enough here.
     */
    protected void realActionPerformed(ActionEvent e) {
        applyValue(null);
    }

    /**
     * Достать компонент, управлюящий действием на форме
     *
     * @return компонент, управлюящий действием
     */
    public JComponent getControlComponent() {
        // The toggle button is built once and cached, so later calls return the same component.
        if (actionControlComponent == null) {
            actionControlComponent = new TEToggleButton();
            ((TEActionControlComponent) actionControlComponent).initControlComponent(this);
        }
        return actionControlComponent;
    }

    /**
     * Проверить наличие выравнивания, соответствующего данному типу
     *
     * @param returnType тип возвращаемого значения
     * @param defValue   значение по умолчанию
     * @return значение true, если в выделенном фрагменте присутствует данный
     *         тип выравнивания, иначе false
     */
    public Object getCurrentValue(Class returnType, Object defValue) {
        AttributeSet selAttrs = textComponentBean.getSelectionParAttributes();
        Object alignment = TEStyleConstants.getAlignment(selAttrs, false);
        Boolean res = Boolean.FALSE;
        // Anything that is not an Integer, including a missing alignment, leaves the result false
        // and the toggle unselected.
        if (alignment instanceof Integer)
            res = new Boolean(getAlign() == ((Integer) alignment).intValue());
        return res;
    }

    /**
     * Установить выравнивание, заданное параметром
     *
     * @param result установить данное выравнивание
     */
    public void applyValue(Object result) {
        Integer currentAlignment = new Integer(getAlign());
        SimpleAttributeSet resultAttrSet = new SimpleAttributeSet();
        TEStyleConstants.setAlignment(resultAttrSet, currentAlignment);
        textComponentBean.setSelectionParagraphAttributes(resultAttrSet, false, false, true);
        afterAction();
    }

    /**
     * Достать изображение действия
     *
     * @return изображение этого действия
     */
    public Icon getActionIcon() {
        if (icon == null) {
            // The path is resources/icons/ plus the resource value for ICON_ALIGNMENT_ followed by
            // the code. The icon loads on the first call and is then cached.
            String path = new StringBuffer().append("resources/icons/").append(resources.getString(new StringBuffer().append(RESOURCES_ICON_KEY).append(getAlign()).toString())).toString();
            icon = ImageRoutine.loadIcon(path);
        }
        return icon;
    }
}
