/*
 * Base class for the editor's text actions. It loads one shared resource bundle, binds to the text
 * component bean passed to init and registers itself as that bean's selection listener. It also
 * wraps each subclass's realActionPerformed so that focus goes back to the bean afterwards. On
 * selection changes it pushes getCurrentValue into the control component when that component is a
 * TEActionControlComponent. init must run before actionPerformed, because afterAction dereferences
 * textComponentBean, and freeResources clears that field again.
 */
package com.elsavo.editor.view.testing.action.text;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.event.TESelectionEvent;
import com.elsavo.editor.event.TESelectionListener;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.TEControlAction;
import com.elsavo.editor.view.testing.action.TEInitializableAction;

import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.TextAction;

public abstract class TETextAction extends TextAction implements TEInitializableAction, TEControlAction, TESelectionListener {
	protected static ResourceBundle resources =
		null;
	static {
		try {
			resources =
				ResourceBundle.getBundle("resources.jte", Locale.getDefault());
		} catch (MissingResourceException mre) {
		}
	}
	protected static final String ICON_FILE_PATH = "resources/icons/";
	
	protected TETextComponentBean textComponentBean;
	protected JComponent actionControlComponent;
	protected Icon icon;
	
	/**
	 *Constructor creates an action with the given name.
	 *@param actionName name of the action
     */
	public TETextAction(String actionName) {
		super(actionName);
	}
	
	public void selectionChanged(TESelectionEvent e) {
		// The null check is covered by instanceof already. The base getCurrentValue returns null,
		// so only subclasses that override it send a real value to the control.
		if (actionControlComponent != null && actionControlComponent instanceof TEActionControlComponent) {
			((TEActionControlComponent)actionControlComponent).setCurrentControlParameter(getCurrentValue(null, null));
		}
	}

	public void selectionAttributesChanged(TESelectionEvent e,int changedElement) {
		if (actionControlComponent != null && actionControlComponent instanceof TEActionControlComponent) {
			((TEActionControlComponent)actionControlComponent).setCurrentControlParameter(getCurrentValue(null, null));
		}
	}

	/**
	 *Method initializes the action
	 */
	public void init(Map actionParams) throws TEWrongParameterException {
		// Any exception clears the bean, and the finally block then turns a null bean into
		// TEWrongParameterException. This covers a missing key (null bean, failing on
		// addTESelectionListener) and a value of the wrong type (ClassCastException).
		try {
			textComponentBean = (TETextComponentBean)actionParams.get("Text.BeanComponent.Parameter");
			textComponentBean.addTESelectionListener(this);
		} catch (Exception ex) {
			textComponentBean = null;
		} finally {
			if (textComponentBean == null) {
				throw new TEWrongParameterException();
			}
		}
	}

	/**
	 *Method makes some post-processing after action is performed
	 */
	protected void afterAction() {
		textComponentBean.requestFocus();
	}
	
	/**
	 *Method performes the action logic
	 */
	protected abstract void realActionPerformed(ActionEvent e);
	
	/**
	 *Method performes the action logic
	 */
	public final void actionPerformed(ActionEvent e) {
		// Declared final so that every subclass gets the same sequence: its own logic, then focus
		// returned to the bean.
		realActionPerformed(e);
		afterAction();
	}

	/**
	 *Method clears all references to object
	 */
	public void freeResources() {
		// After this call, init must be called again before the action is used.
		textComponentBean = null;
	}
	

	/**
	 *Method sets the JComponent to control this action
	 */
	public void setControlComponent(JComponent comp) {
		actionControlComponent = comp;
	}

	
	/**
	 *Method returns the JComponent, that controls this action
	 */
	public JComponent getControlComponent() {
		return actionControlComponent;
	}

	public Icon getActionIcon() {
		return null;
	}
	
	public Object getInitControlParameters() {
		return null;
	}
	
	public Object getCurrentValue(Class returnType, Object defValue) {
		return null;
	}
	
	public void applyValue(Object obj) {
	}
	
	public String getToolTipText() {
	    return "";
    }
}
