/*
 * Shows an editable combo box for choosing a line spacing, between a label and a units label.
 * initComponents reads the current value, the list of allowed values and a spec-values map from
 * params. It builds the combo from that list and hands the spec values to both its renderer and
 * its editor. initMainPanelComponents then lays the three controls out in one row, and
 * getLineSpacing returns whatever the combo holds.
 */
package com.elsavo.editor.view.dialog.linespacing;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.linespacing.ConstLineSpacingAction;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.editor.FloatEditor;
import com.elsavo.editor.view.toolkit.renderer.NumberCellRenderer;

import java.awt.Frame;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;

public class TELineSpacingDialog extends TEDialog implements ConstLineSpacingAction {
     
    // Components    
    private TELabel labelLineSpacing; 
    private TELabel labelLineSpacingUnit; 
    private TEComboBox comboboxLineSpacing;
 
    //Before display
    private Float currentLineSpacing = null;
    
    
    public  TELineSpacingDialog (Frame parent, Map params) {
       super(parent, true, params);
    }
    
    /**
     * Returns Object because the combo is editable: the value may be a list entry or something
     * entered through the FloatEditor.
     */
    public Object getLineSpacing() {
      return comboboxLineSpacing.getSelectedItem();
    }
    
    protected void initMainPanelComponents(Map params){
        
        // Must run first, because it creates the components that the grid-bag calls below would
        // otherwise receive as null.
        initComponents(params);
        
        addToGridBag(componentPanel, labelLineSpacing, 0,0,1,1,0.0,0.0, 
           new Insets(5,5,5,5));

        addToGridBag(componentPanel, comboboxLineSpacing, 1,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));

        addToGridBag(componentPanel, labelLineSpacingUnit, 2,0,1,1,0.0,0.0, 
          new Insets(5,5,5,5));
     }
    
    
    private void initComponents(Map params) {
    
        ArrayList allowableLineSpacings = null;
        Map specValues = null;
        if(params != null) {
           // Each key must map to the cast type or be absent; a missing key leaves null.
           currentLineSpacing = (Float)params.get("Init.Current.LineSpacing");
           allowableLineSpacings = (ArrayList)params.get("Init.Allowable.LineSpacing");
           specValues = (Map)params.get("Init.SpecValues");
        }
      
	//label 
        labelLineSpacing = new TELabel(resources.getString("LINE_SPACING_DIALOG_LABEL"));
                                       
        labelLineSpacingUnit = new TELabel(unitsStr);
      
	//combo box
        TEComboBox temp = null;
        // Without an allowed list the combo starts with no entries to pick from.
        if (allowableLineSpacings!=null) {
             temp = new TEComboBox(allowableLineSpacings.toArray());
        } else {
          temp = new TEComboBox();
        }
      
	comboboxLineSpacing = temp;
        comboboxLineSpacing.setEditable(true);

        comboboxLineSpacing.setRenderer(new NumberCellRenderer(specValues));
        comboboxLineSpacing.setEditor(new FloatEditor(specValues));
      
	comboboxLineSpacing.setCurrentControlParameter(currentLineSpacing);
     }
    
     
     protected String resourcedTitle(){
       return resources.getString("LINE_SPACING_DIALOG_TITLE");
     }

}
