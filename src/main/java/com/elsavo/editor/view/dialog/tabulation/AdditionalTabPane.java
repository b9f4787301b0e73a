package com.elsavo.editor.view.dialog.tabulation;

import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.dialog.action.tabulation.RemoveTabStopAction;
import com.elsavo.editor.view.dialog.action.tabulation.SetTabStopAction;
import com.elsavo.editor.view.testing.action.text.style.tabulation.ConstTabulationAction;
import com.elsavo.editor.view.testing.action.text.style.tabulation.TETabulationValidator;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;
import com.elsavo.editor.view.toolkit.TEButton;
import com.elsavo.editor.view.toolkit.TEJOptionPane;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TEList;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Панель дополнительных позиций табуляции ( вспомогательные сущности диалога настройки положения
 * одиночных позиций табуляции).
 *
 */
public class AdditionalTabPane
		extends JPanel
		implements ConstTabulationAction {

	private static final int INSET_WIDTH = 4;

	/**
	 * Ссылка на адаптер ресурсов.
	 */
	private ResourceBundle resources;

	/**
	 * Ссылка на объект Tabulation, соответствующий данному диалогу.
	 */
	private Tabulation currentTabulation;

	private TELabel labelAdditionalTabStop;
	private TETextField textfieldAdditionalTabStop;
	private TELabel labelAdditionalTabStopUnit;
	private TabAlignmentPane alignmentPane;
	private TabLeaderPane leaderPane;

	/**
	 * Максимально допустимое значение дополнительной позиции табуляции.
	 */
	private float maxAdditionalTabStop;

	/**
	 * Список дополнительных позиций табуляции, чьё содержимое находится в модели tabListModel.
	 */
	private TEList additionalTabList;
	private JScrollPane tabListPane;

	/**
	 * Модель списка дополнительных позиций табуляции.
	 */
	private DefaultListModel tabListModel;

	/**
	 * Кнопка добавления позиции табуляции.
	 */
	private TEButton buttonAppendTabStop;

	/**
	 * Кнопка удаления позиции табуляции.
	 */
	private TEButton buttonRemoveTabStop;

	/**
	 * When isTabulationEmpty is true the list and form stay blank. maxAdditionalTabStop is handed
	 * to the validator unchanged.
	 */
	public AdditionalTabPane(Tabulation currentTabulation, ResourceBundle resources,
							 boolean isTabulationEmpty, float maxAdditionalTabStop) {
		this.resources = resources;
		this.currentTabulation = currentTabulation;
		this.maxAdditionalTabStop = maxAdditionalTabStop;

		setLayout(new GridBagLayout());

		Border titleBorder = BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black, 1),
				resources.getString("TAB_DIALOG_ADDITIONAL_TAB_STOPS_LABEL"));
		setBorder(titleBorder);

		createComponents();

		// The list's components must exist before they are placed, and before
		// initAdditionalTabList fills them.
		placeComponents();

		/*
		 * Если есть дополнительные позиции табуляции, они помещаются в список и форма
		 * заполняется свойствами первой из них.
		 */
		if (!isTabulationEmpty) {
			// Selecting entry 0 fires the selection listener, which copies that stop's position,
			// alignment and leader into the form.
			initAdditionalTabList();
		}
	}

	private void createComponents() {
		labelAdditionalTabStop = new TELabel(
				resources.getString("TAB_DIALOG_ADDITIONAL_TAB_POSITION_LABEL"));

		textfieldAdditionalTabStop = new TETextField("",
				7);

		labelAdditionalTabStopUnit = new TELabel(TEDialog.unitsStr);

		alignmentPane = new TabAlignmentPane(resources);

		leaderPane = new TabLeaderPane(resources);

		tabListModel = new DefaultListModel();
		additionalTabList = new TEList(tabListModel);
		additionalTabList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListSelectionListener tabStopSelectionListener = new TabStopSelectionListener();
		additionalTabList.addListSelectionListener(tabStopSelectionListener);
		tabListPane = new JScrollPane(additionalTabList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// The height is 0 before layout, so only the width of 130 has an effect. The VERTICAL fill
		// set in placeComponents stretches the height.
		tabListPane.setPreferredSize(new Dimension(130, tabListPane.getHeight()));

		buttonAppendTabStop = new TEButton();
		buttonRemoveTabStop = new TEButton();

		buttonAppendTabStop.setAction(new SetTabStopAction(
				resources.getString("TAB_DIALOG_SET_TAB_STOP_BUTTON_LABEL"), this));
		buttonRemoveTabStop.setAction(new RemoveTabStopAction(
				resources.getString("TAB_DIALOG_REMOVE_TAB_STOP_BUTTON_LABEL"), this));
	}

	private void placeComponents() {
		GridBagConstraints constr = new GridBagConstraints();

		// Первая строка с текстовым полем дополнительной позиции табуляции занимает
		// три столбца и всё содержимое выравнивается по левому верхнему краю.
		constr.anchor = GridBagConstraints.NORTHWEST;
		constr.insets = new Insets(2, 2, 2, INSET_WIDTH);

		constr.gridx = 0;
		constr.gridy = 0;
		add(labelAdditionalTabStop, constr);

		constr.gridx = 1;
		constr.gridy = 0;
		add(textfieldAdditionalTabStop, constr);

		constr.gridx = 2;
		constr.gridy = 0;
		add(labelAdditionalTabStopUnit, constr);

		// На панель alignmentPane отведены две ячейки.
		constr.gridwidth = 2;

		// gridwidth stays 2 for the buttons below as well.
		constr.gridx = 0;
		constr.gridy = 1;
		add(alignmentPane, constr);

		constr.gridy = 2;
		add(leaderPane, constr);

		// Кнопки размещаются по центру.
		constr.anchor = GridBagConstraints.CENTER;
		constr.insets = new Insets(12, 0, 12, 0);

		constr.gridx = 0;
		constr.gridy = 3;
		add(buttonAppendTabStop, constr);

		constr.gridx = 2;
		constr.gridy = 3;
		add(buttonRemoveTabStop, constr);

		// Список дополнительных позиций табуляции размещается в четвёртом столбце,
		// занимает по вертикали первые три строки и заполняет пространство
		// по вертикали, но не по горизонтали.
		constr.anchor = GridBagConstraints.NORTHWEST;
		constr.insets = new Insets(2, 2, 2, INSET_WIDTH);

		// The list spans rows 0 to 2 in column 3, beside the form.
		constr.gridwidth = 1;
		constr.gridheight = 3;

		constr.fill = GridBagConstraints.VERTICAL;

		constr.gridx = 3;
		constr.gridy = 0;
		add(tabListPane, constr);
	}

	private String getStringAdditionalTabPosition() {
		return textfieldAdditionalTabStop.getText().trim();
	}

	private void initAdditionalTabList() {
		refreshAdditionalTabList();

		selectListItem(0);
	}

	/**
	 * Entries are String.valueOf of each float. The same text is used for setSelectedValue and is
	 * parsed back to look up the stop, so it must map to the same float.
	 */
	private void refreshAdditionalTabList() {
		tabListModel.removeAllElements();
		float[] tabPosArray = currentTabulation.getAdditionalTabPosArray();
		for (int i = 0; i < tabPosArray.length; i++) {
			tabListModel.addElement(String.valueOf(tabPosArray[i]));
		}
	}

	/**
	 * Returns false and leaves the model and list unchanged when validation fails. The validator
	 * reports the problem through the callback.
	 */
	public boolean setTabStop() {
		String strAdditionalTabPosition = getStringAdditionalTabPosition();
		boolean isTabStopValid = isAdditionalTabPositionValid(strAdditionalTabPosition);
		if (isTabStopValid) {
			// Округляем содержимое поля позиции табуляции до заданного числа знаков в дробной части.
			float pointTabPos = MathOperations.round(Float.parseFloat(strAdditionalTabPosition),
					DigitsValues.TABULATION_DIGITS);
			currentTabulation.addNewTabStop(pointTabPos,
					alignmentPane.getTabStopAlignment(),
					leaderPane.getTabStopLeader());
			refreshAdditionalTabList();
			// Selecting by the same string form as the entries fires the listener, which refills
			// alignment and leader from the stored stop.
			additionalTabList.setSelectedValue(String.valueOf(pointTabPos), true);
		}

		return isTabStopValid;
	}

	public void removeTabStop() {
		int selectedTabStop = additionalTabList.getSelectedIndex();
		// With no selection, the error is shown only when the list is non-empty. An empty list is
		// silent.
		if (selectedTabStop < 0) {
			if (tabListModel.getSize() > 0) {
				TEJOptionPane.showErrorMessage(this,
						resources.getString("MSG_TAB_STOP_NOT_SELECTED_FROM_LIST"));
			}
		} else {
			float pointTabPos = Float.parseFloat(
					(String) (additionalTabList.getSelectedValue()));
			currentTabulation.removeAdditionalTabStop(pointTabPos);
			refreshAdditionalTabList();
			// The same index is selected again and clamped to the new end. Removing the last of 3
			// entries selects index 1.
			selectListItem(selectedTabStop);
		}

		// An emptied list resets the form to alignment 0 and leader 0.
		if (tabListModel.size() == 0) {
			textfieldAdditionalTabStop.setText("");
			alignmentPane.setTabStopAlignment(0);
			leaderPane.setTabStopLeader(0);
		}
	}

	/**
	 * Clamps the index into the list. With size 2, index 5 becomes 1 and -1 becomes 0. An empty
	 * list selects nothing.
	 */
	private void selectListItem(int lastSelectedIndex) {
		/*
		 * Если список не пуст, то выбираем позицию, соответствующую последней
		 * выбранной индексом lastSelectedIndex. Однако, это невозможно, если
		 * lastSelectedIndex находится за границами списка(например, в случае его
		 * уменьшения), а, проще говоря, > tabListModel.getSize() - 1. Следует
		 * уменьшить значение lastSelectedIndex до этой границы
		 * (последнего элемента списка).
		 */

		/*
		 * Сначала получаем размер данного списка, который и является максимальным
		 * значением на границе.
		 */
		int listSize = tabListModel.getSize();

		/*
		 * Выбираем соответствующий индекс с условиями его нахождения в данном
		 * списке.
		 */
		int selectedIndex = lastSelectedIndex;

		if (listSize > 0) {
			/*
			 * Проверяем, что индекс находится в нужной границе. Если он
			 * лежит вне последней, используем данную границу в качестве индекса.
			 */
			if (listSize <= selectedIndex) {
				selectedIndex = listSize - 1;
			}

			/*
			 * Если индекс отрицателен, выбирается первый элемент списка.
			 */
			if (selectedIndex < 0) {
				selectedIndex = 0;
			}

			/*
			 * Выбираем необходимый индекс.
			 */
			additionalTabList.setSelectedIndex(selectedIndex);
		}
	}

	private boolean isAdditionalTabPositionValid(String strTabPosition) {
		ValidationCallback callback = new DefaultValidationCallback(this);
		boolean result = TETabulationValidator.isValid(strTabPosition,
				callback, maxAdditionalTabStop);
		return result;
	}

	/**
	 * An empty field counts as success. Otherwise the position typed but not yet added goes
	 * through setTabStop, and its validation result is returned.
	 */
	public boolean storeUnsavedTabStop() {
		boolean result = true;

		/*
		 * Если в текстовом поле введена позиция табуляции, сохраняем её.
		 */
		if (getStringAdditionalTabPosition().length() > 0) {
			result = setTabStop();
		}

		return result;
	}

	private class TabStopSelectionListener implements ListSelectionListener {

		/**
		 * This also fires when the selection becomes empty, for example while
		 * refreshAdditionalTabList clears the model. The field is then set to null text and
		 * parseFloat throws, so alignment and leader are kept.
		 */
		public void valueChanged(ListSelectionEvent e) {
			try {
				String strAdditionalTabPos = (String) additionalTabList.getSelectedValue();

				textfieldAdditionalTabStop.setText(strAdditionalTabPos);

				float pointTabPos = Float.parseFloat(strAdditionalTabPos);

				int tabStopAlignment = currentTabulation.getAdditionalTabStopAlignment(pointTabPos);
				alignmentPane.setTabStopAlignment(tabStopAlignment);
				int tabStopLeader = currentTabulation.getAdditionalTabStopLeader(pointTabPos);
				leaderPane.setTabStopLeader(tabStopLeader);
			} catch (Exception ex) {
				// Нет выбранной позиции или её не удалось разобрать: форма не меняется.
			}
		}
	}
}
