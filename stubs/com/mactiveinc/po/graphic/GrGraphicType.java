/*
 * Stand-in for the ad-order host system's (com.mactiveinc) graphic type row, whose display name
 * starts with the format ("BMP ...", "EPS ...").
 */
package com.mactiveinc.po.graphic;

public class GrGraphicType {

    private String displayName;

    public GrGraphicType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
