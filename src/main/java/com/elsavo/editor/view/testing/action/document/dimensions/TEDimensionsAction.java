/*
 * Lets the user change the width and height of the document section under the caret, either
 * through a dialog or by applying a value typed into a toolbar text field. Both paths go through
 * applyValue, which turns the input into two strings and hands them to getDimension for rule-based
 * validation and rounding. It then writes the accepted Dimensions back as a section attribute and
 * announces the change. The shared validator and valCallback carry the outcome: getDimension and
 * the dialog loop read valCallback.isOk() after each validate call. The field is kept in step with
 * the document through two listeners, registered the first time getControlComponent runs.
 */
package com.elsavo.editor.view.testing.action.document.dimensions;

import com.elsavo.editor.event.TEDocPropEvent;
import com.elsavo.editor.event.TEDocPropListener;
import com.elsavo.editor.event.TESelectionEvent;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.util.UnitsConverter;
import com.elsavo.editor.view.dialog.dimensions.TEDimensionsDialog;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.text.columns.ConstColumnsAction;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;

public class TEDimensionsAction extends TETestableAction implements ConstDimensionsAction, ConstColumnsAction {
    
    public TEDimensionsAction(String title) {
        super(title);
    }

    public TEDimensionsAction() {
        // Uses the localized title from the shared text-action resources.
        this(TETextAction.resources.getString("DIMENSIONS_RES_TITLE"));
    }
    
    protected void realActionPerformed(ActionEvent ev) {
        //обеспечение документа для применения к нему атрибутов
        document = (TEDocument)textComponentBean.getDocument();
        // A missing document is replaced with a fresh TEDocument, so that the section attributes
        // written by applyValue have a document to go into.
        if (document == null) {
            document = new TEDocument();
            textComponentBean.setDocument(document);
        }
        //получим текущий размер документа
        Dimensions currentDimensions = (Dimensions)getCurrentValue(dimensionsClass != null ? dimensionsClass : (dimensionsClass = loadClass("com.elsavo.editor.model.dimensions.Dimensions")), null);
        //получим диалог
        TEDimensionsDialog dialog = new TEDimensionsDialog(frame, createDialogParameters(currentDimensions));
        // The dialog is shown again after each Ok whose values fail validation, so the user can
        // correct them. Cancel, or an Ok that passes, ends the loop, and the dialog is disposed
        // only once, after the loop.
        do {
            //покажем диалог
            dialog.setVisible(true);
            String dialogResult = dialog.getActionResult();
            if (dialogResult.equals("Action.Result.Ok")) {
                //получим новый размер области документа
                applyValue(new String[]{dialog.getDocumentWidth(), dialog.getDocumentHeight()});    
            }
            //проверим не закрыл ли пользователь диалог окончательно
        } while(dialog.getActionResult().equals("Action.Result.Ok") && !valCallback.isOk());
        dialog.dispose();
    }

