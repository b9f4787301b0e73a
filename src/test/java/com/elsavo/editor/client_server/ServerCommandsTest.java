/*
 * Starts the folder flavour once for the whole class on a free port, with a temporary folder as
 * its data folder, and puts adf/0.adf there. Each test then calls one server command through the
 * shared HTTPClient, or posts raw parts to the facade through post. The static server, code base,
 * client and data folder are set once in startServer and shared by every test. Files that one test
 * writes (outside.adf, adf/7.adf, images/5.bmp, styles/Headline) stay in the data folder for the
 * rest of the class.
 */
package com.elsavo.editor.client_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elsavo.editor.client_server.client.HTTPClient;
import com.elsavo.editor.client_server.client.SendTEDocumentDimensionClient;
import com.elsavo.editor.client_server.client.util.MultiContentSender;
import com.elsavo.editor.client_server.exception.DocumentNotFoundException;
import com.elsavo.editor.client_server.exception.StyleNotFoundException;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.client_server.exception.TEWrongParametersException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.format.implementation.TEWriterFactory;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontFamily;
import com.elsavo.editor.view.testing.host.JTEServerHost;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each command of the folder flavour (web.xml) in Jetty on 127.0.0.1, called through HTTPClient.
 */
public class ServerCommandsTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static Server server;
    static URL codeBase;
    static HTTPClient client;
    static File data;

    @BeforeClass
    public static void startServer() throws Exception {
        // A TemporaryFolder class rule creates its folder before the @BeforeClass method runs, so
        // getRoot is ready here.
        data = tmp.getRoot();
        // Port 0 asks for any free port, and getCodeBase then reads the real port back from the
        // server's first connector.
        server = JTEServerHost.start(0, data);
        codeBase = JTEServerHost.getCodeBase(server);
        client = new HTTPClient(codeBase);
        // This has to follow start, because start creates the adf/ sub-folder that this file goes
        // into.
        writeDocument(new File(data, "adf/0.adf"), "Current ad text");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Writes an ADF document holding text, through the project's ADF writer. The text is in a
     * font family this machine has (the default Arial may be missing, and the server refuses to
     * write EPS with missing fonts).
     */
    public static void writeDocument(File file, String text) throws Exception {
        TEDocument doc = new TEDocument();
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        TEStyleConstants.setFontFamily(attrs, (String) TEFontFamily.FONT_FAMILY.get(1));
        doc.insertString(0, text, attrs);
        Map params = new HashMap();
        params.put("document", doc);
        OutputStream out = new FileOutputStream(file);
        // The writer is chosen by the ".adf" extension and takes the document from the params map
        // under the key "document".
        TEWriterFactory.getInstance().getWriter(".adf").write(out, params);
        out.close();
    }

    static String text(TEDocument doc) throws Exception {
        // Trimming drops surrounding whitespace, such as a line end the document holds after the
        // text, so that comparisons see only the words.
        return doc.getText(0, doc.getLength()).trim();
    }

    /** Posts the sender's parts to the facade (with an optional query string) and reads the reply object. */
    static Object post(String query, MultiContentSender sender) throws Exception {
        URLConnection conn = new URL(codeBase, "servlet/JTEServerFacadeServlet" + query).openConnection();
        // Output must be enabled for the parts to be sent as a request body, and input for the
        // reply to be read.
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        sender.post(conn);
        // The reply is one serialized Java object, either the result or an exception object, which
        // is why callers cast it to TEDocument or to TEWrongParametersException.
        ObjectInputStream in = new ObjectInputStream(conn.getInputStream());
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    @Test
    public void getDocumentLoadsTheFileNamedByItsId() throws Exception {
        // Id "0" names the file adf/0.adf, and the loaded document keeps that id as its saved file
        // name.
        TEDocument doc = client.getTEDocument(".adf", "0");
        assertEquals("Current ad text", text(doc));
        assertEquals("0", doc.getSavedFileName());
    }

    @Test
    public void missingOrOutsideDocumentComesBackAsNotFound() throws Exception {
        writeDocument(new File(data, "outside.adf"), "Not served");
        // "4711" has no file, and "../outside" would reach data/outside.adf if the id could leave
        // adf/, yet both must come back as not found.
        String[] ids = {"4711", "../outside"};
        for (int i = 0; i < ids.length; i++) {
            try {
                client.getTEDocument(".adf", ids[i]);
                fail("no exception for " + ids[i]);
            } catch (DocumentNotFoundException e) {
                assertEquals("Document  not found", e.getMessage());
            }
        }
    }

    @Test
    public void sendWritesTheEpsFileNamedByTheDocumentId() throws Exception {
        TEDocument doc = client.getTEDocument(".adf", "0");
        // The saved file name serves as the document id, so the EPS is expected at
        // files/1000015695.eps.
        doc.setSavedFileName("1000015695");
        // a reply other than the analysis map would throw
        client.sendTEDocument(doc);
        File eps = new File(data, "files/1000015695.eps");
        assertTrue(eps.length() > 0);
        // No EPS may be written under the name "null", as would happen if the id were lost on the
        // way.
        assertFalse(new File(data, "files/null.eps").exists());
    }

    @Test
    public void getImageReadsTheFolderOrGivesThePlaceholder() throws Exception {
        // The images sub-folder holds image files named by id, so id "5" reads this 20 x 10 BMP.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "bmp", new File(data, "images/5.bmp"));
        ImageIcon img = client.getImage("5");
        assertEquals(20, img.getIconWidth());
        assertEquals(10, img.getIconHeight());
        // Id "6" has no file, so the reply is the 150 x 50 placeholder image.
        ImageIcon missing = client.getImage("6");
        assertEquals(150, missing.getIconWidth());
        assertEquals(50, missing.getIconHeight());
    }

    @Test
    public void getStyleReadsTheSavedStyle() throws Exception {
        Style saved = new StyleContext().addStyle("Headline", null);
        StyleConstants.setBold(saved, true);
        // A style is stored as a serialized Style object whose file name is the style's name.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(data, "styles/Headline")));
        out.writeObject(saved);
        out.close();
        Style style = client.getStyle("Headline");
        assertEquals("Headline", style.getName());
        assertTrue(StyleConstants.isBold(style));
        try {
            // An unknown name has to end in StyleNotFoundException rather than in a null style.
            client.getStyle("Nothing");
            fail();
        } catch (StyleNotFoundException e) {
            assertEquals("Style could not be loaded", e.getMessage());
        }
    }

    @Test
    public void sendDimensionIsEchoed() throws Exception {
        // The reply to this call is not kept; the next line runs the same command directly so that
        // it can read the echoed dimensions.
        client.sendTEDocumentDimension("0", new Dimensions(200f, 100f));
        Dimensions dim = (Dimensions) new SendTEDocumentDimensionClient(codeBase, "0", new Dimensions(200f, 100f)).perform();
        assertEquals(200f, dim.getWidth(), 0f);
        assertEquals(100f, dim.getHeight(), 0f);
    }

    @Test
    public void facadeTakesQueryParametersAndRejectsARequestWithoutCommand() throws Exception {
        MultiContentSender sender = new MultiContentSender();
        // The document id is left out of the parts here and comes only from the query string, so
        // the document loads only if the facade also reads query parameters.
        sender.addFormData(JTECommand.PAR_COMMAND_ID, "GetTEDocument");
        sender.addFormData("DocumentFormat", ".adf");
        Object doc = post("?DocumentID=0", sender);
        assertEquals("Current ad text", text((TEDocument) doc));

        // With no command id among the parameters, the facade answers with an exception object
        // rather than an HTTP error.
        sender = new MultiContentSender();
        sender.addFormData("DocumentID", "0");
        TEWrongParametersException e = (TEWrongParametersException) post("", sender);
        assertEquals("Wrong CommandID", e.getMessage());

        sender = new MultiContentSender();
        // An unknown command name gets the same reply as a missing one.
        sender.addFormData(JTECommand.PAR_COMMAND_ID, "Nothing");
        e = (TEWrongParametersException) post("", sender);
        assertEquals("Wrong CommandID", e.getMessage());
    }

    /** A serializable class that no document holds; the flag is set when one is read. */
    public static class NotADocumentPart implements Serializable {
        /**
         * Jetty runs inside the test's JVM, so this static flag would also be set by a read on the
         * server side.
         */
        static boolean read;

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            read = true;
        }
    }

    @Test
    public void facadeReadsNoUploadedObjectThatNoDocumentHolds() throws Exception {
        MultiContentSender sender = new MultiContentSender();
        sender.addFormData(JTECommand.PAR_COMMAND_ID, "GetTEDocument");
        sender.addFormData("DocumentFormat", ".adf");
        sender.addFormData("DocumentID", "0");
        // The extra object part must not be deserialized by the server, which the unchanged flag
        // below shows.
        sender.addObject("Extra", new NotADocumentPart());
        assertEquals("Current ad text", text((TEDocument) post("", sender)));
        assertFalse(NotADocumentPart.read);
    }

    @Test
    public void concurrentRequestsEachGetTheirOwnDocument() throws Exception {
        // Eight threads alternate between ids "0" and "7" and make five requests each, 40 in all,
        // and each reply has to carry the text of the id that asked for it.
        writeDocument(new File(data, "adf/7.adf"), "Other ad text");
        final String[] ids = {"0", "7"};
        final String[] texts = {"Current ad text", "Other ad text"};
        // Threads add to the list concurrently, so it is synchronized; both wrong texts and
        // exceptions are recorded, so a failure inside a thread is not lost.
        final List errors = Collections.synchronizedList(new ArrayList());
        Thread[] threads = new Thread[8];
        for (int i = 0; i < threads.length; i++) {
            final int k = i % 2;
            threads[i] = new Thread() {
                public void run() {
                    try {
                        for (int n = 0; n < 5; n++) {
                            String got = text(client.getTEDocument(".adf", ids[k]));
                            if (!texts[k].equals(got)) {
                                errors.add(ids[k] + ": " + got);
                            }
                        }
                    } catch (Exception e) {
                        errors.add(ids[k] + ": " + e);
                    }
                }
            };
            threads[i].start();
        }
        for (int i = 0; i < threads.length; i++) {
            threads[i].join();
        }
        // The list's text becomes the failure message, naming each id that got a wrong reply.
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void anHttpErrorComesBackAsAnException() throws Exception {
        try {
            // Resolving "nothing/" gives /jte/nothing/, so the client posts to
            // /jte/nothing/servlet/JTEServerFacadeServlet, where no servlet is mapped.
            new HTTPClient(new URL(codeBase, "nothing/")).getTEDocument(".adf", "0");
            fail("no exception");
        } catch (TECommandException e) {
            // The exception's message has to name the URL that failed.
            assertTrue(e.getMessage().indexOf("nothing/servlet/JTEServerFacadeServlet") >= 0);
        }
    }
}
