/*
 * Stand-in for the ad-order host system's (com.mactiveinc) column definition of a publication.
 * The editor only hands it on to the host's UpdateToCurrentAd, so it holds nothing here.
 */
package com.mactiveinc.po.adorder;

public class AoColumnDef {
}
