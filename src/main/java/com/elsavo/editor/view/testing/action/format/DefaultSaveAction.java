/*
 * Builds the save-file chooser and keeps a map from format string to filter, so a later save can
 * preselect the format the document was last saved in. With a text component bean, one filter is
 * made per writer format, labelled from the writer's class name plus the format. The filter of the
 * default writer's class becomes defaultFilter. Without a bean, fixed RTF, HTML and EPS filters
 * are used, with RTF as the default. setFile reads the document's saved format and name to prefill
 * the chooser, so initDialog must run first.
 */
package com.elsavo.editor.view.testing.action.format;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.util.SimpleFilter;
import com.elsavo.editor.view.util.TEFileFilter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public abstract class DefaultSaveAction extends DefaultSaveOpenAction {

    private static final String MSG_DOCUMENT_MISSING_FONTS =
        "MSG_DOCUMENT_MISSING_FONTS_SAVING";

    protected static String[] fileFormatsToSave = new String[] {
        ".rtf", ".html", ".eps"};

    protected static String[] fileDescriptionsToSave = new String[] {
        "Rich Text Format (*.rtf)",
        "HyperText Markup Language (*.html)",
        "Encapsulated PostScript (*.eps)"};


    protected static FileFilter[] fileFiltersToSave = new FileFilter[] {
        new SimpleFilter(fileFormatsToSave[0], fileDescriptionsToSave[0]),
        new SimpleFilter(fileFormatsToSave[1], fileDescriptionsToSave[1]),
        new SimpleFilter(fileFormatsToSave[2], fileDescriptionsToSave[2])
    };

    /**
     * Per-instance, unlike the static arrays. It is cleared on each bean-based initDialog, so it
     * holds only the current writers' filters.
     */
    protected Map filtersToSave = new HashMap(3);

    public DefaultSaveAction(String name) {
        super(name);
    }

    protected void initDialog() {
        dialog = new JFileChooser();
        dialog.setDialogType(JFileChooser.SAVE_DIALOG);
        dialog.setAcceptAllFileFilterUsed(false);
        if (textComponentBean != null) {
            filtersToSave.clear();
            String[] formats = textComponentBean.getWritersFormats();
            TEWriter defWriter = null;
            try {
                // An unknown default format leaves defWriter null, and no filter becomes the
                // default in this pass.
                defWriter = textComponentBean.getFormatWriter(
                    textComponentBean.getDefaultWriterFormat());
            } catch (UnknownFormatException e) {
            }
            for (int i = 0; i < formats.length; i++) {
                // An error for one format is dropped silently, so that format gets neither a
                // filter nor a map entry.
                try {
                    TEWriter writer = textComponentBean.
                        getFormatWriter(formats[i]);
                    if (writer != null) {
                        // Example: format ".rtf" with a writer whose class resource reads "Rich
                        // Text Format" gives the label "Rich Text Format (.rtf)".
                        FileFilter filter = new SimpleFilter(formats[i],
                            TETextAction.resources.getString(
                                writer.getClass().getName()) +
                            " (" + formats[i] + ")");
                        dialog.addChoosableFileFilter(filter);
                        // Stored under the raw format string so that setFile can find it by the
                        // document's saved format.
                        filtersToSave.put(formats[i], filter);
                        if (defWriter != null) {
                            if (defWriter.getClass() == writer.getClass()) {
                                defaultFilter = filter;
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
            dialog.setFileFilter(defaultFilter);
        } else {
            // Without a bean, RTF is the default and the map is rebuilt from the fixed filters'
            // formats.
            defaultFilter = fileFiltersToSave[0];
            for (int i = 0; i < fileFiltersToSave.length; ++i) {
                filtersToSave.put(((TEFileFilter)fileFiltersToSave[i]).
                    getFormat(), fileFiltersToSave[i]);
            }
            for (int i = 0; i < fileFiltersToSave.length; i++) {
                dialog.addChoosableFileFilter(fileFiltersToSave[i]);
            }
        }
    }

    protected void setFile() {
        TEDocument document = (TEDocument)textComponentBean.getDocument();
        // A saved format with no entry in the map falls back to defaultFilter.
        FileFilter filterToSave = (FileFilter)
            filtersToSave.get(document.getSavedFormat());
        if (filterToSave != null) {
            dialog.setFileFilter(filterToSave);
        } else {
            dialog.setFileFilter(defaultFilter);
        }
        // The saved name is stored without its extension by setFileToDocument, and the save action
        // appends the extension of the chosen filter.
        dialog.setSelectedFile(new File(document.getSavedFileName()));
    }


    protected String getMsgErrorKey(String msg) {
        // The argument is ignored and the saving-specific key is returned.
        return MSG_DOCUMENT_MISSING_FONTS;
    }

}