    /**
     * Validates the width and height strings in stages and returns the rounded Dimensions, or null
     * once valCallback reports a failure. Width is checked first against the minimal width and the
     * allowed digit count; height is checked only if width passed, using the minimal height. Rules
     * are passed by class name, and ruleMap entries are overwritten between stages, so the order
     * of puts matters. The last stage checks the built Dimensions against margin and column-width
     * rules.
     */
    protected Dimensions getDimension(Validator validator, Map ruleMap, String strDocumentWidth, String strDocumentHeight) {
        //подготовим результат
        Dimensions dimension = null;
        //добавим в отображение переменной значение правила
        ruleMap.put("Value.Key", strDocumentWidth);
        //установим ключ для получения минимального значения правила
        ruleMap.put("MinimalValue.Key", BoundaryValues.MIN_DOCUMENT_WIDTH);
        //установим ключ для получения значения правила
        ruleMap.put("Float.Digits.Key", DigitsValues.DIMENSIONS_DIGITS);
        //создадим ArrayList списка правил для валидации
        List rules = new ArrayList(1);
        //добавим правило CorrectFloatInterval
        rules.add((correctFloatIntervalClass != null ? correctFloatIntervalClass : (correctFloatIntervalClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval"))).getName());
        //правило CorrectFloatDigits
        rules.add((correctFloatDigitsClass != null ? correctFloatDigitsClass : (correctFloatDigitsClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits"))).getName());
        //производим валидацию
        String prevMessage = validator.validate(rules, ruleMap);
        //продолжим лишь если ошибок не было.
        if (valCallback.isOk()) {
            //добавим в отображение переменной значение правила
            ruleMap.put("Value.Key", strDocumentHeight);
            //установим ключ для получения минимального значения правила
            ruleMap.put("MinimalValue.Key", BoundaryValues.MIN_DOCUMENT_HEIGHT);
            // When the width stage returned a message, the digits rule is dropped and the height
            // is checked only against the interval rule.
            if (prevMessage != null) rules.remove((correctFloatDigitsClass != null ? correctFloatDigitsClass : (correctFloatDigitsClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits"))).getName());
            //производим валидацию
            validator.validate(rules, ruleMap);
        }
        //продолжим лишь если ошибок не было.
        if (valCallback.isOk()) {
            //считаем значения, убрав лишние копейки.
            float documentWidth = MathOperations.round(Float.parseFloat(strDocumentWidth), DigitsValues.DIMENSIONS_DIGITS);
            // Parsing runs only after the earlier stages left valCallback ok, and both values are
            // rounded to DIMENSIONS_DIGITS, the same digit count the digits rule was given.
            float documentHeight = MathOperations.round(Float.parseFloat(strDocumentHeight), DigitsValues.DIMENSIONS_DIGITS);
            //соберем новый размер документа
            dimension = new Dimensions(documentWidth, documentHeight);
            //добавим в отображение переменной значение правила
            ruleMap.put("Dimension.Key", dimension);
            //создадим список правил для валидации
            rules = Arrays.asList(new Object[]{
                (dimensionMarginColumnWidthRuleClass != null ? dimensionMarginColumnWidthRuleClass : (dimensionMarginColumnWidthRuleClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.DimensionMarginColumnWidthRule"))).getName(),
                (dimensionMarginRuleClass != null ? dimensionMarginRuleClass : (dimensionMarginRuleClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.DimensionMarginRule"))).getName(),
                (firstLineColumnWidthRuleClass != null ? firstLineColumnWidthRuleClass : (firstLineColumnWidthRuleClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.FirstLineColumnWidthRule"))).getName()
            });
            //производим валидацию
            validator.validate(rules, ruleMap);
            // If any of the three layout rules fails, the size already built is discarded, so
            // callers see null just as they do for an invalid number.
            if (!valCallback.isOk()) dimension = null;
        }
        return dimension;
    }

    /**
     * Seeds the dialog with the current width and height as Float objects under its init keys.
     */
    private Map createDialogParameters(Dimensions currentDimensions){
        HashMap map = new HashMap();
        map.put("Init.Current.Document.Width", new Float(currentDimensions.getWidth()));
        map.put("Init.Current.Document.Height", new Float(currentDimensions.getHeight()));
        return map;
    }

    /**
     * Метод возврата текущего значения параметра (или его функции).
     * @param returnType тип возвращаемого значения.
     * @param defValue объект, на основе которого следует вернуть текущее значение.
     * @return параметр или его функцию.
     */
    public Object getCurrentValue(Class returnType, Object defValue) {
        //получим атрибуты секции где находится курсор
        AttributeSet textAttrSet = textComponentBean.getSelectionSecAttributes();
        //прочтем размеры документа
        Dimensions currentDimensions = (Dimensions)TEStyleConstants.getDimensions(textAttrSet, false);
        Object res = currentDimensions;
        // A null returnType asks for the single number shown in the control field, which is the
        // height; any other returnType returns the whole Dimensions object.
        if (returnType == null) {
            // A zero stored height is replaced by the on-screen height converted from pixels to
            // points at the current zoom and truncated to an Integer. That height is taken from
            // defValue when it is a Dimension, and otherwise from the text component's preferred
            // size.
            if (currentDimensions.getHeight() != 0) res = new Float(currentDimensions.getHeight());
            else res = new Integer((int)UnitsConverter.screenPixelsToPoints(defValue != null && defValue instanceof Dimension ? (float)((Dimension)defValue).getHeight():(float)textComponentBean.getTETextComponent().getPreferredSize().getHeight(),textComponentBean.getZoomFactor()));
        }
        return res;
    }

    /**
     * Accepts either a single String, read as a new height with the width kept from the current
     * section, or a String[] of width then height as sent by the dialog. Any other type yields two
     * empty strings for validation. A null result skips validation but still calls afterAction.
     * Example: a field entry of "297" with a current width of 210.0 becomes the pair "210.0" and
     * "297".
     */
    public void applyValue(Object result) {
        if (result != null) {
            //получим отображение переменной
            Map ruleMap = makeValidationMap();
            String strDocumentWidth;
            String strDocumentHeight;
            if (result instanceof String) {
                strDocumentWidth = String.valueOf(((Dimensions)getCurrentValue(dimensionsClass != null ? dimensionsClass : (dimensionsClass = loadClass("com.elsavo.editor.model.dimensions.Dimensions")), null)).getWidth());
                strDocumentHeight = (String) result;
            } else if (result instanceof String[]) {
                strDocumentWidth = ((String[])result)[0];
                strDocumentHeight = ((String[])result)[1];
            } else {
                strDocumentWidth = "";
                strDocumentHeight = "";
            }
            Dimensions dimensions = getDimension(validator, ruleMap, strDocumentWidth, strDocumentHeight);
            // On success the size is stored as a section attribute and a DOCUMENT_DIMENSIONS event
            // is fired, which the DocumentListener turns into a refresh of the field. On failure
            // the control component is reset if it is a TEActionControlComponent.
            if (dimensions != null) {
                //создадим новый сет атрибутов
                TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
                //запишем в хранилище размеры документа
                TEStyleConstants.setDimensions(resultAttrSet, dimensions);
                //запишем параметры в документ
                textComponentBean.setSelectionSectionAttribute(resultAttrSet);
                //послать рассылку о том что размеры документа изменились
                textComponentBean.fireDocPropEvent(new TEDocPropEvent(this, TEStyleAttributeKeys.DOCUMENT_DIMENSIONS));
            } else if (actionControlComponent instanceof TEActionControlComponent) ((TEActionControlComponent)actionControlComponent).reset();
        }
        //уберем ожидающий фокус
        afterAction();
    }

    public String getToolTipText() {
        return TETextAction.resources.getString("DIMENSIONS_RES_TIP");
    }

    public JComponent getControlComponent() {
        TETextField res = null;
        // Listeners are registered only when the field is first built, so repeated calls return
        // the cached component without adding listeners again.
        if (actionControlComponent == null) {
            //получим слушателя для прослушки свойства предпочтительных размеров
            textComponentBean.addPropertyChangeListener(new BeanPropertiesListener());
            //получим слушателя DocumentProperties
            textComponentBean.addTEDocumentPropertiesListener(new DocumentListener());
            //создадим компонент
            res = new TETextField(4);
            //пост инициализация компонента
            res.initControlComponent(this);
            //сохраним ссылку на компонент
            actionControlComponent = res;
        }
        return actionControlComponent;
    }
    
    /**
     * Refreshes the field with the current height whenever the document dimensions change or an
     * event carries no property key.
     */
    private class DocumentListener implements TEDocPropListener{
        //обработчик изменения значения свойства документа. Передает событие на обработчик изменения параметра.
        public void propWasChanged(TEDocPropEvent e) {
            if (e.getPropertyKey() == null || e.getPropertyKey().equals(TEStyleAttributeKeys.DOCUMENT_DIMENSIONS)) ((TEActionControlComponent)actionControlComponent).setCurrentControlParameter(getCurrentValue(null, null));
        }
    }
    
    private class BeanPropertiesListener implements PropertyChangeListener{

        public void propertyChange(PropertyChangeEvent evt) {
            // Only preferredSize changes are handled; the new size is passed as defValue, so a
            // section with zero height shows the component's new height.
            if (evt.getPropertyName().equals("preferredSize")) ((TEActionControlComponent)actionControlComponent).setCurrentControlParameter(getCurrentValue(null, evt.getNewValue()));
        }
    }
    
    /**
     * Selection events are ignored; the field changes only through the two listeners.
     */
    public void selectionAttributesChanged(TESelectionEvent e, int changedElement){}

    public void selectionChanged(TESelectionEvent e) {}

    /**
     * Classes used by this action are looked up once by name through loadClass and cached in these
     * static fields; each use checks for null before loading.
     */
    static Class dimensionsClass;
    static Class correctFloatIntervalClass;
    static Class correctFloatDigitsClass;
    static Class dimensionMarginColumnWidthRuleClass;
    static Class dimensionMarginRuleClass;
    static Class firstLineColumnWidthRuleClass;

    static Class loadClass(String className){
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError, an Error, so callers need no
            // checked exception handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
