/*
 * Stand-in for the ad-order host system's (com.mactiveinc) blob holding an ad's text document
 * (type 1 EPS, 2 RTF, 3 HTML, else ADF), kept in memory.
 */
package com.mactiveinc.po.adorder.ext;

import com.mactiveinc.po.shared.ShBlobData;

public class PaigeShBlobData extends ShBlobData {
}
