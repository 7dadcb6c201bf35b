// Stand-in for the Moku offer wall SDK's start failure.
package com.fendasz.moku.planet.exception;

public class MokuException extends Exception {
    public MokuException(String message) {
        super(message);
    }
}
