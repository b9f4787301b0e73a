/*
 * Inserts a picture the user chooses into the edited document. init creates a PictureSelector tied
 * to textComponentBean. realActionPerformed makes sure the component has a TEDocument, asks the
 * selector for an icon and, if one comes back, hands it to the insert-image operation fetched from
 * the component. Name, tooltip and icon all come from the same resource bundle, which is loaded
 * once for the class.
 */
package com.elsavo.editor.view.testing.action.insert.image;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class TEInsertImageAction extends TETestableAction implements ConstInsertImage {


    private TEDocument document;
    private PictureSelector pictureSelector;
    private static ResourceBundle resources;

    static {
        try {
            resources = ResourceBundle.getBundle("resources.jte", Locale.getDefault());
        }
        catch (MissingResourceException mre) {
            System.exit(0);
        }
    }

	public TEInsertImageAction() {
		// The title is looked up in the bundle that the static block has already loaded.
		super(resources.getString(ACTION_INSERT_IMAGE_NAME));
	}

	public void init(Map actionParams) throws TEWrongParameterException {
		super.init(actionParams);
		// pictureSelector exists only after init, so init must run before the action is performed.
		pictureSelector = new PictureSelector(textComponentBean);
	}

	protected void realActionPerformed(ActionEvent ev) {
		// A component without a document first gets a fresh TEDocument, so the operation works on
		// a TEDocument.
		document = (TEDocument)textComponentBean.getDocument();
		if (document == null) {
			document = new TEDocument();
			textComponentBean.setDocument(document);
		}
		// Null means the user cancelled, picked something that is not a file, or the file could
		// not be decoded; nothing is inserted then.
		Icon picture = pictureSelector.selectPicture();
        if (picture != null) {
            int pictureStyle = -1;
            if ((pictureStyle >= -1)) {
                Map operationResultMap = null;
                try {
                	// Failures to create or perform the operation are printed and shown to the user,
                	// never rethrown to the caller.
                	ExternalOperation operation = textComponentBean.getOperation("com.elsavo.editor.external.operation.InsertImageOperation");
                    Map initParams = new HashMap();
                    // The icon is passed to the operation under this key, and perform gets null as
                    // its second argument.
                    initParams.put("INIT_PARAM_KEY_INSERTED_IMAGE", picture);
                    operationResultMap = operation.perform(initParams, null);
				} catch (OperationPerformingException ex) {
                    ex.printStackTrace();
                    TEJOptionPane.showErrorMessage(textComponentBean, ex.getMessage());
                } catch (OperationCreationException ex) {
                    ex.printStackTrace();
                    TEJOptionPane.showErrorMessage(textComponentBean, ex.getMessage());
                }
            }
        }
    }


	public String getToolTipText() {
		return resources.getString(ACTION_INSERT_IMAGE_TIP);
	}

	public Icon getActionIcon() {
		// The icon file name comes from the bundle and is resolved under resources/icons/.
		return ImageRoutine.loadIcon("resources/icons/" + resources.getString(ACTION_INSERT_IMAGE_ICON));
	}
}
