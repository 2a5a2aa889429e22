/*
 * STAND-IN for the Baofeng game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baofeng.game.sdk.listener;

/** Answer of init and login: 1 done; login also -1 failed, -103 cancelled. */
public interface BFGameCallbackListener {
    void callback(int code, Object data);
}
