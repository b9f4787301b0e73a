/*
 * Lets the user pick a border style from a list and edit its thickness, color, join style,
 * per-side margins and which sides are drawn, then builds a new style object from those choices.
 * initMainPanelComponents creates and arranges the components from a parameter map whose Vectors,
 * stored under the four DIAL_PARAMS_KEY constants, fill the style list and the three combo boxes.
 * It must run before setCurrent or processOkAction, since both read the components it creates.
 * setCurrent copies an existing style into the components, processOkAction reads them back into a
 * fresh instance of the selected style's class, and getCurrent hands that result out. The
 * allIsCorrect flag, read through isAllCorrect, tells whether the last OK found valid input.
 */
package com.elsavo.editor.view.dialog.border;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.joinstyles.AbstractJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.DiagonalJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.InvRoundedJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.JoinStyle;
import com.elsavo.editor.model.borders.joinstyles.RegularJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.RoundedJoinStyle;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.border.TEBorderColors;
import com.elsavo.editor.view.testing.action.text.border.TEBorderJoinStyles;
import com.elsavo.editor.view.testing.action.text.border.TEBorderStyles;
import com.elsavo.editor.view.testing.action.text.border.TEBorderThickness;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits;
import com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;
import com.elsavo.editor.view.toolkit.TECheckBox;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TEJOptionPane;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TEList;
import com.elsavo.editor.view.toolkit.TERadioButton;
import com.elsavo.editor.view.toolkit.TETextField;
import com.elsavo.editor.view.toolkit.editor.TEColorCBEditor;
import com.elsavo.editor.view.toolkit.renderer.ColorListCellRenderer;
import com.elsavo.editor.view.toolkit.renderer.StyleBorderListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Description: This class allow set the new values for the border style</p>
 *
 */
public class BorderSettingsDialog extends TEDialog {

  /**
   * Map keys under which the caller passes the Vectors of choices; initComponents reads all four
   * of them, and main uses the same literal strings.
   */
  public static final String DIAL_PARAMS_KEY_COLORS =
      "colors";

  public final static String DIAL_PARAMS_KEY_STYLES =
      "styles";

  public static final String DIAL_PARAMS_KEY_THICKNESS =
      "thickness";

  public static final String DIAL_PARAMS_KEY_JOIN_STYLES =
      "joinStyles";

  /**
   * Resource key that resourcedTitle looks up to get the dialog title.
   */
  public static final String RESORCE_KEY_BORDER_DIALOG_TITLE =
      "BORDER_DIALOG_TITLE";

  /**
   * Set to true at the start of both processOkAction and processCancelAction, and cleared by
   * processOkAction when the margins fail validation or the style instance cannot be built.
   */
  private boolean allIsCorrect;

  // Currently set border style.
  private BorderStyle current;

  // Interface styles.

  private Insets labelInsets;

  private Insets compInsets;

  /**
   * Filled from the Vector under DIAL_PARAMS_KEY_STYLES; its selection decides which class
   * processOkAction instantiates and whether the other components are enabled.
   */
  private TEList styleList;

  /**
   * Kept so setCurrent can scan the list entries for one of the same class as the style being
   * edited.
   */
  private ListModel model;

  private JPanel margisPanel;

  private GridBagLayout gblMargins;

  /**
   * Margin inputs held as free text; they are parsed only after isValidMargins has accepted all
   * four.
   */
  private TETextField tfTopMargin, tfBottomMargin,
      tfLeftMargin, tfRightMargin;

  /**
   * Contents three components panels:  radio  buttons
   * "settingRBPanel", layout of this panel "gblRBSetting"
   * and custom chek button panel "settingCBPanel" with
   * the layout "gblCBSetting" Key setting is being set
   * depending on a position of radio buttons
   */
  private JPanel settingPanel, settingRBPanel, settingCBPanel;

  /**
   * The layouts of the setting panels
   */
  private GridBagLayout gblSetting, gblCBSetting, gblRBSetting;

  /**
   * Object making three radio buttons exclusive
   */
  private ButtonGroup bgSettings;

  /**
   * bgSettings keeps one of these selected, Box at first; Box and Shadow stand for fixed setting
   * values, while Custom builds the value from the four check boxes.
   */
  private TERadioButton rbSettingBox,
      rbSettingShadow, rbSettingCustom;

