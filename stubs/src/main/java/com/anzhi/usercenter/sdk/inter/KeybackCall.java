/*
 * STAND-IN for the Anzhi user-centre SDK (a sign-in and billing service that can't be had here):
 * only what cn.welleno.sdk.anzhi calls.
 */
package com.anzhi.usercenter.sdk.inter;

/** Hears the back key in the SDK's screens (the stand-in has no screens). */
public interface KeybackCall {
    void KeybackCall(String state);
}
