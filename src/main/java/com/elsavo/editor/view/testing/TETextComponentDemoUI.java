/*
 * Assembles the editor window's content: a menu bar and three toolbars in the north, the text bean
 * in the center, and a selection status label in the south. Every action comes from the bean's
 * editor kit, cast to TEEditorKit, and is initialised with a map holding the bean, the frame and
 * the client under three fixed keys. Only after that is the action wrapped in a menu item or
 * toolbar control. init must run before actionLoad, actionSave or getStatusbar return anything but
 * null, and a selection listener keeps the label showing the current selection range and length.
 */
package com.elsavo.editor.view.testing;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.client_server.JTEClientCalls;
import com.elsavo.editor.event.TESelectionEvent;
import com.elsavo.editor.event.TESelectionListener;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEEditorKit;
import com.elsavo.editor.view.testing.action.TEAction;
import com.elsavo.editor.view.testing.action.TEDummyAction;
import com.elsavo.editor.view.testing.action.TEInitializableAction;
import com.elsavo.editor.view.toolkit.TEToolBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * TETextComponentDemoUI
 */
public class TETextComponentDemoUI {
	protected JApplet applet = null;
	protected Frame frame = null;

	protected JTEClientCalls client = null;

	protected TETextComponentBean component = null;

	// windows and controls
	protected JMenuBar menuBar = null;
	protected TEToolBar toolBarMain = null;
	protected TEToolBar toolBarFont = null;
	protected TEToolBar toolBarFormat = null;
	/**
	 * Set by initStatusBarPanel; null until init has built the south panel.
	 */
	protected JLabel statusLabel = null;

	private static Action[] FILE_ACTIONS = null;
	private static Action[] EDIT_ACTIONS = null;
	private static Action[] VIEW_ACTIONS = null;
	private static Action[] INSERT_ACTIONS = null;
	private static Action[] FORMAT_ACTIONS = null;
	private static Action[] TOOL_ACTIONS = null;

	/**
	 * Set from the kit's file actions in initMenubar; the applet fires these two directly to load
	 * or save, without a menu click.
	 */
	public Action actionLoad = null;
	public Action actionSave = null;

	/**
	 * Constructor.
	 */
	public TETextComponentDemoUI( JApplet applet, Frame frame, TETextComponentBean component,
										 JTEClientCalls client ) {
		super();
		this.applet = applet;
		this.frame = frame;

		this.component = component;

		this.client = client;

	}

	/**
	 * Initialises the app. and returns the <code>JPanel</code> which contains
	 * it than can be place in the appropriate container.
	 */
	public JPanel init() {
		// The panels are built in this order, so initCenterPanel registers the selection listener
		// before initStatusBarPanel creates the label; changeText therefore checks the label for
		// null.
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder( new LineBorder( Color.BLACK, 1 ) );

		panel.add("North", initMenuToolbarPanel());
		panel.add("Center", initCenterPanel());
		panel.add("South", initStatusBarPanel());

		return panel;
	}

	/**
	 * Initialises the toolbar panel (and the menubar there inside).
	 */
	private JPanel initMenuToolbarPanel() {
		// create the menubar; include actions
		JPanel toolBarPanel = new JPanel();
		toolBarPanel.setLayout(new BorderLayout());
		// Each toolbar's actions are initialised first and then turned into controls; the trailing
		// horizontal glue takes up the spare width after the last control.
		toolBarMain = initToolbar(
				initToolBarActions( ((TEEditorKit)component.getEditorKit()).
									getToolbarMainActions( applet ) ));
		toolBarMain.setOrientation(SwingConstants.HORIZONTAL);
		toolBarMain.add(Box.createHorizontalGlue());
		toolBarPanel.add("North", toolBarMain);

		toolBarFont = initToolbar(
				initToolBarActions( ((TEEditorKit)component.getEditorKit()).
									getToolbarFontActions() ));
		toolBarFont.setOrientation(SwingConstants.HORIZONTAL);
		toolBarFont.add(Box.createHorizontalGlue());
		toolBarPanel.add("Center", toolBarFont);

		toolBarFormat = initToolbar(
				initToolBarActions( ((TEEditorKit)component.getEditorKit()).
									getToolbarFormatActions() ));
		toolBarFormat.setOrientation(SwingConstants.HORIZONTAL);
		toolBarFormat.add(Box.createHorizontalGlue());
		toolBarPanel.add("South", toolBarFormat);

		// The menu bar sits above the three stacked toolbars, in the order main, font, format.
		JPanel menuBarPanel = new JPanel();
		menuBarPanel.setLayout(new BorderLayout());
		menuBarPanel.add("North", initMenubar());
		menuBarPanel.add("South", toolBarPanel);
		return menuBarPanel;
	}

	/**
	 * Initialises the menubar; include actions menus.
	 */
	private JMenuBar initMenubar() {
		menuBar = new JMenuBar();

		menuBar.add(initMenu(
				((TEEditorKit)component.getEditorKit()).getFileActions( applet ), "File"));
		menuBar.add(initMenu(
				((TEEditorKit)component.getEditorKit()).getEditActions(), "Edit"));
		menuBar.add(initMenu(
				((TEEditorKit)component.getEditorKit()).getViewActions(), "View"));
		menuBar.add(initMenu(
				((TEEditorKit)component.getEditorKit()).getInsertActions(), "Insert"));
		menuBar.add(initMenu(
				((TEEditorKit)component.getEditorKit()).getFormatActions(), "Format"));
		menuBar.add(initMenu(
				((TEEditorKit)component.getEditorKit()).getToolActions(), "Tools"));
		menuBar.add(initMenu(
				((TEEditorKit)component.getEditorKit()).getServerActions( client ), "Server"));

		// Positions 2 and 3 of the file actions are taken as load and save, so that array needs at
		// least four entries, or this line throws ArrayIndexOutOfBoundsException.
		actionLoad = ((TEEditorKit)component.getEditorKit()).getFileActions( applet )[2];
		actionSave = ((TEEditorKit)component.getEditorKit()).getFileActions( applet )[3];

		return menuBar;
	}

