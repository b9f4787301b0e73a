/*
 * Collects a picture's layout choice: whether it sits in line with the text or is wrapped, plus
 * two position values and four indent values for the wrapped case. initComponents builds the radio
 * buttons, labels and text fields, and createWrappedPicturePane arranges them in a sub-panel.
 * initMainPanelComponents then places the buttons and that sub-panel on componentPanel. Selecting
 * or clearing the wrapped button updates the sub-panel's enabled state. Callers read the choice
 * back as an int code and as arrays of trimmed strings.
 */
package com.elsavo.editor.view.dialog.picture.wrapped;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TEPanel;
import com.elsavo.editor.view.toolkit.TERadioButton;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.ButtonGroup;

/**
 * This is dialog for set picture style
 */

public class TEPictureStyleDialog extends TEDialog{
    private static final String RESOURCE_KEY_PICTURE_STYLE_DIALOG_TITLE = "PICTURE_STYLE_DIALOG_TITLE";
    private static final String RESOURCE_KEY_IN_LINE_PICTURE = "PICTURE_STYLE_DIALOG_IN_LINE_STYLE_LABEL";
    private static final String RESOURCE_KEY_WRAPPED_PICTURE = "PICTURE_STYLE_DIALOG_WRAPPED_STYLE_LABEL";
    private static final String RESOURCE_KEY_PICTURE_X_LABEL = "PICTURE_STYLE_DIALOG_X_LABEL";
    private static final String RESOURCE_KEY_PICTURE_Y_LABEL = "PICTURE_STYLE_DIALOG_Y_LABEL";
    
    private static final String RESOURCE_KEY_TOP_INDENT_LABEL = "PICTURE_STYLE_DIALOG_TOP_INDENT_LABEL";
    private static final String RESOURCE_KEY_BOTTOM_INDENT_LABEL = "PICTURE_STYLE_DIALOG_BOTTOM_INDENT_LABEL";
    private static final String RESOURCE_KEY_LEFT_INDENT_LABEL = "PICTURE_STYLE_DIALOG_LEFT_INDENT_LABEL";
    private static final String RESOURCE_KEY_RIGHT_INDENT_LABEL = "PICTURE_STYLE_DIALOG_RIGHT_INDENT_LABEL";
    
    /**
     * The two buttons share a ButtonGroup, so at most one of them is selected at a time.
     */
    private TERadioButton radiobuttonInLinePicture;
    private TERadioButton radiobuttonWrappedPicture;
    /**
     * Index 0 holds the X entry and index 1 the Y entry, in all three coordinate arrays.
     */
    private TELabel[] labelCoord;
    private TELabel[] labelCoordUnit;
    private TETextField[] textfieldCoord;
    /**
     * Index order in all three indent arrays is top, left, bottom, right.
     */
    private TELabel[] labelIndent;
    private TELabel[] labelIndentUnit;
    private TETextField[] textfieldIndent;
    /**
     * Grid panel holding the coordinate and indent rows, placed under the wrapped-picture button.
     */
    private TEPanel wrappedPicturePane;
    
	public TEPictureStyleDialog(Frame ownerframe, Map initMap)
	{
	    super(ownerframe, true, initMap);
	}
	
	// 0 - in-line picture, 1 - wrapped picture
	public int getPictureStyle()
	{
	    // Any state other than in-line being selected gives 1, so a group with neither button
	    // selected also reports wrapped.
	    return radiobuttonInLinePicture.isSelected() ? 0 : 1;
	}
	
	/**
	 * Values come back in the text-field order top, left, bottom, right, trimmed but not parsed,
	 * so a caller must convert them and handle non-numeric input itself.
	 */
	public String[] getIndents()
	{
	    String[] indents = new String[textfieldIndent.length];
	    for (int i = 0; i < indents.length; i++) {
            indents[i] = textfieldIndent[i].getText().trim();
        }
	    return indents;
	}
	
	/**
	 * Gives {x, y} as trimmed strings and does no numeric parsing, so an empty or non-numeric
	 * field is passed through unchanged.
	 */
	public String[] getCoordinates()
	{
	    String[] coordinates = new String[textfieldCoord.length];
	    for (int i = 0; i < coordinates.length; i++) {
            coordinates[i] = textfieldCoord[i].getText().trim();
        }
	    return coordinates;
	}
	
	protected void initMainPanelComponents(Map initMap)
	{
	    // The components must exist before they are added, so initComponents runs first.
	    initComponents(initMap);
	    addToGridBag(componentPanel, radiobuttonInLinePicture, 0, 0, 1, 1, 0.0, 0.0, new Insets(5, 5, 5, 5));
	    addToGridBag(componentPanel, radiobuttonWrappedPicture, 1, 0, 1, 1, 0.0, 0.0, new Insets(5, 5, 5, 5));
	    // Column 1, row 1 puts the coordinate and indent pane directly under the wrapped-picture
	    // button.
	    addToGridBag(componentPanel, wrappedPicturePane, 1, 1, 1, 1, 0.0, 0.0, new Insets(0, 5, 5, 5));
	}
	
