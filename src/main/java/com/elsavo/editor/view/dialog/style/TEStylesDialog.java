/*
 * Shows a modal dialog that lists the style names of the document stored under "DOCUMENT" in the
 * params map and, for the selected style, a read-only text describing its type, parent and
 * attributes. The superclass constructor has to run initMainPanelComponents, initButtons and
 * initActions: the constructor reads stylesListModel as soon as super returns, and only
 * initMainPanelComponents creates that model. During that phase the params field is still null, so
 * the methods that run then take the map as an argument. Later calls such as selectStyle() and
 * refreshStyleList() read the field. None of the fields have initializers, so values set during
 * super construction are not overwritten afterwards.
 */
package com.elsavo.editor.view.dialog.style;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.dialog.action.styles.TEChangeStyleAction;
import com.elsavo.editor.view.dialog.action.styles.TEEditStyleAction;
import com.elsavo.editor.view.dialog.action.styles.TENewStyleAction;
import com.elsavo.editor.view.dialog.action.styles.TERemoveStyleAction;
import com.elsavo.editor.view.dialog.action.styles.TESaveStylesAction;
import com.elsavo.editor.view.toolkit.TEButton;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TEList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

public class TEStylesDialog extends TEDialog {

  /**
   * The map passed to the constructor, which holds the document under "DOCUMENT" and the editor
   * bean under "Text.BeanComponent.Parameter". It is assigned only after super returns.
   */
  private Map params;

  protected TELabel labelStyles;

  /**
   * List view with styles.
   */
  protected TEList lbStyles;

  /**
   * Model for list with styles.
   */
  protected DefaultListModel stylesListModel;

  /**
   * Panel for a list with styles.
   */
  protected JScrollPane stylesListPane;

  /**
   * Panel for style description.
   */
  protected JPanel pDesc;

  /**
   * Scroll pane with the titled "Description:" border whose viewport shows textDesc.
   */
  protected JScrollPane stylesDesc;

  /**
   * Text view for style description.
   */
  protected JTextPane textDesc;

  /**
   * Border for style description panel.
   */
  protected TitledBorder descBorder;

  /**
   * Button for creating a new style.
   */
  protected TEButton buttonNew;

  /**
   * Button for editing a style
   */
  protected TEButton buttonEdit;

  /**
   * Button for remove a style.
   */
  protected TEButton buttonRemove;

  /**
   * Button for saving styles.
   */
  protected JButton buttonSave;

  /**
   * Action objects are created in initActions and attached to the buttons and the list there.
   */
  protected TENewStyleAction newAction;

  protected TESaveStylesAction saveAction;

  protected TEEditStyleAction editAction;

  protected TERemoveStyleAction removeAction;

  protected TEChangeStyleAction changeAction;

  /**
   * Keys passed to resources.getString to look up localized texts for buttons and description
   * labels.
   */
  public static final String RES_STYLES_RES_OK_BUTTON_TEXT =
    "STYLES_RES_OK_BUTTON_TEXT";

  public static final String RES_STYLES_RES_CANCEL_BUTTON_TEXT =
    "STYLES_RES_CANCEL_BUTTON_TEXT";

  public static final String RES_DIALOG_BUTTON_NEW =
    "STYLES_DIALOG_BUTTON_NEW";

  public static final String RES_DIALOG_BUTTON_EDIT =
    "STYLES_DIALOG_BUTTON_MODIFY";

  public static final String RES_DIALOG_BUTTON_REMOVE =
    "STYLES_DIALOG_BUTTON_REMOVE";

	public static final String RES_DESC_FONT_FACE =
    "STYLES_DIALOG_DESC_FONT_FACE";

  public static final String RES_DESC_FONT_STYLE =
    "STYLES_DIALOG_DESC_FONT_STYLE";

  public static final String RES_DESC_FONT_SIZE =
    "STYLES_DIALOG_DESC_FONT_SIZE";

  public static final String RES_DESC_FONT_WIDTH =
    "STYLES_DIALOG_DESC_FONT_WIDTH";

  public static final String RES_DESC_NEXT_STYLE =
    "STYLES_DIALOG_DESC_NEXT_STYLE";

  public static final String RES_DESC_ALIGMENT =
    "STYLES_DIALOG_DESC_ALIGN";

  public static final String RES_DESC_ALIGMENT_LEFT =
    "STYLES_DIALOG_DESC_ALIGN_LEFT";

  public static final String RES_DESC_ALIGMENT_CENTER =
    "STYLES_DIALOG_DESC_ALIGN_CENTER";

