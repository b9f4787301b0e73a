/*
 * Builds a Swing panel for editing one paragraph style: its labels come from a resource bundle,
 * its fields are prefilled from a document style found through a params map, and its getters turn
 * the current selections and text back into numbers for the caller. The constructor stores the
 * bundle and the map, then creates, lays out and prefills the components, then wires the Tabs
 * button to a TEStyleTabAction. That action receives this tab through the same map, which is read
 * under "DOCUMENT" and "STYLE_NAME" and written under PARAGRAPH_TAB_PARAM. Leading uses -65536 as
 * its auto marker both when reading a style and when reporting the entered value. Tab stops are
 * kept in the tabulation field and can be replaced through setTabulation.
 */
package com.elsavo.editor.view.dialog.style;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.dialog.action.styles.TEStyleTabAction;
import com.elsavo.editor.view.toolkit.TEButton;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.Style;

/**
 * Paragraph style tab. It is definition of visual interface that allow modify
 * various paragraph style parameters.
 */
public class TEParagraphStyleTab extends JPanel {

    // Resource bundles
    protected ResourceBundle resources;

    // Tab parameters
    protected Map params;

    // Component
    protected TELabel lbName = new TELabel();

    protected TELabel lbNextStyle = new TELabel();

    protected TELabel lbFont = new TELabel();

    protected TELabel lbColor = new TELabel();

    protected TETextField dfName = new TETextField(6);

    /**
     * Created in createStyleList rather than here, so it is null until initMainPanelComponents
     * runs.
     */
    protected TEComboBox cbNextStyle;

    protected TELabel lbAligment = new TELabel();

    /**
     * Created in createAligmentList; its index (0 left, 1 center, 2 right, 3 justify) is the
     * alignment value read by getAligment and set by prefillComponents.
     */
    protected TEComboBox cbAligment;

    protected TEButton bTabs = new TEButton();

    protected TELabel lbIdent = new TELabel();

    protected TELabel lbLeft = new TELabel();

    protected TETextField dfLeftIndent = new TETextField(2);

    protected TETextField dfRightIndent = new TETextField(2);

    protected TELabel lbRight = new TELabel();

    protected TELabel lbSpecial = new TELabel();

    protected TELabel lbBy = new TELabel();

    /**
     * Index 0 "(none)" locks dfByIndent and any other index unlocks it, through the listener added
     * in initMainPanelComponents.
     */
    protected TEComboBox cbSpecial = new TEComboBox(PARAGRAPH_SPECIAL);

    protected TETextField dfByIndent = new TETextField(2);

    protected TELabel lbLeading = new TELabel();

    protected TETextField dfAfterSpacing = new TETextField(2);

    protected TELabel lbAfter = new TELabel();

    protected TETextField dfBeforeSpacing = new TETextField(2);

    protected TELabel lbBefore = new TELabel();

    /**
     * Index 0 means auto leading, matched to the -65536 marker in prefillComponents and
     * getLeadingAt; index 1 means an exact value taken from dfLeadingAt.
     */
    protected TEComboBox cbLeading = new TEComboBox(PARAGRAPH_LEADING);

    protected TELabel lbLeadingAt = new TELabel();

    protected TETextField dfLeadingAt = new TETextField(2);

    protected TELabel lbSpacing = new TELabel();

    /**
     * Installed by setLayout in initMainPanelComponents; every position on the tab comes from the
     * constraints in setComponentsLayout.
     */
    protected GridBagLayout gridBagLayout1 = new GridBagLayout();

    protected Tabulation tabulation; // Tab stops of the edited style

    // Label resources
    protected static String RES_ALIGMENT_LEFT = "STYLE_PARAG_ALIG_LEFT";

    protected static String RES_ALIGMENT_CENTER = "STYLE_PARAG_ALIG_CENTER";

    protected static String RES_ALIGMENT_RIGHT = "STYLE_PARAG_ALIG_RIGHT";

    protected static String RES_ALIGMENT_JUST = "STYLE_PARAG_ALIG_JUSTIFY";

    /**
     * Each RES_ key is looked up with ResourceBundle.getString, which throws
     * MissingResourceException for an absent key; the constructor's catch then stops setup
     * partway.
     */
    protected static String RES_NAME_LABEL = "STYLE_PARAG_NAME";

    protected static String RES_NEXT_STYLE_LABEL = "STYLE_PARAG_NEXT_STYLE";

    protected static String RES_FONT_LABEL = "STYLE_PARAG_FONT";

