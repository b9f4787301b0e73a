/*
 * Shows a single text field for a paragraph's first-line indent, between a label and a units
 * label. initComponents seeds the field from the Init.Current.FirstLineIndent param.
 * initMainPanelComponents places the three controls in one row. getFirstLineIndent returns the
 * trimmed text for the caller to parse.
 */
package com.elsavo.editor.view.dialog.margins;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.firstline.ConstFirstLineIndentAction;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

public class TEFirstLineIndentDialog extends TEDialog implements ConstFirstLineIndentAction {

     //Components
     private TELabel labelIndent;
     private TELabel labelIndentUnit;
      
     private TETextField textfieldIndent;
     
     public TEFirstLineIndentDialog(Frame parent, Map params) {
        super(parent, true, params);
     }
    
     /**
      * Trimmed, so a field holding only spaces yields an empty string.
      */
     public String getFirstLineIndent() {
         return textfieldIndent.getText().trim();
     }
     
     protected void initMainPanelComponents(Map params) {
        
        // Creates the components before they are added to the grid.
        initComponents(params);
        
        addToGridBag(componentPanel, labelIndent, 0,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, textfieldIndent, 1,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, labelIndentUnit, 2,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));

     }
     
     private void initComponents(Map params) {
       
       float indent = 0f;
       Float currentFirstLineIndent = null;
       
       // Starts true so that a null params map also gives an empty field rather than 0.0.
       boolean isFirstLineIndentUnknown = true;
      
       if(params != null) {
           currentFirstLineIndent = (Float)params.get("Init.Current.FirstLineIndent");
           isFirstLineIndentUnknown = currentFirstLineIndent == null;
           
           if(!isFirstLineIndentUnknown) {
                indent = currentFirstLineIndent.floatValue();
           }
           
       }
       
       //labels
       labelIndent = new TELabel(resources.getString("FIRST_LINE_INDENT_DIALOG_LABEL"));
                                       
       /////////textfield
       textfieldIndent  = new TETextField(isFirstLineIndentUnknown ? "" : String.valueOf(indent), 7);
       
       labelIndentUnit = new TELabel(unitsStr);
     }
     
     protected String resourcedTitle(){
       return resources.getString("FIRST_LINE_INDENT_DIALOG_TITLE");
     }
}