  /** margin check flags */
  private TECheckBox cbCustomLeft,
      cbCustomRight, cbCustomTop, cbCustomBottom;

  /** drop-down list-boxs for border's thikness, color and joinstyle */
  private TEComboBox cboxThickness, cboxColor, cboxJoinStyle;

  /** Creates the dialog; the lists of styles, thicknesses,
    colors and join styles are taken from params. */
  public BorderSettingsDialog(Frame frame, Map params) {
    // All component setup is done in initMainPanelComponents, not here.
    super(frame, params);

  }

  /**
   * return true if all input was validated
   * correct
   * @return boolean
   */
  public boolean isAllCorrect() {
    // Meaningful only after processOkAction or processCancelAction has run; before that the field
    // holds its default false.
    return allIsCorrect;

  }

  /**
   * do nothing, set allIsCorrect to true, so that
   * do not check any parameters
   */
  public void processCancelAction() {
    // Cancel reads no component and leaves current as it was; setting the flag keeps a cancelled
    // dialog from being reported as having invalid input.
    allIsCorrect = true;
  }

  /**
   * Rebuilds current from the components. If the selected entry is not a BorderStyle, or nothing
   * is selected, current becomes null. Otherwise the setting value comes from the radio buttons,
   * so Custom with Left and Top checked gives 4 | 1 = 5, while Box gives 15 whatever the check
   * boxes show. Margins come from the text fields after validation.
   */
  public void processOkAction() {
    allIsCorrect = true;
    Object style = styleList.getSelectedValue();
    if (style != null && style instanceof BorderStyle) {

      // Get values from components.

      float thickness = ( (Float) cboxThickness.getSelectedItem()).floatValue();
      // The casts rely on the thickness combo holding Float items and on the color combo returning
      // a Color as its selected item.
      Color color = (Color) cboxColor.getSelectedItem();
      // Setting bits: top 1, bottom 2, left 4, right 8; box 15, shadow 31.
      int setting = (rbSettingBox.isSelected()) ?

                    15
                    : (rbSettingShadow.isSelected()) ?

                    31
                    :

                    ( (cbCustomLeft.isSelected()) ?

                     4 : 0)
                    | ( (cbCustomRight.isSelected()) ?

                       8 : 0)
                    | ( (cbCustomBottom.isSelected()) ?

                       2 : 0)
                    | ( (cbCustomTop.isSelected()) ?

                       1 : 0);

      // read the margins; if they are invalid,
      // zeros are used and the input is flagged as incorrect
      float top=0, left=0, right=0, bottom=0;
      // Validation runs before any parse, so Float.parseFloat only sees text that passed both
      // rules; each value is then rounded with BORDER_MARGINS_DIGITS.
      if (isValidMargins()) {
        top = MathOperations.round(Float.parseFloat(tfTopMargin.getText()),
                                           DigitsValues.BORDER_MARGINS_DIGITS);
        left = MathOperations.round(Float.parseFloat(tfLeftMargin.getText()),
                                            DigitsValues.BORDER_MARGINS_DIGITS);
        right = MathOperations.round(Float.parseFloat(tfRightMargin.getText()),
                                           DigitsValues.BORDER_MARGINS_DIGITS);
        bottom = MathOperations.round(Float.parseFloat(tfBottomMargin.getText()),
                                            DigitsValues.BORDER_MARGINS_DIGITS);
      }
      else {
        // Invalid margins do not stop the OK action: the style is still built with all four
        // margins at 0, and only isAllCorrect reports the problem.
        allIsCorrect = false;
      }

      try {

        // A new object of the selected entry's runtime class is created and filled, so the list
        // entries themselves are never modified. Class.newInstance needs an accessible no-argument
        // constructor; without one the catch below runs.
        current = (BorderStyle) style.getClass().newInstance();
        current.setColor(color);
        current.setMargins(new Margins(top, bottom, left, right));
        current.setThickness(thickness);
        current.setSetting(setting);
      }
      catch (Exception ex) {
        // Any failure while creating or filling the instance marks the input as incorrect and
        // shows a generic error message.
        allIsCorrect = false;

        TEJOptionPane.showErrorMessage(this, "Internal error");

        ex.printStackTrace();
      }

      // The join style is chosen by comparing the selected combo item with each class's
      // joinStyleName. An item matching none of the four leaves join null, which clears the join
      // style. Each join style is constructed with current, so this must come after current has
      // been rebuilt above.
      JoinStyle join = null;
      if (cboxJoinStyle.getSelectedItem().equals(RegularJoinStyle.
          joinStyleName)) {
        join = new RegularJoinStyle(current);
      }
      else if (cboxJoinStyle.getSelectedItem().equals(RoundedJoinStyle.
          joinStyleName)) {
        join = new RoundedJoinStyle(current);
      }
      else if (cboxJoinStyle.getSelectedItem().equals(InvRoundedJoinStyle.
          joinStyleName)) {
        join = new InvRoundedJoinStyle(current);
      }
      else if (cboxJoinStyle.getSelectedItem().equals(DiagonalJoinStyle.
          joinStyleName)) {
        join = new DiagonalJoinStyle(current);
      }

      current.setJoinStyle(join);
    }
    else {
      current = null;
    }
  }