    protected static String RES_COLOR_LABEL = "STYLE_PARAG_COLOR";

    protected static String RES_ALIGMENT_LABEL = "STYLE_PARAG_ALIGMENT";

    protected static String RES_TABS_BUTTON = "STYLE_PARAG_TABS_BUTTON";

    protected static String RES_INDENT_LABEL = "STYLE_PARAG_INDENTATION";

    protected static String RES_LEFT_INDENT_LABEL = "STYLE_PARAG_LEFT_INDENTATION";

    protected static String RES_RIGHT_INDENT_LABEL = "STYLE_PARAG_RIGHT_INDENTATION";

    protected static String RES_SPEC_INDENT_LABEL = "STYLE_PARAG_SPECIAL_INDENTATION";

    protected static String RES_SPEC_BY_INDENT_LABEL = "STYLE_PARAG_SPECIAL_BY_INDENTATION";

    protected static String RES_LEADING_LABEL = "STYLE_PARAG_LEADING";

    protected static String RES_LEADING_AT_LABEL = "STYLE_PARAG_LEADING_AT";

    protected static String RES_SPACE_AFTER_LABEL = "STYLE_PARAG_SPACE_AFTER";

    protected static String RES_SPACE_BEFORE_LABEL = "STYLE_PARAG_SPACE_BEFORE";

    protected static String RES_SPACING_LABEL = "STYLE_PARAG_SPACING";

    // Error messages
    protected static String ERR_MSG_WRONG_LEFT_INDENT = "MSG_WRONG_LEFT_INDENT";

    protected static String ERR_MSG_WRONG_RIGHT_INDENT = "MSG_WRONG_RIGHT_INDENT";

    protected static String ERR_MSG_WRONG_SPACE_AFTER = "MSG_WRONG_SPACE_AFTER";

    protected static String ERR_MSG_WRONG_SPACE_BEFORE = "MSG_WRONG_SPACE_BEFORE";

    /**
     * Key under which initAction stores this tab in the shared params map before handing the map
     * to TEStyleTabAction.init.
     */
    public static String PARAGRAPH_TAB_PARAM = "PARAGRAPH_TAB_PARAM";

    // Special indentation store
    protected static String[] PARAGRAPH_SPECIAL = { "(none)", "First Line" };

    // Leading store
    protected static String[] PARAGRAPH_LEADING = { "Auto", "Exactly" };


    /**
     * Constructor.
     * 
     * @param params data to prefill the tab
     * @param resources resources bundle for according language
     */
    public TEParagraphStyleTab(Map params, ResourceBundle resources) {
        // Any exception during setup, such as a missing resource key or a null params map reaching
        // initAction, is printed and swallowed, so the caller may get a half-built panel.
        try {
            this.resources = resources;
            // Both fields are set before initMainPanelComponents because createStyleList,
            // prefillComponents and initAction read the params field, not the argument.
            this.params = params;

            initMainPanelComponents(params);
            initAction();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Set the style name.
     * 
     * @param styleName style name
     */
    public void setStyleName(String styleName) {
        dfName.setText(styleName);
    }


    /**
     * Create the components and layout structure.
     * 
     * @param params prefil data for tab
     */
    protected void initMainPanelComponents(Map params) {
        // Order matters: createStyleList and createAligmentList create the two combo boxes that
        // setComponentsLayout adds, and prefillComponents runs last so its values go into
        // components that are already set up.
        setLayout(gridBagLayout1);

        lbName.setText(resources.getString(RES_NAME_LABEL));

        // The name is shown but cannot be edited here; it comes from the named style in
        // prefillComponents or from setStyleName.
        dfName.setEnabled(false);

        lbNextStyle.setText(resources.getString(RES_NEXT_STYLE_LABEL));

        createStyleList();

        lbFont.setHorizontalAlignment(SwingConstants.RIGHT);
        lbFont.setText(resources.getString(RES_FONT_LABEL));

        lbColor.setHorizontalAlignment(SwingConstants.RIGHT);
        lbColor.setText(resources.getString(RES_COLOR_LABEL));

        lbAligment.setText(resources.getString(RES_ALIGMENT_LABEL));
        createAligmentList();

        // The four indent and spacing fields get "0" as their starting parameter;
        // prefillComponents may later overwrite their text when a document is present.
        dfLeftIndent.setCurrentControlParameter("0");
        dfRightIndent.setCurrentControlParameter("0");
        dfAfterSpacing.setCurrentControlParameter("0");
        dfBeforeSpacing.setCurrentControlParameter("0");

        // The next style cannot be changed in this tab; when no STYLE_NAME is given, its current
        // selection is the style whose values prefillComponents copies.
        cbNextStyle.setEnabled(false);

        dfLeadingAt.setEditable(false);
        // Keeps dfLeadingAt in step with the leading mode: Auto (index 0) resets the field and
        // locks it, and Exactly unlocks it for a fixed value.
        cbLeading.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent arg0) {
                if (cbLeading.getSelectedIndex() == 0) {
                    dfLeadingAt.setCurrentControlParameter("0");
                    dfLeadingAt.setEditable(false);
                } else {
                    dfLeadingAt.setEditable(true);
                }
            }


        });

