/*
 * Edits a Tabulation through a text field for the regular tab spacing and an AdditionalTabPane for
 * individual tab stops. initComponents reads the Tabulation and an optional maximum stop from
 * params. Without a Tabulation, it edits a new one with an empty spacing field and an empty stop
 * list. The pane applies added and removed stops directly to the Tabulation. The spacing is only
 * exposed as trimmed text for the caller to parse. storeUnsavedAdditionalTabStop commits a
 * position typed but not yet added.
 */
package com.elsavo.editor.view.dialog.tabulation;

import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.text.style.tabulation.ConstTabulationAction;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

/**
 * Диалог настройки положения одиночных позиций табуляции.
 *
 *
 */
public class TETabulationDialog
		extends TEDialog
		implements ConstTabulationAction {

	private Tabulation currentTabulation;

	private TELabel labelRegularTabSpace;
	private TELabel labelRegularTabSpaceUnit;
	private TETextField textfieldRegularTabSpace;
	private AdditionalTabPane additionalTabPane;

	/**
	 * Конструктор класса.
	 *
	 * @param frame Фрейм приложения, которому принадлежит данный диалог.
	 */
	public TETabulationDialog(Frame frame, Map params) {
		super(frame, true, params);
	}

	/**
	 * initComponents must run first because it creates the widgets placed here. The
	 * additional-stops pane spans all three columns of row 1.
	 */
	protected void initMainPanelComponents(Map params) {
		initComponents(params);

		addToGridBag(componentPanel, labelRegularTabSpace,
				0, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));

		addToGridBag(componentPanel, textfieldRegularTabSpace,
				1, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));

		addToGridBag(componentPanel, labelRegularTabSpaceUnit,
				2, 0, 1, 1, 0, 0, new Insets(5, 5, 5, 5));

		addToGridBag(componentPanel, additionalTabPane,
				0, 1, 3, 1, 0, 0, new Insets(15, 5, 15, 5));
	}

	private void initComponents(Map params) {
		// A null params map is accepted and treated like a missing Tabulation.
		currentTabulation = (params != null) ? (Tabulation) params.get("INIT.CURRENT.TABULATION") : null;
		boolean isTabulationEmpty = (currentTabulation == null);
		if (isTabulationEmpty) {
			// A fresh Tabulation is edited instead. isTabulationEmpty stays true, so the spacing
			// field starts blank and the pane's list is not filled.
			currentTabulation = new Tabulation(72.0F);
		}

		float regularTabSpace = currentTabulation.getRegularTabSpace();

		textfieldRegularTabSpace = new TETextField(
				(isTabulationEmpty) ? "" : String.valueOf(regularTabSpace),
				7);

		labelRegularTabSpace = new TELabel(
				resources.getString("TAB_DIALOG_REGULAR_TAB_SPACE_LABEL"));

		labelRegularTabSpaceUnit = new TELabel(unitsStr);

		// Максимально допустимое значение дополнительной позиции табуляции; -1, если оно не задано.
		Float objMaxAdditionalTabStop = (params != null) ? (Float) params.get("INIT.PARAM.MAX.TABULATION.VALUE") : null;
		float maxAdditionalTabStop = (objMaxAdditionalTabStop != null) ? objMaxAdditionalTabStop.floatValue() : -1;

		additionalTabPane = new AdditionalTabPane(currentTabulation, resources,
				isTabulationEmpty, maxAdditionalTabStop);
	}

	/**
	 * Returns raw text only; parsing and validation are left to the caller.
	 */
	public String getStringRegularTabSpace() {
		return textfieldRegularTabSpace.getText().trim();
	}

   /**
    * Returns the same object the pane has been changing, or the fresh one when none was passed in.
    */
   public Tabulation getTabulation() {
	   return currentTabulation;
   }

	/**
	 * Returns true when the position field is blank or its value was added as a stop. It returns
	 * false when the typed value fails validation.
	 */
	public boolean storeUnsavedAdditionalTabStop() {
		return additionalTabPane.storeUnsavedTabStop();
	}

	protected String resourcedTitle() {
		return resources.getString("TAB_DIALOG_TITLE");
	}
}
