/*
 * Stand-in for the ad-order host system's (com.mactiveinc) loader of Oracle BLOBs by id; the blobs
 * are the ones the host stored, kept in memory.
 */
package com.mactiveinc.po.util;

import com.mactiveinc.po.exception.MactiveDbException;
import com.mactiveinc.po.shared.ShBlobData;

import java.util.HashMap;
import java.util.Map;

public class OracleBlobHelper {

    private static Map blobs = new HashMap();

    public static void storeBlob(int id, ShBlobData blob) {
        blobs.put(new Integer(id), blob);
    }

    public static ShBlobData loadBlob(int id) throws MactiveDbException {
        ShBlobData res = (ShBlobData) blobs.get(new Integer(id));
        if (res == null) {
            throw new MactiveDbException("No blob " + id);
        }
        return res;
    }
}
