/*
 * Builds the text part of a style dialog: a panel of labelled fields for the style name, font
 * face, style, size, width, colour and effect check boxes, laid out on a grid bag. The constructor
 * stores the parameter map and resource bundle, then initMainPanelComponents sets label texts from
 * the bundle, attaches number and colour editors and renderers, wires a listener that keeps paired
 * effects exclusive, fills the controls from a document style through prefillComponents and
 * finally places them with setComponentsLayout. The public getters read the current control state
 * back, turning unparsable size or width text into fallback values.
 */
package com.elsavo.editor.view.dialog.style;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.color.TEFontColor;
import com.elsavo.editor.view.testing.action.text.style.font.ConstTEFontWidthes;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontFamily;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontSizes;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontStyles;
import com.elsavo.editor.view.toolkit.TEButton;
import com.elsavo.editor.view.toolkit.TECheckBox;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;
import com.elsavo.editor.view.toolkit.editor.FloatEditor;
import com.elsavo.editor.view.toolkit.editor.TEColorCBEditor;
import com.elsavo.editor.view.toolkit.renderer.ColorListCellRenderer;
import com.elsavo.editor.view.toolkit.renderer.NumberCellRenderer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.text.Style;

public class TETextStyleTab extends JPanel {

	/**
	 * Must hold every RES_ key below, since each label and check box text is looked up here during
	 * initialisation.
	 */
	protected ResourceBundle resources;

	/**
	 * Read by prefillComponents for the keys "DOCUMENT", "STYLE_NAME" and "STYLE_PARENT_NAME"; may
	 * be null, in which case the controls keep their initial values.
	 */
	protected Map params;
    
//==========================Text Tags==============================
    protected TELabel lbName = new TELabel();
    protected TELabel lbFont = new TELabel();
    protected TELabel lbColor = new TELabel();
//========================Text Font Tags===========================

    protected TETextField dfName = new TETextField(6);

    protected TELabel lbFontFace = new TELabel();
    protected TELabel lbFontStyle = new TELabel();
    protected TELabel lbFontSize = new TELabel();
    /**
     * The font-family collection is copied into a new Vector, so the combo box owns its own item
     * list.
     */
    protected TEComboBox cbFontFace = new TEComboBox(new Vector(TEFontFamily.FONT_FAMILY));
    protected TEComboBox cbFontStyle = new TEComboBox(new Vector(Arrays.asList(TEFontStyles.FONT_STYLES)));
    protected TEButton bFontStyleList = new TEButton();
    protected TEComboBox cbFontSize = new TEComboBox(TEFontSizes.FONT_SIZES_DEF);
    /**
     * Null until initMainPanelComponents creates it with the units text from TEDialog; the same
     * applies to lbSizeUnit.
     */
    protected TELabel lbWidthUnit;
    protected TELabel lbSizeUnit;
    protected TELabel lbFontWidth = new TELabel();
    protected TEComboBox cbFontWidth = new TEComboBox(ConstTEFontWidthes.FONT_WIDTHES);
    protected TELabel lbFontColor = new TELabel();
    protected TEComboBox cbFontColor= new TEComboBox(new Vector(Arrays.asList(TEFontColor.FONT_COLORS)));
    protected TELabel lbEffects = new TELabel();

    protected ButtonGroup lineGroup = new ButtonGroup();
    protected TECheckBox cbStrike = new TECheckBox();
    protected TECheckBox cbUnderline = new TECheckBox();
    protected TECheckBox cbDoubleUnderline = new TECheckBox();
    protected TECheckBox cbOverline = new TECheckBox();

    protected ButtonGroup scriptGroup = new ButtonGroup();
    protected TECheckBox cbSubscript = new TECheckBox();
    protected TECheckBox cbSuperscript = new TECheckBox();

    protected TECheckBox cbOutline = new TECheckBox();
    protected TECheckBox cbShadow = new TECheckBox();

    protected TECheckBox cbSmallcaps = new TECheckBox();
    protected TECheckBox cbAllcaps = new TECheckBox();

