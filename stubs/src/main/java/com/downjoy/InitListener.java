// STAND-IN for the Downjoy SDK (sign-in and billing service that can't be had here).
package com.downjoy;

/** Told when the SDK has finished initialising. */
public interface InitListener {
    void onInitComplete();
}
