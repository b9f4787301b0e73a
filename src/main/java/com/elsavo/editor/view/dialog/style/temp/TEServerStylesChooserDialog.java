/*
 * Shows a small dialog with a single labelled text field where the user types a style name.
 * initMainPanelComponents creates the label and the field and places them side by side on
 * componentPanel. getStyleName returns the typed text. The title and label are fixed strings
 * rather than resource lookups.
 */
package com.elsavo.editor.view.dialog.style.temp;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

public class TEServerStylesChooserDialog extends TEDialog
{
    private TETextField tfStyleName;
    private TELabel lStyleName;
    
    /**
     * The no-argument constructor relies on the superclass's own no-argument constructor.
     */
    public TEServerStylesChooserDialog()
    {
    }
    
    public TEServerStylesChooserDialog(Frame owner)
    {
        super(owner);
    }
    
    public TEServerStylesChooserDialog(Frame ownerframe, boolean isModal,
                               Map initMap)
    {
        super(ownerframe, isModal, initMap);
    }
    
    public TEServerStylesChooserDialog(Frame ownerframe, Map initMap)
    {
        super(ownerframe, initMap);
    }
    
    protected void initMainPanelComponents(Map initMap)
    {
        // The field is 15 columns wide, and tfStyleName stays null until this method has run.
        tfStyleName = new TETextField(15);
        lStyleName = new TELabel("Enter style name:");
        
        /*
         componentPanel initialization
         */
        addToGridBag(componentPanel, lStyleName, 0, 0,
                1, 1, 0d, 0d,
                new Insets(5, 5, 5, 5));
        addToGridBag(componentPanel, tfStyleName, 1, 0,
                1, 1, 0d, 0d,
                new Insets(5, 5, 5, 5));
    } // initMainPanelComponents()
    
    protected String resourcedTitle()
    {
        return "Get Style from server";
    }
    
    /**
     * Returns the field's text untrimmed, so surrounding spaces reach the caller; the method needs
     * initMainPanelComponents to have run first.
     */
    public String getStyleName()
    {
        return tfStyleName.getText();
    }
}
