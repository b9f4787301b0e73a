/*
 * Stand-in for the ad-order host system's (com.mactiveinc) composite object of the current ad's
 * content: the content row with its document blob and EPS blob, kept in memory (the real one reads
 * and writes them in Oracle; the host commits).
 */
package com.mactiveinc.po.CompositeObjects;

import com.mactiveinc.po.adorder.AoAdContent;
import com.mactiveinc.po.adorder.ext.EpsShBlobData;
import com.mactiveinc.po.adorder.ext.PaigeShBlobData;

public class AoAdContentCO {

    private AoAdContent adContent = new AoAdContent();
    private PaigeShBlobData dataBlob;
    private EpsShBlobData epsBlob;

    public AoAdContent getAoAdContent() {
        return adContent;
    }

    public PaigeShBlobData getRelatedDataBlob() {
        return dataBlob;
    }

    public void setRelatedDataBlob(PaigeShBlobData blob) {
        dataBlob = blob;
    }

    public EpsShBlobData getRelatedEPSBlob() {
        return epsBlob;
    }

    public void setRelatedEPSBlob(EpsShBlobData blob) {
        epsBlob = blob;
    }
}