  /**
   * Checks all four margin texts in one pass. The Validator gets the class names of the interval
   * and digit rules together with a map carrying the digit count, the allowed bounds, the callback
   * and the list of the four values. The result is whatever the callback recorded while validate
   * ran.
   */
  private boolean isValidMargins() {
    Validator val = new Validator();

    ValidationCallback valCallback = new DefaultValidationCallback(this);
    Map valParams = new HashMap(4);
    valParams.put("Float.Digits.Key",
                  DigitsValues.BORDER_MARGINS_DIGITS);

    valParams.put("MinimalValue.Key", BoundaryValues.MIN_BORDER_MARGIN);
    valParams.put("MaximalValue.Key", BoundaryValues.MAX_BORDER_MARGIN);
    valParams.put("Callback.Key", valCallback);

    valParams.put("Value.Key",
           Arrays.asList(new Object[] {tfTopMargin.getText(),
                         tfLeftMargin.getText(), tfRightMargin.getText(),
                         tfBottomMargin.getText()}));
    val.validate(Arrays.asList(new Object[] {CorrectFloatInterval.class.getName(),
                               CorrectFloatDigits.class.getName()}), valParams);
    return valCallback.isOk();
  }

   /**
 * here user interface property has been set on
 * the base of the parameters from map
 */
  private void initComponents(Map params) {

    // labelInsets - common insets for all labels
    labelInsets = new Insets(5, 5, 0, 5);

    // compInsets - basic common insets for all radiobuttons
    // and ckeckboxes
    compInsets = new Insets(5, 5, 5, 2);

    // Each parameter is cast to Vector, so a value of any other type throws ClassCastException
    // here.
    Vector from_params = (Vector) params.get(DIAL_PARAMS_KEY_STYLES);

    // list availiable  border styles to change
    styleList = new TEList(from_params);

    // for more convinience
    model = styleList.getModel();

    // prepare panel for margins
    margisPanel = new JPanel();

    gblMargins = new GridBagLayout();

    margisPanel.setLayout(gblMargins);

    // The fields start at "0.0" with a width of five columns; setCurrent overwrites them only when
    // the style it is given has Margins.
    tfTopMargin = new TETextField("0.0", 5);
    tfBottomMargin = new TETextField("0.0", 5);
    tfLeftMargin = new TETextField("0.0", 5);
    tfRightMargin = new TETextField("0.0", 5);

    // prepare  panels
    settingPanel = new JPanel();
    settingRBPanel = new JPanel();
    settingCBPanel = new JPanel();

    gblSetting = new GridBagLayout();
    gblCBSetting = new GridBagLayout();
    gblRBSetting = new GridBagLayout();
    settingPanel.setLayout(gblSetting);
    settingCBPanel.setLayout(gblCBSetting);
    settingRBPanel.setLayout(gblRBSetting);

    // prepare radiobuttons
    bgSettings = new ButtonGroup();
    rbSettingBox = new TERadioButton();
    rbSettingShadow = new TERadioButton();
    rbSettingCustom = new TERadioButton();

    // prepare checked buttons for the panel
    cbCustomLeft = new TECheckBox();
    cbCustomRight = new TECheckBox();
    cbCustomTop = new TECheckBox();
    cbCustomBottom = new TECheckBox();

    // prepare combo boxes for the thicknes, collor, and joinStyles
    from_params = (Vector) params.get(DIAL_PARAMS_KEY_THICKNESS);
    cboxThickness = new TEComboBox(from_params);
    from_params = (Vector) params.get(DIAL_PARAMS_KEY_COLORS);
    cboxColor = new TEComboBox(from_params);
    from_params = (Vector) params.get(DIAL_PARAMS_KEY_JOIN_STYLES);
    cboxJoinStyle = new TEComboBox(from_params);
  }

