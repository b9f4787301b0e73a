/*
 * Lets the user pick a file, reads it through a read-from-stream external operation and installs
 * the resulting document in the text component. The chooser is created on first use and preset by
 * setFile, then shown until it returns without throwing. On approval the file is checked, opened
 * as a stream and passed with the selected filter's format and the file's parent directory to the
 * operation. The stream is closed before the returned document is validated, set on the component
 * and tied to the file. IOException and TEException end the action with an error dialog.
 */
package com.elsavo.editor.view.testing.action.external;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.ExternalOperationFactory;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.view.TETextComponent;
import com.elsavo.editor.view.testing.action.format.DefaultOpenAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;
import com.elsavo.editor.view.util.TEFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;

/**
 * Action to open file using external operations
 */
public class TEExternalOpenAction extends DefaultOpenAction {

	/**
	 * Resource key for the action title.
	 */
	private final static String RESORCE_KEY_TITLE = "EXTERNAL_OPEN_RES_TITLE";
	/**
	 * Both messages are looked up once, when the class is loaded.
	 */
	private final static String MSG_FILE_NON_EXIST = 
					TETextAction.resources.getString("MSG_FILE_NON_EXIST");
	private final static String MSG_FILE_CANT_READ = 
					TETextAction.resources.getString("MSG_FILE_CANT_READ");

	/**
	 * Constructor: sets action title
	 */
	public TEExternalOpenAction() {
		super(TETextAction.resources.getString(RESORCE_KEY_TITLE));
	}

	/**
	 * The procedure realAtionPerformed is called after mouse click on action control.
	 * The input parameter provides information about action source. 
	 * 
	 * @param	e generic description about action source
	 */
	protected void realActionPerformed(ActionEvent e) {
		Map result = null;
		// The file chooser is built only on the first run and reused afterwards.
		if (dialog == null) {
			initDialog();
		}
		setFile();
		int sres = -1;
		// If showing the chooser throws, an error is shown and the chooser reopens; only a normal
		// return leaves the loop.
		while (true) {
			try {
				sres = dialog.showOpenDialog(parent);
			} catch (Exception e1) {
				TEJOptionPane.showErrorMessage(parent, "Type correct file name!");
				continue;
			}
			break;
		}
		// Cancel or error leaves the current document untouched.
		if (sres == JFileChooser.APPROVE_OPTION) {
			File f = dialog.getSelectedFile();
			try {
				if (!f.exists()) {
					TEJOptionPane.showErrorMessage(parent, MSG_FILE_NON_EXIST);
				} else {
					FileInputStream fin = new FileInputStream(f);
					// The format comes from whichever filter is selected, so the filter must be a
					// TEFileFilter or the cast fails.
					String format = ((TEFileFilter)dialog.getFileFilter()).getFormat();
					ExternalOperation operation;
					// With a bean present, the operation is taken from the external operation
					// factory of its underlying TETextComponent.
					if (textComponentBean != null) {
						ExternalOperationFactory factory = 
								((TETextComponent)textComponentBean.
										getTETextComponent()).getExternalOperationFactory();
						operation = factory.getOperation(
							"com.elsavo.editor.external.operation.externalapi.ReadFromStreamOperarion");
					} else {
						operation = 
							textComponentBean.getOperation(
							"com.elsavo.editor.external.operation.externalapi.ReadFromStreamOperarion");
					}
					Map init = new HashMap();
					init.put("Init.Param.Key.Format", format);
					init.put("Init.Param.Key.InputStream", fin);
					// The file's parent directory is also handed to the operation under its own
					// key.
					init.put("KEY_FOR_FILE", f.getParentFile());
					try {
						result = operation.perform(init, null);
					} finally {
						fin.close();
					}
					TEDocument doc = (TEDocument)result.get("Return.Result.Key.TEDocument");
					// If the operation returns no document, nothing is installed and no message is
					// shown.
					if (doc != null) {
						// Validation runs before the document replaces the current one;
						// setFileToDocument runs after that replacement.
						validate(parent, doc);
						textComponentBean.setDocument(doc);
						setFileToDocument(f);
						TEJOptionPane.showMessageDialog(parent, "File was opened");
					}
				}
			} catch (IOException ex) {
				// Raised by opening, reading or closing the stream.
				TEJOptionPane.showErrorMessage(parent, MSG_FILE_CANT_READ);
			} catch (TEException ex) {
				TEJOptionPane.showErrorMessage(parent, ex.getMessage());
			}
		}
	}

}
