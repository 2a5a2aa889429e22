// STAND-IN for the Downjoy SDK (sign-in and billing service that can't be had here).
package com.downjoy;

/** Told of a logout the player made from the SDK's own menu. */
public interface LogoutListener {
    void onLogoutError(String errorMsg);

    void onLogoutSuccess();
}
