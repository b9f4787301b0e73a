package com.elsavo.editor.view.testing.action.text.style.color;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.color.TESelectColorDialog;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.editor.TEColorCBEditor;
import com.elsavo.editor.view.toolkit.renderer.ColorListCellRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Base for actions that pick a color in a dialog or combo box and write it to the selection under
 * getAttrKey(). Subclasses supply the key and the default color.
 */
public abstract class TEAbstractColorAction extends TETextAction {
    /*описывает цвета в выпадающем меню*/
    public static final String INIT_FONT_COLORS = "Init.Font.Colors";
    /*цвет, по умолчанию, в выбранном фрагменте, либо, если текущий цвет в разных фрагментах
    * разный, то инициализация, тогда вернется специальный цвет*/
    public static final String INIT_CURR_FONT_COLOR = "Init.Current.Font.Color";
    /*список описаний для выпадающего меню*/
    public static final String INIT_COLORS_DESCRIPTIONS = "Init.Colors.Descriptions";

    /*окно*/
    protected Frame frame = null;

    /*имя действия*/
    public TEAbstractColorAction(String title) {
        super(title);
    }

    /*ключ для изменения/достижения элемента*/
    protected abstract Object getAttrKey();

    /*достать цвет по умолчанию*/
    protected abstract Color getDefaultColor();

    /**
     * Специальный цвет, описывающий множественные значения аттрибута
     *
     * @return специальный цвет, описывающий множественные значения аттрибута
     */
    protected Color getMultColor() {
        // Returned when the selection holds several values. It is the same BLANK_COLOR that
        // applyValue turns into removing the attribute.
        return TEStyleConstants.BLANK_COLOR;
    }

    /*список описаний для выпадающего меню*/
    protected Map getColorsDescription() {
        // Null means no labels. Subclasses return a map from color to label text.
        return null;
    }

    /*действие при нажатии*/
    protected void realActionPerformed(ActionEvent e) {
        // получить текущий выбранный цвет
        Color defaultColor = (Color) getCurrentValue(null, null);
        // создать диалог
        TESelectColorDialog dialog = new TESelectColorDialog(frame, createDialogParameters(defaultColor));
        // Only an OK result applies the chosen color. Cancel or any other result leaves the text
        // as it was.
        dialog.show();
        // проверить результат
        if (dialog.getActionResult().equals("Action.Result.Ok")) {
            // спросить выбранный цвет
            Color retrievedColor = dialog.getFontColor();
            // установить его
            applyValue(retrievedColor);
        }
        dialog.dispose();
    }

    /*обработка параметров*/
    public void init(Map actionParams) throws TEWrongParameterException {
        super.init(actionParams);
        // Frame is required. A missing value, or one that is not a Frame (the cast exception is
        // caught), ends in TEWrongParameterException from the finally block.
        try {
            // окно
            frame = (Frame) actionParams.get("Frame.Component.Parameter");
        } catch (Exception ex) {
            frame = null;
        } finally {
            if (frame == null) {
                throw new TEWrongParameterException();
            }
        }
    }

    /*создать параметры для диалога*/
    protected Map createDialogParameters(Color def) {
        HashMap map = new HashMap();
        // A new Vector on each call, so subclasses and the dialog can change the list without
        // touching FONT_COLORS.
        Vector colors = new Vector(Arrays.asList(TEFontColor.FONT_COLORS));
        map.put(INIT_FONT_COLORS, colors);
        map.put(INIT_CURR_FONT_COLOR, def);
        map.put(INIT_COLORS_DESCRIPTIONS, getColorsDescription());
        return map;
    }

    /*освобождение ресурсов*/
    public void freeResources() {
        frame = null;
        super.freeResources();
    }

    /*достать форму для инициализации действия*/
    public JComponent getControlComponent() {
        // Built once and cached. The width is fixed at 130 pixels and the height keeps the combo
        // box's own preferred height.
        if (actionControlComponent == null) {
            TEComboBox res = new TEComboBox();
            res.setPreferredSize(new Dimension(130, (int) res.getPreferredSize().getHeight()));
            res.setEditable(true);
            res.setEditor(new TEColorCBEditor(getColorsDescription()));
            res.setRenderer(new ColorListCellRenderer(getColorsDescription()));
            res.initControlComponent(this);
            actionControlComponent = res;
        }
        return actionControlComponent;
    }

    /*получить текущий цвет*/
    public Object getCurrentValue(Class returnType, Object defValue) {
        AttributeSet attrs = textComponentBean.getSelectionTextAttributes();
        // An absent attribute gives getDefaultColor(), several values give getMultColor(), and
        // checkParent() decides whether parent attributes are searched.
        return TEColorActionHelper.getColor(attrs, getAttrKey(), getDefaultColor(), getMultColor(), checkParent());
    }

    /*проверять ли текущий объект, если брать значение*/
    protected boolean checkParent() {
        return false;
    }

    /*проставить полученное значение*/
    public void applyValue(Object result) {
        MutableAttributeSet attr = new SimpleAttributeSet();
        /*если выбрали blank, то убрать аттрибут, иначе поставить*/
        if (result.equals(TEStyleConstants.BLANK_COLOR))
            TEStyleConstants.setNullAttribute(attr, getAttrKey());
        else {
            attr.addAttribute(getAttrKey(), result);
        }
        textComponentBean.setSelectionCharacterAttributes(attr, true, true);
        afterAction();
    }

    public Object getInitControlParameters() {
        // The full list, BLANK_COLOR included. Subclasses that must not offer it remove it from a
        // copy.
        return Arrays.asList(TEFontColor.FONT_COLORS);
    }
}
