/*
 * Stand-in for the ad-order host system's (com.mactiveinc, on Oracle) database exception, thrown
 * when a persistent object cannot take a value.
 */
package com.mactiveinc.po.exception;

public class MactiveDbException extends Exception {

    public MactiveDbException(String message) {
        super(message);
    }
}
