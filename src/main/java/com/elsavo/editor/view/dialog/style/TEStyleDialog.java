/*
 * Builds a two-tab style editor (text and paragraph), attaches validating listeners to its numeric
 * fields, and exposes the entered style attributes through getters that read the tabs. Each
 * numeric field's action listener runs one is…Valid check through the shared validator and
 * valCallback, then commits or resets the control. Leaving a text field permanently fires that
 * same action. isDataValid reruns every check at once and adds the paragraph tab's own check. The
 * tabs are created in initMainPanelComponents, so the checks and getters depend on it having run
 * first.
 */
package com.elsavo.editor.view.dialog.style;

import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontWidthAction;
import com.elsavo.editor.view.testing.action.text.style.linespacing.TELineSpacingAction;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Style;

public class TEStyleDialog extends TEDialog {
    /**
     * Translation keys
     */
    protected static String
        STYLE_DIALOG_TAB1 = "STYLE_TEXT_TAB",
        STYLE_DIALOG_TAB2 = "STYLE_PARAGRAPH_TAB",
        STYLE_DIALOG_ERROR = "STYLE_DIALOG_ERROR",
        STYLE_DIALOG_TITLE = "STYLE_DIALOG_TITLE";

    /**
     * Looked up through resources by showError; the order must match MSG_STYLE_EMPTY and
     * MSG_STYLE_EXIST, because those values are used as array indices.
     */
    protected static String[] STYLE_DIALOG_ERROR_MESSAGES = new String[]
        {
            "MSG_STYLE_NAME_EMPTY",
            "MSG_STYLE_NAME_EXIST"
        };

   /**
    * Indices into the error message list
    */
    public static int MSG_STYLE_EMPTY = 0,
                      MSG_STYLE_EXIST = 1;

  /**
   * Dialog's tabs
   */
    JTabbedPane tabs;
    /**
     * Created in initComponents and null until then, so every check, listener and getter below
     * needs that call first.
     */
    TETextStyleTab tabText;
    TEParagraphStyleTab tabParagraph;

    /** Validator that applies the rules */
    protected Validator validator = new Validator();

    /** Callback for Validation */
    protected ValidationCallback valCallback = new DefaultValidationCallback(this);

    /** Names of the rule classes used for validation */
    protected List rulesList = Arrays.asList(
        new String[]{
            (correctFloatIntervalClass == null ?
                correctFloatIntervalClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval") :
                correctFloatIntervalClass)
            .getName()
        });	static Class correctFloatIntervalClass;

    protected Frame frame;
    
    public TEStyleDialog (Frame frame, Map params) {
        super (frame, true, params);
        // Assigned only after the superclass constructor has returned.
        this.frame = frame;
    }

   /**
    * Builds the tabs and attaches the validating listeners
    */
    protected void initMainPanelComponents (Map params) {
        // The tabs and their fields must exist before the listeners below are attached to them.
        initComponents(params);

        // One listener is shared by all six paragraph fields: losing focus posts an action event,
        // which then reaches the validating action listeners attached below.
        FocusListener fl = new TextFieldListener();
        tabParagraph.dfAfterSpacing.addFocusListener(fl);
        tabParagraph.dfBeforeSpacing.addFocusListener(fl);
        tabParagraph.dfByIndent.addFocusListener(fl);
        tabParagraph.dfLeadingAt.addFocusListener(fl);
        tabParagraph.dfLeftIndent.addFocusListener(fl);
        tabParagraph.dfRightIndent.addFocusListener(fl);


        // Before and after spacing share one listener because PVIListener checks both values
        // together; left and right indents share PHIListener for the same reason.
        PVIListener vertIndentsListener = new PVIListener();
        tabParagraph.dfAfterSpacing.addActionListener(vertIndentsListener);
        tabParagraph.dfBeforeSpacing.addActionListener(vertIndentsListener);

        PHIListener horIndentsListener = new PHIListener();
        tabParagraph.dfLeftIndent.addActionListener(horIndentsListener);
        tabParagraph.dfRightIndent.addActionListener(horIndentsListener);

        tabParagraph.dfByIndent.addActionListener(new PFLListener());
        tabParagraph.dfLeadingAt.addActionListener(new PLListener());

        tabText.cbFontSize.addActionListener(new FSListener());
        tabText.cbFontWidth.addActionListener(new FWListener());

        // Places the tab pane in the first cell of componentPanel, spanning three columns, with
        // 15-pixel top and bottom insets and 5-pixel side insets.
        addToGridBag(componentPanel, tabs, 0, 0, 3, 1, 0.0, 0.0,
            new Insets(15, 5, 15, 5));
    }

