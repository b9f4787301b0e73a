/*
 * Stand-in for the ad-order host system's (com.mactiveinc) blob row: the data and its type are kept
 * in memory instead of in an Oracle BLOB.
 */
package com.mactiveinc.po.shared;

import com.mactiveinc.po.exception.MactiveDbException;

public class ShBlobData {

    private byte[] blobData;
    private int blobType;

    public byte[] getBlobData() {
        return blobData;
    }

    public void setBlobData(byte[] data) throws MactiveDbException {
        blobData = data;
    }

    public int getBlobType() {
        return blobType;
    }

    public void setBlobType(int type) throws MactiveDbException {
        blobType = type;
    }
}
