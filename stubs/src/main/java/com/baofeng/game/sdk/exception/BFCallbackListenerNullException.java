/*
 * STAND-IN for the Baofeng game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baofeng.game.sdk.exception;

/** Thrown when an SDK call is given no callback listener. */
public class BFCallbackListenerNullException extends Exception {
    public BFCallbackListenerNullException() {
        super("callback listener is null");
    }
}
