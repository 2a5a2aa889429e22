/*
 * Retry action for the NetworkErrorDialog that SdkController.logout shows when offline. It reruns
 * logout with the same context, user and listener, which checks the connection again and may show
 * another dialog.
 */
package cn.welleno.sdk.common;

import android.content.Context;

import cn.welleno.api.ResultListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.view.RetryListener;

final class RetryLogoutCallback implements RetryListener {
    final SdkController sdk;
    private final Context context;
    private final UserInfo info;
    private final ResultListener listener;

    RetryLogoutCallback(SdkController sdk, Context context, UserInfo info, ResultListener listener) {
        this.sdk = sdk;
        this.context = context;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public final void retry() {
        sdk.logout(context, info, listener);
    }
}
