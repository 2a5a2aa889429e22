/*
 * STAND-IN for the Anzhi user-centre SDK (a sign-in and billing service that can't be had here):
 * only what cn.welleno.sdk.anzhi calls.
 */
package com.anzhi.usercenter.sdk.inter;

import com.anzhi.usercenter.sdk.item.CPInfo;

/** Hears the SDK's answers as JSON: callback_key key_login, key_pay or key_logout. */
public interface AnzhiCallback {
    void onCallback(CPInfo info, String result);
}
