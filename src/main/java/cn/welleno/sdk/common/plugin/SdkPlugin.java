package cn.welleno.sdk.common.plugin;

import cn.welleno.api.SDKCallBackListener;

/**
 * Platforms that report events of their own, such as a switch of account (2006).
 */
public interface SdkPlugin {
    void setCallBackListener(SDKCallBackListener listener);
}