    protected GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Display text for the special default font size, registered in dialogSpecSizeValues;
     * TEXT_AUTO_WIDTH plays the same role for the automatic width.
     */
    protected static final String TEXT_DEFAULT_SIZE = "Default";
    protected static final String TEXT_AUTO_WIDTH = "Auto";

//========================Resource parameters=====================
    protected static final String RES_TEXT_STYLE_NAME = "STYLE_TEXT_STYLE_NAME";
    protected static final String RES_TEXT_FONT = "STYLE_TEXT_FONT";
    protected static final String RES_TEXT_COLOR = "STYLE_TEXT_COLOR";
    protected static final String RES_TEXT_FONT_STYLE = "STYLE_TEXT_FONT_STYLE";
    protected static final String RES_TEXT_SIZE = "STYLE_TEXT_SIZE";
    protected static final String RES_TEXT_LIST = "STYLE_TEXT_LIST";
    protected static final String RES_TEXT_WIDTH = "STYLE_TEXT_WIDTH";
    protected static final String RES_TEXT_FONT_COLOR = "STYLE_TEXT_FONT_COLOR";
    protected static final String RES_TEXT_EFFECTS = "STYLE_TEXT_EFFECTS";
    protected static final String RES_TEXT_SUBSCRIPT = "STYLE_TEXT_SUBSCRIPT";
    protected static final String RES_TEXT_SUPERSCRIPT = "STYLE_TEXT_SUPERSCRIPT";
    protected static final String RES_TEXT_STRIKE_THROUGH = "STYLE_TEXT_STRIKE_THROUGH";
    protected static final String RES_TEXT_UNDERLINE = "STYLE_TEXT_UNDERLINE";
    protected static final String RES_TEXT_DOUBLE_UNDERLINE = "STYLE_TEXT_DOUBLE_UNDERLINE";
    protected static final String RES_TEXT_OVERLINE = "STYLE_TEXT_OVERLINE";
    protected static final String RES_TEXT_OUTLINE = "STYLE_TEXT_OUTLINE";
    protected static final String RES_TEXT_SHADOW = "STYLE_TEXT_SHADOW";
    protected static final String RES_TEXT_SMALL_CAPS = "STYLE_TEXT_SMALL_CAPS";
    protected static final String RES_TEXT_ALL_CAPS = "STYLE_TEXT_ALL_CAPS";


	/**
	 * Any exception thrown during initialisation, such as a MissingResourceException for an absent
	 * bundle key, is printed and swallowed, so the panel can be returned only partly built.
	 */
	public TETextStyleTab(Map params, ResourceBundle resources){
		try{
			this.resources=resources;
			this.params=params;
			initMainPanelComponents();
		}
		catch (Exception ex){
		 	ex.printStackTrace();
		}
	}

