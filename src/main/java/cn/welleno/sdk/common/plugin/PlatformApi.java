package cn.welleno.sdk.common.plugin;

import android.content.Context;

/**
 * Platforms with a floating icon.
 */
public interface PlatformApi {
    void showFloatIcon(Context context);

    void hideFloatIcon(Context context);
}
