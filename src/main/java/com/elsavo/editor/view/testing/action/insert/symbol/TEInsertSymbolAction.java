/*
 * Lets the user pick a character from a symbol font and inserts it through the text component.
 * init requires a parent Frame. realActionPerformed prepares a parameter map, shows
 * TEInsertSymbolDialog and, on OK, passes the chosen font and symbol index to the insert-symbol
 * operation. The font last confirmed in the dialog is kept in a static field shared by all
 * instances and offered as the default next time, unless the current selection carries its own
 * symbol attributes.
 */
package com.elsavo.editor.view.testing.action.insert.symbol;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEElementSection;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.dialog.symbol.TEInsertSymbolDialog;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontFamily;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;

public class TEInsertSymbolAction  extends TETextAction{
	/**
	 * These are the keys of the map handed to the dialog: available fonts, preselected font and
	 * preselected symbol.
	 */
	public static final String INIT_FONTS = "Init.Fonts";
	public static final String INIT_CURR_FONT = "Init.Current.Font";
	public static final String INIT_CURR_SYMBOL = "Init.Current.Symbol";


	protected Frame parent;

	private static final String ACTION_INSERT_SYMBOL_NAME = "INSERT_SYMBOL_RES_TITLE";
    private static final String ACTION_INSERT_SYMBOL_TIP = "INSERT_SYMBOL_RES_TIP";
    private static final String ACTION_INSERT_SYMBOL_ICON = "INSERT_SYMBOL_RES_ICON";

	/**
	 * Starts as the default symbol font and is replaced each time the dialog is confirmed with OK.
	 */
	private static Font previousFont = TEFontFamily.DEFAULT_SYMBOL_FONT;

	/**
 	* Constructor for action.
 	*
 	* @param actionName Action name.
 	*/
	public TEInsertSymbolAction(String actionName) {
		super(actionName);
	}

	/**
	 * Constructor for action.
	 */
	 public TEInsertSymbolAction() {
		this(resources.getString(ACTION_INSERT_SYMBOL_NAME));
	}

	/**
 	* Initializes the current action.
 	*
 	* @param params Map of parameters for action.
 	*
 	* @exception TEWrongParameterException Throws, if action can't receive some parameter.
 	*/
	public void init(Map params)  throws TEWrongParameterException {
		super.init(params);
		// A parent frame is required; anything other than a Frame under this key makes init throw
		// TEWrongParameterException.
		Object obj = params.get("Frame.Component.Parameter");

		if ((obj == null) || !(obj instanceof Frame))
			throw new TEWrongParameterException();
		else
			parent = (Frame)obj;
	}

	/**
 	* Call this method to free the any resources, that was choosed for current operation,
 	* when operation already performed.
 	*/
	public void freeResources() {
		// With the frame reference dropped, the action needs init again before it can show its
		// dialog.
		parent = null;
		super.freeResources();
	}

    protected void realActionPerformed(ActionEvent e) {
		TEDocument document = (TEDocument)textComponentBean.getDocument();
		if (document == null) {
			document = new TEDocument();
			textComponentBean.setDocument(document);
		}

		// The map is built before the dialog opens, so it reflects the selection at the moment the
		// action fires.
		Map params = initializeDialog();

		TEInsertSymbolDialog dialog = new TEInsertSymbolDialog(parent, params);
		dialog.show();

		// Only the OK result leads to insertion; any other result leaves the document and
		// previousFont unchanged.
		if ((dialog.getActionResult()).equals("Action.Result.Ok")) {
			Font symbolFont = dialog.getFont();
			Integer symbolIndex = dialog.getSymbol();
			// The font is remembered for the next call, so the dialog reopens on the same font.
			previousFont = dialog.getFont();

            Map operationResultMap = null;
            try {
                ExternalOperation operation = textComponentBean.getOperation("com.elsavo.editor.external.operation.InsertSymbolOperation");
                Map initParams = new HashMap();
                initParams.put("INIT_PARAM_KEY_INSERTED_SYMBOL_INDEX", symbolIndex);
                initParams.put("INIT_PARAM_KEY_INSERTED_SYMBOL_FONT", symbolFont);
                operationResultMap = operation.perform(initParams, null);
            } catch (OperationPerformingException ex) {
                ex.printStackTrace();
                // Errors are shown over the parent frame rather than over the text component.
                TEJOptionPane.showErrorMessage(parent, ex.getMessage());
            } catch (OperationCreationException ex) {
                ex.printStackTrace();
                TEJOptionPane.showErrorMessage(parent, ex.getMessage());
            }
		}
	}

	/**
	 * Seeds the map with the font list and previousFont, then lets the selected content overwrite
	 * the preselected font and symbol. Sections are read in order and later ones win. For example,
	 * with two sections where the first has SymbolFont A and SymbolInt 65 and the second has only
	 * SymbolFont B, the dialog opens on B with symbol 65.
	 */
	private Map initializeDialog() {
		Map params= new HashMap();

		params.put(INIT_FONTS, TEFontFamily.FONT);
		params.put(INIT_CURR_FONT, previousFont);
		TEDocument doc = (TEDocument)textComponentBean.getDocument();
		int selectionStart = textComponentBean.getSelectionStart();
		int selectionEnd = textComponentBean.getSelectionEnd();
		// When the selection is empty (start equal to end), the scan is skipped, INIT_CURR_SYMBOL
		// is left out and the dialog gets only the defaults.
		if (selectionEnd > selectionStart) {
			Collection elements = doc.getSelectedTEElementSections(selectionStart, selectionEnd, "content", true);
			if (elements != null) {
				Iterator iter = elements.iterator();
				while (iter.hasNext()) {
					TEElementSection element = (TEElementSection)iter.next();
					AttributeSet attrs = element.getElement().getAttributes();

					Font font = (Font)attrs.getAttribute("SymbolFont");
					if (font != null)
						params.put(INIT_CURR_FONT, font);

					Integer symbol = (Integer)attrs.getAttribute("SymbolInt");
					if (symbol!= null)
						params.put(INIT_CURR_SYMBOL, symbol);
				}
				return params;
			}
		}
		return params;
	}


    public String getToolTipText() {
        return resources.getString(ACTION_INSERT_SYMBOL_TIP);
    }

    public Icon getActionIcon() {
        // The icon file name comes from the bundle and is resolved under resources/icons/.
        return ImageRoutine.loadIcon("resources/icons/" + resources.getString(ACTION_INSERT_SYMBOL_ICON));
    }

}
