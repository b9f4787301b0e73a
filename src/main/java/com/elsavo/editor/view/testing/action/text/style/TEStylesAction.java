package com.elsavo.editor.view.testing.action.text.style;

import com.elsavo.editor.event.TEDocPropEvent;
import com.elsavo.editor.event.TEDocPropListener;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.style.TEStylesDialog;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEComboBox;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.Style;

/**
 * A action that shows style properties
 */
public class TEStylesAction extends TETextAction implements ConstStylesAction {

    private TEDocument document;

    private Frame frame = null;

    private TEDocPropListener listener = null;

    public TEStylesAction() {
        super(resources.getString("STYLES_RES_TITLE"));
    }

    public void init(Map actionParams) throws TEWrongParameterException {
        //set params
        super.init(actionParams);
        // A missing or non-Frame "Frame.Component.Parameter" leaves frame null, so the finally
        // block always throws TEWrongParameterException; after a successful init, frame is never
        // null.
        try {
            frame = (Frame) actionParams.get("Frame.Component.Parameter");
        } catch (Exception e) {
            frame = null;
        } finally {
            if (frame == null) {
                throw new TEWrongParameterException();
            }
        }
    }

    /**
     * Shows style properties dialog
     *
     * @param e The event.
     */
    protected void realActionPerformed(ActionEvent e) {

        //set document
        document = (TEDocument) textComponentBean.getDocument();
        // If the bean has no document, a new TEDocument is installed, so the dialog and the style
        // lookup always work on a document.
        if (document == null) {
            document = new TEDocument();
            textComponentBean.setDocument(document);
        }

        TEStylesDialog dialog = new TEStylesDialog(frame,
                createDialogParameters(document));
        dialog.setSize(400, 300);
        dialog.setModify();
        dialog.setVisible(true);
        // The result is read only after setVisible returns; only "Action.Result.Ok" applies the
        // selected style, and any other result leaves the text unchanged.
        String dialogResult = dialog.getActionResult();
        if (dialogResult.equals("Action.Result.Ok")) {
            //get selected style
            String styleName = dialog.getSelectedStyle();
            applyValue(styleName);
        }
        // This event is fired on every outcome, including cancel. The listener registered in
        // getControlComponent reacts to STYLE_NAME by reinitialising the control component from
        // the document's style list.
        textComponentBean.fireDocPropEvent(
                new TEDocPropEvent(this, TEStyleAttributeKeys.STYLE_NAME));
        // The dialog is disposed only after its result and selected style have been read.
        dialog.dispose();
    }

    private Map createDialogParameters(TEDocument document) {
        HashMap map = new HashMap();
        map.put("DOCUMENT", document);
        map.put("Text.BeanComponent.Parameter",
                textComponentBean);
        // This is the same key that init reads, so the dialog receives the frame under the name
        // this action expects.
        map.put("Frame.Component.Parameter",
                frame);
        return map;
    }

    /**
     * Releases all resources taken by this object.
     */
    public void freeResources() {
        frame = null;
        // This removes only the listener held in the field, which is the one registered by the
        // latest getControlComponent call.
        textComponentBean.removeTEDocumentPropertiesListener(listener);
        super.freeResources();
    }

    /**
     * Returns control component for this action
     *
     * @return control component
     */
    public JComponent getControlComponent() {
        // Each call creates and registers a new listener and a new combo box, and the field keeps
        // only the latest listener.
        listener = new TEDocPropListenerImpl();
        textComponentBean.addTEDocumentPropertiesListener(listener);
        TEComboBox res = new TEComboBox();
        res.initControlComponent(this);
        actionControlComponent = res;
        return actionControlComponent;
    }

    /**
     * Returns parameters for control component
     *
     * @return parameters for control component
     */
    public Object getInitControlParameters() {
        // This assumes the bean already holds a TEDocument. The style named "default" is left out
        // of the list, and the other names keep the document's enumeration order.
        Enumeration docStyles = ((TEDocument) textComponentBean.getDocument()).getStyleNames();
        ArrayList res = new ArrayList();
        while (docStyles.hasMoreElements()) {
            Object o = docStyles.nextElement();
            if (!"default".equals(o)) {
                res.add(o);
            }
        }
        return res;
    }

    /**
     * Gets current value of the action.
     * Returns style name for current selected text.
     * If the text has no style name, or only the default paragraph
     * style, returns the style name of the selected paragraph,
     * or an empty string if there is none.
     *
     * @param returnType not used
     * @param defValue not used
     *
     * @return The style name.
     */
    public Object getCurrentValue(Class returnType, Object defValue) {
        //0) get character attr set
        AttributeSet attrs = textComponentBean.getSelectionTextAttributes();
        //0) get style name attr from character attr set
        Object textStyleNameObj = TEStyleConstants.getStyleName(
                attrs, true);
        // The paragraph style is used when the character style name is missing, is not a String,
        // or is only "Default paragraph style".
        if (!(textStyleNameObj instanceof String)
                || "Default paragraph style".equals(textStyleNameObj)) {
            //1) get paragraph attr set
            attrs = textComponentBean.getSelectionParAttributes();
            //0) get style name attr from paragraph attr set
            textStyleNameObj = TEStyleConstants.getStyleName(
                    attrs, false);
        }
        // If neither attribute set yields a String, the result is "", never null.
        return (textStyleNameObj instanceof String) ? (String) textStyleNameObj : "";
    }

    /**
     * Applies the style with the given name to the selection.
     *
     * @param result: name of the style to apply.
     */
    public void applyValue(Object result) {
        //set document
        document = (TEDocument) textComponentBean.getDocument();
        if (document == null) {
            document = new TEDocument();
            textComponentBean.setDocument(document);
        }

        String styleName = (String) result;
        if (styleName != null) {
            Style style = document.getStyle(styleName);
            // A style with no type set is marked "paragraph" before it is applied.
            boolean isParagraph = (TEStyleConstants.getStyleType(style, true) == null);
            if (isParagraph) {
                TEStyleConstants.setStyleType(style, "paragraph");
            }
            // The lookup name is stored in the style only when the style has no STYLE_NAME
            // attribute yet, so an existing name is kept.
            if (style.getAttribute(TEStyleAttributeKeys.STYLE_NAME) == null) {
                TEStyleConstants.setStyleName(style, styleName);
            }
            if (textComponentBean != null) {
                textComponentBean.setSelectionStyle(styleName);
            }
        }
        // afterAction runs even when the style name is null.
        afterAction();
    }

    /**
     * Returns a short tip for this action.
     *
     * @return Short tip for this action.
     */
    public String getToolTipText() {
        return resources.getString("STYLES_RES_TIP");
    }

    /**
     * private impl of <code>TEDocPropListener</code>
     * to make listener for changing of document properties
     */
    private class TEDocPropListenerImpl implements TEDocPropListener {
        public void propWasChanged(TEDocPropEvent e) {
            if (actionControlComponent != null) {
                if (actionControlComponent instanceof TEActionControlComponent) {
                    // A null property key means any property may have changed, so it triggers a
                    // refresh just like STYLE_NAME.
                    if (e.getPropertyKey() == null || e.getPropertyKey().equals(TEStyleAttributeKeys.STYLE_NAME)) {
                        ((TEActionControlComponent) actionControlComponent).initControlComponent(TEStylesAction.this);
                    }
                }
            }
        }
    }
}