  public static final String RES_DESC_ALIGMENT_RIGHT =
    "STYLES_DIALOG_DESC_ALIGN_RIGHT";

  public static final String RES_DESC_ALIGMENT_JUST =
    "STYLES_DIALOG_DESC_ALIGN_JUST";

  public static final String RES_DESC_LEFT_INDENT =
    "STYLES_DIALOG_DESC_INDENT_LEFT";

  public static final String RES_DESC_RIGHT_INDENT =
    "STYLES_DIALOG_DESC_INDENT_RIGHT";

  public static final String RES_DESC_SPACE_BEFORE =
    "STYLES_DIALOG_DESC_BEFORE";

  public static final String RES_DESC_SPACE_AFTER =
    "STYLES_DIALOG_DESC_AFTER";

  /**
   * The dialog is modal. Once the list holds any names, it selects the style used at the editor's
   * selection and fills the description for it.
   */
  public TEStylesDialog(Frame frame, Map params) {
    super(frame, true, params);
    this.params = params;
    // With an empty list there is nothing to preselect, so the description stays empty and the
    // buttons stay disabled.
    if (stylesListModel.getSize() > 0) {
      setSelectedStyle();
      selectStyle();
    }
  }

    /**
     * Buttons sit in a two-row grid: New, Edit and Remove in columns 0 to 2, then OK in column 0,
     * Save in column 1 and Cancel in column 2. Edit and Remove stay disabled until a style is
     * selected.
     */
    protected void initButtons() {
        buttonNew = new TEButton();
        buttonNew.setText(resources.getString(RES_DIALOG_BUTTON_NEW));
        addToGridBag(buttonPanel, buttonNew, 0, 0, 1, 1, 0.0, 0.0,
				 new Insets(5, 5, 5, 5));

        buttonEdit = new TEButton();
        buttonEdit.setText(resources.getString(RES_DIALOG_BUTTON_EDIT));
        buttonEdit.setEnabled(false);
        addToGridBag(buttonPanel, buttonEdit, 1, 0, 1, 1, 0.0, 0.0,
				 new Insets(5, 5, 5, 5));

        buttonRemove = new TEButton();
        buttonRemove.setText(resources.getString(RES_DIALOG_BUTTON_REMOVE));
        buttonRemove.setEnabled(false);
        addToGridBag(buttonPanel, buttonRemove, 2, 0, 1, 1, 0.0, 0.0,
				 new Insets(5, 5, 5, 5));

        // This call and initMainPanelComponents both set the OK and Cancel texts from different
        // keys, and the call that runs later decides the shown text.
        buttonOK.setText(resources.getString("PARENT_DIALOG_BUTTON_OK"));
        addToGridBag(buttonPanel, buttonOK, 0, 1, 1, 1, 0.0, 0.0,
				 new Insets(5, 5, 5, 5));

        buttonSave = new JButton();
        // The Save label is a literal rather than a resource lookup.
        buttonSave.setText("Save...");
        addToGridBag(buttonPanel, buttonSave, 1, 1, 1, 1, 0.0, 0.0,
				 new Insets(5, 5, 5, 5));

        buttonCancel.setText(resources.getString("PARENT_DIALOG_BUTTON_CANCEL"));
        addToGridBag(buttonPanel, buttonCancel, 2, 1, 1, 1, 0.0, 0.0,
				 new Insets(5, 5, 5, 5));
    }

    /**
     * Places the label at the top, the style list on the left and the description on the right,
     * with a preferred size of 400 by 200.
     */
    protected void initMainPanelComponents(Map params) {
        buttonOK.setText(resources.getString(RES_STYLES_RES_OK_BUTTON_TEXT));
        buttonCancel.setText(resources.getString(RES_STYLES_RES_CANCEL_BUTTON_TEXT));
        // Must come before the add calls, because it creates labelStyles, stylesListPane and
        // stylesDesc.
        initComponents(params);
        componentPanel.setLayout(new BorderLayout());
        componentPanel.add(labelStyles, BorderLayout.NORTH);
        componentPanel.add(stylesListPane, BorderLayout.WEST);
        componentPanel.add(stylesDesc, BorderLayout.EAST);
        componentPanel.setPreferredSize(new Dimension(400, 200));
    }

