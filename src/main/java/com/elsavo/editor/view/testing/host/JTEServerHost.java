package com.elsavo.editor.view.testing.host;

import com.elsavo.editor.client_server.server.GetTEDocumentDatabase;
import com.elsavo.editor.client_server.server.JTEServerFacadeServlet;
import com.elsavo.editor.client_server.server.SendTEDocumentDatabase;
import com.elsavo.editor.client_server.server.SendTEDocumentDimensionServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs the editor's server in Jetty on the loopback address (127.0.0.1), under the context
 * path /jte, so that the applets' code base is http://127.0.0.1:PORT/jte/.
 * The folder flavour is the web application of src/main/webapp (WEB-INF/web.xml); the database
 * flavour is what the ad-order host does: it creates the database commands, gives them the current
 * ad and serves them.
 * Usage: JTEServerHost [port [data folder]] (defaults 8080 and /tmp/jte).
 */
public class JTEServerHost {

    /** The web application folder, relative to the project root. */
    public static final String WEB_APP = "src/main/webapp";
    public static final String CONTEXT_PATH = "/jte";
    public static final String LOOPBACK = "127.0.0.1";

    /** Servlet names, init-parameters and sub-folders of the data folder, in this order. */
    private static final String[][] FOLDERS = new String[][] {
        {"GetTEDocument", "ADF_SERVLET_FOLDER", "adf/"},
        {"SendTEDocument", "FILES_SERVLET_FOLDER", "files/"},
        {"GetImage", "IMAGES_SERVLET_FOLDER", "images"},
        {"GetStyle", "STYLES_SERVLET_FOLDER", "styles/"}
    };

    /**
     * Starts the web application of web.xml; its folder init-parameters are replaced by the
     * sub-folders adf/, files/, images and styles/ of dataFolder, which are created.
     * @param port the port, 0 for any free one
     */
    public static Server start(int port, File dataFolder) throws Exception {
        Server server = new Server(new InetSocketAddress(LOOPBACK, port));
        WebAppContext context = new WebAppContext(WEB_APP, CONTEXT_PATH);
        // the classes come from the class path the host runs with
        context.setParentLoaderPriority(true);
        context.addOverrideDescriptor(writeFolders(dataFolder).getPath());
        server.setHandler(context);
        server.start();
        return server;
    }

    /**
     * Starts the database flavour: the facade, the given (already fed) database commands and the
     * dimension command.
     * @param port the port, 0 for any free one
     */
    public static Server startDatabase(int port, GetTEDocumentDatabase get, SendTEDocumentDatabase send)
            throws Exception {
        Server server = new Server(new InetSocketAddress(LOOPBACK, port));
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.setContextPath(CONTEXT_PATH);
        context.addServlet(new ServletHolder(new JTEServerFacadeServlet()), "/servlet/JTEServerFacadeServlet");
        context.addServlet(new ServletHolder(get), "/servlet/GetTEDocument");
        context.addServlet(new ServletHolder(send), "/servlet/SendTEDocument");
        context.addServlet(new ServletHolder(new SendTEDocumentDimensionServer()), "/servlet/SendTEDocumentDimension");
        server.setHandler(context);
        server.start();
        return server;
    }

    /**
     * Returns the code base the applets get: the context's URL on the running server.
     */
    public static URL getCodeBase(Server server) throws IOException {
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        return new URL("http", LOOPBACK, port, CONTEXT_PATH + "/");
    }

    /**
     * Creates the sub-folders of dataFolder and writes the override descriptor naming them.
     */
    private static File writeFolders(File dataFolder) throws IOException {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\">\n");
        for (int i = 0; i < FOLDERS.length; i++) {
            File folder = new File(dataFolder, FOLDERS[i][2]);
            folder.mkdirs();
            String path = folder.getAbsolutePath();
            if (FOLDERS[i][2].endsWith("/")) {
                path += File.separator;
            }
            xml.append("  <servlet><servlet-name>").append(FOLDERS[i][0]).append("</servlet-name>");
            xml.append("<init-param><param-name>").append(FOLDERS[i][1]).append("</param-name>");
            xml.append("<param-value>").append(path).append("</param-value></init-param></servlet>\n");
        }
        xml.append("</web-app>\n");
        File descriptor = new File(dataFolder, "override-web.xml");
        Writer out = new FileWriter(descriptor);
        try {
            out.write(xml.toString());
        } finally {
            out.close();
        }
        return descriptor;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFolder = new File(args.length > 1 ? args[1] : "/tmp/jte");
        Server server = start(port, dataFolder);
        System.out.println("JTE server: " + getCodeBase(server) + " (folders under " + dataFolder + ")");
        server.join();
    }
}
