/*
 * Lets the user pick one of five tab-stop leader styles from grouped radio buttons in a titled,
 * line-bordered panel, and translates that choice to and from an int code. Construction creates
 * the buttons, groups them, selects the none button, then places them in two columns.
 * getTabStopLeader and setTabStopLeader share one code table: none 0, dots 1, hyphens 2, underline
 * 3, equals 5, with no button for 4.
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
 * Pane for the panel 'leader' of the tabulation dialog.
 *
 */
public class TabLeaderPane extends JPanel implements ConstTabulationAction {
    /**
     * Left gap, in pixels, placed before each button's grid cell.
     */
    private static final int INSET_WIDTH = 4;
    private ResourceBundle resources = null;

    // UI controls
    private ButtonGroup buttongroupRadioButton;
    private TERadioButton rbLeadNone;
    private TERadioButton rbLeadDots;
    private TERadioButton rbLeadEquals;
    private TERadioButton rbLeadHyphens;
    private TERadioButton rbLeadUnderline;

    /**
     * Constructor.
     */
    public TabLeaderPane(ResourceBundle resources) {
        super();
        // Must be stored before createComponents runs, because that method reads every label
        // through this field; a missing key makes getString throw MissingResourceException.
        this.resources = resources;
        setLayout(new GridBagLayout());
        Border titleBorder = BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.black, 1), resources.getString("TAB_DIALOG_TAB_STOP_LEADER_LABEL"));
        this.setBorder(titleBorder);
        createComponents();
        placeComponents();
    }

    /**
     * Creates the UI elements for this panel.
     */
    private void createComponents() {
        rbLeadNone = new TERadioButton(resources.getString("TAB_DIALOG_LEAD_NONE_LABEL"));
        rbLeadDots = new TERadioButton(resources.getString("TAB_DIALOG_LEAD_DOTS_LABEL"));
        rbLeadEquals = new TERadioButton(resources.getString("TAB_DIALOG_LEAD_EQUALS_LABEL"));
        rbLeadHyphens = new TERadioButton(resources.getString("TAB_DIALOG_LEAD_HYPHENS_LABEL"));
        rbLeadUnderline = new TERadioButton(resources.getString("TAB_DIALOG_LEAD_UNDERLINE_LABEL"));

        // Grouping makes the five choices exclusive. The group itself selects nothing, so the
        // explicit selection of the none button below sets the starting state.
        buttongroupRadioButton = new ButtonGroup();
        buttongroupRadioButton.add(rbLeadNone);
        buttongroupRadioButton.add(rbLeadDots);
        buttongroupRadioButton.add(rbLeadHyphens);
        buttongroupRadioButton.add(rbLeadEquals);
        buttongroupRadioButton.add(rbLeadUnderline);

        // initialise tab-stop leader
        rbLeadNone.setSelected(true);
    }

    /**
     * Places the controls of this Panel in a GridBagLayout onto the panel.
     */
    private void placeComponents() {
        GridBagConstraints constr = new GridBagConstraints();
        constr.anchor = GridBagConstraints.NORTHWEST;
        // Column 0 stacks none, dots and hyphens in rows 0 to 2, and column 1 holds equals and
        // underline in rows 0 and 1, leaving its third row empty. One constraints object is reused
        // because GridBagLayout copies it on each add.
        constr.insets = new Insets(0, INSET_WIDTH, 0, 0);

        constr.gridx = 0;
        constr.gridy = 0;
        this.add(rbLeadNone, constr);
        constr.gridy = 1;
        this.add(rbLeadDots, constr);
        constr.gridy = 2;
        this.add(rbLeadHyphens, constr);
        constr.gridx = 1;
        constr.gridy = 0;
        this.add(rbLeadEquals, constr);
        constr.gridy = 1;
        this.add(rbLeadUnderline, constr);
    }

    /**
     * Gets the tab stop leader.
     */
    public int getTabStopLeader() {
        // Starts at 0, so a selected none button, or no selection at all, returns 0; otherwise the
        // first selected button in the order dots, equals, hyphens, underline decides the code.
        int tabStopLeader = 0;
        if (rbLeadDots.isSelected()) {
            tabStopLeader = 1;
        } else if (rbLeadEquals.isSelected()) {
            tabStopLeader = 5;
        } else if (rbLeadHyphens.isSelected()) {
            tabStopLeader = 2;
        } else if (rbLeadUnderline.isSelected()) {
            tabStopLeader = 3;
        }

        return tabStopLeader;
    }

    /**
     * Sets the tab stop leader.
     */
    public void setTabStopLeader(int tabStopLeader) {
        // Every button gets true only when its code matches; for example, 5 selects equals, while
        // 4 or any other unlisted code passes true to no button.
        rbLeadNone.setSelected(tabStopLeader == 0);
        rbLeadDots.setSelected(tabStopLeader == 1);
        rbLeadEquals.setSelected(tabStopLeader == 5);
        rbLeadHyphens.setSelected(tabStopLeader == 2);
        rbLeadUnderline.setSelected(tabStopLeader == 3);
    }
}
