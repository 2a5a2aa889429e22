/*
 * Handles the server reply to an activation post from SdkController. Status 1 stores "1" through
 * PrefsStore under INSTALLATION and code, the file and key that activateIfNeeded checks. Status 2
 * shows a toast about an unauthorized APPID and APPKEY.
 */
package cn.welleno.sdk.common;

import android.content.Context;

import cn.welleno.sdk.gosdk.http.RequestCallback;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class ActivationCallback implements RequestCallback {
    final SdkController sdk;
    private final Context context;

    ActivationCallback(SdkController sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public final void onResponse(int statusCode, String content) {
        if (statusCode == 1) {
            PrefsStore.putString(context, "INSTALLATION", "code", String.valueOf(statusCode));
            SdkUtils.logIfDebug(SdkUtils.levelDebug, "NimbusSDK", "成功激活游戏");
        } else if (statusCode == 2) {
            SdkUtils.showLongToast(context, "APP激活失败！您的APP未授权！请检查APPID与APPKEY！");
        }
    }

    /**
     * Network errors store nothing, so the game stays unactivated.
     */
    @Override
    public final void onNetError(int netErrorCode, String netErrorMsg) {
    }
}