    /**
     * Steps run in a fixed order: the grid bag layout is installed before anything is added, and
     * prefillComponents runs only after each combo box has its renderer, editor and editable flag,
     * so the prefilled values go into fully configured controls.
     */
    protected void initMainPanelComponents(){
	this.setLayout(gridBagLayout1);

	lbWidthUnit = new TELabel(TEDialog.unitsStr);
	lbSizeUnit = new TELabel(TEDialog.unitsStr);

	lbName.setText(resources.getString(RES_TEXT_STYLE_NAME));

	lbFont.setHorizontalAlignment(SwingConstants.RIGHT);
	lbFont.setText(resources.getString(RES_TEXT_FONT));

	lbColor.setHorizontalAlignment(SwingConstants.RIGHT);
	lbColor.setText(resources.getString(RES_TEXT_COLOR));

	lbFontFace.setText(resources.getString(RES_TEXT_FONT));
	lbFontStyle.setText(resources.getString(RES_TEXT_FONT_STYLE));
	lbFontSize.setText(resources.getString(RES_TEXT_SIZE));

        bFontStyleList.setText(resources.getString(RES_TEXT_LIST));
	lbFontWidth.setText(resources.getString(RES_TEXT_WIDTH));

        ListCellRenderer sizeRenderer = null;
        ComboBoxEditor sizeEditor = null;

        // The size and width combos get a renderer and editor built from the static special-value
        // maps. These maps are filled in the static initialisers below, which run at class load
        // before any instance exists, so they are never empty here.
        sizeRenderer = new NumberCellRenderer(dialogSpecSizeValues);
        sizeEditor = new FloatEditor(dialogSpecSizeValues);
        cbFontSize.setEditor(sizeEditor);
        cbFontSize.setRenderer(sizeRenderer);
        cbFontSize.setEditable(true);
        
        ListCellRenderer widthRenderer = null;
        ComboBoxEditor widthEditor = null;

        widthRenderer = new NumberCellRenderer(dialogSpecWidthValues);
        widthEditor = new FloatEditor(dialogSpecWidthValues);
        cbFontWidth.setEditor(widthEditor);
        cbFontWidth.setRenderer(widthRenderer);
        cbFontWidth.setEditable(true);


	lbFontColor.setText(resources.getString(RES_TEXT_FONT_COLOR));
        // The colour combo is editable with a colour-specific editor, and its selected item is
        // read back as a Color by getFontColor.
        cbFontColor.setRenderer(new ColorListCellRenderer());
        cbFontColor.setEditor(new TEColorCBEditor());
        cbFontColor.setEditable(true);
	
	
	lbEffects.setText(resources.getString(RES_TEXT_EFFECTS));

	// subscript/superscript and strike-through/underline exclude each other
	ActionListener cbListener = new ActionListener(){
	    public void actionPerformed(ActionEvent e){

                if (e.getActionCommand().equals(resources.getString(RES_TEXT_SUBSCRIPT)) && cbSuperscript.isSelected())
                    cbSuperscript.setSelected(false);
                if (e.getActionCommand().equals(resources.getString(RES_TEXT_SUPERSCRIPT)) && cbSubscript.isSelected())
                    cbSubscript.setSelected(false);
                
                if (e.getActionCommand().equals(resources.getString(RES_TEXT_STRIKE_THROUGH)) && cbUnderline.isSelected())
                    cbUnderline.setSelected(false);
                if (e.getActionCommand().equals(resources.getString(RES_TEXT_UNDERLINE)) && cbStrike.isSelected())
                    cbStrike.setSelected(false);
	    }
	};

	cbStrike.setText(resources.getString(RES_TEXT_STRIKE_THROUGH));
	cbStrike.addActionListener(cbListener);
	// Several effect boxes are disabled, so they show the prefilled state but cannot be changed by
	// the user; their getters still report that state.
	cbStrike.setEnabled(false);
	
	cbUnderline.setText(resources.getString(RES_TEXT_UNDERLINE));
	cbUnderline.addActionListener(cbListener);

	cbDoubleUnderline.setText(resources.getString(RES_TEXT_DOUBLE_UNDERLINE));
	cbDoubleUnderline.setEnabled(false);
	
	cbOverline.setText(resources.getString(RES_TEXT_OVERLINE));
	cbOverline.setEnabled(false);

	cbSubscript.setText(resources.getString(RES_TEXT_SUBSCRIPT));
	cbSubscript.addActionListener(cbListener);

	cbSuperscript.setText(resources.getString(RES_TEXT_SUPERSCRIPT));
	cbSuperscript.addActionListener(cbListener);

	cbOutline.setText(resources.getString(RES_TEXT_OUTLINE));
	cbOutline.setEnabled(false);

	cbShadow.setText(resources.getString(RES_TEXT_SHADOW));
	cbShadow.setEnabled(false);

	cbSmallcaps.setText(resources.getString(RES_TEXT_SMALL_CAPS));
	cbSmallcaps.setEnabled(false);

	cbAllcaps.setText(resources.getString(RES_TEXT_ALL_CAPS));
	cbAllcaps.setEnabled(false);

        // Prefill runs before layout; both operate on the same already-created component fields,
        // so swapping them would not change which values appear.
        prefillComponents(params);
	setComponentsLayout();
    }