	/**
	 * Initialises an action menu.
	 * @param actions the array of actions
	 * @param name - the name of the menu.
	 * @return the created menu
	 */
	private JMenu initMenu(Action[] actions, String name) {
		JMenu menu = new JMenu(name);

		for (int i=0; i<actions.length; i++) {
			// Each TEDummyAction becomes a separator; an action that is neither a TEDummyAction
			// nor a TEAction gets no menu entry at all.
			if (actions[i] instanceof TEDummyAction) {
				JSeparator separator = new JSeparator();
				menu.add(separator);
			} else if (actions[i] instanceof TEAction) {
				// A fresh parameter map is built for each action, and the action is cast to
				// TEInitializableAction to receive it.
				Map map = new HashMap();
				map.put( "Text.BeanComponent.Parameter", component);
				map.put( "Frame.Component.Parameter", frame);
				map.put( "ClientCalls.Parameter", client);

				try {
					((TEInitializableAction) actions[i]).init(map);
				} catch (TEWrongParameterException tewpe) {
					// An init failure is only printed; the menu item is still added with the
					// action as it is.
					tewpe.printStackTrace();
				}
				JMenuItem item = new JMenuItem( actions[i] );
				menu.add(item);
			}
		}
		return menu;
	}

	/**
	 * Initialises some actions.
	 */
	private Action[] initToolBarActions( Action[] actions ){
		// One map is shared by every action in the array, unlike initMenu, which builds a new map
		// per action.
		HashMap initMap = new HashMap();
		initMap.put( "Text.BeanComponent.Parameter", component);
		initMap.put( "Frame.Component.Parameter", frame );
		initMap.put( "ClientCalls.Parameter", client );

		for (int i = 0; i < actions.length; i++) {
			try {
				// Actions that are not TEInitializableAction are left untouched; an exception from
				// one init is printed and the loop goes on, and the same array is returned.
				if (actions[i] instanceof TEInitializableAction)
					((TEInitializableAction) actions[i]).init(initMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return actions;
	}

	/**
	 * Creates and returns a toolbar initialised with the passed in actions.
	 * @param actions the array of actions
	 * @return the crated toolbar
	 */
	private TEToolBar initToolbar(Action[] actions) {
		TEToolBar toolBar = new TEToolBar();
		for (int i=0; i<actions.length; i++) {
			// Each TEDummyAction becomes a toolbar separator; every other action, initialised or
			// not, becomes a control.
			if (actions[i] instanceof TEDummyAction)
				toolBar.addControl(new JToolBar.Separator());
			else
				toolBar.addControl(actions[i]);
		}
		return toolBar;
	}

	/**
	 * Initialises the center panel; take the <code>TETextComponentBean</code>
	 * inside.
	 */
	private Component initCenterPanel() {
		// request focus for the <code>TETextComponentBean</code>
		component.requestFocus();
		// add <code>TESelectionListener</code> to <code>TETextComponentBean</code>
		component.addTESelectionListener(compSelectionListener);
		// add the <code>TETextComponentBean</code> to the center of the main window
		return component;
	}

	/**
	 * Initialises the <code>JPanel</code> which will be displayed at the bottom of
	 * the window - for printing the current selection.
	 */
	private JPanel initStatusBarPanel() {
		// A line-axis BoxLayout keeps the label at the left of the south area.
		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.LINE_AXIS));
		statusLabel = new JLabel(" Mactive Java Text Editor Version 1.0", JLabel.LEFT);
		statusPanel.add(statusLabel);
		return statusPanel;
	}

	/**
	 * Represents the listener for the selection changes in the <code>TETextComponentBean</code>.
	 */
	private TESelectionListener compSelectionListener = new TESelectionListener() {
		// compSelectionListener is a field initialiser, so it exists from construction and is
		// ready when initCenterPanel registers it. Both selection and attribute changes refresh
		// the same text, and changedElement is ignored.
		public void selectionChanged(TESelectionEvent e) {
			printEvent(e);
		}

		public void selectionAttributesChanged(TESelectionEvent e, int changedElement) {
			printEvent(e);
		}

		protected void printEvent(TESelectionEvent e) {
			changeText(new StringBuffer(" "), e);
		}
	};

	/**
	 * Changes the text of status bar.
	 */
	private void changeText(StringBuffer sb, TESelectionEvent e){
		// For example, a selection from 3 to 10 shows " Selection: (3, 10) = 7", with the leading
		// space coming from printEvent's buffer; an empty caret selection gives a length of 0.
		sb.append("Selection: ("  + e.getSelStart() + ", "
				+  e.getSelEnd() +") = " + ( e.getSelEnd() - e.getSelStart() ));

		if (statusLabel != null)
			statusLabel.setText(sb.toString());
	}

	/**
	 * Bean getter for status bar
	 */
	public JLabel getStatusbar(){
		// Null until init has run initStatusBarPanel.
		return statusLabel;
	}
}
