/*
 * Lets the user read and set the text component's zoom as a percentage, either through a zoom
 * dialog or through an editable combo box. The bean stores a raw factor, and every conversion uses
 * percent = factor * 100 / AUTO_FACTOR, rounded to ZOOM_DIGITS, so 100 percent means the screen's
 * natural size rather than a factor of 1. Input goes through applyValue, which validates it with
 * the rules added in init and the bounds from makeValidationMap, then writes the factor back. A
 * listener on the bean's zoomFactor property keeps the combo box showing the current percentage
 * when the zoom changes elsewhere.
 */
package com.elsavo.editor.view.testing.action.component;

import com.elsavo.editor.event.TESelectionEvent;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.util.UnitsConverter;
import com.elsavo.editor.view.dialog.zoom.TEZoomDialog;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits;
import com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.editor.FloatEditor;
import com.elsavo.editor.view.toolkit.renderer.NumberCellRenderer;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public class TEZoomAction extends TETestableAction {

    //Коэффициент, хранящий в себе величину устанавливаемого Zoom
    //по умолчанию. Данное значение вычисляется из разрешения
    //устройства, на котором работает код. Данное значение можно
    //получить с помощью вызова:
    //UnitsConverter.getScreenResolution()
    //В результате вызова появляется значение только в данных единицах
    //измерения. Мы же знаем, что базовая единица это число 72,
    //следовательно коэффициент масштабирования будет, следующим:
    //UnitsConverter.getScreenResolution() / 72.
    public static final float AUTO_FACTOR = UnitsConverter.getScreenResolution() / 72.0F;

    //Ключ, по которому в параметры инициализации попадает массив
    //всех возможных масштабов.
    public static final String INIT_ZOOM_VALUES = "param.Zoom.values";

    //Ключ, по которому в параметры инициализации попадает значение
    //текущего масштаба.
    public static final String INIT_CURR_ZOOM_VALUE
                                    = "param.Zoom.curvalue";

    private static final String ZOOM_RES_TITLE = "ZOOM_RES_TITLE";
    private static final String ZOOM_RES_TIP   = "ZOOM_RES_TIP";

    public TEZoomAction() {
        super(TETextAction.resources.getString(ZOOM_RES_TITLE));
    }

    public TEZoomAction(String actionName) {
        super(actionName);
    }

    /**
     * Adds the two zoom rules to the validator once.
     */
    public void init(Map actionParams) throws TEWrongParameterException {
        super.init(actionParams);
        validator.addRule(CorrectFloatInterval.class.getName());
        validator.addRule(CorrectFloatDigits.class.getName());
    }

    protected void realActionPerformed(ActionEvent e) {
        // Both arguments are ignored by getCurrentValue; it returns the current zoom already
        // converted to a rounded percentage.
        Float curZoom = (Float) getCurrentValue(null, null);
        TEZoomDialog dialog = new TEZoomDialog(frame,
                                            createDialogParameters(curZoom));
        // One dialog is shown again each time the user confirms a value that fails validation; any
        // result other than Ok ends the loop at once, and the loop relies on valCallback
        // reflecting the validate call made inside applyValue.
        do {
            dialog.show();
            if (dialog.getActionResult().equals("Action.Result.Ok")) {
                String value = dialog.getStringZoomFactor();
                applyValue(value);
            }
        } while (dialog.getActionResult().equals("Action.Result.Ok") &&
                                                    !valCallback.isOk());

        // Disposed only after the loop, because the loop reuses the same dialog instance across
        // retries.
        dialog.dispose();
        afterAction();
    }

    private Map createDialogParameters(Float fZoom) {
        Map res = new HashMap(3);
        // The dialog gets the preset percentages and the current one under the two INIT_ keys.
        res.put(INIT_ZOOM_VALUES, ConstZoomFactors.ZOOM_VARIANTS);
        res.put(INIT_CURR_ZOOM_VALUE, fZoom);
        return res;
    }

    protected Map makeValidationMap() {
        // Adds the zoom bounds and the allowed number of digits to the base validation map;
        // applyValue then adds the value itself under Value.Key.
        Map res = super.makeValidationMap();
        res.put("MaximalValue.Key",
                                            BoundaryValues.MAXIMAL_ZOOM);
        res.put("MinimalValue.Key",
                                            BoundaryValues.MINIMAL_ZOOM);
        res.put("Float.Digits.Key", DigitsValues.ZOOM_DIGITS);
        return res;
    }

    public JComponent getControlComponent() {
        // The combo box is built lazily and cached in actionControlComponent, so later calls
        // return the same instance with its listener already attached.
        if (actionControlComponent == null) {
            if (actionControlComponent == null) {
                final TEComboBox res = new TEComboBox();
                res.setEditable(true);
                res.setEditor(new FloatEditor());
                res.setRenderer(new NumberCellRenderer());
                res.initControlComponent(this);
                // Converts each new raw factor to the displayed percentage; for example, at 96 dpi
                // AUTO_FACTOR is 96 / 72 = 1.3333, so a factor of 2.0 shows as 2.0 * 100 / 1.3333
                // = 150.
                textComponentBean.addPropertyChangeListener(
                            "zoomFactor",
                                new PropertyChangeListener() {
                                    public void propertyChange(
                                                    PropertyChangeEvent evt) {
                                        res.setCurrentControlParameter(new Float(
                                            MathOperations.round(
                                                ((Float) evt.getNewValue()).floatValue() * 100 /
                                                    AUTO_FACTOR,
                                                    DigitsValues.ZOOM_DIGITS.intValue())));
                                    }
                                });
                actionControlComponent = res;
            }
            return actionControlComponent;
        }
        return actionControlComponent;
    }

    /**
     * Accepts a Float or a numeric String such as the dialog's text; the value is validated before
     * it is parsed, so a rejected entry never reaches the parse.
     */
    public void applyValue(Object result) {
        Map ruleMap = makeValidationMap();
        ruleMap.put("Value.Key", result);
        validator.validate(ruleMap);
        if (valCallback.isOk()) {
            Float res = (result instanceof Float) ? (Float) result :
                new Float(Float.parseFloat((String) result));
            // Rounding before the conversion keeps the stored factor in step with the rounded
            // percentage that getCurrentValue and the combo box show.
            res = new Float(MathOperations.round(
                                                res.floatValue(),
                                                DigitsValues.ZOOM_DIGITS.intValue()));
            // For example, 150 percent at an AUTO_FACTOR of 1.3333 gives 150 * 1.3333 / 100 = 2.0.
            float factor = res.floatValue() * AUTO_FACTOR / 100;
            textComponentBean.setZoomFactor(factor);
        }
        else if (actionControlComponent instanceof TEActionControlComponent) {
            ((TEActionControlComponent) actionControlComponent).reset();
        }
        // afterAction runs whether or not the value was accepted.
        afterAction();
    }

    public Object getCurrentValue(Class returnType, Object defValue) {
        Float curZoom = new Float(
                    MathOperations.round(
                        textComponentBean.getZoomFactor() * 100 / AUTO_FACTOR,
                            DigitsValues.ZOOM_DIGITS.intValue()));
        return curZoom;
    }

    //Нет необходимости обрабатывать изменение в выделении
    public void selectionChanged(TESelectionEvent e) {}

    //Нет необходимости обрабатывать изменение в состоянии выделения
    public void selectionAttributesChanged(TESelectionEvent e,
                                           int changedElement) {}

    /**
     * Presets for the combo box, as a fixed-size list backed by the shared ZOOM_VARIANTS array.
     */
    public Object getInitControlParameters() {
        return Arrays.asList(ConstZoomFactors.ZOOM_VARIANTS);
    }

    /**
     * Возвращает подсказку для данного <code>Action</code>
     */
    public String getToolTipText() {
        return TETextAction.resources.getString(ZOOM_RES_TIP);
    }
}
