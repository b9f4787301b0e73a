/*
 * Asks the user for a directory name, then writes every style of the current document into that
 * directory under the styles folder. actionPerformed builds a StylesSavingDialog and waits on
 * show(). On an OK result it resolves the folder, creates the directory when needed, and walks the
 * document's style names. Each style goes into its own ObjectOutputStream. Any exception stops the
 * work and is only printed, so styles written before the failure stay on disk.
 */
package com.elsavo.editor.view.dialog.action.styles;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.dialog.style.TEStylesDialog;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.text.Style;

/**
 * Saves each style of the document stored under "DOCUMENT" in the params as its own serialized
 * file, inside a directory named by the user under the styles folder. The folder is the setting
 * (system property) jte.styles.path; without it, JTE/Styles in the user's home folder.
 */
public class TESaveStylesAction extends TENewStyleAction{
    public static final String STYLES_PATH_PROPERTY = "jte.styles.path";
    
    public TESaveStylesAction(Frame parent, TEStylesDialog parentDialog){
        super("save styles", parent, parentDialog);
    }
    
    public void actionPerformed(ActionEvent event) {
        StylesSavingDialog stylesDlg = new StylesSavingDialog(this, frame);
        stylesDlg.show();
        // Any result other than "Action.Result.Ok", such as closing or cancelling the dialog,
        // leaves the disk untouched.
        if(stylesDlg.getActionResult().equals("Action.Result.Ok")){
            try {
                boolean result = true;
                String stylesPath = System.getProperty(STYLES_PATH_PROPERTY,
                    System.getProperty("user.home") + File.separator + "JTE" + File.separator + "Styles");
                File dir = new File(stylesPath, stylesDlg.getStylesName());
                // mkdirs returns false for a directory that already exists, so it is called only
                // when the directory is missing. If the path is a plain file, mkdirs fails and
                // nothing is saved. An existing directory keeps result true, and its files with
                // matching names are overwritten.
                if(!dir.exists() || dir.isFile())
                    result = dir.mkdirs();
                if(result){
                    Map map = styles.getParams();
                    // A missing "DOCUMENT" entry leaves this null, and the NullPointerException
                    // from getStyleNames is caught below.
                    TEDocument styledDocument = (TEDocument) map.get("DOCUMENT");
                    
                    Enumeration<?> stylesEnum = styledDocument.getStyleNames();
                    while(stylesEnum.hasMoreElements()){
                        String styleName = (String) stylesEnum.nextElement();
                        // The style name becomes the file name, and false truncates any older
                        // file. For example, a style "default" with the name "styles0" goes to
                        // <styles folder>/styles0/default.
                        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, styleName), false));
                        try {
                            Style style = styledDocument.getStyle(styleName);
                            out.writeObject(style);
                            out.flush();
                        } finally {
                            // Closing in finally releases the file even when writeObject throws;
                            // that exception still ends the loop, so later styles are not written.
                            out.close();
                        }
                    }
                }
            } catch (Exception e) {
                // Failures reach only the error stream, never the user.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Name prompt for the save action: a single text field whose text, read after the dialog
     * closes, names the target directory.
     */
    static class StylesSavingDialog extends TEDialog{
        private TETextField tfDirectory;
        private TELabel lName;

        private final TESaveStylesAction saveStylesAction;
        
        public StylesSavingDialog(TESaveStylesAction parentDlgAction){
            this.saveStylesAction = parentDlgAction;
        }
        
        public StylesSavingDialog(TESaveStylesAction parentDlgAction, Frame frame){
            super(frame);
            this.saveStylesAction = parentDlgAction;
        }
        
        public StylesSavingDialog(TESaveStylesAction parentDlgAction, Frame frame, boolean modal, Map parameters){
            super(frame, modal, parameters);
            this.saveStylesAction = parentDlgAction;
        }
        
        public StylesSavingDialog(TESaveStylesAction parentDlgAction, Frame frame, Map parameters){
            super(frame, parameters);
            this.saveStylesAction = parentDlgAction;
        }
        
        // overridden protected methods
        protected void initMainPanelComponents(Map parameters) {
            // Label and field share row 0, label first, with equal weights and 5-pixel insets; the
            // field starts as "styles0".
            lName = new TELabel("Input name: ");
            tfDirectory = new TETextField("styles0");
            addToGridBag(componentPanel, lName, 0,0,1,1,1.0,1.0,new Insets(5,5,5,5));
            addToGridBag(componentPanel, tfDirectory, 1,0,1,1,1.0,1.0,new Insets(5,5,5,5));
        }
        
        protected String resourcedTitle(){
            return "Enter styles directory name";
        }
            
        public String getStylesName(){
            // The text is returned as typed, without trimming, so any spaces become part of the
            // directory name.
            return tfDirectory.getText();
        }
    }
}
