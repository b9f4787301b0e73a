package com.elsavo.editor.view.testing.action;

import javax.swing.Action;

/**
 * Title:        TEAction<p>
 * Description:  It is the interface for represents the generic action performed
 * by user in the editor. <p>
 */

public interface TEAction extends Action {

}
