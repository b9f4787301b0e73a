/*
 * Shows a dialog for picking one glyph from a font: a font combo box, an enlarged preview cell
 * beside it, and a scrolling grid of every glyph of the chosen font below. initMainPanelComponents
 * builds the widgets from the params map ("Init.Fonts", "Init.Current.Font",
 * "Init.Current.Symbol") and places them. Changing the combo selection refills the grid with the
 * new font's glyphs. Afterwards getSymbol and getFont read the preview cell's glyph index and the
 * combo's selection.
 */
package com.elsavo.editor.view.dialog.symbol;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontFamily;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.renderer.FontListCellRenderer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;

public class  TEInsertSymbolDialog extends TEDialog {

    private static final String RESOURCE_TITLE = "INSERT_SYMBOL_DIALOG_TITLE";

    private TESymbolsPanel panel;
    private TEComboBox jcbFonts;
    private TESymbolsPanel.TECell curSymbol;
    private JScrollPane scroll;

    public TEInsertSymbolDialog(Frame parent, Map params) {
		super(parent, params);
	}

	/**
	 * Needs a non-null "Init.Fonts" collection of Font objects in params, since every later step
	 * uses jcbFonts.
	 */
	private void initComponents(Map params) {
		Collection fonts = (Collection) params.get("Init.Fonts");
		if(fonts != null) {
			jcbFonts = new TEComboBox(fonts.toArray());
			jcbFonts.setRenderer(new FontListCellRenderer());

		}

        // The listener reads panel only when it fires, so it may be registered before panel
        // exists. Panel must exist before the selection below is set, because that selection fires
        // it.
        jcbFonts.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                Font font = (Font)jcbFonts.getSelectedItem();
                panel.setFont(font);
            }
        });

        panel = new TESymbolsPanel();
        // The preview cell is the panel's one cell outside the grid. The panel pushes each chosen
        // glyph index into it, so it always shows the current choice.
        curSymbol = panel.getTECell();
        curSymbol.setMinimumSize(new Dimension(60, 60));
        curSymbol.setPreferredSize(new Dimension(60, 60));
        scroll = new JScrollPane();
        scroll.setPreferredSize(new Dimension(600, 300));
        // The selection fires no change event when the font is already selected or not in the
        // list, so the grid is set to the selected font here.
        Font curFont = (Font)params.get("Init.Current.Font");
        if(curFont != null) {
            jcbFonts.setSelectedItem(curFont);
        } else {
            // Without a current font the first listed font is chosen, which needs a non-empty font
            // list.
            jcbFonts.setSelectedIndex(0);
        }
        panel.setFont((Font)jcbFonts.getSelectedItem());

        // This local shadows the field; the field still holds the preview cell. An index of -1
        // matches no grid cell, so nothing is highlighted.
        Integer curSymbol = (Integer)params.get("Init.Current.Symbol");
        if(curSymbol != null) {
            panel.setSymbol(curSymbol.intValue());
        } else
            panel.setSymbol(-1);
	}

    /**
     * initComponents must run first because it creates every widget placed here. The combo goes at
     * (0,0), the preview at (1,0), and the scroll pane spans both columns in row 1.
     */
    protected void initMainPanelComponents(Map params) {
        this.initComponents(params);
        componentPanel.add(jcbFonts, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
                                                             GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        componentPanel.add(curSymbol, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                                                             GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        scroll.getViewport().add(panel);
        addToGridBag(componentPanel, scroll, 0, 1, 2, 1, 1, 1, new Insets(5, 5, 5, 5));
    }

    protected String resourcedTitle() {
        return TEDialog.resources.getString(RESOURCE_TITLE);
    }

    /**
     * Returns the glyph index held by the preview cell, which is -1 when nothing has been chosen.
     */
    public Integer getSymbol() {
        return new Integer(curSymbol.getSymb());
    }

    public Font getFont() {
        return (Font)jcbFonts.getSelectedItem();
    }

    /**
     * Standalone demo that preselects glyph index 6, shows the dialog and then ends the JVM.
     */
    public static void main(String[] args) {
        Map params = new HashMap();
        params.put("Init.Fonts", TEFontFamily.FONT);
        params.put("Init.Current.Font", TEFontFamily.DEFAULT_SYMBOL_FONT);
        params.put("Init.Current.Symbol", new Integer(6));
        TEInsertSymbolDialog dial = new TEInsertSymbolDialog(null, params);
        dial.pack();
        dial.setLocation(50, 50);
        dial.show();
        System.exit(0);
    }

}
