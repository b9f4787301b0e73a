/*
 * Applies a document size set beforehand through setWidth and setDepth, without showing any
 * dialog, and reuses the parent's getDimension for validation and rounding. Unlike the parent's
 * applyValue, it fires no document property event, does not reset the control on failure and does
 * not call afterAction.
 */
package com.elsavo.editor.view.testing.action.document.dimensions;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.testing.action.text.columns.ConstColumnsAction;

import java.awt.event.ActionEvent;
import java.util.Map;

public class TESilentDimensionsAction extends TEDimensionsAction implements ConstDimensionsAction, ConstColumnsAction {
    
    protected void realActionPerformed(ActionEvent ev) {
        //обеспечение документа для применения к нему атрибутов
        document = (TEDocument)textComponentBean.getDocument();
        if (document == null) {
            document = new TEDocument();
            textComponentBean.setDocument(document);
        }
        //получим отображение переменной
        Map ruleMap = makeValidationMap();
        // The width and depth fields default to 0 and are turned into strings here, so an action
        // run before both setters passes "0.0" to validation.
        String strDocumentWidth = String.valueOf(width); 
        String strDocumentHeight = String.valueOf(depth);
        Dimensions dimensions = getDimension(validator, ruleMap, strDocumentWidth, strDocumentHeight);
        if (dimensions != null) {
            //создадим новый сет атрибутов
            TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
            //запишем в хранилище размеры документа
            TEStyleConstants.setDimensions(resultAttrSet, dimensions);
            //запишем параметры в документ
            textComponentBean.setSelectionSectionAttribute(resultAttrSet);
        }
    }
    
    /**
     * The setters only store values; nothing is validated until the action runs.
     */
    public void setWidth(float wid){
        width = wid;
    }
    
    public void setDepth(float dep){
        depth = dep;
    }
    
    /**
     * Ширина документа.
     */
    protected float width = 0;
    /**
     * Высота документа.
     */
    protected float depth = 0;
}