  /**
   * Builds the interface in a fixed order: the components, then the margin and setting sub-panels,
   * then their placement on componentPanel. The listeners are attached last, so none of the
   * selections made while building fires them.
   */
  protected void initMainPanelComponents(Map attributes) {

    // make dialog user interface

    initComponents(attributes);

    // for prefred cell filling up of the list
    styleList.setCellRenderer(new StyleBorderListCellRenderer());

    initMarginsPanel();
    initSettingPanel();

    // The color items get different renderer & editor.
    cboxColor.setRenderer(new ColorListCellRenderer());
    // The editable combo shows and edits its value through TEColorCBEditor, and whatever it yields
    // as the selected item is cast to Color in processOkAction.
    cboxColor.setEditor(new TEColorCBEditor());
    cboxColor.setEditable(true);

    addToGridBag(componentPanel, new TELabel("Border Style "), 0, 0, 1, 1, 0.0,
                 0.0, labelInsets);
    addToGridBag(componentPanel, styleList, 0, 1, 1, 1, 0.0, 0.0, compInsets);
    addToGridBag(componentPanel, margisPanel, 2, 0, 1, 2, 1.0, 1.0,
                 compInsets);
    addToGridBag(componentPanel, settingPanel, 2, 2, 1, 7, 0.0, 0.0,
                 compInsets);
    addToGridBag(componentPanel, new TELabel("Border Thickness "), 0, 2, 1, 1,
                 0.0, 0.0,
                 labelInsets);
    addToGridBag(componentPanel, cboxThickness, 0, 3, 1, 1, 0.0, 0.0,
                 compInsets);
    addToGridBag(componentPanel, new TELabel(unitsStr), 1, 3, 1, 1, 0.0, 0.0,
                 labelInsets);
    addToGridBag(componentPanel, new TELabel("Color "), 0, 4, 1, 1, 0.0, 0.0,
                 labelInsets);
    addToGridBag(componentPanel, cboxColor, 0, 5, 1, 1, 0.0, 0.0,
                 compInsets);
    addToGridBag(componentPanel, new TELabel("Join Style "), 0, 6, 1, 1, 0.0,
                 0.0,
                 labelInsets);
    addToGridBag(componentPanel, cboxJoinStyle, 0, 7, 1, 1, 0.0, 0.0,
                 compInsets);

    initInterfaceListeners();
   }

  private void initMarginsPanel() {

    // prepare margin panel
    margisPanel.setBorder(BorderFactory.createTitledBorder("Margins"));

    addToGridBag(margisPanel, new TELabel("Top"), 0, 0, 1, 1, 0.0, 0.0,
                 labelInsets);
    addToGridBag(margisPanel, tfTopMargin, 0, 1, 1, 1, 0.0, 0.0,
                 compInsets);
    addToGridBag(margisPanel, new TELabel(unitsStr), 1, 1, 1, 1, 0.0, 0.0,
                 labelInsets);

    addToGridBag(margisPanel, new TELabel("Bottom"), 0, 2, 1, 1, 0.0, 0.0,
                 labelInsets);
    addToGridBag(margisPanel, tfBottomMargin, 0, 3, 1, 1, 0.0, 0.0,
                 compInsets);
    addToGridBag(margisPanel, new TELabel(unitsStr), 1, 3, 1, 1, 0.0, 0.0,
                 labelInsets);

    addToGridBag(margisPanel, new TELabel("Left"), 2, 0, 1, 1, 0.0, 0.0,
                 labelInsets);
    addToGridBag(margisPanel, tfLeftMargin, 2, 1, 1, 1, 0.0, 0.0,
                 compInsets);
    addToGridBag(margisPanel, new TELabel(unitsStr), 3, 1, 1, 1, 0.0, 0.0,
                 labelInsets);

    addToGridBag(margisPanel, new TELabel("Right"), 2, 2, 1, 1, 0.0, 0.0,
                 labelInsets);
    addToGridBag(margisPanel, tfRightMargin, 2, 3, 1, 1, 0.0, 0.0,
                 compInsets);
    addToGridBag(margisPanel, new TELabel(unitsStr), 3, 3, 1, 1, 0.0, 0.0,
                 labelInsets);
  }

