/*
 * Stand-in for the ad-order host system's (com.mactiveinc) ad content row; the editor only sets
 * its data type, kept in memory.
 */
package com.mactiveinc.po.adorder;

public class AoAdContent {

    private int dataType;

    public void setDataType(int type) {
        dataType = type;
    }
}
