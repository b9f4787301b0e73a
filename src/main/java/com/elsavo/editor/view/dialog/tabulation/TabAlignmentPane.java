/*
 * Shows four mutually exclusive radio buttons for a tab stop's alignment in a titled,
 * line-bordered panel, and converts between the selected button and an int code. The constructor
 * builds and groups the buttons, then lays them out in a two-by-two grid. Callers then read or
 * preset the choice through getTabStopAlignment and setTabStopAlignment, which share one code
 * table: left 0, right 1, center 2, decimal 4.
 */
package com.elsavo.editor.view.dialog.tabulation;

import com.elsavo.editor.view.testing.action.text.style.tabulation.ConstTabulationAction;
import com.elsavo.editor.view.toolkit.TERadioButton;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Pane for the panel 'alignment' of the tabulation dialog.
 *
 */
public class TabAlignmentPane extends JPanel implements ConstTabulationAction {
    /**
     * Left gap, in pixels, placed before each button's grid cell.
     */
    private static final int INSET_WIDTH = 4;
    private ResourceBundle resources = null;

    // UI controls
    private ButtonGroup buttongroupRadioButton;
    private TERadioButton rbAlignLeft;
    private TERadioButton rbAlignCenter;
    private TERadioButton rbAlignRight;
    private TERadioButton rbAlignDecimal;

    /**
     * Constructor.
     */
    public TabAlignmentPane(ResourceBundle resources) {
        super();
        // Must be stored before createComponents runs, because that method reads every label
        // through this field; getString throws MissingResourceException for a key the bundle
        // lacks.
        this.resources = resources;
        setLayout(new GridBagLayout());
        Border titleBorder = BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.black, 1), resources.getString("TAB_DIALOG_TAB_STOP_ALIGNMENT_LABEL"));
        setBorder(titleBorder);

        createComponents();
        placeComponents();
    }

    /**
     * Creates the UI elements for this panel.
     */
    private void createComponents() {
        rbAlignLeft = new TERadioButton(resources.getString("TAB_DIALOG_ALIGN_LEFT_LABEL"));
        rbAlignCenter = new TERadioButton(resources.getString("TAB_DIALOG_ALIGN_CENTER_LABEL"));
        rbAlignRight = new TERadioButton(resources.getString("TAB_DIALOG_ALIGN_RIGHT_LABEL"));
        rbAlignDecimal = new TERadioButton(resources.getString("TAB_DIALOG_ALIGN_DECIMAL_LABEL"));
        // The group keeps at most one of the four buttons selected, so selecting one, in code or
        // by a click, clears the others.
        buttongroupRadioButton = new ButtonGroup();
        buttongroupRadioButton.add(rbAlignLeft);
        buttongroupRadioButton.add(rbAlignCenter);
        buttongroupRadioButton.add(rbAlignRight);
        buttongroupRadioButton.add(rbAlignDecimal);
        // initialise tab-stop alignment
        rbAlignLeft.setSelected(true);

    }

    /**
     * Places the controls of this Panel in a GridBagLayout onto the panel.
     */
    private void placeComponents() {
        GridBagConstraints constr = new GridBagConstraints();
        constr.anchor = GridBagConstraints.NORTHWEST;
        // One constraints object is reused for all four adds; GridBagLayout copies the constraints
        // on each add, so later changes to gridx and gridy do not move buttons already placed.
        // Column 0 holds left and center, and column 1 holds right and decimal.
        constr.insets = new Insets(0, INSET_WIDTH, 0, 0);

        constr.gridx = 0;
        constr.gridy = 0;
        this.add(rbAlignLeft, constr);
        constr.gridy = 1;
        this.add(rbAlignCenter, constr);
        constr.gridx = 1;
        constr.gridy = 0;
        this.add(rbAlignRight, constr);
        constr.gridy = 1;
        this.add(rbAlignDecimal, constr);
    }

    /**
     * Gets the tab stop alignment.
     */
    public int getTabStopAlignment() {
        // Starts at 0, so a selected left button and a state with no selection both return 0;
        // otherwise the first selected button in the order center, right, decimal decides the
        // code.
        int tabStopAlignment = 0;
        if (rbAlignCenter.isSelected()) {
            tabStopAlignment = 2;
        } else if (rbAlignRight.isSelected()) {
            tabStopAlignment = 1;
        } else if (rbAlignDecimal.isSelected()) {
            tabStopAlignment = 4;
        }

        return tabStopAlignment;
    }

    /**
     * Sets the tab stop alignment.
     */
    public void setTabStopAlignment(int tabStopAlignment) {
        // Each button is set to whether its code matches; for example, 2 gives true only to
        // center, and a code outside 0, 1, 2 and 4 passes true to none of them.
        rbAlignLeft.setSelected(tabStopAlignment == 0);
        rbAlignCenter.setSelected(tabStopAlignment == 2);
        rbAlignRight.setSelected(tabStopAlignment == 1);
        rbAlignDecimal.setSelected(tabStopAlignment == 4);
    }
}
