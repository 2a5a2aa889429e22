/*
 * Forwards each status and message from the LogoutDialog built in WandouGameSdk.exit, unchanged,
 * to the listener the caller passed to exit.
 */
package cn.welleno.sdk.wandoujia;

import cn.welleno.api.SDKCallBackListener;

final class LogoutCallback implements SDKCallBackListener {
    final WandouGameSdk owner;
    private final SDKCallBackListener listener;

    LogoutCallback(WandouGameSdk sdk, SDKCallBackListener sdkCallBackListener) {
        this.owner = sdk;
        this.listener = sdkCallBackListener;
    }

    @Override
    public final void onCallBack(int status, String msg) {
        this.listener.onCallBack(status, msg);
    }
}