    private void initComponents (Map params) {
        tabs = new JTabbedPane();
        tabText = new TETextStyleTab(params, resources);
        tabParagraph = new TEParagraphStyleTab(params, resources);
        tabParagraph.cbNextStyle.setSelectedItem("Default paragraph style");
        tabParagraph.prefillComponents();
        String textPrompt = resources.getString(STYLE_DIALOG_TAB1);
        String paragraphPrompt = resources.getString(STYLE_DIALOG_TAB2);
        tabs.addTab(textPrompt, tabText);
        tabs.addTab(paragraphPrompt, tabParagraph);

        // Whenever the selected tab changes, the name typed on the text tab is copied to the
        // paragraph tab, so both tabs carry the same style name after switching.
        tabs.addChangeListener(new ChangeListener() {
          public void stateChanged(ChangeEvent e) {
            tabParagraph.setStyleName(tabText.getStyleName());
          }
        });
    }

    /**
    * Resets the parent to the default paragraph font and disables the paragraph tab
    */
    public void setParagraphDisable() {
        tabParagraph.cbNextStyle.setSelectedItem("Default paragraph font");
        tabParagraph.prefillComponents();

        // The parent name is written into tabText.params before prefillComponents runs again, so
        // the text tab is refilled with the new parent.
        tabText.params.put("STYLE_PARENT_NAME",
                           "Default paragraph font");
        tabText.prefillComponents(tabText.params);
        // Index 1 is the paragraph tab because it was added second in initComponents.
        tabs.setEnabledAt(1, false);
    }

    public void setRenamed(boolean canBe) {
        // When false, the name field on the text tab cannot be edited, so the style keeps its
        // current name.
        tabText.dfName.setEnabled(canBe);
    }

    public void showError(int errorNumber) {
        // errorNumber must be MSG_STYLE_EMPTY or MSG_STYLE_EXIST; any other value falls outside
        // the message array and throws ArrayIndexOutOfBoundsException before any dialog appears.
        JOptionPane.showMessageDialog(
            this,
            resources.getString(STYLE_DIALOG_ERROR_MESSAGES[errorNumber]),
            resources.getString(STYLE_DIALOG_ERROR),
            JOptionPane.ERROR_MESSAGE);
    }

    protected String resourcedTitle() {
        // Falls back to the translated STYLE_DIALOG_TITLE only when no title has been set.
        if (title == null)
            return resources.getString(STYLE_DIALOG_TITLE);
        return title;
    }

    /**
     * The validate methods are called only for their effect on valCallback. Their return strings
     * are ignored. The validator refreshes the callback on every call, so its result is read after
     * each check.
     */
    public boolean isDataValid() {
			// Each check runs as its own statement and ok is combined with &=, so all six checks
			// execute even after one fails; for example, an invalid font size leaves ok false
			// while the width and indent checks still run and report through the callback.
			valCallback.refresh();
			isFontSizeValid();
			boolean ok = valCallback.isOk();
			isFontWidthValid();
			ok &= valCallback.isOk();
			isParFirstLineValid();
			ok &= valCallback.isOk();
			isParLeadingValid(); 
			ok &= valCallback.isOk();
			isParHorizontalIndentsValid();
			ok &= valCallback.isOk();
			isParVerticalIndentsValid();
			ok &= valCallback.isOk();
			// The paragraph tab's own check is evaluated before being combined with ok, so it runs
			// regardless of the earlier results.
			boolean res = tabParagraph.isDataValid();
			res = res && ok;
			return res; 
    }

   /**
    * Assembles input parameters to Map
    */
    private Map makeValidationMap(
        Object valuesToCheck,
        Integer digitsCount,
        Float minValue,
        Float maxValue,
        Collection specValues)
    {
        // Only the callback and the value are always present; each optional argument is added
        // under its key only when non-null, so a rule finds the key absent rather than mapped to
        // null. For example, isParFirstLineValid passes just the digit count, giving a three-entry
        // map.
        Map paramsToCheck = new HashMap();
            paramsToCheck.put("Callback.Key", valCallback);
            paramsToCheck.put("Value.Key", valuesToCheck);
           
            if (digitsCount != null)
                paramsToCheck.put("Float.Digits.Key", digitsCount);
            if (minValue != null)
                paramsToCheck.put("MinimalValue.Key", minValue);
            if (maxValue != null)
                paramsToCheck.put("MaximalValue.Key", maxValue);
            if (specValues != null)
                paramsToCheck.put("SpecialValues.Key", specValues);
        return paramsToCheck;
    }


