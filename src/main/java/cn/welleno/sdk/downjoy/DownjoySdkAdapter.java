/*
 * Adapts the Downjoy SDK to the plugin's login, pay, exit and activity lifecycle hooks. login and
 * pay store their context, listener and pay data on the adapter, then post LoginRunnable or
 * CreateOrderRunnable to the UI thread. Login either opens the dialog or first creates the Downjoy
 * instance, and its InitCallback opens the dialog. LoginDialogCallback then passes token and umid
 * to a GotUserInfoTask that ends in UserInfoCallback. Pay runs a PayTask whose OrderCallback opens
 * the Downjoy payment dialog, and PaymentCallback reports the outcome. The callbacks read the
 * adapter's package-private fields, so each new call replaces the listener they report to.
 */
package cn.welleno.sdk.downjoy;

import android.app.Activity;
import android.content.Context;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.plugin.ActivityLifecycle;
import cn.welleno.sdk.common.plugin.LifecycleHook;
import cn.welleno.sdk.common.plugin.SdkPlugin;
import cn.welleno.sdk.common.task.GotUserInfoTask;
import cn.welleno.sdk.common.task.PayTask;
import cn.welleno.sdk.gosdk.view.LogoutDialog;

import com.downjoy.Downjoy;

public final class DownjoySdkAdapter implements ActivityLifecycle, LifecycleHook, SdkPlugin {

    public static final String LOG_TAG = "GoGameSDK";
    ConfigInfo config;
    /**
     * Package-private so the callback classes can read it; login and pay overwrite it with their
     * own context.
     */
    Context context;
    Downjoy downjoy;
    GotUserInfoTask loginHelper;
    ResultListener loginListener;
    PayInfo payInfo;
    ResultListener payListener;
    private PayTask payHelper;
    SDKCallBackListener callbackListener;
    /**
     * Set by InitCallback and cleared by onDestroy. It decides whether login opens the dialog
     * directly or initializes first.
     */
    boolean initialized = false;


    public DownjoySdkAdapter(Context context, ConfigInfo configInfo) {
        config = configInfo;
        this.context = context;
    }

    private static DownjoySdkAdapter create(Context context, ConfigInfo configInfo) {
        return new DownjoySdkAdapter(context, configInfo);
    }


    /**
     * Each login makes a new GotUserInfoTask, and UserInfoCallback passes its answer to
     * loginListener.
     */
    void loginWithToken(String token, String umid) {
        loginHelper = new GotUserInfoTask();
        loginHelper.execute(context, config, token, umid, new UserInfoCallback(this));
    }

    void initDownjoy() {

        InitCallback initListener = new InitCallback(this);
        // The credentials come from config as merchant id, app id, server sequence number and app
        // key; InitCallback opens the login dialog when init completes.
        downjoy = Downjoy.getInstance(context,
                config.getMerchantId(),
                config.getAppId(),
                config.getServerSeqNum(),
                config.getAppKey(),
                initListener);

        //登录成功后是否显示
        downjoy.showDownjoyIconAfterLogined(true);
        //设置小圆圈的位置
        downjoy.setInitLocation(4);
        //设置监听事件,注销接口回调
        downjoy.setLogoutListener(new DownjoyLogoutListener(this));
    }


    /**
     * Uses the context and payInfo stored by the latest pay(); OrderCallback keeps that payInfo.
     */
    synchronized void createOrder() {
        payHelper = new PayTask();
        // OrderCallback copies payInfo in its constructor, but it reads context and payListener
        // from the adapter when its result arrives.
        payHelper.execute(context, config, payInfo, new OrderCallback(this));
    }

    public synchronized void openLoginDialog() {
        //打开登录对话框
        downjoy.openLoginDialog(context, new LoginDialogCallback(this));
    }

    @Override
    public final void onResume(Context context) {
        if (downjoy != null) {
            downjoy.resume((Activity) context);
        }
    }

    @Override
    public final void pay(Context context, PayInfo payInfo, ResultListener resultListener) {
        // The context must be an Activity because it is cast to post to the UI thread; the fields
        // are set first because the runnable reads them.
        this.context = context;
        this.payInfo = payInfo;
        payListener = resultListener;
        ((Activity) context).runOnUiThread(new CreateOrderRunnable(this));
    }

    @Override
    public final void login(Context context, ResultListener resultListener) {
        // The context must be an Activity, for the same cast; LoginRunnable decides between
        // opening the dialog and running init.
        this.context = context;
        this.loginListener = resultListener;
        ((Activity) context).runOnUiThread(new LoginRunnable(this));
    }


    @Override
    public final void exit(Context context, UserInfo userInfo, SDKCallBackListener sdkCallBackListener) {
        // Before init or after onDestroy there is no Downjoy exit dialog: the SDK's own one asks.
        if (downjoy != null) {
            // The dialog reports through LogoutCallback to the listener passed here, not to
            // callbackListener.
            downjoy.openExitDialog(context, new LogoutCallback(this, sdkCallBackListener));
        } else {
            new LogoutDialog(context, sdkCallBackListener).show();
        }
    }


    @Override
    public final void setCallBackListener(SDKCallBackListener sdkCallBackListener) {
        // Read only by DownjoyLogoutListener, which reports 2006 when the user switches account.
        callbackListener = sdkCallBackListener;
    }

    @Override
    public final void onPause(Context context) {
        if (downjoy != null) {
            downjoy.pause();
        }
    }

    @Override
    public final void onDestroy(Context context) {
        // Clearing the reference makes onResume and onPause no-ops afterwards, and the next login
        // initializes again.
        if (downjoy != null) {
            this.downjoy.destroy();
            downjoy = null;
            initialized = false;
        }
    }
}
