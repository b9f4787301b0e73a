/*
 * Stand-in for the ad-order host system's (com.mactiveinc) blob holding an ad's EPS rendering,
 * kept in memory.
 */
package com.mactiveinc.po.adorder.ext;

import com.mactiveinc.po.shared.ShBlobData;

public class EpsShBlobData extends ShBlobData {
}
