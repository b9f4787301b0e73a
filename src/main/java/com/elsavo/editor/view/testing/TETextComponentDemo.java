/*
 * Runs the text editor bean as an applet whose editing window is a separate JFrame rather than the
 * applet area. init reads the size, position and an update string from applet parameters. It then
 * builds the bean, an HTTP client on the code base and the demo UI inside that frame. start and
 * stop only hide the frame, and it is shown through toggleWindowVisibility, which records the
 * browser window for SendTEDocumentAction and then runs the UI's load action; save fires the save
 * action the same way.
 */
package com.elsavo.editor.view.testing;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.client_server.JTEClientCalls;
import com.elsavo.editor.client_server.client.HTTPClient;
import com.elsavo.editor.model.format.implementation.adf.ADFReader;
import com.elsavo.editor.model.format.implementation.html.HTMLReader;
import com.elsavo.editor.model.format.implementation.rtf.RTFReader;
import com.elsavo.editor.view.testing.action.appletspecial.SendTEDocumentAction;
import com.elsavo.editor.view.testing.action.component.TEZoomAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;

import netscape.javascript.JSObject;

/**
 * Applet. Used for enabling Text Editor demo (when running through appletviewer or in web-browser.)
 */
public class TETextComponentDemo extends JApplet {
    // MEMBERS
    JFrame mainFrame = null;

    protected TETextComponentBean component = null;
    protected TETextComponentDemoUI ui = null;

    protected JTEClientCalls client;
    // parameters:
    protected String defaultWidth = "500";
    /**
     * Fallback strings for the size and location parameters; they must stay parsable as int,
     * because init passes them to Integer.parseInt.
     */
    protected String defaultHeight = "500";
    protected String defaultLeft = "80";
    protected String defaultTop = "80";

    /**
     * Static, so each init overwrites it with the "update" parameter, which is null when the page
     * does not set one.
     */
    public static String updateGuiElementsString = "";


    // METHODS

    /**
     * init.
     */
    public void init() {
        super.init();

        String width = getParameter( "width" );
        String height = getParameter( "height" );
        String top = getParameter( "top" );
        String left = getParameter( "left" );

        updateGuiElementsString = getParameter( "update" );

        JFrame.setDefaultLookAndFeelDecorated( false );
        mainFrame = new JFrame( "Mactive Editor" );

        // Closing the frame only hides it, so toggleWindowVisibility can show the same frame again
        // later.
        mainFrame.setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE );
        initUI();
        mainFrame.pack();
        // setSize after pack replaces the packed size; for example, with no width or height
        // parameter the frame is 500 by 500. A non-numeric parameter makes parseInt throw
        // NumberFormatException out of init.
        mainFrame.setSize( Integer.parseInt( ( width != null ) ? width : defaultWidth),
                           Integer.parseInt( ( height != null ) ? height : defaultHeight));

        int l = Integer.parseInt( ( left != null ) ? left : defaultLeft);
        int t = Integer.parseInt( ( top != null ) ? top : defaultTop);
        mainFrame.setLocation( l, t );
    }

    protected void initUI() {
        component = new TETextComponentBean();
        client = new HTTPClient( getCodeBase() );
        float res = TEZoomAction.AUTO_FACTOR;
        component.setZoomFactor( res );
        component.setMarkOverflow( false );
        // the Server menu's open action reads local files with the bean's readers
        component.setTEDocumentReaders( new String[] {
                RTFReader.class.getName(),
                ADFReader.class.getName(),
                HTMLReader.class.getName() } );
        // UI
        ui = new TETextComponentDemoUI( this, mainFrame, component, client );
        // ui.init() builds every menu, toolbar and the status bar, so actionLoad and actionSave
        // are set by the time initUI returns.
        mainFrame.getContentPane().setLayout( new BorderLayout() );
        mainFrame.getContentPane().add( BorderLayout.CENTER, ui.init() );
    }

    /**
     * start.
     */
    public void start() {
        mainFrame.setVisible( false );
    }

    /**
     * stop.
     */
    public void stop() {
        mainFrame.setVisible( false );
    }

    /**
     * Indicates the visibility of the window as whole.
     * (i.e. if the whole component window is visible on the screen)
     */
    public boolean isWindowVisible() {
        return mainFrame.isVisible();
    }

    /**
     * Toggles if the window is visible or invisible.
     */
    public void toggleWindowVisibility() {
        boolean vis = !mainFrame.isVisible();
        mainFrame.setVisible( vis );
        // JSObject.getWindow is reached only when the frame is being shown, so hiding the frame
        // never touches the browser window.
        if ( vis ) {
// remember the win to further return the document:
            SendTEDocumentAction.win = JSObject.getWindow( this );
            // get the document
            load();
        }
    }

    protected void load() {
        try {
            // The action is fired with a null event, and any exception it throws is printed rather
            // than passed to the caller; the null check covers a UI whose action was never set.
            if ( ui.actionLoad != null ) ui.actionLoad.actionPerformed( null );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    protected void save() {
        try {
            if ( ui.actionSave != null ) ui.actionSave.actionPerformed( null );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    protected Frame getWrapperFrame() {
        Component c = this.getParent();
        // Walks up the container chain from the applet's parent and returns the first Frame found,
        // or null when the chain ends without one.
        do {
            if ( c instanceof Frame ) {
                return ( Frame )c;
            }
        }
        while ( ( c = c.getParent() ) != null );
        return null;
    }

    protected void changeEditorStatusbar( String text ) {
        if ( ui != null ) {
            JLabel statusbar = ui.getStatusbar();
            if ( statusbar != null ) {
                // The leading space matches the spacing of the status label's other texts.
                statusbar.setText( " " + text );
            }
        }
    }

    public TETextComponentBean getTETextComponent() {
        return component;
    }

}
