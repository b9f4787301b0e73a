package com.elsavo.editor.view.testing.action.text.style.color;

import com.elsavo.editor.model.style.TESimpleAttributeSet;

import java.awt.Color;

import javax.swing.text.AttributeSet;

public class TEColorActionHelper {
    /**
     * Получить текущий цвет
     *
     * @param attr                 набор аттрибутов
     * @param key                  ключ аттрибута, по которому осуществляется поиск значения
     * @param defColor             цвет по умолчанию, на случай отсутствия аттрибута
     * @param multColor            цвет, сообщающий о множественности значения
     * @param resolveParentElement флаг, указывающий то, что точно искать в данном наборе аттрибутов, или в родительском
     * @return текущий цвет
     */
    public static Color getColor(AttributeSet attr, Object key, Color defColor, Color multColor, boolean resolveParentElement) {
        // Only a TESimpleAttributeSet honours resolveParentElement. For any other set the plain
        // getAttribute is used and the flag has no effect.
        Object curAttr = attr instanceof TESimpleAttributeSet ? ((TESimpleAttributeSet) attr).getAttribute(key, resolveParentElement) : attr.getAttribute(key);
        // Any non-Color value counts as multiple values, so defColor is returned only when the key
        // is absent.
        Color result;
        // аттрибут отсутсвует
        if (curAttr == null)
            result = defColor;
            // имеются сразу несколько значений
        else if (!(curAttr instanceof Color))
            result = multColor;
            // единственное значение
        else result = (Color) curAttr;
        return result;
    }
}
