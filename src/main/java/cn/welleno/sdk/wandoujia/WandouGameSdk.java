/*
 * Connects the channel WandouGamesApi to the SDK's LifecycleHook and ActivityLifecycle interfaces.
 * Login goes from gamesApi.login through LoginListener to activateUser, which posts the channel
 * token and uid, signed with the Go app key, through UserInfoTask; ActivationCallback then fills
 * userSession and calls loginListener. Payment goes from PayTask through PayOrderCallback, which
 * stores orderId, amountCents and productName here, to PayRunnable, which calls gamesApi.pay on
 * the UI thread. The helper classes read and write these package-private fields directly, and the
 * casts assume the Context given to login or pay is an Activity.
 */
package cn.welleno.sdk.wandoujia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cn.welleno.api.GoGameSDK;
import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.plugin.LifecycleHook;
import cn.welleno.sdk.common.plugin.ActivityLifecycle;
import cn.welleno.sdk.common.task.PayTask;
import cn.welleno.sdk.common.task.UserInfoTask;
import cn.welleno.sdk.gosdk.view.LogoutDialog;
import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

public final class WandouGameSdk implements LifecycleHook, ActivityLifecycle {
    public static final String TAG = "GameSDK_WDJ";

    /**
     * Static, so one API object is shared by every instance; only the constructor that finds it
     * null builds it.
     */
    static WandouGamesApi gamesApi;
    /**
     * Kept per instance while gamesApi is static, so a new instance calls gamesApi.init and
     * onResume again on its first login.
     */
    private boolean initialized = false;
    /**
     * Replaced by every login and pay call; the helper classes always use the latest one.
     */
    Context context;

    private ConfigInfo config;

    UserSession userSession;
    ResultListener loginListener;

    UserInfoTask httpRequester;
    ProgressDialog progressDialog;

    private PayInfo payInfo;
    private PayTask orderCreator;
    /**
     * orderId, amountCents and productName are written by PayOrderCallback and read by PayRunnable
     * when the payment opens.
     */
    String orderId;
    public long amountCents;
    public String productName;

    private WandouGameSdk(Context context, final ConfigInfo config) {
        this.config = config;
        this.context = context;

        if (gamesApi == null) {
            // ConfigInfo turns a missing appid into the empty string, and Long.parseLong then
            // throws NumberFormatException from the constructor.
            long appId = Long.parseLong(config.getAppId());
            String appKey = config.getAppKey();

            gamesApi = new WandouGamesApi.Builder(this.context.getApplicationContext(), appId, appKey).create();
            gamesApi.setLogEnabled(GoGameSDK.isDebugLog());

            WandouGamesApi.initPlugin(this.context.getApplicationContext(), appId, appKey);
            // This initializes only if the context is an Activity; otherwise init waits until
            // login calls initWdjSdk.
            initWdjSdk(this.context);
        }
    }

    public static WandouGameSdk newInstance(Context context, ConfigInfo config) {
        return new WandouGameSdk(context, config);
    }

    /**
     * Attaches ProgressCancelListener, so cancelling the dialog cancels httpRequester.
     */
    private void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(context);
        DialogUtil.setup(progressDialog, "", msg, new ProgressCancelListener(this));
        progressDialog.show();
    }

    /**
     * For a context that is not an Activity it does nothing and leaves initialized false, so a
     * later call with an Activity can still initialize.
     */
    private void initWdjSdk(Context context) {
        if (!initialized) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                gamesApi.init(activity);
                gamesApi.onResume(activity);
                initialized = true;
                SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "Finish initWdjSDK");
            }
        }
    }

    /**
     * When gamesApi.login throws, it posts LoginRetryTask, which calls this method again, so each
     * exception thrown schedules one more attempt.
     */
    public final void login() {
        try {
            gamesApi.login(new LoginListener(this));
        } catch (final Exception exception) {
            exception.printStackTrace();
            final Activity activity = (Activity) context;
            activity.runOnUiThread(new LoginRetryTask(this));
        }
    }

    @Override
    public final void onResume(Context context) {
        if (gamesApi != null) {
            gamesApi.onResume((Activity) context);
        }
    }

    @Override
    public final void pay(final Context context, PayInfo payInfo, final ResultListener payListener) {
        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "WDJGame pay");
        this.context = context;
        this.payInfo = payInfo;

        if (orderCreator == null) {
            orderCreator = new PayTask();
        }
        orderCreator.execute(this.context, this.config, payInfo, new PayOrderCallback(this, payListener, payInfo));
    }

    @Override
    public final void login(Context context, ResultListener listener) {
        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "WDJGame login");
        this.context = context;
        this.loginListener = listener;

        initWdjSdk(this.context);
        login();
    }

    @Override
    public final void exit(Context context, UserInfo userInfo, SDKCallBackListener callbackListener) {
        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "WDJGame logout");
        // The caller's listener gets the dialog's result through LogoutCallback; userInfo is not
        // passed on.
        new LogoutDialog(context, new LogoutCallback(this, callbackListener)).show();
    }

    public final void activateUser(String sessionId, String uid) {
        // Created on first use and kept, since ProgressCancelListener cancels whichever request
        // this field holds.
        if (httpRequester == null) {
            httpRequester = new UserInfoTask();
        }

        String msg = "登录成功！正在获取您的账号信息，请稍候";
        // Replaces any earlier dialog; ActivationCallback dismisses the one stored here.
        progressDialog = new ProgressDialog(context);
        DialogUtil.setup(progressDialog, "", msg, new ProgressCancelListener(this));
        progressDialog.show();

        // Builds a new session on each activation, from the Go app id, the channel id and usesSdk
        // as text.
        userSession = new UserSession(config.getGoAppId(), config.getChannelId(), String.valueOf(config.getUsesSdk()));
        userSession.setToken(sessionId);// is wdj sessionId
        userSession.setUid(uid);// is wdj uid
        userSession.setDeviceId(SdkUtils.getDeviceId(context));

        // Signs with the Go app key before the session is serialized into the request body.
        userSession.sign("LogoutOther", config.getGoAppKey());
        String content = userSession.toJson();

        String serverUrl = "https://i.sdk-provider.example/interface_v2.php?c=IOtherGame&m=IGameActivation";
        this.httpRequester.execute(context, serverUrl, content, new ActivationCallback(this));
    }

    @Override
    public final void onPause(Context context) {
        // onPause and onResume do nothing until the constructor has built gamesApi; both cast the
        // context to Activity.
        if (gamesApi != null) {
            gamesApi.onPause((Activity) context);
        }
    }

    @Override
    public final void onDestroy(Context context) {
    }

}
