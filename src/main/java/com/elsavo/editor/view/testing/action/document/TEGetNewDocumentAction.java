/*
 * Replaces the text component's document with one produced by an external operation, and supplies
 * the action's tooltip and icon from the shared resources. Failures in creating or performing the
 * operation are only printed, leaving the current document in place.
 */
package com.elsavo.editor.view.testing.action.document;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.text.TETextAction;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;

/**
 * Данный класс предназначен для получения нового объекта
 * <code>TEDocument</code> через внешнюю операцию и установки
 * его в текстовый компонент.
 */
public class TEGetNewDocumentAction extends TETextAction {

    private static final String RESORCE_KEY_GET_NEW_DOCUMENT_TITLE
                            = "GET_NEW_DOCUMENT_RES_TITLE";

    private static final String RESORCE_KEY_GET_NEW_DOCUMENT_TIP
                            = "GET_NEW_DOCUMENT_RES_TIP";

    private static final String RESORCE_KEY_GET_NEW_DOCUMENT_ICON
                            = "GET_NEW_DOCUMENT_RES_ICON";

    public TEGetNewDocumentAction() {
        // Only a no-argument constructor exists, so the title always comes from the resources.
        super(resources.getString(RESORCE_KEY_GET_NEW_DOCUMENT_TITLE));
    }

    protected void realActionPerformed(ActionEvent e) {
        Map operationResultMap = null;
        try {
            ExternalOperation operation = textComponentBean.getOperation(
                           "com.elsavo.editor.external.operation.GetNewDocumentOperation");
            // Null arguments are passed, and the result map is read straight away, so the
            // operation is expected to return a non-null map.
            operationResultMap = operation.perform(null, null);
            TEDocument newDocument = (TEDocument) operationResultMap.get(
                                                    "Return.Result.Key.New_Document");
            // A missing or null document under the result key leaves the current document
            // unchanged.
            if (newDocument != null) {
                textComponentBean.setDocument(newDocument);
            }
        } catch (OperationPerformingException ex) {
            ex.printStackTrace();
        } catch (OperationCreationException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Возвращает подсказку для данного <code>Action</code>
     */
    public String getToolTipText() {
        return resources.getString(RESORCE_KEY_GET_NEW_DOCUMENT_TIP);
    }

    /**
     * Возвращает иконку для данного <code>Action</code>
     */
    public Icon getActionIcon() {
        // The icon file name comes from the resource bundle and is resolved under
        // resources/icons/; the icon is loaded anew on each call, not cached.
        String path = "resources/icons/" +
                    resources.getString(RESORCE_KEY_GET_NEW_DOCUMENT_ICON);
        return ImageRoutine.loadIcon(path);
    }
}
