/*
 * STAND-IN for the Anzhi user-centre SDK (a sign-in and billing service that can't be had here):
 * only what cn.welleno.sdk.anzhi calls.
 */
package com.anzhi.usercenter.sdk.inter;

/** Hears that the SDK has been initialised. */
public interface InitSDKCallback {
    void ininSdkCallcack();
}
