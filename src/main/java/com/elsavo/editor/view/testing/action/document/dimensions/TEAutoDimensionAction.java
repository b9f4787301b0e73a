/*
 * Fits the document size to its content: it first applies the current width with a zero height,
 * then runs an external dimension operation and applies the real width and height it returns. Both
 * steps go through the inherited applyValue, each time as a String array of width then height. The
 * control is a button bound to this action, and the icon reuses the dimensions action's icon key
 * and is cached after the first load.
 */
package com.elsavo.editor.view.testing.action.document.dimensions;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEButton;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;

public class TEAutoDimensionAction extends TEDimensionsAction {
    
    public TEAutoDimensionAction() {
        // Delegates to the named constructor with the auto-dimensions title from the resources.
        this(TETextAction.resources.getString(ConstDimensionsAction.ACTION_AUTO_DIMENSIONS_NAME));
    }
    
    public TEAutoDimensionAction(String actionName) {
        super(actionName);
    }
    
    protected void realActionPerformed(ActionEvent ev) {
        try {
            // currentValue is dereferenced without a check, and only its width is kept for the
            // first step.
            Dimensions currentValue = (Dimensions) getCurrentValue(
                                            Dimensions.class, null);
            //Сначала высота сбрасывается в 0, затем устанавливаются
            //реальные размеры, полученные от внешней операции
            applyValue(new String[]{
                String.valueOf(currentValue.getWidth()), "0"});
            ExternalOperation operation = textComponentBean.getOperation(
                            "com.elsavo.editor.external.operation.GetDimensionOperation");
            // An empty map rather than null is passed as the operation's input.
            Map result = operation.perform(
                                    new HashMap(), null);
            Dimensions realDimensions = (Dimensions) result.get("Return.Result.Key.Real.Dimension");
            applyValue(new String[]{String.valueOf(realDimensions.getWidth()),
                                        String.valueOf(realDimensions.getHeight())});
        } catch (OperationPerformingException oce) {
            oce.printStackTrace();
        } catch (OperationCreationException oce) {
            oce.printStackTrace();
        }
    }
    
    public String getToolTipText() {
        return TETextAction.resources.getString(ConstDimensionsAction.ACTION_AUTO_DIMENSIONS_TIP);
    }
    
    /**
     * The button is created once and cached; setAction(this) ties its clicks to this action.
     */
    public JComponent getControlComponent() {
        if (actionControlComponent == null) {
            TEButton res = new TEButton();
            res.setAction(this);
            actionControlComponent = res;
        }
        return actionControlComponent;
    }
    
    public Icon getActionIcon() {
        if (icon == null) {
            String path = "resources/icons/" +
                           TETextAction.resources.getString(ConstDimensionsAction.ACTION_DIMENSIONS_ICON);
            icon = ImageRoutine.loadIcon(path);
        }
        return icon;
    }
}
