/*
 * Collects the four page margins, top, bottom, left and right, each as a label, a text field and a
 * units label in its own row. initComponents reads four Float values from params and builds every
 * component. initMainPanelComponents must call it before placing the components in a four-row,
 * three-column grid. The getters return the trimmed field text unparsed, so converting and
 * validating the numbers is left to the caller.
 */
package com.elsavo.editor.view.dialog.margins;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.margins.ConstMarginsAction;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

public class TEMarginsDialog extends TEDialog implements ConstMarginsAction {

     //Components
     private TELabel labelTopMargin;
     private TELabel labelBottomMargin;
     private TELabel labelLeftMargin;
     private TELabel labelRightMargin;
    
     private TELabel labelTopMarginUnit;
     private TELabel labelBottomMarginUnit;
     private TELabel labelLeftMarginUnit;
     private TELabel labelRightMarginUnit;
    
     private TETextField textfieldTopMargin;
     private TETextField textfieldBottomMargin;
     private TETextField textfieldLeftMargin;
     private TETextField textfieldRightMargin;
     
     public  TEMarginsDialog(Frame parent, Map params) {
        super(parent, true, params);
     }
    
     /**
      * Trimmed text only; a blank or non-numeric entry is returned without any check.
      */
     public String getTopMargin() {
         return textfieldTopMargin.getText().trim();
     }
     
     public String getBottomMargin() {
         return textfieldBottomMargin.getText().trim();
     }
     
     public String getLeftMargin() {
         return textfieldLeftMargin.getText().trim();
     }
     
     public String getRightMargin() {
         return textfieldRightMargin.getText().trim();
     }
     
     
     protected void initMainPanelComponents(Map params) {
        
        // Builds the twelve components first; adding them before this would pass null fields to
        // addToGridBag.
        initComponents(params);
        
        // Rows run top, bottom, left, right, matching the field declarations; column 0 holds the
        // label, 1 the field, 2 the unit.
        addToGridBag(componentPanel, labelTopMargin, 0,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, textfieldTopMargin, 1,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, labelTopMarginUnit, 2,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        
        addToGridBag(componentPanel, labelBottomMargin, 0,1,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, textfieldBottomMargin, 1,1,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, labelBottomMarginUnit, 2,1,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        
        addToGridBag(componentPanel, labelLeftMargin, 0,2,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, textfieldLeftMargin, 1,2,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, labelLeftMarginUnit, 2,2,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        
        addToGridBag(componentPanel, labelRightMargin, 0,3,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, textfieldRightMargin, 1,3,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
        addToGridBag(componentPanel, labelRightMarginUnit, 2,3,1,1,0.0,0.0, 
          new Insets(5,5,5,5));

     }
     
     private void initComponents(Map params) {
       
       // Defaults used when params is null, so each field then shows "0.0".
       float topMargin = 0f;
       float bottomMargin = 0f;
       float leftMargin = 0f;
       float rightMargin = 0f;
       
       // A non-null map must hold all four keys as Float values; a missing key makes floatValue
       // throw NullPointerException, and any other type fails the cast.
       if(params != null) {
         topMargin = ((Float)params.get("Init.Current.Top.Margin")).floatValue();
         bottomMargin = ((Float)params.get("Init.Current.Bottom.Margin")).floatValue();
         leftMargin = ((Float)params.get("Init.Current.Left.Margin")).floatValue();
         rightMargin = ((Float)params.get("Init.Current.Right.Margin")).floatValue();
       }
       
       //labels
       labelTopMargin = new TELabel(resources.getString("TOP_MARGIN_DIALOG_LABEL"));
       labelBottomMargin = new TELabel(resources.getString("BOTTOM_MARGIN_DIALOG_LABEL"));
       labelLeftMargin = new TELabel(resources.getString("LEFT_MARGIN_DIALOG_LABEL"));
       labelRightMargin = new TELabel(resources.getString("RIGHT_MARGIN_DIALOG_LABEL"));
                                       
       // All four unit labels show the same unitsStr text, so the margins share one unit.
       labelTopMarginUnit = new TELabel(unitsStr);
       labelBottomMarginUnit = new TELabel(unitsStr);
       labelLeftMarginUnit = new TELabel(unitsStr);
       labelRightMarginUnit = new TELabel(unitsStr);
       
       // String.valueOf gives the float's shortest form, e.g. 1.0f becomes "1.0" and 0.75f becomes
       // "0.75"; a margin field never starts blank.
       textfieldTopMargin  = new TETextField(String.valueOf(topMargin), 7);
       textfieldBottomMargin  = new TETextField(String.valueOf(bottomMargin), 7);
       textfieldLeftMargin  = new TETextField(String.valueOf(leftMargin), 7);
       textfieldRightMargin  = new TETextField(String.valueOf(rightMargin), 7);
     }
     
     /**
      * The title is looked up by key through resources.
      */
     protected String resourcedTitle(){
       return resources.getString("MARGINS_DIALOG_TITLE");
     }
}
