/*
 * Stand-in for the ad-order host system's (com.mactiveinc) implementation of the editor's
 * UpdateToCurrentAd: the host brings the current ad and its GUI cache up to date with the document
 * the editor loaded or saved. Here it keeps the parameters of the last call of each kind, so that
 * the host program can read what it was asked to update.
 */
package com.mactiveinc.po.adorder;

import com.elsavo.editor.client_server.common.UpdateToCurrentAd;

import java.util.Map;

public class CurrentAdUpdater implements UpdateToCurrentAd {

    /** Parameters of the last UpdateGuiCacheWithCurrentAd call (after a save), or null. */
    public Map guiCacheUpdate;
    /** Parameters of the last UpdateDocumentWithCurrentAd call (after a load), or null. */
    public Map documentUpdate;

    public void UpdateGuiCacheWithCurrentAd(Map parameters) {
        System.out.println("Ad GUI cache update: " + parameters.get(PARAM_VALUES));
        guiCacheUpdate = parameters;
    }

    public void UpdateDocumentWithCurrentAd(Map parameters) {
        System.out.println("Ad document update: " + parameters.get(PARAM_VALUES));
        documentUpdate = parameters;
    }
}
