/*
 * Opens a document chosen in the open dialog and installs it in the text component. The chooser is
 * built on first use and reset to the default filter each time. On approval, the reader is chosen
 * from the selected filter's format rather than the file's extension. The file is read with its
 * folder and an image locator as parameters, fonts are validated, and only then is the document
 * set and the file recorded. A missing file, an I/O error or an editor exception each end in an
 * error message dialog.
 */
package com.elsavo.editor.view.testing.action.format;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.implementation.TEReaderFactory;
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

public class TEOpenAction extends DefaultOpenAction {

    private static final String RESORCE_KEY_TITLE = "OPEN_RES_TITLE";

    /**
     * Both messages are resolved once, when the class loads.
     */
    private static final String MSG_FILE_NON_EXIST =
        TETextAction.resources.getString("MSG_FILE_NON_EXIST");
    private static final String MSG_FILE_CANT_READ =
        TETextAction.resources.getString("MSG_FILE_CANT_READ");

    public TEOpenAction() {
        super(TETextAction.resources.getString(RESORCE_KEY_TITLE));
    }

    protected void realActionPerformed(ActionEvent e) {
        // The chooser is created lazily, on the first action only.
        if (dialog == null) {
            initDialog();
        }
        setFile();
        int sres = dialog.showOpenDialog(parent);
        if (sres == JFileChooser.APPROVE_OPTION) {
            File f = dialog.getSelectedFile();
            try {
                if (f.exists()) {
                    FileInputStream fin = new FileInputStream(f);
                    try {
                    // The format comes from the filter, so "notes.txt" opened with the RTF filter
                    // is read by the RTF reader.
                    String format = ((TEFileFilter)dialog.getFileFilter()).getFormat();
                    TEReader reader;
                    // Without a bean, the reader comes from the factory singleton.
                    if (textComponentBean == null) {
                        TEReaderFactory factory =
                            TEReaderFactory.getInstance();
                        reader = factory.getReader(format);
                    } else {
                        reader = textComponentBean.getFormatReader(format);
                    }
                    Map params = new HashMap();
                    File fileDirectory = f.getParentFile();
                    params.put("KEY_FOR_FILE", fileDirectory);
                    // The parameter key is the ImageLocator Class object itself, loaded by name
                    // once and cached in imageLocatorClass; the value is a locator for the file's
                    // folder.
                    params.put(imageLocatorClass == null ? imageLocatorClass = loadClass("com.elsavo.editor.util.imageformats.mactivebg.ImageLocator") : imageLocatorClass, getImageLocator(fileDirectory));
                    TEDocument doc = reader.read(fin, params);
                    // Fonts are checked on the newly read document before it replaces the current
                    // one in the component.
                    validate(parent, doc);
                    textComponentBean.setDocument(doc);
                    // Records the path and format after installing the document, so a later save
                    // prefills them.
                    setFileToDocument(f);
                    } finally {
                        // The stream is closed even when reading or validation throws.
                        fin.close();
                    }
                } else {
                    TEJOptionPane.showErrorMessage(parent, MSG_FILE_NON_EXIST);
                }
            } catch (IOException ex) {
                TEJOptionPane.showErrorMessage(parent, MSG_FILE_CANT_READ);
            } catch (TEException ex) {
                TEJOptionPane.showErrorMessage(parent, ex.getMessage());
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which callers need not
     * declare.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }

    // Cached ImageLocator class, used as the image locator parameter key
    static Class imageLocatorClass;
}
