/*
 * Writes the current document to a file chosen in the save dialog, in the format of the selected
 * filter. The chooser is prefilled from the document's saved name and format. The format string is
 * appended when the chosen name lacks it, and replacing an existing file needs confirmation. The
 * writer comes from the bean or from the writer factory. Each parameter the writer declares is
 * filled from the document, target file, component or EPS options before writing, and the document
 * then records the new file. A file this action created is deleted again if the save does not
 * finish.
 */
package com.elsavo.editor.view.testing.action.format;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.exceptions.UnknownParameterException;
import com.elsavo.editor.model.format.implementation.TEWriterFactory;
import com.elsavo.editor.model.format.implementation.eps.EPSWriter;
import com.elsavo.editor.view.dialog.format.local.EPSFormatOptionsDialog;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;
import com.elsavo.editor.view.util.TEFileFilter;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.text.Document;

public class TESaveAction extends DefaultSaveAction {

    private static final String RESORCE_KEY_TITLE = "SAVE_RES_TITLE";
    private static final String MSG_FILE_CANT_WRITE =
        TETextAction.resources.getString("MSG_FILE_CANT_WRITE");

    public TESaveAction() {
        super(TETextAction.resources.getString(RESORCE_KEY_TITLE));
    }

    /**
     * Only delegates to the base init.
     */
    public void init(Map params) throws TEWrongParameterException {
        super.init(params);
    }

    protected void realActionPerformed(ActionEvent e) {
        if (dialog == null) {
            initDialog();
        }
        setFile();
        int sres = dialog.showSaveDialog(parent);
        if (sres == JFileChooser.APPROVE_OPTION) {
            String format = ((TEFileFilter)dialog.getFileFilter()).getFormat();
            File f = dialog.getSelectedFile();
            // Example: "report" with the ".rtf" filter becomes "report.rtf". "report.RTF" also
            // gets ".rtf" appended, because endsWith is case-sensitive.
            if (!f.getName().endsWith(format)) {
                f = new File(f.getPath() + format);
            }
            FileOutputStream fout = null;
            boolean created = false;
            try {
                if (!f.exists()) {
                    // created is true only if this call made the file, which marks it for removal
                    // in the finally block.
                    created = f.createNewFile();
                } else {
                    int res = TEJOptionPane.showConfirmDialog(parent,
                        "Do you wish replace existing file?", "Confirmation",
                        JOptionPane.YES_NO_OPTION);
                    // Any answer other than yes aborts the save. created is still false on this
                    // branch, so nothing is deleted.
                    if (res == JOptionPane.CANCEL_OPTION || res == JOptionPane.NO_OPTION || res == JOptionPane.CLOSED_OPTION)
                        return;
                }
                TEWriter writer;
                // The writer comes from the bean when present, otherwise from the factory
                // singleton.
                if (textComponentBean != null) {
                    writer = textComponentBean.getFormatWriter(format);
                } else {
                    TEWriterFactory factory =
                        TEWriterFactory.getInstance();
                    writer = factory.getWriter(format);
                }
                EPSFormatOptionsDialog epsFormatOptions = null;
                // EPS writers first ask for options. Cancel, or an empty result, deletes a newly
                // created f and stops.
                if (writer instanceof EPSWriter) {
                    epsFormatOptions = new EPSFormatOptionsDialog(parent instanceof Frame ? (Frame)parent : null, new HashMap());
                    epsFormatOptions.show();
                    if (epsFormatOptions.getActionResult().equals("Action.Result.Cancel") || epsFormatOptions.getActionResult().equals("")) {
                        return;
                    }
                }

                validate(parent, (TEDocument) textComponentBean.getDocument());

                // The stream is opened only after the EPS options dialog, so cancelling there
                // leaves an existing file's contents untouched.
                fout = new FileOutputStream(f);

                // Parameters are filled only for the keys the writer reports as required.
                Map params = new HashMap(1);
                Collection parametersKeys =
                    writer.requiredParameters();
                for (Iterator iterator = parametersKeys.iterator();
                    iterator.hasNext(); ) {
                    Object key = iterator.next();


                    if ("document".equals(key)) {
                        Document document = textComponentBean.getDocument();
                        params.put("document", document);
                    } else if ("path".equals(key)) {
                        // The folder of the target file.
                        params.put("path", f.getParentFile().getPath());
                    } else if ("uniqname".equals(key)) {
                        // Example: "report.v2.eps" gives "report", the text before the first dot.
                        params.put("uniqname",
                            f.getName().substring(0,
                                f.getName().indexOf((int)'.')));
                    } else if ("component".equals(key)) {
                        params.put("component",
                            textComponentBean.getTETextComponent());
                    } else if ("TextLikeCurves".equals(key)) {
                        // Set only when the EPS options dialog ran; otherwise the key is left out.
                        if (epsFormatOptions != null)
                            params.put("TextLikeCurves", new Boolean(epsFormatOptions.isTextLikeCurves()));
                    } else if ("TiffPreview".equals(key)) {
                        if (epsFormatOptions != null)
                            params.put("TiffPreview", new Boolean(epsFormatOptions.isTiffPreview()));
                    } else if ("CheckFonts".equals(key)) {
                        // The writer's own font check is turned off; validate has already run
                        // above.
                        params.put("CheckFonts", new Boolean(false));
                    } else {
                        // An unrecognised key aborts the save before anything is written, and the
                        // catch clauses below report it.
                        throw new UnknownParameterException();
                    }
                }
                writer.write(fout, params);
                setFileToDocument(f);
                // Cleared only after a complete write, so the finally block keeps the file.
                created = false;
            } catch (IOException ex) {
                TEJOptionPane.showErrorMessage(parent, MSG_FILE_CANT_WRITE);
            } catch (TEException ex) {
                TEJOptionPane.showErrorMessage(parent, ex.getMessage());
            } catch (Exception ex) {
                // Any other failure is printed and reported as a write failure.
                ex.printStackTrace();
                TEJOptionPane.showErrorMessage(parent, MSG_FILE_CANT_WRITE);
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException ex1) {
                    }
                }
                // Removes a file this call created when the save did not complete.
                if (created) {
                    f.delete();
                }
            }
        }
    }

    private void serialize(Document doc, File f) {
        try {
            FileOutputStream fout = new FileOutputStream(f);
            ObjectOutputStream out = new ObjectOutputStream(fout);
            if (doc instanceof TEDocument)
                ((TEDocument)doc).prepareToSynchronize();
            out.writeObject(doc);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
