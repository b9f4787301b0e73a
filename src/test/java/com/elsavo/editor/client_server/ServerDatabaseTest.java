/*
 * Checks the database flavour of the server host, with each test building its own commands and its
 * own server on a free port and stopping the server in a finally block. The first test gets an
 * ad's RTF blob as a document, edits it and sends it back, then checks the ad's stored blobs and
 * the updater's records. The second test sends a document in a font the server lacks and checks
 * that the send fails and no EPS blob is stored.
 */
package com.elsavo.editor.client_server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elsavo.editor.client_server.client.HTTPClient;
import com.elsavo.editor.client_server.common.UpdateToCurrentAd;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.client_server.server.GetTEDocumentDatabase;
import com.elsavo.editor.client_server.server.SendTEDocumentDatabase;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.testing.host.JTEServerHost;
import com.mactiveinc.po.CompositeObjects.AoAdContentCO;
import com.mactiveinc.po.adorder.AoColumnDef;
import com.mactiveinc.po.adorder.CurrentAdUpdater;
import com.mactiveinc.po.adorder.ext.PaigeShBlobData;

import java.util.Collection;

import javax.swing.text.SimpleAttributeSet;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

/**
 * The database flavour: the host feeds the database commands with the current ad (stand-ins in
 * stubs/) and serves them in Jetty on 127.0.0.1; get and send go through HTTPClient.
 */
public class ServerDatabaseTest {

    @Test
    public void getAndSendTheCurrentAdThroughTheHost() throws Exception {
        AoAdContentCO ad = new AoAdContentCO();
        PaigeShBlobData blob = new PaigeShBlobData();
        // The data blob is type 2 holding RTF, and the same type must remain after the send below.
        blob.setBlobType(2);
        blob.setBlobData("{\\rtf1\\ansi{\\fonttbl{\\f0 DejaVu Sans;}}\\f0 Ad from the host\\par}".getBytes("ISO-8859-1"));
        ad.setRelatedDataBlob(blob);
        CurrentAdUpdater updater = new CurrentAdUpdater();
        GetTEDocumentDatabase get = new GetTEDocumentDatabase();
        SendTEDocumentDatabase send = new SendTEDocumentDatabase();
        get.setAdContent(ad);
        get.setColumnDef(new AoColumnDef());
        // Both commands share one updater, so the record made on get (documentUpdate) and the one
        // made on send (guiCacheUpdate) can both be checked on this object.
        get.setValueUpdater(updater);
        send.setAdContent(ad);
        send.setColumnDef(new AoColumnDef());
        send.setValueUpdater(updater);
        Server server = JTEServerHost.startDatabase(0, get, send);
        try {
            HTTPClient client = new HTTPClient(JTEServerHost.getCodeBase(server));
            TEDocument doc = client.getTEDocument(".adf", "0");
            assertEquals("Ad from the host", doc.getText(0, doc.getLength()).trim());
            // Getting the ad has to record an update whose values include the ad columns.
            assertTrue(((Collection) updater.documentUpdate.get(UpdateToCurrentAd.PARAM_VALUES)).contains(UpdateToCurrentAd.AD_COLUMNS));

            // The new text takes the first character's attributes and so stays in the blob's font
            // family, which lets the EPS writer succeed.
            doc.insertString(0, "Saved: ", doc.getCharacterElement(0).getAttributes());
            // a reply other than a map would throw
            client.sendTEDocument(doc);
            assertEquals(2, ad.getRelatedDataBlob().getBlobType());
            // ISO-8859-1 maps each byte to one char, so the inserted text can be searched for in
            // the raw bytes.
            assertTrue(new String(ad.getRelatedDataBlob().getBlobData(), "ISO-8859-1").indexOf("Saved: ") >= 0);
            // The send also stores an EPS blob of type 1, and its bytes must begin with the
            // PostScript header "%!PS".
            assertEquals(1, ad.getRelatedEPSBlob().getBlobType());
            assertTrue(new String(ad.getRelatedEPSBlob().getBlobData(), "ISO-8859-1").startsWith("%!PS"));
            assertTrue(((Collection) updater.guiCacheUpdate.get(UpdateToCurrentAd.PARAM_VALUES)).contains(UpdateToCurrentAd.AD_WIDTH));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDocumentTheEpsWriterRefusesIsReportedAndNoEmptyEpsIsStored() throws Exception {
        AoAdContentCO ad = new AoAdContentCO();
        SendTEDocumentDatabase send = new SendTEDocumentDatabase();
        send.setAdContent(ad);
        // Only the send command gets an ad, because this test never calls get.
        Server server = JTEServerHost.startDatabase(0, new GetTEDocumentDatabase(), send);
        try {
            TEDocument doc = new TEDocument();
            SimpleAttributeSet attrs = new SimpleAttributeSet();
            TEStyleConstants.setFontFamily(attrs, "No Such Font Family");
            doc.insertString(0, "Ad in a font the server lacks", attrs);
            try {
                // The failure has to arrive as a TECommandException; any other outcome fails the
                // test.
                new HTTPClient(JTEServerHost.getCodeBase(server)).sendTEDocument(doc);
                fail("no error");
            } catch (TECommandException e) {
            }
            // A refused document must leave the ad with no EPS blob at all.
            assertNull(ad.getRelatedEPSBlob());
        } finally {
            server.stop();
        }
    }
}
