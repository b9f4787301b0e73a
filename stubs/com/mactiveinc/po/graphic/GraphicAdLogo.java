/*
 * Stand-in for the ad-order host system's (com.mactiveinc) graphic (logo) row: its graphic type and
 * the id of the blob holding its data.
 */
package com.mactiveinc.po.graphic;

public class GraphicAdLogo {

    private int graphicType;
    private int graphicDataId;

    public GraphicAdLogo(int graphicType, int graphicDataId) {
        this.graphicType = graphicType;
        this.graphicDataId = graphicDataId;
    }

    public int getGraphicType() {
        return graphicType;
    }

    public int getGraphicDataId() {
        return graphicDataId;
    }
}
