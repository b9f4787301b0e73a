/*
 * Stand-in for the ad-order host system's (com.mactiveinc) finder of graphic types by primary key;
 * the types are the ones the host added, kept in memory.
 */
package com.mactiveinc.po.graphic.factory;

import com.mactiveinc.po.exception.MactiveDbException;
import com.mactiveinc.po.graphic.GrGraphicType;

import java.util.HashMap;
import java.util.Map;

public class GrGraphicTypeFactory {

    private static Map rows = new HashMap();

    public static void add(int id, GrGraphicType type) {
        rows.put(new Integer(id), type);
    }

    public static GrGraphicType findById(int id) throws MactiveDbException {
        GrGraphicType res = (GrGraphicType) rows.get(new Integer(id));
        if (res == null) {
            throw new MactiveDbException("No graphic type " + id);
        }
        return res;
    }
}
