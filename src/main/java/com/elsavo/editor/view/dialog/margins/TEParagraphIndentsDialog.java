/*
 * Collects four paragraph indents, top, left, bottom and right, each as a label, a text field and
 * a units label in its own grid row. initComponents reads each indent from params. A missing entry
 * marks that indent as indefinite and leaves its field empty. initMainPanelComponents calls
 * initComponents before laying the rows out. The getters return the trimmed text without parsing,
 * so an empty string can mean the user left an indefinite indent untouched.
 */
package com.elsavo.editor.view.dialog.margins;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.margins.ConstMarginsAction;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

public class TEParagraphIndentsDialog extends TEDialog implements ConstMarginsAction {

       //Components
     private TELabel labelTopIndent;
     private TELabel labelBottomIndent;
     private TELabel labelLeftIndent;
     private TELabel labelRightIndent;
    
     private TELabel labelTopIndentUnit;
     private TELabel labelBottomIndentUnit;
     private TELabel labelLeftIndentUnit;
     private TELabel labelRightIndentUnit;
    
     /**
      * The four fields hold the only user input; the labels stay fixed once built.
      */
     private TETextField textfieldTopIndent;
     private TETextField textfieldBottomIndent;
     private TETextField textfieldLeftIndent;
     private TETextField textfieldRightIndent;
     
     public  TEParagraphIndentsDialog(Frame parent, Map params) {
        super(parent, true, params);
     }
    
     /**
      * Empty when the field was blank or held only spaces.
      */
     public String getTopIndent() {
         return textfieldTopIndent.getText().trim();
     }
     
     public String getBottomIndent() {
         return textfieldBottomIndent.getText().trim();
     }
     
     public String getLeftIndent() {
         return textfieldLeftIndent.getText().trim();
     }
     
     public String getRightIndent() {
         return textfieldRightIndent.getText().trim();
     }
     
      
     protected void initMainPanelComponents(Map params) {
        
        // Must come before the addToGridBag calls, which read the component fields it sets.
        initComponents(params);
        
        addToGridBag(componentPanel, labelTopIndent, 0,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, textfieldTopIndent, 1,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, labelTopIndentUnit, 2,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        
        // The grid order is top, left, bottom, right, which differs from the declaration and
        // getter order; moving a row only means changing its row argument.
        addToGridBag(componentPanel, labelLeftIndent, 0,1,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, textfieldLeftIndent, 1,1,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, labelLeftIndentUnit, 2,1,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        
        
        addToGridBag(componentPanel, labelBottomIndent, 0,2,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, textfieldBottomIndent, 1,2,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, labelBottomIndentUnit, 2,2,1,1,0.0,0.0, 
          new Insets(5,5,5,5));

        addToGridBag(componentPanel, labelRightIndent, 0,3,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, textfieldRightIndent, 1,3,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, labelRightIndentUnit, 2,3,1,1,0.0,0.0, 
          new Insets(5,5,5,5));

     }
     
     
     private void initComponents(Map params) {
       
       float topIndent = 0f;
       float bottomIndent = 0f;
       float leftIndent = 0f;
       float rightIndent = 0f;
       
       // These start false, so a null params map shows "0.0" in every field, whereas a non-null
       // map with a key absent shows a blank field instead.
       boolean isTopIndentIndefinite = false;
       boolean isLeftIndentIndefinite = false;
       boolean isBottomIndentIndefinite = false;
       boolean isRightIndentIndefinite = false;
       
       if(params != null) {
         
         // A key that is absent or mapped to null counts as indefinite.
         Object objTopIndent = params.get("Init.Current.Top.Indent");
         Object objLeftIndent = params.get("Init.Current.Left.Indent");
         Object objBottomIndent = params.get("Init.Current.Bottom.Indent");
         Object objRightIndent = params.get("Init.Current.Right.Indent");
         
         isTopIndentIndefinite = objTopIndent == null;
         isLeftIndentIndefinite = objLeftIndent == null;
         isBottomIndentIndefinite = objBottomIndent == null;
         isRightIndentIndefinite = objRightIndent == null;
         
         // Present values must be Float or the cast throws; a Float 2.5 later reads "2.5", while
         // an indefinite indent keeps 0f, which the text field does not use.
         topIndent = isTopIndentIndefinite ? 0f : ((Float)objTopIndent).floatValue();
         leftIndent = isLeftIndentIndefinite ? 0f : ((Float)objLeftIndent).floatValue();
         bottomIndent =  isBottomIndentIndefinite? 0f : ((Float)objBottomIndent).floatValue();
         rightIndent = isRightIndentIndefinite ? 0f : ((Float)objRightIndent).floatValue();
         
       }
       
       //labels
       labelTopIndent = new TELabel(resources.getString("TOP_INDENT_DIALOG_LABEL"));
       labelBottomIndent = new TELabel(resources.getString("BOTTOM_INDENT_DIALOG_LABEL"));
       labelLeftIndent = new TELabel(resources.getString("LEFT_INDENT_DIALOG_LABEL"));
       labelRightIndent = new TELabel(resources.getString("RIGHT_INDENT_DIALOG_LABEL"));
                                       
       // Every unit label shares the same unitsStr text.
       labelTopIndentUnit = new TELabel(unitsStr);
       labelBottomIndentUnit = new TELabel(unitsStr);
       labelLeftIndentUnit = new TELabel(unitsStr);
       labelRightIndentUnit = new TELabel(unitsStr);
       
       // Indefinite indents get an empty field, so the caller gets "" back from the getter unless
       // the user types a value.
       textfieldTopIndent  = new TETextField(isTopIndentIndefinite ? "" : String.valueOf(topIndent), 7);
       textfieldBottomIndent  = new TETextField(isBottomIndentIndefinite ? "" : String.valueOf(bottomIndent), 7);
       textfieldLeftIndent  = new TETextField(isLeftIndentIndefinite ? "" : String.valueOf(leftIndent), 7);
       textfieldRightIndent  = new TETextField(isRightIndentIndefinite ? "" : String.valueOf(rightIndent), 7);
     }
     
     protected String resourcedTitle(){
       return resources.getString("PARAGRAPH_INDENTS_DIALOG_TITLE");
     }
}
