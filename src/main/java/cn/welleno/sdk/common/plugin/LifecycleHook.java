/*
 * The SDK calls these methods on a channel's platform for its three flows; each call answers
 * through the listener it is given, and CorePlatform is one such platform.
 */
package cn.welleno.sdk.common.plugin;

import android.content.Context;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;

/**
 * The platform of a channel, as SdkController.createSdk returns it.
 */
public interface LifecycleHook {
    void login(Context context, ResultListener listener);

    void pay(Context context, PayInfo payInfo, ResultListener listener);

    void exit(Context context, UserInfo userInfo, SDKCallBackListener listener);
}
