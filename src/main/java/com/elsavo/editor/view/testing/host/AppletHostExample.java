package com.elsavo.editor.view.testing.host;

import com.elsavo.editor.client_server.server.GetTEDocumentDatabase;
import com.elsavo.editor.client_server.server.SendTEDocumentDatabase;
import com.elsavo.editor.view.testing.TETextComponentDemo;
import com.elsavo.editor.view.testing.TestingApplet;
import com.mactiveinc.po.CompositeObjects.AoAdContentCO;
import com.mactiveinc.po.adorder.AoColumnDef;
import com.mactiveinc.po.adorder.CurrentAdUpdater;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

import netscape.javascript.JSObject;

import org.eclipse.jetty.server.Server;

/**
 * Does the part of the web page and the browser's Java plug-in for the editor's applets: gives
 * them their parameters and code base (the server's URL), runs init and start, and calls
 * toggleWindowVisibility as the page's JavaScript does. The page's window answers the applet's
 * calls by printing them.
 * Usage: AppletHostExample [folder | database] [demo | testing] (default folder demo): starts the
 * server on 127.0.0.1 (any free port), then TETextComponentDemo or TestingApplet against it. One
 * applet per run, as each has a page of its own: the editor kit's actions are shared in the JVM
 * and each applet's init binds them to its own editor.
 */
public class AppletHostExample implements AppletStub {

    private Map parameters;
    private URL codeBase;

    public AppletHostExample(Map parameters, URL codeBase) {
        this.parameters = parameters;
        this.codeBase = codeBase;
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return codeBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return (String) parameters.get(name);
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }

    /**
     * The page's window: records and prints the JavaScript calls the applet makes.
     */
    public static class PageWindow extends JSObject {
        public List calls = new ArrayList();

        public Object call(String methodName, Object[] args) {
            System.out.println("page: " + methodName + "()");
            calls.add(methodName);
            return null;
        }
    }

    /**
     * The editor demo as its page starts it: init, start, then toggleWindowVisibility, which shows
     * the editor's frame and loads the current document. All on the event dispatch thread, so that
     * the load does not race the frame's first layout.
     */
    public static TETextComponentDemo startDemo(URL codeBase, Map parameters) throws Exception {
        final TETextComponentDemo applet = new TETextComponentDemo();
        applet.setStub(new AppletHostExample(parameters, codeBase));
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                applet.init();
                applet.start();
                applet.toggleWindowVisibility();
            }
        });
        return applet;
    }

    /**
     * The testing applet, width x height, in a frame of its own (as in a page).
     */
    public static TestingApplet startTestingApplet(URL codeBase, int width, int height) throws Exception {
        final TestingApplet applet = new TestingApplet();
        applet.setStub(new AppletHostExample(new HashMap(), codeBase));
        applet.setSize(width, height);
        final JFrame frame = new JFrame("TestingApplet");
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                frame.getContentPane().add(applet);
                applet.init();
                applet.start();
                frame.pack();
                frame.setVisible(true);
            }
        });
        return applet;
    }

    /**
     * The parameters of the demo's page.
     */
    public static Map demoParameters(String update) {
        Map parameters = new HashMap();
        parameters.put("width", "700");
        parameters.put("height", "560");
        parameters.put("top", "40");
        parameters.put("left", "40");
        parameters.put("update", update);
        return parameters;
    }

    public static void main(String[] args) throws Exception {
        Server server;
        if (args.length > 0 && "database".equals(args[0])) {
            // the ad-order host: the current ad starts without a document
            GetTEDocumentDatabase get = new GetTEDocumentDatabase();
            SendTEDocumentDatabase send = new SendTEDocumentDatabase();
            AoAdContentCO adContent = new AoAdContentCO();
            AoColumnDef columnDef = new AoColumnDef();
            CurrentAdUpdater updater = new CurrentAdUpdater();
            get.setAdContent(adContent);
            get.setColumnDef(columnDef);
            get.setValueUpdater(updater);
            send.setAdContent(adContent);
            send.setColumnDef(columnDef);
            send.setValueUpdater(updater);
            server = JTEServerHost.startDatabase(0, get, send);
        } else {
            server = JTEServerHost.start(0, new File("/tmp/jte"));
        }
        URL codeBase = JTEServerHost.getCodeBase(server);
        System.out.println("JTE server: " + codeBase);
        JSObject.setWindow(new PageWindow());
        if (args.length > 1 && "testing".equals(args[1])) {
            startTestingApplet(codeBase, 800, 600);
        } else {
            startDemo(codeBase, demoParameters("updateGuiElements"));
        }
    }
}
