/*
 * Shared base for the open and save actions. It holds the dialog parent, the file chooser and its
 * default filter, plus the follow-up steps both actions use. init picks the dialog parent from the
 * parameters, falling back to the text component. setFileToDocument records the chosen path
 * without its extension, and the chooser's format, on the document. validate pushes the real page
 * dimensions to the selection's section, then runs a font-existence check using the message key
 * that the subclass returns from getMsgErrorKey.
 */
package com.elsavo.editor.view.testing.action.format;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.util.TEFileFilter;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.SimpleAttributeSet;

public abstract class DefaultSaveOpenAction extends TETextAction {

    /**
     * Owner for dialogs. If it is a Frame, its title also shows the current file.
     */
    protected Component parent;

    private static Map formatsMap = new HashMap();

    protected JFileChooser dialog;

    /**
     * Assigned by the subclasses' initDialog and used when no better filter is known.
     */
    protected FileFilter defaultFilter;

    static {
        formatsMap.put(".eps", ".eps");
        formatsMap.put(".htm", ".html");
        formatsMap.put(".html", ".html");
        formatsMap.put(".adf", ".adf");
        formatsMap.put(".rtf", ".rtf");
    }

    public DefaultSaveOpenAction(String name) {
        super(name);
    }

    public void init(Map params) throws TEWrongParameterException {
        super.init(params);
        // A missing or non-Component value falls back to the text component, so textComponentBean
        // must already be set by super.init.
        Object obj = params.get("Frame.Component.Parameter");
        if (obj != null && obj instanceof Component)
            parent = (Component) obj;
        else
            parent = textComponentBean.getTETextComponent();
    }

    public void freeResources() {
        parent = null;
        super.freeResources();
    }

    protected void setFileToDocument(File f) {
        TEDocument document = (TEDocument)textComponentBean.getDocument();
        // The chooser's current filter must be a TEFileFilter. Its format, not the file's own
        // extension, becomes the saved format.
        TEFileFilter filter = (TEFileFilter)dialog.getFileFilter();
        String filePath = f.getAbsolutePath();
        // Example: in "/docs/v1.2/report" the last dot lies before the last separator, so extBeg
        // becomes -1 and nothing is cut; "/docs/report.rtf" gives "/docs/report".
        int extBeg = filePath.lastIndexOf(".");
        if (extBeg < filePath.lastIndexOf(File.separatorChar))
            extBeg = -1;

        // The title shows the full path with its extension, because the extension is stripped only
        // after this.
        if (parent != null && parent instanceof Frame) {
            ((Frame)parent).setTitle("JTE: " + filePath);
        }
        filePath = filePath.substring(0, extBeg < 0 ? filePath.length() : extBeg);

        document.setSavedFileName(filePath);
        document.setSavedFormat(filter.getFormat());
    }

    protected void validate(Component comp, TEDocument doc) {
        try {
            // Reads the real dimensions from an external operation called with empty parameters,
            // then applies them to the section of the current selection.
            ExternalOperation operation = textComponentBean.
                getOperation("com.elsavo.editor.external.operation.GetDimensionOperation");
            Map result = operation.
                perform(new HashMap(), null);
            Dimensions realDimensions = (Dimensions)
                result.get("Return.Result.Key.Real.Dimension");
            SimpleAttributeSet attrs = new SimpleAttributeSet();
            TEStyleConstants.setRealDimensions(attrs, realDimensions);
            textComponentBean.setSelectionSectionAttribute(attrs);
        } catch (OperationPerformingException oce) {
            // A failure to create or perform the operation is only printed, and the font
            // validation below still runs.
            oce.printStackTrace();
        } catch (OperationCreationException oce) {
            oce.printStackTrace();
        }

        Map ruleMap = new HashMap();
        Validator validator = new Validator();
        // The callback is bound to comp, so its warnings appear over that component.
        ValidationCallback valCallback = new DefaultValidationCallback(comp);
        ruleMap.put("Callback.Key", valCallback);
        // The message key depends on the subclass (reading or saving); the argument passed here is
        // ignored by both shown subclasses.
        ruleMap.put("Msg.Key", TETextAction.resources.getString(getMsgErrorKey("MSG_DOCUMENT_MISSING_FONTS")));
        ruleMap.put("TEDocument.Key", doc);

        // Only the fonts-existence rule is run, and it receives the callback, message and document
        // through ruleMap.
        validator.validate(Arrays.asList(new Object[] {
            "com.elsavo.editor.view.testing.action.validation.rules.FontsExistenceRule"}),
                           ruleMap);
    }

    /**
     * Returns the resource key of the missing-fonts message for this action.
     */
    protected abstract String getMsgErrorKey(String msg);
}
