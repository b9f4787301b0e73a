/*
 * Stand-in for netscape.javascript.JSObject of the browser's Java plug-in, whose getWindow(Applet)
 * gave an applet the window object of its page. There is no browser here (and JDK 17's jdk.jsobject
 * has no getWindow; the build limits the modules to java.se so that this class is the one used), so
 * the program hosting the applet registers the object that stands for the page with setWindow, and
 * that object answers the calls the applet makes.
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

    /** The page's window, as registered by the host; null while there is none. */
    private static JSObject window;

    /**
     * Registers the object that stands for the window of the page the applets run in.
     */
    public static void setWindow(JSObject pageWindow) {
        window = pageWindow;
    }

    /**
     * Returns the window of the page holding the applet, or null when no host registered one.
     */
    public static JSObject getWindow(Applet applet) {
        return window;
    }

    /**
     * Calls the page's JavaScript function methodName with args (may be null).
     */
    public abstract Object call(String methodName, Object[] args);
}