    /**
    * Calls validation for Font Size
    */
    public String isFontSizeValid() {
        // Checks the selected combo item against the font-size digit count and the minimum and
        // maximum bounds; no special values are passed.
        String res = validator.validate(
            rulesList,
            makeValidationMap(
                tabText.cbFontSize.getSelectedItem(),
                DigitsValues.FONT_SIZE_DIGITS,
               BoundaryValues.MIN_FONT_SIZE,
               BoundaryValues.MAX_FONT_SIZE,
               null));
       // A null result from the validator becomes an empty string, so callers never receive null;
       // the outcome itself is read from valCallback.
       return res == null ? "" : res;
    }

    /**
    * Calls validation for Font Width
    */
    public String isFontWidthValid() {
        // Same as the font size check, but TEFontWidthAction.specValues is passed as the accepted
        // special values.
        String res = validator.validate(
            rulesList,
            makeValidationMap(
                tabText.cbFontWidth.getSelectedItem(),
                DigitsValues.FONT_WIDTH_DIGITS,
               BoundaryValues.MIN_FONT_WIDTH,
               BoundaryValues.MAX_FONT_WIDTH,
               TEFontWidthAction.specValues));
       return res == null ? "" : res;
    }

    /**
    * Calls validation for Additional first line indent
    */
    public String isParFirstLineValid() {

        // A non-editable first-line field is not validated at all and yields an empty string; when
        // editable, only the digit count is checked, with no bounds.
        String res = tabParagraph.dfByIndent.isEditable() ?
            validator.validate(
            rulesList,
            makeValidationMap(
                tabParagraph.dfByIndent.getText(),
                DigitsValues.PARAGRAPH_FIRSTLINE_DIGITS,
                null,
                null,
                null))
            : null;
       return res == null ? "" : res;
    }
    
    /**
    * Calls validation for Leading
    */
    public String isParLeadingValid() {
        // Leading is checked only while its field is editable, using the line-spacing bounds and
        // TELineSpacingAction.allowedLS as special values.
        String res = tabParagraph.dfLeadingAt.isEditable() ?
            validator.validate(
                rulesList,
                makeValidationMap(
                    tabParagraph.dfLeadingAt.getText(),
                    DigitsValues.PARAGRAPH_LINESPACING_DIGITS,
                    BoundaryValues.MIN_LINE_SPACING,
                    BoundaryValues.MAX_LINE_SPACING,
                    TELineSpacingAction.allowedLS))
            : null;
       return res == null ? "" : res;
    }

    /**
    * Calls validation for Horizontal Paragraph Indents
    */
    public String isParHorizontalIndentsValid() {
        // Left and right indents go to the rule as one two-element list, so both are validated in
        // a single pass against a minimum only; no maximum is set.
        String res = validator.validate(
            rulesList,
            makeValidationMap(Arrays.asList(
                new Object[] {
                    tabParagraph.dfLeftIndent.getText(),
                    tabParagraph.dfRightIndent.getText()}),
                DigitsValues.PARAGRAPH_INDENTS_DIGITS,
               BoundaryValues.MIN_HORZ_PARAGRAPH_INDENT,
                null,
                null));
       return res == null ? "" : res;
    }

    /**
    * Calls validation for Vertical Paragraph Indents
    */
    public String isParVerticalIndentsValid() {
        // Before and after spacing are validated together in the same way, with the vertical
        // minimum and no maximum.
        String res = validator.validate(
            rulesList,
            makeValidationMap(
                Arrays.asList(
                    new Object[] {
                        tabParagraph.dfBeforeSpacing.getText(),
                        tabParagraph.dfAfterSpacing.getText()}),
                        DigitsValues.PARAGRAPH_INDENTS_DIGITS,
                        BoundaryValues.MIN_VERT_PARAGRAPH_INDENT,
                        null,
                        null));
       return res == null ? "" : res;
    }