	private void initComponents(Map initMap)
	{
	    radiobuttonInLinePicture = new TERadioButton(resources.getString(RESOURCE_KEY_IN_LINE_PICTURE));
	    radiobuttonWrappedPicture = new TERadioButton(resources.getString(RESOURCE_KEY_WRAPPED_PICTURE));
	    // Only the wrapped button needs a listener: when the in-line button is selected, the group
	    // deselects the wrapped button, and that deselection also fires an ItemEvent here.
	    radiobuttonWrappedPicture.addItemListener(new ItemListener(){
	        public void itemStateChanged(ItemEvent e)
	        {
	            changeWrappedPictureParamAccessibility();
	        }});
	    ButtonGroup buttonGroup = new ButtonGroup();
	    buttonGroup.add(radiobuttonInLinePicture);
	    buttonGroup.add(radiobuttonWrappedPicture);
	    
	    // Wrapped is still unselected at this point, so its listener does not fire before
	    // wrappedPicturePane exists.
	    radiobuttonInLinePicture.setSelected(true);
	    
	    labelCoord = new TELabel[2];
	    labelCoordUnit = new TELabel[2];
	    textfieldCoord = new TETextField[2];
	    labelIndent = new TELabel[4];
	    labelIndentUnit = new TELabel[4];
	    textfieldIndent = new TETextField[4];
	    
	    labelCoord[0] = new TELabel(resources.getString(RESOURCE_KEY_PICTURE_X_LABEL));
	    labelCoord[1] = new TELabel(resources.getString(RESOURCE_KEY_PICTURE_Y_LABEL));
	    // Each field starts with the text "0.0" and a width of 7 columns.
	    textfieldCoord[0] = new TETextField(String.valueOf(0f), 7);
        textfieldCoord[1] = new TETextField(String.valueOf(0f), 7);
        
        labelCoordUnit[0] = new TELabel(unitsStr);
        labelCoordUnit[1] = new TELabel(unitsStr);
        
        labelIndent[0] = new TELabel(resources.getString(RESOURCE_KEY_TOP_INDENT_LABEL));
        labelIndent[1] = new TELabel(resources.getString(RESOURCE_KEY_LEFT_INDENT_LABEL));
        labelIndent[2] = new TELabel(resources.getString(RESOURCE_KEY_BOTTOM_INDENT_LABEL));
        labelIndent[3] = new TELabel(resources.getString(RESOURCE_KEY_RIGHT_INDENT_LABEL));
        textfieldIndent[0] = new TETextField(String.valueOf(0f), 7);
        textfieldIndent[1] = new TETextField(String.valueOf(0f), 7);
        textfieldIndent[2] = new TETextField(String.valueOf(0f), 7);
        textfieldIndent[3] = new TETextField(String.valueOf(0f), 7);
        labelIndentUnit[0] = new TELabel(unitsStr);
        labelIndentUnit[1] = new TELabel(unitsStr);
        labelIndentUnit[2] = new TELabel(unitsStr);
        labelIndentUnit[3] = new TELabel(unitsStr);
        
        // The pane must be built before the enabled-state call below, because that call reads
        // wrappedPicturePane; with in-line selected, it starts disabled.
        createWrappedPicturePane();
        changeWrappedPictureParamAccessibility();
	}
	
	private void createWrappedPicturePane()
	{
	    wrappedPicturePane = new TEPanel();
	    wrappedPicturePane.setLayout(new GridBagLayout());
	    
	    // One constraints object is reused for every cell, with only gridx and gridy changed, so
	    // all cells share west anchoring, no fill and 5-pixel insets.
	    GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0);
	    
	    // coordinate rows first, indent rows continue below them
	    for(int i=0; i<labelCoord.length; i++)
	    {
	        c.gridx = 0;
	        wrappedPicturePane.add(labelCoord[i], c);
	        c.gridx = 1;
	        wrappedPicturePane.add(textfieldCoord[i], c);
	        c.gridx = 2;
	        wrappedPicturePane.add(labelCoordUnit[i], c);
	        // After the two coordinate rows gridy is 2, so the four indent rows take rows 2 to 5
	        // without a separate offset.
	        c.gridy++;
	    }

        for(int i=0; i<labelIndent.length; i++)
        {
            c.gridx = 0;
            wrappedPicturePane.add(labelIndent[i], c);
            c.gridx = 1;
            wrappedPicturePane.add(textfieldIndent[i], c);
            c.gridx = 2;
            wrappedPicturePane.add(labelIndentUnit[i], c);
            c.gridy++;
        }
	}
	
	private void changeWrappedPictureParamAccessibility()
	{
	    // The pane is enabled only while the wrapped button is selected.
	    wrappedPicturePane.setEnabled(radiobuttonWrappedPicture.isSelected());
	}
	
	protected String resourcedTitle()
	{
	    return resources.getString(RESOURCE_KEY_PICTURE_STYLE_DIALOG_TITLE);
	}
}
