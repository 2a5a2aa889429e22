// STAND-IN for the Oppo game center SDK (sign-in and billing service that can't be had here).
package com.nearme.gamecenter.open.api;

/** Answer of a game center call: a message and a code. */
public interface ApiCallback {
    void onSuccess(String msg, int code);

    void onFailure(String msg, int code);
}
