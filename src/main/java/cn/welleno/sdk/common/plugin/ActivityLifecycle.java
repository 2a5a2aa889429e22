package cn.welleno.sdk.common.plugin;

import android.content.Context;

/**
 * Activity events a platform's SDK needs from the game.
 */
public interface ActivityLifecycle {
    void onResume(Context context);

    void onPause(Context context);

    void onDestroy(Context context);
}
