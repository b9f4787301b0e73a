/*
 * Lets the user choose a target file and format, then writes the current document through a
 * write-to-stream external operation. The chooser is created on first use, preset by setFile and
 * shown until it returns without throwing. The file name gets the format appended when missing, an
 * existing file needs a yes to be replaced, and a new empty file is created otherwise.
 * buildOperationParameters supplies the format-specific parameters, or null to cancel, before the
 * output stream is opened and passed in. The created flag lets the finally block delete a file
 * this call made unless the write completed.
 */
package com.elsavo.editor.view.testing.action.external;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.operation.externalapi.WriteToStreamOperation;
import com.elsavo.editor.view.dialog.format.local.EPSFormatOptionsDialog;
import com.elsavo.editor.view.testing.action.format.DefaultSaveAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;
import com.elsavo.editor.view.util.TEFileFilter;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Action to save file with using external operations
 */
public class TEExternalSaveAction extends DefaultSaveAction {

	/**
	 * Resource key for the action title.
	 */
	private final static String RESORCE_KEY_TITLE = "EXTERNAL_SAVE_RES_TITLE";
	/**
	 * Looked up once, when the class is loaded.
	 */
	private final static String MSG_FILE_CANT_WRITE = 
					TETextAction.resources.getString("MSG_FILE_CANT_WRITE");

	/**
	 * Constructor: sets action title
	 */
	public TEExternalSaveAction() {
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
		if (dialog == null) {
			initDialog();
		}
		setFile();
		int sres = -1;
		// If showing the chooser throws, an error is shown and the chooser reopens; only a normal
		// return leaves the loop.
		while (true) {
			try {
				sres = dialog.showSaveDialog(parent);
			} catch (Exception e1) {
				TEJOptionPane.showErrorMessage(parent, "Type correct file name!");
				continue;
			}
			break;
		}
		if (sres == JFileChooser.APPROVE_OPTION) {
			String format = ((TEFileFilter)dialog.getFileFilter()).getFormat();
			File f = dialog.getSelectedFile();
			// The format string doubles as the file extension; for example, "report" with format
			// ".htm" becomes "report.htm", while "report.htm" is left as is.
			if (!f.getName().endsWith(format)) {
				f = new File(f.getPath() + format);
			}
			// Set only when this call creates the file, so that the finally block can remove it if
			// nothing gets written.
			boolean created = false;
			try {
				if (!f.exists()) {
					created = f.createNewFile();
				} else {
					int res = TEJOptionPane.showConfirmDialog(parent, 
							"Do you wish replace existing file?", "Confirmation", 
							JOptionPane.YES_NO_OPTION);
					// Every answer but yes ends the action; created is still false here, so the
					// existing file is kept.
					if ((res == JOptionPane.CLOSED_OPTION) || 
						(res == JOptionPane.CANCEL_OPTION) || 
						(res == JOptionPane.NO_OPTION)) {
						return;
					}
				}
				ExternalOperation operation = 
					textComponentBean.getOperation(
					"com.elsavo.editor.external.operation.externalapi.WriteToStreamOperation");
				// A null map means the EPS options dialog was cancelled; nothing is written and
				// the freshly created empty file is deleted in the finally block.
				Map init = buildOperationParameters(format, f);
				if (init != null) {
					FileOutputStream fout = new FileOutputStream(f);
					try {
						init.put(WriteToStreamOperation.INIT_PARAM_KEY_OUTPUTSTREAM, fout);
						result = operation.perform(init, null);
						setFileToDocument(f);
						// Reached only after perform and setFileToDocument return, so the written
						// file is kept; if either throws, the flag stays set and the file is
						// deleted.
						created = false;
					} finally {
						fout.close();
					}
					if (result != null) {
						Object res = result.get("Return.Result.Key.BooleanResult");
						// The success message needs Boolean.TRUE under the result key; other
						// results end silently.
						if ((res != null) && (res.equals(Boolean.TRUE))) {
							TEJOptionPane.showMessageDialog(parent, "File was saved");
						}
					}
				}
			} catch (IOException ex) {
				TEJOptionPane.showErrorMessage(parent, MSG_FILE_CANT_WRITE);
			} catch (TEException ex) {
				TEJOptionPane.showErrorMessage(parent, ex.getMessage());
			} finally {
				// Runs on every exit from the try, including the early return and the caught
				// exceptions.
				if (created)
					f.delete();
			}
		}
	}

	/**
	 * Procedure builds dictionary of parameters to perform specified operation
	 *
	 */
	private Map buildOperationParameters(
		String format, File f) {
		Map init = new HashMap();
		init.put("Init.Param.Key.Format", format);
		// Font checking is always switched off for these writes.
		init.put("CheckFonts", new Boolean(false));
		// Matches any format containing ".htm", so ".html" also gets an images path, set to the
		// target file's path.
		if (format.indexOf(".htm") >= 0) {
			init.put("Init.Param.Key.ImagesPath", f.getPath());
		} else if (format.indexOf(".eps") >= 0) {
			EPSFormatOptionsDialog epsFormatOptions = null;
			// The options dialog uses the parent as owner only when it is a Frame, otherwise no
			// owner.
			epsFormatOptions = new EPSFormatOptionsDialog(
				(parent instanceof Frame)?((Frame)parent):null, 
					new HashMap());
			epsFormatOptions.show();
			// Cancel or an empty action result drops the whole parameter map.
			if (epsFormatOptions.getActionResult().
					equals("Action.Result.Cancel") || 
					epsFormatOptions.getActionResult().equals("")) {
				init = null;
			}
			// Only an Ok result adds the two EPS flags taken from the dialog.
			if (epsFormatOptions.getActionResult().
					equals("Action.Result.Ok")) {
				init.put("TextLikeCurves", 
						new Boolean(epsFormatOptions.isTextLikeCurves()));
				init.put("TiffPreview", 
						new Boolean(epsFormatOptions.isTiffPreview()));
			}
		}
		return init;
	}
}
