/*
 * Runs the SDK's own platform: login and pay store the config, the result listener and the pay
 * info in the shared CacheManager, then start LoginView or PayView, which read them back by these
 * keys. exit shows a LogoutDialog. submitRoleInfo turns the server's game center answer into a
 * FloatView, which showFloatIcon and hideFloatIcon then attach or remove.
 */
package cn.welleno.sdk.gosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.plugin.LifecycleHook;
import cn.welleno.sdk.common.plugin.PlatformApi;
import cn.welleno.sdk.common.task.SubmitDataListener;
import cn.welleno.sdk.common.task.SubmitDataTask;
import cn.welleno.sdk.gosdk.model.GameInfo;
import cn.welleno.sdk.gosdk.util.CacheManager;
import cn.welleno.sdk.gosdk.util.SdkUtils;
import cn.welleno.sdk.gosdk.view.FloatView;
import cn.welleno.sdk.gosdk.view.LoginView;
import cn.welleno.sdk.gosdk.view.LogoutDialog;
import cn.welleno.sdk.gosdk.view.PayView;

/**
 * The SDK's own platform (usesdk 1): its account and pay screens, the floating logo and the exit
 * dialog. A screen finds what it needs (config, listener, pay info) in the CacheManager under the
 * keys below.
 */
public final class CorePlatform implements LifecycleHook, PlatformApi {
    /**
     * Keys shared with the screens; one cache entry per key, so a new login or pay call overwrites
     * the listener stored by the previous one.
     */
    public static final String KEY_CONFIG = "CoreConfig";
    public static final String KEY_LOGIN_LISTENER = "CoreLoginListener";
    public static final String KEY_PAY_LISTENER = "CorePayListener";
    public static final String KEY_PAY_INFO = "CorePayInfo";

    private final ConfigInfo config;
    private FloatView floatView;

    public CorePlatform(ConfigInfo config) {
        this.config = config;
        CacheManager.getInstance().put(KEY_CONFIG, config);
    }

    @Override
    public void login(Context context, ResultListener listener) {
        // The entries must be in the cache before open, since the started screen looks them up by
        // key.
        CacheManager.getInstance().put(KEY_CONFIG, config);
        CacheManager.getInstance().put(KEY_LOGIN_LISTENER, listener);
        open(context, LoginView.class);
    }

    @Override
    public void pay(Context context, PayInfo payInfo, ResultListener listener) {
        CacheManager.getInstance().put(KEY_CONFIG, config);
        CacheManager.getInstance().put(KEY_PAY_LISTENER, listener);
        CacheManager.getInstance().put(KEY_PAY_INFO, payInfo);
        open(context, PayView.class);
    }

    @Override
    public void exit(Context context, UserInfo userInfo, SDKCallBackListener listener) {
        new LogoutDialog(context, listener).show();
    }

    /**
     * Sends the role data; the game center the server answers with brings up the floating logo.
     */
    public void submitRoleInfo(final Context context, UserInfo userInfo) {
        new SubmitDataTask().execute(context, userInfo, config, new SubmitDataListener() {
            @Override
            public void onSuccess(GameInfo gameInfo) {
                // Removes the logo of an earlier submit, so this object holds at most one
                // FloatView.
                if (floatView != null) {
                    floatView.destroy(context);
                }
                floatView = new FloatView(context, gameInfo);
                floatView.reattach(context);
            }

            @Override
            public void onFailure() {
                // On failure the logo stays as it was.
                SdkUtils.logIfDebug(SdkUtils.levelError, "GoGameSDK", "submitRoleInfo failed, no game center");
            }
        });
    }

    @Override
    public void showFloatIcon(Context context) {
        // Before the first successful submitRoleInfo there is no floatView, so showing and hiding
        // do nothing.
        if (floatView != null) {
            floatView.reattach(context);
        }
    }

    @Override
    public void hideFloatIcon(Context context) {
        if (floatView != null) {
            floatView.destroy(context);
        }
    }

    private static void open(Context context, Class<? extends Activity> screen) {
        Intent intent = new Intent(context, screen);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
