/*
 * Collects a document ID and a file format from the user in two side-by-side controls.
 * initMainPanelComponents builds a text field pre-filled with a fixed ID and a format combo box,
 * then places them in one row. Callers read the choices back through getDocumentID and
 * getDocumentFormat.
 */
package com.elsavo.editor.view.dialog.format.network;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

public class TEGetDocumentFromServerDialog extends TEDialog {
    
    /**
     * Resource key, not display text; resourcedTitle looks it up through resources.
     */
    private static final String DIALOG_TITLE= "GET_DOCUMENT_FROM_SERVER_DIALOG_TITLE";
    
    //Format types    
    private final static String [] FORMATS = new String[] {".adf", ".rtf"};
    
    
    private TETextField tfAdfID;
    private TEComboBox cbFormats;
    
    public TEGetDocumentFromServerDialog(Frame parent) {
       super(parent);
    }
    
    public TEGetDocumentFromServerDialog(Frame parent, boolean modal, Map params) {
       super(parent, modal, params);
    }
    
    public TEGetDocumentFromServerDialog(Frame parent, Map params) {
       super(parent, params);
    }
    
    protected void initMainPanelComponents(Map params) {
        //Document ID
        tfAdfID = new TETextField("1000015695", 20);
        
        //Document format
        cbFormats = new TEComboBox(FORMATS);
        // The format is fixed at .adf and the combo is disabled, so getDocumentFormat returns
        // ".adf" unless other code re-enables it.
        cbFormats.setSelectedItem(".adf");
        cbFormats.setEnabled(false);
       
        addToGridBag(componentPanel, tfAdfID, 0,0,1,1,1.0,1.0, 
           new Insets(5,5,5,5));

        addToGridBag(componentPanel, cbFormats, 1,0,1,1,1.0,1.0, 
          new Insets(5,5,5,5));
    }
    
    protected String resourcedTitle() {
        return resources.getString(DIALOG_TITLE);
    }
    
    public String getDocumentID() {
        return tfAdfID.getText();
    }
    
    public String getDocumentFormat() {
        return (String)cbFormats.getSelectedItem();
    }
}