    //*----------------------------------------------------
    //Data access
    //*----------------------------------------------------
    public String getStyleName(){
        return tabText.getStyleName();
    }
    public Style getParentStyle(){
        return tabParagraph.getParentStyle();
    }
    public String getFontStyle(){
        return tabText.getFontStyle();
    }
    public String getFontFace(){
        return tabText.getFontFace();
    }
    public float getFontSize(){
        return tabText.getFontSize();
    }
    public float getFontWidth(){
        return tabText.getFontWidth();
    }
    public Color getFontColor(){
        return tabText.getFontColor();
    }
    public boolean isStrike(){
        return tabText.isStrike();
    }
    public boolean isUnderline(){
        return tabText.isUnderline();
    }
    public boolean isDoubleUnderline(){
        return tabText.isDoubleUnderline();
    }
    public boolean isOverline(){
        return tabText.isOverline();
    }
    public boolean isShadow(){
        return tabText.isShadow();
    }
    public boolean isOutline(){
        return tabText.isOutline();
    }
    public boolean isSuperscript(){
        return tabText.isSuperscript();
    }
    public boolean isSubscript(){
        return tabText.isSubscript();
    }
    public boolean isSmallcaps(){
        return tabText.isSmallcaps();
    }
    public boolean isAllcaps(){
        return tabText.isAllcaps();
    }
    public int getAligment(){
        return tabParagraph.getAligment();
    }
    public float getLeftIndent(){
        return tabParagraph.getLeftIndent();
    }
    public float getRightIndent(){
        return tabParagraph.getRightIndent();
    }
    public float getBeforeSpacing(){
        return tabParagraph.getBeforeSpacing();
    }
    public float getAfterSpacing(){
        return tabParagraph.getAfterSpacing();
    }
    public int getSpecial(){
        return tabParagraph.getSpecial();
    }
    public float getByIdent(){
        return tabParagraph.getByIdent();
    }
    public float getLeadingAt(){
        return tabParagraph.getLeadingAt();
    }
    public Tabulation getTabulation(){
        return tabParagraph.getTabulation();
    }

    //*--------------------------------------------------------------
    // Commits the control's value when valid, resets it otherwise
    //*--------------------------------------------------------------
   private abstract class TEActionListener implements ActionListener {
       protected abstract boolean isValid();

       /**
        * Events from sources that are not TEActionControlComponent are ignored; otherwise an
        * invalid value restores the control through reset and a valid one is kept with
        * commitCurrentParameter.
        */
       public void actionPerformed(ActionEvent e) {
           if (e.getSource() instanceof TEActionControlComponent) {
               if (!isValid())
                   ((TEActionControlComponent)e.getSource()).reset();
               else
                   ((TEActionControlComponent)e.getSource()).commitCurrentParameter();
           }
       }
   } // private abstract class TEActionListener implements ActionListener

   private class TextFieldListener implements FocusListener {
       public void focusGained(FocusEvent e) {
       }

       public void focusLost(FocusEvent e) {
           // Temporary focus losses, such as switching to another window, are skipped; a permanent
           // loss posts the field's action event, so leaving a field validates it as pressing
           // Enter would.
           if (!e.isTemporary() && e.getComponent() instanceof JTextField)
               ((JTextField)e.getComponent()).postActionEvent();
       }
   } // private class TextFieldListener implements FocusListener

   /**
    * Each listener below refreshes the callback first, so the result reflects only its own check,
    * and then decides validity from valCallback.isOk.
    */
   private class FSListener extends TEActionListener {
       protected boolean isValid() {
           valCallback.refresh();
           return isFontSizeValid() == null || valCallback.isOk();
       }
   } // private class FSListener extends TEActionListener

   private class FWListener extends TEActionListener {
       protected boolean isValid() {
           valCallback.refresh();
           return isFontWidthValid() == null || valCallback.isOk();
       }
   } // private class FWListener extends TEActionListener

   private class PFLListener extends TEActionListener {
       protected boolean isValid() {
           valCallback.refresh();
           return isParFirstLineValid() == null || valCallback.isOk();
       }
   } // private class PFLListener extends TEActionListener

   private class PLListener extends TEActionListener {
       protected boolean isValid() {
           valCallback.refresh();
           return isParLeadingValid() == null || valCallback.isOk();
       }
   } // private class PLListener extends TEActionListener

   private class PHIListener extends TEActionListener {
       protected boolean isValid() {
           valCallback.refresh();
           return isParHorizontalIndentsValid() == null || valCallback.isOk();
       }
   } // private class PHIListener extends TEActionListener

   private class PVIListener extends TEActionListener {
       protected boolean isValid() {
           valCallback.refresh();
           return isParVerticalIndentsValid() == null|| valCallback.isOk();
       }
   } // private class PVIListener extends TEActionListener

	/**
	 * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError that
	 * keeps the message, so the method can be called from a field initializer.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
