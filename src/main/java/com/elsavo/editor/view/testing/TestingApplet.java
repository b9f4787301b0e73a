/*
 * Applet host for the text component, used for trying it out. init creates an HTTP client against
 * the applet's code base, builds the text component and owner frame, then lays out the content
 * pane. Two toolbars and a menu bar are built from action arrays taken from the component's editor
 * kit. Before use, actions are given a map holding the component, frame and client. Entries that
 * are TEDummyAction become separators in both toolbars and menus.
 */
package com.elsavo.editor.view.testing;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.client_server.JTEClientCalls;
import com.elsavo.editor.client_server.client.HTTPClient;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEEditorKit;
import com.elsavo.editor.view.testing.action.TEAction;
import com.elsavo.editor.view.testing.action.TEDummyAction;
import com.elsavo.editor.view.testing.action.TEInitializableAction;
import com.elsavo.editor.view.testing.action.component.TEZoomAction;
import com.elsavo.editor.view.toolkit.TEToolBar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JApplet;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class TestingApplet extends JApplet
{
    /**
     * Editor kit actions are read from this component's editor kit, and the component is also
     * passed to those actions.
     */
    private TETextComponentBean component;
    private JMenuBar menubar;
    private Frame frame;
    /**
     * Created once in init and shared with every action through the init maps.
     */
    private JTEClientCalls client;
    
    public void init()
    {
        super.init();
        // The client must exist before layout, because the toolbar and menu builders put it into
        // the maps handed to the actions.
        client = new HTTPClient(getCodeBase());
        
        initMainComponents();
        // Layout depends on component and frame, so it must follow initMainComponents.
        layoutComponents();
    }
    
    public void destroy()
    {
        super.destroy();
    }
    
    public void start()
    {
        super.start();
    }
    
    public void stop()
    {
        super.stop();
    }
    
    private void layoutComponents()
    {
        Container mainPanel = getContentPane();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(component, BorderLayout.CENTER);
        
        // toolbars
		JPanel toolBarPanel = new JPanel(new BorderLayout());
       	// The main toolbar goes at the north of toolBarPanel and the format toolbar at its south;
       	// the whole panel then sits below the editor.
       	TEToolBar toolBar = createToolBar(initMainToolBarAction());
       	toolBar.setOrientation(SwingConstants.HORIZONTAL);
       	toolBar.add(Box.createHorizontalGlue());
       	toolBarPanel.add(BorderLayout.NORTH, toolBar);
       	toolBar = createToolBar(initFormatToolBarAction());
       	toolBar.setOrientation(SwingConstants.HORIZONTAL);
       	toolBar.add(Box.createHorizontalGlue());
       	toolBarPanel.add(BorderLayout.SOUTH, toolBar);
       	
       	mainPanel.add(BorderLayout.SOUTH, toolBarPanel);
       	// The menu bar is added as an ordinary component at the north of the content pane rather
       	// than set as the applet's menu bar.
       	mainPanel.add(BorderLayout.NORTH, initMenubar());
       	
    }

    private TEToolBar createToolBar(Action[] actions)
    {
        TEToolBar toolBar = new TEToolBar();
        for (int i = 0; i < actions.length; i++)
        {
            // TEDummyAction entries only mark where a separator goes and add no control.
            if(actions[i] instanceof TEDummyAction)
            {
                toolBar.addControl(new JToolBar.Separator());
            }
            else
            {
                toolBar.addControl(actions[i]);
            }
        }
        toolBar.setFloatable(false);
        return toolBar;
    }
    
    private Action[] initMainToolBarAction()
    {
        Map initMap = new HashMap();
        initMap.put("Text.BeanComponent.Parameter", component);
        initMap.put("Frame.Component.Parameter", frame);
        initMap.put("ClientCalls.Parameter", client);
        
        // Each action receives the same map. If an action's init throws, only the stack trace is
        // printed, and the action still stays in the returned array and becomes a toolbar control.
        Action[]  actions = ((TEEditorKit)component.getEditorKit()).getToolbarMainActions(null);
        for(int i = 0; i < actions.length; i++)
        {
            try
            {
                if(actions[i] instanceof TEInitializableAction)
                    ((TEInitializableAction)actions[i]).init(initMap);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return actions;
    }
    
    private Action[] initFormatToolBarAction()
    {
        Map initMap = new HashMap();
        initMap.put("Text.BeanComponent.Parameter", component);
        initMap.put("Frame.Component.Parameter", frame);
        initMap.put("ClientCalls.Parameter", client);
        
        // Same initialization as the main toolbar, applied to the format actions.
        Action[]  actions = ((TEEditorKit)component.getEditorKit()).getToolbarFormatActions();
        for(int i = 0; i < actions.length; i++)
        {
            try
            {
                if(actions[i] instanceof TEInitializableAction)
                    ((TEInitializableAction)actions[i]).init(initMap);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return actions;
    }
    
    private void initMainComponents()
    {
        component = new TETextComponentBean();
        Rectangle appBounds = getBounds();
        // Size is taken from the applet's bounds at init time; for example, 800x600 gives a
        // preferred size of 720x420, with fractions truncated by the int cast.
        component.setPreferredSize(new Dimension((int)(appBounds.getWidth()*0.9), (int)(appBounds.getHeight()*0.7)));
        float res = TEZoomAction.AUTO_FACTOR;
        component.setZoomFactor(res);
        // JOptionPane returns the shared root frame when the applet has no Frame ancestor, so
        // frame does not end up null.
        frame = JOptionPane.getFrameForComponent(this);
    }

    private JMenuBar initMenubar()
    {
        menubar = new JMenuBar();
        menubar.add(initMenu(((TEEditorKit)component.getEditorKit()).getFileActions(null), "File"));
        menubar.add(initMenu(((TEEditorKit)component.getEditorKit()).getEditActions(), "Edit"));
        // View and insert actions come from static methods on the kit class; the others come from
        // this component's kit instance.
        menubar.add(initMenu(TEEditorKit.getViewActions(), "View"));
        menubar.add(initMenu(TEEditorKit.getInsertActions(), "Insert"));
        menubar.add(initMenu(((TEEditorKit)component.getEditorKit()).getFormatActions(), "Format"));
        return menubar;
    }
    
    private JMenu initMenu(Action[] actions, String name)
    {
        JMenu menu = new JMenu(name);
        for (int i = 0; i < actions.length; i++)
        {
            if(actions[i] instanceof TEDummyAction)
            {
                JSeparator separator = new JSeparator();
                menu.add(separator);
            }
            else
            {
                if(actions[i] instanceof TEAction)
                {
                    // A fresh map is built for each action, holding the same three entries as the
                    // toolbar maps.
                    Map map = new HashMap();
                    map.put("Text.BeanComponent.Parameter", component);
                    map.put("Frame.Component.Parameter", frame);
                    map.put("ClientCalls.Parameter", client);
                    
                    try
                    {
                        ((TEInitializableAction)actions[i]).init(map);
                    }
                    catch (TEWrongParameterException tewpe)
                    {
                        // A failed init is only printed; the menu item is still created below for
                        // that action.
                        tewpe.printStackTrace();
                    }
                }
                JMenuItem item = new JMenuItem(actions[i]);
                menu.add(item);
            }
        }
        
        return menu;
    }
}