    /**
     * Arguments follow GridBagConstraints order: column, row, column span, row span, x weight, y
     * weight, anchor, fill (0 none, 2 horizontal), insets, then horizontal and vertical internal
     * padding. Columns 1–2 hold name, face, width and the left effects, column 3 style, colour and
     * the middle effects, and columns 4–5 size and caps. Rows run 0–1 name, 2–3 font, 4–5 width
     * and colour, 6 effects label, 7–10 check boxes.
     */
    protected void setComponentsLayout(){
	this.add(lbFontStyle,
			    new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 18, 0, 41), 46, 2));

	this.add(lbFontColor,
			    new GridBagConstraints(3, 4, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 18, 0, 33), 131, 4));

	// Combo boxes with x weight 1.0 share any spare horizontal space among themselves; labels with
	// weight 0 keep their preferred width.
	this.add(cbFontColor,
			    new GridBagConstraints(3, 5, 1, 1, 1.0, 0.0,
						  GridBagConstraints.WEST, 2, new Insets(0, 18, 0, 0), 0, 0));

	// Negative vertical padding shrinks each check box below its preferred height, so the four
	// effect rows stack tightly.
	this.add(cbShadow,
			    new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 18, 0, 6), 0, -4));

	this.add(cbOutline,
			    new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 18, 0, 6), 0, -4));

	this.add(cbSuperscript,
			    new GridBagConstraints(3, 9, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 18, 0, 6), 0, -4));

	this.add(cbSubscript,
			    new GridBagConstraints(3, 10, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 18, 0, 6), 0, -7));

	this.add(cbFontStyle,
			    new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0,
						  GridBagConstraints.WEST, 2, new Insets(0, 18, 0, 0), 0, 0));

	this.add(cbFontSize,
			    new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0,
						  GridBagConstraints.WEST, 2, new Insets(0, 16, 0, 8), 0, 0));

	this.add(lbFontSize,
			    new GridBagConstraints(4, 2, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 16, 0, 49), 0, 2));

	this.add(cbSmallcaps,
			    new GridBagConstraints(4, 7, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 16, 0, 14), 0, -4));

	this.add(cbAllcaps,
			    new GridBagConstraints(4, 8, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 16, 0, 8), 0, -4));
	this.add(lbName,
			    new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 52), 22, 1));

	this.add(dfName,
			    new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 2, new Insets(0, 0, 0, 0), 77, 0));

	this.add(lbFontFace,
			    new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 116, 2));

	this.add(cbFontFace,
			    new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0,
						  GridBagConstraints.WEST, 2, new Insets(0, 0, 0, 0), 15, 0));

	this.add(lbFontWidth,
			    new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 109, 4));

	// The units labels sit directly right of the width combo (column 2) and the size combo (column
	// 5).
	this.add(lbWidthUnit,
			    new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 10, 4));
	this.add(lbSizeUnit,
			    new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 10, 4));

	this.add(cbFontWidth,
			    new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
						  GridBagConstraints.WEST, 2, new Insets(0, 0, 0, 10), 15, 4));

	this.add(cbStrike,
			    new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 35, -4));

	this.add(cbUnderline,
			    new GridBagConstraints(1, 8, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 61, -4));

	this.add(cbDoubleUnderline,
			    new GridBagConstraints(1, 9, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 18, -4));

	this.add(cbOverline,
			    new GridBagConstraints(1, 10, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 0), 70, -6));

	this.add(lbEffects,
			    new GridBagConstraints(1, 6, 2, 1, 0.0, 0.0,
						  GridBagConstraints.WEST, 0, new Insets(0, 0, 0, 42), 61, 5));
    }

    // special font size values mapped to the text shown for them in the size combo box
	private static HashMap dialogSpecSizeValues = new HashMap(1);
	static{
		// Maps the model's default-size marker to its display text so the size renderer and editor
		// can show and accept that text instead of a number.
		dialogSpecSizeValues.put(TEFontSizes.DEFAULT_SIZE, TEXT_DEFAULT_SIZE);
	}
	
    // special font width values mapped to the text shown for them in the width combo box
	private static HashMap dialogSpecWidthValues = new HashMap(1);
    static { dialogSpecWidthValues.put(ConstTEFontWidthes.AUTO_WIDTH, TEXT_AUTO_WIDTH);}

	/**
	 * The editable name case loads the named style itself and shows its name; the default
	 * paragraph font's name field is made read-only. With no style name, the values come from the
	 * parent style, falling back to the default paragraph style. Nothing is filled if params or
	 * its document entry is null.
	 */
	protected void prefillComponents(Map params){
		if(params!=null){
	        TEDocument document=(TEDocument)params.get("DOCUMENT");
	        String name = (String)params.get("STYLE_NAME");
	        if(document!=null){
	            Style style=null;
	            if(name!=null){
	                style=document.getStyle(name);
		            dfName.setText(style.getName());
	                // the default paragraph font keeps its name
	                if(name.equals("Default paragraph font")){
	                    dfName.setEditable(false);
	                }
	            }
	             else{
	                String parentName = (String)params.get("STYLE_PARENT_NAME");
	                if(parentName == null){
	                    parentName = "Default paragraph style";
	                }
	                style = document.getStyle(parentName);
	            }
		        // Each TEStyleConstants getter is called with false as its second argument. Its
		        // result is cast to the type the control expects, so the getters must return Float
		        // or Boolean objects for these casts to succeed.
		        cbFontFace.setSelectedItem(TEStyleConstants.getFontFamily(style, false));
		        cbFontStyle.setSelectedItem(TEStyleConstants.getFontStyle(style));
		        cbFontSize.setCurrentControlParameter((Float)TEStyleConstants.getFontSize(style, false));
		        cbFontWidth.setCurrentControlParameter((Float)TEStyleConstants.getFontWidth(style, false));
		        cbFontColor.setSelectedItem(TEStyleConstants.getForeground(style, false));


		        cbStrike.setSelected((Boolean)TEStyleConstants.isStrikeThrough(style, false));
		        cbUnderline.setSelected((Boolean)TEStyleConstants.isUnderline(style, false));
		        cbDoubleUnderline.setSelected((Boolean)TEStyleConstants.isDoubleUnderline(style, false));
		        cbOverline.setSelected((Boolean)TEStyleConstants.isOverline(style, false));
		        cbShadow.setSelected((Boolean)TEStyleConstants.isShadow(style, false));
		        cbOutline.setSelected((Boolean)TEStyleConstants.isOutline(style, false));
		        cbSuperscript.setSelected((Boolean)TEStyleConstants.isSuperscript(style, false));
		        cbSubscript.setSelected((Boolean)TEStyleConstants.isSubscript(style, false));
		        cbSmallcaps.setSelected((Boolean)TEStyleConstants.isSmallcaps(style, false));
		        cbAllcaps.setSelected((Boolean)TEStyleConstants.isAllcaps(style, false));
	        }
		}
	}

	public String getStyleName() {
		return dfName.getText();
	}

	public String getFontFace(){
		return (String)cbFontFace.getSelectedItem();
	}

	public String getFontStyle(){
		return (String)cbFontStyle.getSelectedItem();
	}

	/**
	 * The selection's string form is parsed. For example, an entry of 12.5 gives 12.5f, while any
	 * text Float.parseFloat rejects, such as a word, returns TEDefaultValues.DEFAULT_FONT_SIZE.
	 * Every exception from parsing is caught, not only number-format errors.
	 */
	public float getFontSize(){
		String item = cbFontSize.getSelectedItem().toString();
		float res = TEDefaultValues.DEFAULT_FONT_SIZE;
		try{
			res = Float.parseFloat(item);
		}
		catch(Exception e){
			return TEDefaultValues.DEFAULT_FONT_SIZE;
		}
		return res;
	}

	/**
	 * Unlike getFontSize, only NumberFormatException is caught; text that does not parse yields
	 * ConstTEFontWidthes.AUTO_WIDTH, and the resulting Float is unboxed to the returned float.
	 */
	public float getFontWidth(){
		String item = cbFontWidth.getSelectedItem().toString();
		Float res = null;
		try{
			res = new Float(item);
		}
		catch(NumberFormatException ex){
			res = ConstTEFontWidthes.AUTO_WIDTH;
		}
		return res;
	}

	/**
	 * The cast relies on the colour combo holding Color items, as set up by its colour list and
	 * colour editor.
	 */
	public Color getFontColor(){
		return (Color)cbFontColor.getSelectedItem();
	}

	/**
	 * Each effect getter reports its box's current selection, including boxes disabled for the
	 * user, so the values set by prefill are passed through unchanged.
	 */
	public boolean isStrike(){
		return cbStrike.isSelected();
	}

	public boolean isUnderline(){
		return cbUnderline.isSelected();
	}

	public boolean isDoubleUnderline(){
		return cbDoubleUnderline.isSelected();
	}

	public boolean isOverline(){
		return cbOverline.isSelected();
	}

	public boolean isShadow(){
		return cbShadow.isSelected();
	}

	public boolean isOutline(){
		return cbOutline.isSelected();
	}

	public boolean isSuperscript(){
		return cbSuperscript.isSelected();
	}

	public boolean isSubscript(){
		return cbSubscript.isSelected();
	}

	public boolean isSmallcaps(){
		return cbSmallcaps.isSelected();
	}

	public boolean isAllcaps(){
		return cbAllcaps.isSelected();
	}
}