    private void initComponents(Map params) {
        labelStyles = new TELabel("Styles:");
        createStylesList(params);
        descBorder = new TitledBorder("Description:");

        textDesc = new JTextPane();
        textDesc.setBackground(UIManager.getColor("control"));
        textDesc.setEnabled(false);
        textDesc.setEditable(false);
        // The list was just created and has no selection, so this yields an empty text, and
        // setModify disables OK, Edit and Remove. The map is passed in because the field is not
        // set yet.
        textDesc.setText(getStyleDescription(params));
        setModify();

        stylesDesc = new JScrollPane();
        stylesDesc.setBorder(descBorder);
        // A pane that has not been laid out yet has height 0, so the preferred height here is 0,
        // and the 150 minimum is what keeps the pane visible.
        stylesDesc.setPreferredSize(new Dimension(190, textDesc.getHeight()));
        stylesDesc.setMinimumSize(new Dimension(190, 150));
        JViewport port = stylesDesc.getViewport();
        port.add(textDesc);

    }

  /**
   * Builds the list model and the single-selection list around it. If params is null, the list
   * stays empty.
   */
  private void createStylesList(Map params) {
    stylesListModel = new DefaultListModel();
    if (params != null) {
        TEDocument doc = (TEDocument) params.get("DOCUMENT");
        populateStyleList(doc);
    }

    lbStyles = new TEList(stylesListModel);
    lbStyles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    stylesListPane = new JScrollPane(lbStyles,
                                     JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    stylesListPane.setPreferredSize(new Dimension(190, 300));
  }

    /**
     * Appends each name from the document's style enumeration in the order given, except
     * "default". For example, the names default, Normal and Heading give a list of Normal and
     * Heading. It appends without clearing, so callers that rebuild the list clear it first.
     */
    protected void populateStyleList(TEDocument doc) {
        for (Enumeration styleNames = doc.getStyleNames();
                styleNames.hasMoreElements();) {
            String name = (String) styleNames.nextElement();
            if(!"default".equals(name)){
                stylesListModel.addElement(name);
            }
        }
    }

  protected void clearStyleList() {
    stylesListModel.removeAllElements();
  }

  protected String resourcedTitle() {
    return "Styles";
  }

  /**
   * Runs after the buttons and lbStyles exist, since it attaches listeners to them. The change
   * action listens to list selection, and each button gets its own action. Every style action
   * receives this dialog.
   */
  protected void initActions() {
    super.initActions();
    newAction = new TENewStyleAction(resources.getString(RES_DIALOG_BUTTON_NEW),
                                   (Frame) this.getParent(), this);

    editAction = new TEEditStyleAction(
      resources.getString(RES_DIALOG_BUTTON_EDIT), (Frame) this.getParent(), this);

    removeAction = new TERemoveStyleAction(resources.getString(
      RES_DIALOG_BUTTON_REMOVE), this);

    saveAction = new TESaveStylesAction((Frame) this.getParent(), this);

    changeAction = new TEChangeStyleAction(this);
    lbStyles.addListSelectionListener(changeAction);

    buttonNew.addActionListener(newAction);
    buttonEdit.addActionListener(editAction);
    buttonRemove.addActionListener(removeAction);
    buttonSave.addActionListener(saveAction);

    this.addWindowListener(closeListener);
  }

  /**
   * Builds the text from a type line, the parent's name followed by " + ", and "Font: " with one
   * line per character attribute; paragraph styles also get a " Paragraph: " section. For example,
   * a paragraph style with parent Normal gives "Paragraph style\nNormal + Font: ", then a "\n  key
   * - value" line for each attribute. The document is fetched before the selection is checked.
   */
  protected String getStyleDescription(Map params) {
    TEDocument doc = (TEDocument) params.get("DOCUMENT");
    String name = getSelectedStyle();
     // If nothing is selected, or the selected name is empty, the result is an empty text.
     if (name == null || name.equals("")) {
        return "";
      }

      Style style = doc.getStyle(name);
      StringBuffer str = new StringBuffer();
      // A name the document does not know as a style also yields an empty text.
      if (style != null) {
          // A type that is neither "character" nor "paragraph" adds no type line, but the font
          // attributes are still listed.
          Object type = TEStyleConstants.getStyleType(style, false);
          if ("character".equals(type)) {
              str.append("Character style\n");
          } else if ("paragraph".equals(type)) {
              str.append("Paragraph style\n");
          }

          AttributeSet parent = style.getResolveParent();
          if (parent != null) {
              str.append(TEStyleConstants.getStyleName(parent, false));
              str.append(" + ");
          }

          SimpleAttributeSet attrs = TEStyleConstants.getCharacterAttributes(style);
          str.append("Font: ");
          appendAttributes(attrs, str);

          if ("paragraph".equals(type)) {
              str.append("\n Paragraph: ");
              attrs = TEStyleConstants.getParagraphAttributes(style);
              appendAttributes(attrs, str);
          }
      }
      return str.toString();
    }

    /**
     * Removes the name, type, name-attribute and resolve-parent keys from the given set itself, so
     * only the remaining attributes are listed, each as "\n  key - value".
     */
    private void appendAttributes(SimpleAttributeSet attrs, StringBuffer str) {
        attrs.removeAttribute(TEStyleAttributeKeys.STYLE_NAME);
        attrs.removeAttribute(TEStyleAttributeKeys.STYLE_TYPE);
        attrs.removeAttribute(TEStyleAttributeKeys.NAME_ATTRIBUTE);
        attrs.removeAttribute(TEStyleAttributeKeys.RESOLVE_PARENT);
        for (Enumeration attrNames = attrs.getAttributeNames(); attrNames.
             hasMoreElements();) {
            Object o = attrNames.nextElement();
            str.append("\n  " + o + " - " + attrs.getAttribute(o));
        }
    }

  /**
   * Selects the list entry equal to name, using the index reported by indexOf.
   */
  public void selectStyle(String name) {
    lbStyles.setSelectedIndex(stylesListModel.indexOf(name));
  }

  /**
   * Refreshes the description and the button states for the current selection. It uses the params
   * field, so it works only after construction.
   */
  public void selectStyle() {
    String desc = getStyleDescription(params);
    textDesc.setText(desc);
    setModify();
  }

  /**
   * With no selection, OK, Edit and Remove are all disabled. With a selection, OK is enabled, Edit
   * unless the style is "Default paragraph font", Remove unless it is "Default paragraph style".
   */
  public void setModify() {
    if (lbStyles.isSelectionEmpty()) {
      buttonOK.setEnabled(false);
      buttonEdit.setEnabled(false);
      buttonRemove.setEnabled(false);
    }
    else {
      buttonOK.setEnabled(true);

      boolean canEdit = true;
      boolean canRemove = true;

      canEdit = !"Default paragraph font".equals(lbStyles.getSelectedValue());
      canRemove = !"Default paragraph style".equals(lbStyles.getSelectedValue());
      buttonEdit.setEnabled(canEdit);
      buttonRemove.setEnabled(canRemove);
    }
  }

  /**
   * Changes only the list model; the style is not removed from the document here.
   */
  public void removeStyle(String name) {
    stylesListModel.removeElement(name);
  }

  /**
   * Replaces the list contents with the document's current style names, still excluding "default".
   */
  public void refreshStyleList() {
    clearStyleList();
    TEDocument doc = (TEDocument) params.get("DOCUMENT");
    populateStyleList(doc);
  }

  public String getSelectedStyle() {
    return (String) lbStyles.getSelectedValue();
  }

  /**
   * Renames the entry in place, so its position stays the same. oldStyle must be in the list,
   * because an index of -1 makes setElementAt throw.
   */
  public void changeStyleName(String oldStyle, String name) {
    stylesListModel.setElementAt(name, stylesListModel.indexOf(oldStyle));
  }

    /**
     * Prefers the style name found in the editor selection's character attributes. It falls back
     * to the paragraph style name when that value is not a String or equals "Default paragraph
     * style". For example, text with no character style inside a "Heading" paragraph selects
     * "Heading". If neither lookup gives a String, index -1 is passed; otherwise the matching
     * entry is selected and scrolled into view.
     */
    public void setSelectedStyle() {
        TETextComponentBean editor = (TETextComponentBean) params.get("Text.BeanComponent.Parameter");
        AttributeSet attrs = editor.getSelectionTextAttributes();
        Object textStyleNameObj = TEStyleConstants.getStyleName(attrs, true);
        if ((!(textStyleNameObj instanceof String)) || "Default paragraph style".equals(textStyleNameObj)) {
            attrs = editor.getSelectionParAttributes();
            textStyleNameObj = TEStyleConstants.getStyleName(attrs, false);
        }
        String styleName = (textStyleNameObj instanceof String) ? (String) textStyleNameObj : null;
        if (styleName == null) {
            lbStyles.setSelectedIndex(-1);
        } else {
            lbStyles.setSelectedValue(styleName, true);
        }
    }


    /**
     * Returns the same map the dialog was built with, including the document and editor bean.
     */
    public Map getParams() {
        return params;
    }
}