        dfByIndent.setEditable(false);
        // Same pattern for the special indent: "(none)" resets and locks dfByIndent, and "First
        // Line" unlocks it.
        cbSpecial.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent arg0) {
                if (cbSpecial.getSelectedIndex() == 0) {
                    dfByIndent.setCurrentControlParameter("0");
                    dfByIndent.setEditable(false);
                } else {
                    dfByIndent.setEditable(true);
                }
            }


        });

        bTabs.setText(resources.getString(RES_TABS_BUTTON));

        lbIdent.setText(resources.getString(RES_INDENT_LABEL));

        lbLeft.setHorizontalAlignment(SwingConstants.RIGHT);
        lbLeft.setText(resources.getString(RES_LEFT_INDENT_LABEL));

        lbRight.setText(resources.getString(RES_RIGHT_INDENT_LABEL));
        lbRight.setHorizontalAlignment(SwingConstants.RIGHT);

        lbSpecial.setText(resources.getString(RES_SPEC_INDENT_LABEL));

        lbBy.setText(resources.getString(RES_SPEC_BY_INDENT_LABEL));

        lbLeading.setText(resources.getString(RES_LEADING_LABEL));

        lbLeadingAt.setText(resources.getString(RES_LEADING_AT_LABEL));

        lbAfter.setHorizontalAlignment(SwingConstants.RIGHT);
        lbAfter.setText(resources.getString(RES_SPACE_AFTER_LABEL));

        lbBefore.setText(resources.getString(RES_SPACE_BEFORE_LABEL));
        lbBefore.setHorizontalAlignment(SwingConstants.RIGHT);

        lbSpacing.setText(resources.getString(RES_SPACING_LABEL));

        setComponentsLayout();

        prefillComponents();
    }


    /**
     * Set the layout of components.
     */
    protected void setComponentsLayout() {
        // The GridBagConstraints arguments are gridx, gridy, gridwidth, gridheight, weightx,
        // weighty, anchor, fill, insets, ipadx and ipady. Rows 0-1 hold the name and next style,
        // rows 3-4 the alignment and the Tabs button, rows 6-8 indentation, and rows 10-12 spacing
        // and leading; rows 2, 5 and 9 stay empty as gaps.
        add(lbName, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 1, 0, 0), 77, 4));
        add(dfName, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 7, 0, 0), 76, 0));
        add(lbAligment, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 7, 0, 0), 99, 4));
        add(cbAligment, new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 1, 0, 0), 14, 0));
        add(bTabs, new GridBagConstraints(3, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 48, 0, 40), -1, -6));
        add(lbIdent, new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 8, 0, 0), 86, 4));
        add(lbLeft, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 8, 0, 0), 43, 4));
        add(dfLeftIndent, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 39, 0));
        // Unit labels sit in column 2 beside the value fields of rows 7, 8, 11 and 12, and in
        // column 7 beside dfByIndent (row 8) and dfLeadingAt (row 12).
        add(new TELabel(TEDialog.unitsStr), new GridBagConstraints(2, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(new TELabel(TEDialog.unitsStr), new GridBagConstraints(2, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(new TELabel(TEDialog.unitsStr), new GridBagConstraints(2, 11, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(new TELabel(TEDialog.unitsStr), new GridBagConstraints(2, 12, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(dfRightIndent, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 39, 0));
        add(lbRight, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 8, 0, 0), 34, 4));
        add(lbSpecial, new GridBagConstraints(3, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 8, 0, 13), 58, 4));
        add(cbSpecial, new GridBagConstraints(3, 8, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), -13, 0));
        add(dfAfterSpacing, new GridBagConstraints(1, 12, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 39, 0));
        add(lbSpacing, new GridBagConstraints(0, 10, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 7, 0, 0), 102, 4));
        add(lbBefore, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 8, 0, 0), 27, 4));
        add(lbAfter, new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 8, 0, 0), 39, 4));
        add(dfBeforeSpacing, new GridBagConstraints(1, 11, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 39, 0));
        add(lbLeading, new GridBagConstraints(3, 11, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 8, 0, 13), 54, 4));
        add(lbLeadingAt, new GridBagConstraints(5, 11, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 17, 0, 32), 48, 4));
        add(cbLeading, new GridBagConstraints(3, 12, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), -13, 0));
        add(dfLeadingAt, new GridBagConstraints(5, 12, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 17, 0, 5), 39, 0));
        add(cbNextStyle, new GridBagConstraints(3, 1, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 36, 0));
        add(lbNextStyle, new GridBagConstraints(3, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 8, 0, 0), 43, 4));
        add(lbBy, new GridBagConstraints(5, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 17, 0, 32), 48, 4));
        add(dfByIndent, new GridBagConstraints(5, 8, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 17, 0, 5), 39, 0));
        add(new TELabel(TEDialog.unitsStr), new GridBagConstraints(7, 8, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 30), 0, 0));
        add(new TELabel(TEDialog.unitsStr), new GridBagConstraints(7, 12, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 30), 0, 0));
    }


    /**
     * Create the style list.
     */
    protected void createStyleList() {
        // With null params the combo box is created empty; otherwise params must hold a TEDocument
        // under "DOCUMENT", whose style names fill the list in enumeration order.
        ArrayList styles = new ArrayList();
        TEDocument doc;
        if (params != null) {
            doc = (TEDocument)params.get("DOCUMENT");
            for (Enumeration e = doc.getStyleNames(); e.hasMoreElements();) {
                String name = (String)e.nextElement();
                styles.add(name);
            }
        }
        cbNextStyle = new TEComboBox(styles.toArray());
    }


    /**
     * Initialise the action of the components.
     */
    protected void initAction() {
        // Puts this tab into the caller's params map, changing that map, so the action can reach
        // the tab through the same map it is initialised with. With null params the put throws,
        // and the constructor's catch leaves bTabs without a listener.
        TEStyleTabAction tabAction = new TEStyleTabAction();
        params.put(PARAGRAPH_TAB_PARAM, this);

        try {
            tabAction.init(params);
        } catch (TEWrongParameterException tewpe) {
            // A rejected parameter set is only printed; the listener is still attached below.
            tewpe.printStackTrace();
        }

        bTabs.addActionListener(tabAction);

    }


    /**
     * Create the alignment list.
     */
    protected void createAligmentList() {
        // This order fixes the index mapping used everywhere else: 0 left, 1 center, 2 right, 3
        // justify.
        Object[] aligment = {
            resources.getString(RES_ALIGMENT_LEFT),
            resources.getString(RES_ALIGMENT_CENTER),
            resources.getString(RES_ALIGMENT_RIGHT),
            resources.getString(RES_ALIGMENT_JUST) };

        cbAligment = new TEComboBox(aligment);
    }


    /**
     * Prefill the components with the style values.
     */
    protected void prefillComponents() {
        // Nothing is filled unless params holds a document. With STYLE_NAME the named style is
        // loaded together with its tab stops; without it the style chosen in cbNextStyle is used
        // as a template and tabulation stays null, so getTabulation returns its default.
        if (params != null) {
            TEDocument document = (TEDocument)params.get("DOCUMENT");
            String name = (String)params.get("STYLE_NAME");
            if (document != null) {
                Style style;
                if (name != null) {
                    style = document.getStyle(name);
                    dfName.setText(style.getName());
                    tabulation = (Tabulation)TEStyleConstants.getTabulation(style, false);
                } else {
                    style = getParentStyle();
                }

                // The stored alignment integer is used directly as a combo index, so it must be
                // 0-3 in createAligmentList's order.
                cbAligment.setSelectedIndex(((Integer)TEStyleConstants.getAlignment(style, false)).intValue());
                // "" + value turns the boxed number into text, e.g. a Float 12.0 shows as "12.0".
                dfLeftIndent.setText("" + TEStyleConstants.getLeftIndent(style, false));
                dfRightIndent.setText("" + TEStyleConstants.getRightIndent(style, false));
                dfBeforeSpacing.setText("" + TEStyleConstants.getSpaceAbove(style, false));
                dfAfterSpacing.setText("" + TEStyleConstants.getSpaceBelow(style, false));
                cbSpecial.setSelectedIndex(((Integer)TEStyleConstants.getSpecialIndent(style, false))
                        .intValue());
                dfByIndent.setText("" + TEStyleConstants.getFirstLineIndent(style, false));
                // -65536 marks auto-leading
                if (((Float)TEStyleConstants.getLineSpacing(style, false)).floatValue() == -65536.0F) {
                    // Example: a line spacing of -65536 selects Auto and leaves dfLeadingAt
                    // locked; 14.0 selects Exactly, unlocks the field and shows "14.0".
                    cbLeading.setSelectedIndex(0);
                } else {
                    cbLeading.setSelectedIndex(1);
                    // The field starts locked by initMainPanelComponents, so it is unlocked here
                    // to match the Exactly selection.
                    dfLeadingAt.setEditable(true);
                    dfLeadingAt.setText("" + TEStyleConstants.getLineSpacing(style, false));
                }
            }
        }
    }


    /**
     * Check if the entered data are valid.
     * 
     * @return TRUE if the data are valid false otherwise
     */
    public boolean isDataValid() {
        return true;
    }


    /**
     * Get parent style.
     * 
     * @return parent style
     */
    public Style getParentStyle() {
        // Returns null when the next-style list has no selected item, e.g. when it was built empty
        // from null params; otherwise the name is looked up in the "DOCUMENT" entry.
        String parentName = (String)cbNextStyle.getSelectedItem();

        if (parentName != null) {

            TEDocument document = (TEDocument)params.get("DOCUMENT");
            return document.getStyle(parentName);
        }
        return null;
    }


    /**
     * Get the aligment.
     * 
     * @return aligment of the selected item inside the combobox
     */
    public int getAligment() {
        // Index 0-3 in the order set by createAligmentList.
        return cbAligment.getSelectedIndex();
    }


    /**
     * Get the special item.
     * 
     * @return Special item of the selected item
     */
    public int getSpecial() {
        return cbSpecial.getSelectedIndex();
    }


    /**
     * Get the by indent value.
     * 
     * @return By indentation value.
     */
    public float getByIdent() {
        // Text that cannot be parsed falls back to 0: "1.5" gives 1.5, "abc" gives 0.0.
        String item = dfByIndent.getText();
        Float res = null;
        try {
            res = new Float(item);
        } catch (NumberFormatException ex) {
            res = new Float(0);
        }

        return res.floatValue();
    }


    /**
     * Get leading at value.
     * 
     * @return Leading at value
     */
    public float getLeadingAt() {
        // Auto returns the -65536 marker. Exactly parses dfLeadingAt, and text that cannot be
        // parsed also gives -65536, so Exactly with "x" is read back as auto leading while "12"
        // gives 12.0.
        if (cbLeading.getSelectedIndex() != 0) {
            String item = dfLeadingAt.getText();
            Float res = null;
            try {
                res = new Float(item);
            } catch (NumberFormatException ex) {
                res = new Float(-65536.0F);
            }

            return res.floatValue();
        }

        return -65536.0F; // Use
                          // auto-leading
    }


    /**
     * Get left indentation value.
     * 
     * @return left left indentation value
     */
    public float getLeftIndent() {
        // Unlike getByIdent there is no fallback: Float.parseFloat throws NumberFormatException
        // for text such as "" or "abc" but trims surrounding spaces, so " 2.5 " gives 2.5. The
        // three getters below behave the same way.
        return Float.parseFloat(dfLeftIndent.getText());
    }


    /**
     * Get right indentation value.
     * 
     * @return Right indentation value
     */
    public float getRightIndent() {
        return Float.parseFloat(dfRightIndent.getText());
    }


    /**
     * Get the space before value.
     * 
     * @return Space before value
     */
    public float getBeforeSpacing() {
        return Float.parseFloat(dfBeforeSpacing.getText());
    }


    /**
     * Get the space after value.
     * 
     * @return Space after value
     */
    public float getAfterSpacing() {
        return Float.parseFloat(dfAfterSpacing.getText());
    }


    /**
     * Set the tabulation object.
     * 
     * @param tab tabulation object
     */
    public void setTabulation(Tabulation tab) {
        // Stores the reference as given; later calls to getTabulation return this same object.
        tabulation = tab;
    }


    /**
     * Get the tabulation object.
     * 
     * @return The tabulation object.
     */
    public Tabulation getTabulation() {
        // When none is set, a new Tabulation(72.0F) is built on every call and is not stored, so
        // changes to it are kept only if it is passed back through setTabulation.
        if (tabulation == null) {
            return new Tabulation(72.0F);
        } else {
            return tabulation;
        }
    }
}