  /**
   * the special listeners for interface components initialized here
   */
  private void initInterfaceListeners() {

    // The following listener provides for hiding
    // the settingCBPanel if the setting
    // mode is not custom.

    ItemListener settingListener = new ItemListener() {
      // Runs on every state change of the three radio buttons, deselection as well as selection,
      // and shows the check box panel only while Custom is selected; pack resizes the dialog to
      // fit the panel's new visibility.
      public void itemStateChanged(ItemEvent e) {
        boolean b = rbSettingCustom.isSelected();
        settingCBPanel.setVisible(b);
        pack();
      }
    };

    rbSettingBox.addItemListener(settingListener);
    rbSettingShadow.addItemListener(settingListener);
    rbSettingCustom.addItemListener(settingListener);

    // The following listener provides that all
    // style dependent components will be
    // disabled if selectedValue != BorderStyle.

    ListSelectionListener stylesListener = new ListSelectionListener() {
      // Every selection change enables or disables componentPanel as a whole, depending on whether
      // the new selection is a BorderStyle; setEnabled skips the list itself, so another entry can
      // still be chosen.
      public void valueChanged(ListSelectionEvent e) {
        if (styleList.getSelectedValue() instanceof BorderStyle) {
          setEnabled(componentPanel, true);
        }
        else {
          setEnabled(componentPanel, false);
        }
      }
    };

    styleList.addListSelectionListener(stylesListener);

  }

  /**
   * Box starts selected and the check box panel starts hidden, which matches what settingListener
   * would show for Box; the listener is not attached yet, so the two must be kept in step by hand.
   */
  private void initSettingPanel() {

    //Adjust panels
    settingRBPanel.setBorder(BorderFactory.createTitledBorder("Setting"));

    // Adjust radio buttons
    bgSettings.add(rbSettingBox);
    bgSettings.add(rbSettingShadow);
    bgSettings.add(rbSettingCustom);
    rbSettingBox.setText("Box");
    rbSettingBox.setSelected(true);
    settingCBPanel.setVisible(false);
    rbSettingCustom.setText("Custom");
    rbSettingShadow.setText("Shadow");
    cbCustomBottom.setText("Bottom");
    cbCustomTop.setText("Top");
    cbCustomLeft.setText("Left");
    cbCustomRight.setText("Right");

    // add setting panel components

    addToGridBag(settingRBPanel, rbSettingBox, 0, 0, 1, 1, 1.0, 1.0,
                 compInsets);
    addToGridBag(settingRBPanel, rbSettingShadow, 0, 1, 1, 1, 1.0, 1.0,
                 compInsets);
    addToGridBag(settingRBPanel, rbSettingCustom, 0, 2, 1, 1, 1.0, 1.0,
                 compInsets);

    addToGridBag(settingCBPanel, cbCustomLeft, 1, 0, 1, 1, 1.0, 1.0,
                 compInsets);
    addToGridBag(settingCBPanel, cbCustomRight, 1, 1, 1, 1, 1.0, 1.0,
                 compInsets);
    addToGridBag(settingCBPanel, cbCustomTop, 1, 2, 1, 1, 1.0, 1.0,
                 compInsets);
    addToGridBag(settingCBPanel, cbCustomBottom, 1, 3, 1, 1, 1.0, 1.0,
                 compInsets);
    addToGridBag(settingPanel, settingRBPanel, 0, 0, 1, 1, 1.0, 1.0,
                 compInsets);
    addToGridBag(settingPanel, settingCBPanel, 1, 0, 1, 1, 1.0, 1.0,
                 compInsets);

  }

