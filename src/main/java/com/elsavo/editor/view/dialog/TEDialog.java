/*
 * Base for the editor's dialogs. It builds a panel that subclasses fill, with an OK and Cancel
 * button row beneath it. Both buttons, plus Enter and Escape, go to actions that call
 * processOkAction or processCancelAction, record a result string and hide the dialog. Callers show
 * the dialog, read getActionResult once it is hidden, then dispose it, which detaches listeners
 * and releases the actions. Button labels and the unit text come from the resources.jte bundle.
 */
package com.elsavo.editor.view.dialog;

import com.elsavo.editor.view.dialog.action.TEDialogCancelAction;
import com.elsavo.editor.view.dialog.action.TEDialogOkAction;
import com.elsavo.editor.view.dialog.listeners.TECloseDialogListener;
import com.elsavo.editor.view.toolkit.TEButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public abstract class TEDialog extends JDialog {

	protected static ResourceBundle resources;

	static {
		try {
			resources = ResourceBundle.getBundle("resources.jte",
					Locale.getDefault());
		} catch (MissingResourceException mre) {
		}
	}

	public static final String RES_PARENT_DIALOG_BUTTON_OK = "PARENT_DIALOG_BUTTON_OK";

	public static final String RES_PARENT_DIALOG_BUTTON_CANCEL = "PARENT_DIALOG_BUTTON_CANCEL";

	public static final String ALL_DIALOGS_UNIT = "ALL_DIALOGS_UNIT";

	/**
	 * Static initializers run in textual order, so this reads the bundle loaded just above; the
	 * value is shared by every dialog.
	 */
	public static final String unitsStr = resources.getString(ALL_DIALOGS_UNIT);

	protected TEButton buttonOK = new TEButton();

	protected TEButton buttonCancel = new TEButton();

	protected JPanel mainPanel = new JPanel();

	protected JPanel componentPanel = new JPanel();

	protected JPanel buttonPanel = new JPanel();

	protected GridBagLayout layout = new GridBagLayout();

	protected GridBagLayout buttonLayout = new GridBagLayout();

	protected GridBagLayout compLayout = new GridBagLayout();

	protected TEDialogCancelAction cancelAction;

	protected TEDialogOkAction okAction;

	protected TECloseDialogListener closeListener;

	/**
	 * Starts empty; the OK and Cancel actions set it, and callers compare it with their result
	 * constants after the dialog hides.
	 */
	private String actionResult = "";

	protected String title;

	/**
	 * Constructor
	 */
	public TEDialog() {
		this(null, false, new HashMap());
	}

	/**
	 * @param frame
	 */
	public TEDialog(Frame frame) {
		this(frame, true, new HashMap());
	}

	/**
	 * @param frame
	 * @param params
	 */
	public TEDialog(Frame frame, Map params) {
		this(frame, true, params);
	}

	/**
	 * @param frame
	 * @param modal
	 * @param params
	 */
	public TEDialog(Frame frame, boolean modal, Map params) {
		super(frame, modal);

		// Order matters here. initActions must run before registerKeyEvents, which binds the
		// action objects it creates. initUI calls the subclass hook initMainPanelComponents before
		// the subclass constructor body and field initializers have run.
		initUI(params);
		initActions();
		registerKeyEvents();

		// Read after initUI, so resourcedTitle can use it; it is null when params has no
		// STYLE_NAME.
		title = (String) params.get("STYLE_NAME");
		setTitle(resourcedTitle());

		// pack comes first because centered needs the packed size.
		pack();
		setResizable(false);
		centered();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * @param params
	 */
	protected void initUI(Map params) {
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(BorderLayout.CENTER, mainPanel);
		mainPanel.setLayout(layout);

		buttonPanel.setLayout(buttonLayout);
		componentPanel.setLayout(compLayout);

		// Component panel in row 0 and button row in row 1 of the main panel, each stretched to
		// fill its cell.
		addToGridBag(mainPanel, componentPanel, 0, 0, 1, 1, 1.0, 1.0,
				new Insets(0, 0, 0, 0));
		addToGridBag(mainPanel, buttonPanel, 0, 1, 1, 1, 1.0, 1.0, new Insets(
				0, 0, 0, 0));

		// add buttons
		initButtons();

		// call child method for components
		initMainPanelComponents(params);
	}

	protected void initButtons() {
		buttonOK.setText(resources.getString(RES_PARENT_DIALOG_BUTTON_OK));
		addToGridBag(buttonPanel, buttonOK, 0, 0, 1, 1, 0, 0,
				new Insets(5, 5, 5, 5));

		buttonCancel
				.setText(resources.getString(RES_PARENT_DIALOG_BUTTON_CANCEL));
		addToGridBag(buttonPanel, buttonCancel, 1, 0, 1, 1, 0, 0, new Insets(5,
				5, 5, 5));
	}

	/**
	 * @param params
	 */
	protected abstract void initMainPanelComponents(Map params);

	protected abstract String resourcedTitle();

	/**
	 * @param aPanel
	 * @param aComponent
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param weightx
	 * @param weighty
	 * @param insets
	 */
	protected void addToGridBag(JPanel aPanel, Component aComponent, int x,
			int y, int width, int height, double weightx, double weighty,
			Insets insets) {
		// The panel must already use a GridBagLayout, or this cast throws ClassCastException;
		// every cell fills its area in both directions.
		GridBagLayout layout = (GridBagLayout) aPanel.getLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = width;
		constraints.gridheight = height;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.insets = insets;
		aPanel.add(aComponent);
		layout.setConstraints(aComponent, constraints);
	}

	protected void initActions() {
		cancelAction = new TEDialogCancelAction(this);
		okAction = new TEDialogOkAction(this);
		closeListener = new TECloseDialogListener();

		buttonCancel.addActionListener(cancelAction);
		buttonOK.addActionListener(okAction);
		addWindowListener(closeListener);
	}

	protected void freeResources() {
		buttonCancel.removeActionListener(cancelAction);
		buttonOK.removeActionListener(okAction);
		removeWindowListener(closeListener);

		if (cancelAction != null)
			cancelAction.freeResources();
		if (okAction != null)
			okAction.freeResources();
		okAction = null;
		cancelAction = null;
		closeListener = null;
	}

	
	/**
	 * Hook run by the OK action before the result is recorded; it does nothing here.
	 */
	public void processOkAction() {
	}

	
	public void processCancelAction() {
	}

	public void dispose() {
		// Hides first, then detaches listeners and releases the actions before the window itself
		// is released.
		this.hide();
		freeResources();
		super.dispose();
	}

	
	public void setActionResult(String result) {
		actionResult = result;
	}

	
	public String getActionResult() {
		return actionResult;
	}

	protected void centered() {
		Point location = this.getParent().getLocation();
		Dimension size = this.getParent().getSize();

		// Centres on the parent and clamps at 0. A 520x350 dialog over an 800x600 parent at (100,
		// 50) lands at (240, 175). Over a parent at (0, 0) that is smaller than the dialog, a
		// negative coordinate becomes 0.
		this.setLocation(Math.max(((size.width - getSize().width) / 2 + ((int) location
				.getX())), 0), Math.max(((size.height - getSize().height) / 2
				+ ((int) location.getY())), 0));
	}

	private void registerKeyEvents() {
		// Register the Action with the mainPanel
		mainPanel.registerKeyboardAction(okAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		mainPanel.registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

}
