/*
 * Stand-in for the ad-order host system's (com.mactiveinc) finder of graphic rows by primary key;
 * the rows are the ones the host added, kept in memory.
 */
package com.mactiveinc.po.graphic.factory;

import com.mactiveinc.po.exception.MactiveDbException;
import com.mactiveinc.po.graphic.GraphicAdLogo;

import java.util.HashMap;
import java.util.Map;

public class GraphicAdLogoFactory {

    private static Map rows = new HashMap();

    public static void add(int id, GraphicAdLogo logo) {
        rows.put(new Integer(id), logo);
    }

    public static GraphicAdLogo findById(int id) throws MactiveDbException {
        GraphicAdLogo res = (GraphicAdLogo) rows.get(new Integer(id));
        if (res == null) {
            throw new MactiveDbException("No graphic " + id);
        }
        return res;
    }
}
