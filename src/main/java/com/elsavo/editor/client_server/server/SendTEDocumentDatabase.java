/*
 * Stores an uploaded editor document into an ad-content database object, as two blobs: an RTF
 * rendering and an EPS rendering. analizeRequest takes the deserialized document from the
 * "Document" attribute. perform lays it out in a text component and writes the RTF and EPS blobs
 * through writers chosen by extension. It then sets the content and blob type codes and, if an
 * updater is set, asks it to refresh a fixed set of ad measures. The ad content, column definition
 * and updater must be supplied through the setters beforehand; without ad content, perform changes
 * nothing. Request state lives in instance fields between the hooks, and makeResponse clears the
 * document.
 */
package com.elsavo.editor.client_server.server;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.client_server.common.SendTEDocument;
import com.elsavo.editor.client_server.common.UpdateToCurrentAd;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.client_server.exception.TEWrongParametersException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.implementation.TEWriterFactory;
import com.elsavo.editor.view.TETextComponent;
import com.mactiveinc.po.CompositeObjects.AoAdContentCO;
import com.mactiveinc.po.adorder.AoColumnDef;
import com.mactiveinc.po.adorder.ext.EpsShBlobData;
import com.mactiveinc.po.adorder.ext.PaigeShBlobData;
import com.mactiveinc.po.exception.MactiveDbException;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class SendTEDocumentDatabase extends HTTPServletCommand implements SendTEDocument {

  /**
   * Set by analizeRequest, used by perform and getStreamData, and nulled by makeResponse.
   */
  private TEDocument doc;
  private AoAdContentCO adContent = null;
  private AoColumnDef columnDef = null;
  private UpdateToCurrentAd valueUpdater = null;

  public SendTEDocumentDatabase() {
          super();
  }

  public void init(ServletConfig config) throws ServletException {
    super.init();
  }

  protected void analizeRequest(HttpServletRequest request) throws TEWrongParametersException {
    // Null when the request carried no "Document" part or its deserialization failed. A value of
    // another type throws ClassCastException here.
    doc = (TEDocument)(request.getAttribute("Document"));
  }

  /**
   * Must be set before perform; with it null, perform writes nothing and just returns the
   * document.
   */
  public void setAdContent(AoAdContentCO newAdContent) {
    adContent = newAdContent;
  }

  public void setColumnDef(AoColumnDef newColumnDef) {
    columnDef = newColumnDef;
  }

  /**
   * Optional: when null, updateAdContentAttributes sets the type codes but skips the cache
   * refresh.
   */
  public void setValueUpdater(UpdateToCurrentAd newValueUpdater) {
    valueUpdater = newValueUpdater;
  }

  public Object perform() throws TECommandException {
    String rtfFormat = ".rtf";
    String epsFormat = ".eps";
    ByteArrayOutputStream out = null;
    try {
      if (adContent != null) {
        
        // One component is built and shared by both renderings, so the RTF and EPS outputs come
        // from the same layout.
        TETextComponent comp = (TETextComponent)(new TETextComponentBean(doc)).getTETextComponent();
        //RTF
        out = getStreamData(rtfFormat, comp);
        PaigeShBlobData paigeBlobData = adContent.getRelatedDataBlob();
        // A missing blob holder is created first, so the setBlobData call that follows never runs
        // on null; the EPS blob below follows the same pattern.
        if (paigeBlobData == null) {
          adContent.setRelatedDataBlob(new PaigeShBlobData());
        }
        adContent.getRelatedDataBlob().setBlobData(out.toByteArray());

        //EPS
        out = getStreamData(epsFormat, comp);
        EpsShBlobData epsBlobData = adContent.getRelatedEPSBlob();
        if (epsBlobData == null) {
          adContent.setRelatedEPSBlob(new EpsShBlobData());
        }
        adContent.getRelatedEPSBlob().setBlobData(out.toByteArray());
        
        // Runs only after both blobs exist, because it sets type codes on them.
        updateAdContentAttributes(doc, adContent, columnDef);
      }
    } catch(MactiveDbException e) {
      throw new TECommandException(e.getMessage());
    } catch(Throwable e) {
      e.printStackTrace(System.err);
      throw new TECommandException("Exception");
    }
    return doc;
  }

  /**
   * Builds a params map holding only the keys the writer reports as required, out of "document",
   * "component" and "TiffPreview". Any other required key is left out. TiffPreview is always false
   * here. Every failure is rethrown unchecked, wrapping the cause.
   */
  protected ByteArrayOutputStream getStreamData(String format, TETextComponent comp) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      TEWriter writer = TEWriterFactory.getInstance().getWriter(format);
      Map params = new HashMap(1);
      Collection parametersKeys = writer.requiredParameters();
      for (Iterator iterator = parametersKeys.iterator(); iterator.hasNext();) {
        Object key = iterator.next();
        if ("document".equals(key)) {
          params.put("document", doc);
        } else if ("component".equals(key)) {
          params.put("component", comp);
        } else if ("TiffPreview".equals(key)) {
          params.put("TiffPreview", Boolean.FALSE);
        }
      }
      writer.write(out, params);
    } catch(Exception ex) {
      ex.printStackTrace(System.err);
      throw new RuntimeException(ex);
    }
    return out;
  }

  /**
   * Stamps fixed type codes on the content (0), the RTF blob (2) and the EPS blob (1). A database
   * error is rethrown with its message, and anything else as a generic failure.
   */
  protected void updateAdContentAttributes(TEDocument doc, AoAdContentCO adContent, AoColumnDef columnDef) throws TECommandException {
    try {
      adContent.getAoAdContent().setDataType(0);
      adContent.getRelatedDataBlob().setBlobType(2);
      adContent.getRelatedEPSBlob().setBlobType(1);
    } catch(MactiveDbException e) {
      throw new TECommandException(e.getMessage());
    } catch(Throwable e) {
      e.printStackTrace(System.err);
      throw new TECommandException("Exception");
    }
    if (valueUpdater != null) {
      // Names of the ad measures the updater should recompute. A TreeSet keeps them in sorted
      // order.
      Set valueSet = new TreeSet();
      valueSet.add("AdWidth");
      valueSet.add("AdDepth");
      valueSet.add("AdWordCount");
      valueSet.add("AdBoldWordCount");
      valueSet.add("AdItalicWordCount");
      valueSet.add("AdUnderlinedWordCount");
      valueSet.add("AdLineCount");
      valueSet.add("AdBoldLineCount");
      valueSet.add("AdItalicLineCount");
      valueSet.add("AdUnderlinedLineCount");
      valueSet.add("AdBlankLineCount");
      valueSet.add("AdCenteredLineCount");
      valueSet.add("AdPictureCount");
      // The updater receives the document, ad content, column definition and requested measure
      // names in one map, under these keys.
      Map valueMap = new HashMap();
      valueMap.put("Document", doc);
      valueMap.put("AdContent", adContent);
      valueMap.put("ColumnDef", columnDef);
      valueMap.put("Values", valueSet);
      valueUpdater.UpdateGuiCacheWithCurrentAd(valueMap);
    }
  }

  /**
   * On success the reply is an empty map; when the document was null, it is an error string. The
   * document is cleared even when writing fails, since the IOException is only logged.
   */
  protected void makeResponse(OutputStream out) throws IOException {
    try {
    ObjectOutputStream objOut = new ObjectOutputStream(out);
    if (doc != null) {
      objOut.writeObject(new HashMap());
    } else {
      objOut.writeObject("Error saving document");
    }
    } catch (IOException e) {
      e.printStackTrace(System.err);
    }
    doc = null;
  }

  /**
   * Writes the bytes to the named file, overwriting it, and closes the stream even when the write
   * fails. Errors are only logged.
   */
  protected void saveStreamToFile(String filename, byte[] in) {
    System.out.println("Saving Ad content stream to file "+filename);
    try {
      FileOutputStream fos = new FileOutputStream(filename);
      try {
        fos.write(in);
      } finally {
        fos.close();
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

}
