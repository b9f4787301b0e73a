/*
 * Builds the open-file chooser for the editor's open actions, with one file filter per readable
 * format. When a text component bean is present, the filters come from its registered readers, and
 * the filter whose reader class matches the default reader is preselected. Without a bean, a fixed
 * list of RTF, ADF and HTML filters is used instead. initDialog creates the chooser that setFile
 * later resets, so it must run first. Missing-font warnings use the reading message key, and
 * images are located relative to the opened file's folder.
 */
package com.elsavo.editor.view.testing.action.format;

import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocator;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocatorLocal;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.util.MultipleExtensionFilter;
import com.elsavo.editor.view.util.SimpleFilter;
import com.elsavo.editor.view.util.TEFileFilter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public abstract class DefaultOpenAction extends DefaultSaveOpenAction {

    private static final String MSG_DOCUMENT_MISSING_FONTS =
        "MSG_DOCUMENT_MISSING_FONTS_READING";

    /**
     * Kept in step with the descriptions below. Entries 2 and 3 (".htm" and ".html") share
     * description 2, so there are four extensions but only three descriptions.
     */
    protected static String[] fileFormatsToOpen = new String[] {
        ".rtf", ".adf", ".htm", ".html"};

    protected static String[] fileDescriptionsToOpen = new String[] {
        "Rich Text Format (*.rtf)",
        "ADF Files (*.adf)",
        "HyperText Markup Language (*.htm, *.html)"};

    protected static FileFilter[] fileFiltersToOpen = new FileFilter[] {
        new SimpleFilter(fileFormatsToOpen[0], fileDescriptionsToOpen[0]),
        new SimpleFilter(fileFormatsToOpen[1], fileDescriptionsToOpen[1]),
        new MultipleExtensionFilter(new String[] {fileFormatsToOpen[2],
        fileFormatsToOpen[3]}, fileDescriptionsToOpen[2])
    };

    /**
     * Keyed by each fallback filter's getFormat value and filled once, when the class loads.
     */
    protected static Map filtersToOpen = new HashMap(3);

    static {
        for (int i = 0; i < fileFiltersToOpen.length; ++i) {
            filtersToOpen.put(((TEFileFilter)fileFiltersToOpen[i]).getFormat(),
                fileFiltersToOpen[i]);
        }
    }

    public DefaultOpenAction(String name) {
        super(name);
    }

    protected void initDialog() {
        dialog = new JFileChooser();
        dialog.setDialogType(JFileChooser.OPEN_DIALOG);
        dialog.setAcceptAllFileFilterUsed(false);
        if (textComponentBean != null) {
            String[] readers = textComponentBean.getTEDocumentReaders();
            TEReader defReader = null;
            try {
                // An unknown default format is swallowed and leaves defReader null, so no filter
                // is marked as default and defaultFilter keeps its earlier value.
                defReader = textComponentBean.getFormatReader(
                    textComponentBean.getDefaultReaderFormat());
            } catch (UnknownFormatException e) {
            }
            for (int i = 0; i < readers.length; i++) {
                try {
                    TEReader reader = textComponentBean.
                        getReader(readers[i]);
                    if (reader != null) {
                        // The label is looked up in the resources by the reader's class name, so
                        // each reader class needs a resource entry.
                        FileFilter filter = new MultipleExtensionFilter(
                            reader.getFormats(),
                            TETextAction.resources.getString(
                                reader.getClass().getName()));
                        dialog.addChoosableFileFilter(filter);
                        if (defReader != null) {
                            // Readers are matched by class, so a separate instance of the default
                            // reader's class still counts; if several readers share that class,
                            // the last one wins.
                            if (defReader.getClass() == reader.getClass()) {
                                defaultFilter = filter;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failing reader is printed and skipped, and the remaining readers still get
                    // their filters.
                    ex.printStackTrace();
                }
            }
            dialog.setFileFilter(defaultFilter);
        } else {
            for (int i = 0; i < fileFiltersToOpen.length; i++) {
                dialog.addChoosableFileFilter(fileFiltersToOpen[i]);
            }
            // The fallback path preselects the RTF filter.
            dialog.setFileFilter(fileFiltersToOpen[0]);
        }
    }

    protected void setFile() {
        // Each time the dialog reopens, the filter goes back to the default rather than the one
        // chosen last.
        dialog.setFileFilter(defaultFilter);
        dialog.setSelectedFile(new File(""));
    }


    protected String getMsgErrorKey(String msg) {
        // The argument is ignored and the reading-specific key is returned.
        return MSG_DOCUMENT_MISSING_FONTS;
    }

    protected ImageLocator getImageLocator(File fileDirectory) {
        // The locator is rooted at the absolute path of the opened file's folder, so image
        // references are resolved from there.
        return new ImageLocatorLocal(fileDirectory.getAbsolutePath(), true);
    }
}