  /**
   * Sets the border style to edit and shows its values in the components
   */
  public void setCurrent(BorderStyle current) {
    // current is stored before the components are updated, so getCurrent returns exactly the given
    // style until processOkAction replaces it; with null only the first list entry gets selected.
    this.current = current;
    if (current != null) {
      int i;

      // Set the current style names();
      for (i = 0; i < model.getSize(); i++) {
        // Entries are matched by class, not by equality. The loop does not stop at a match, so
        // when several entries share a class the last one is selected, and with no match the
        // previous selection stays.
        if (model.getElementAt(i).getClass().equals(current.getClass())) {
          styleList.setSelectedIndex(i);
        }
      }

      // Set the color of comboBox
      cboxColor.setSelectedItem(current.getColor());

      // set the thikness of combobox
      Float width = new Float(current.getThickness());

      // Thickness is matched with Float.equals, so a value not exactly present among the combo
      // items leaves the earlier selection in place.
      for (i = 0; i < cboxThickness.getItemCount(); i++) {
        if (cboxThickness.getItemAt(i).equals(width)) {
          cboxThickness.setSelectedIndex(i);
        }
      }

      // Set the joinStyle
      AbstractJoinStyle joinStyle = (AbstractJoinStyle) current.getJoinStyle();
      // A style without a join style selects the item named "None".
      String name = (joinStyle == null) ? "None" : joinStyle.getName();
      cboxJoinStyle.setSelectedItem(name);

      // set Margins
      Margins margins = current.getMargins();
      if (margins != null) {
        tfBottomMargin.setText(String.valueOf(margins.getBottomMargin()));
        tfTopMargin.setText(String.valueOf(margins.getTopMargin()));
        tfLeftMargin.setText(String.valueOf(margins.getLeftMargin()));
        tfRightMargin.setText(String.valueOf(margins.getRightMargin()));
      }

      // set setting

      int setting = current.getSetting();
      // Decodes the bit layout that processOkAction builds. The check boxes are always set, so
      // switching to Custom shows the sides in use. Custom is selected first and then overridden:
      // Box when the low four bits are all set, Shadow when the low five are. With 31 both tests
      // pass, and Shadow, set last, stays selected through the button group; with 15 only Box
      // passes; with 5 Custom stays selected with Top and Left checked.
      cbCustomTop.setSelected( (setting & 1) > 0);
      cbCustomBottom.setSelected( (setting & 2) > 0);
      cbCustomLeft.setSelected( (setting & 4) > 0);
      cbCustomRight.setSelected( (setting & 8) > 0);
      rbSettingCustom.setSelected(true);
      rbSettingBox.setSelected( (setting & 0xf)
                               == 15);
      rbSettingShadow.setSelected( (setting & 0x1f)
                                  == 31);
    }
    else {

      // No style is given, so select the first one.

      styleList.setSelectedIndex(0);
    }

  }

  /**
   * Returns the style built by the last processOkAction, null if that run found no BorderStyle
   * selected, or the style given to setCurrent if OK has not run since then.
   */
  public BorderStyle getCurrent() {
    return current;
  }

  /**
   * Standalone run: the literal keys match the DIAL_PARAMS_KEY constants, setCurrent(null) starts
   * with the first style selected, and System.exit runs once setVisible returns.
   */
  public static void main(String[] args) {
    // The same lists TEBorderAction hands to the dialog.
    Map params = new HashMap();
    params.put("colors", TEBorderColors.colors);
    params.put("thickness", TEBorderThickness.thickness);
    params.put("styles", TEBorderStyles.styles);
    params.put("joinStyles", TEBorderJoinStyles.joinstyles);
    BorderSettingsDialog d = new BorderSettingsDialog(new Frame(), params);
    d.setCurrent(null);
    d.setVisible(true);
    System.exit(0);
  }

  /**
   * resources is not declared in this class and so comes from the superclass.
   */
  protected String resourcedTitle() {
    return resources.getString(RESORCE_KEY_BORDER_DIALOG_TITLE);
  }

  /**
   * Recursively enables or disables comp and all its descendants, but returns at the style list
   * and at every TELabel without touching them or their children. Labels therefore stay readable,
   * and the list stays usable for choosing a BorderStyle again.
   */
  private void setEnabled(Component comp, boolean enable) {
    if (comp == styleList || comp instanceof TELabel) {
      return;
    }
    else {
      comp.setEnabled(enable);
      if (comp instanceof Container) {
        Component[] comps = ( (Container) comp).getComponents();
        for (int i = 0; i < comps.length; i++) {
          setEnabled(comps[i], enable);
        }
      }
    }
  }
}
