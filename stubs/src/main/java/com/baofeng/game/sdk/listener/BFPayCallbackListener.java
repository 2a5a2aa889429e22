/*
 * STAND-IN for the Baofeng game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baofeng.game.sdk.listener;

/** Answer of a payment: 1 paid, 22 not paid. */
public interface BFPayCallbackListener {
    void callback(int resultCode, Object data, int platform);
}
