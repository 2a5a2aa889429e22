/*
 * Adapts the game-center SDK to the generic platform interface for login, pay, role submission,
 * the floating icon and exit. Its package-private fields are state shared with the helper
 * callbacks: the current activity, the two result listeners, the pay info, the access token and
 * the created order id. Login runs LoginRunnable, LoginCallback, UserInfoCallback, then
 * LoginResultListener, and payment runs PayRunnable, startPay, PayCallback, then ConsumeCallback.
 * Each callback reads what the last login or pay call stored, so a second overlapping call
 * replaces what the first one's callbacks see.
 */
package cn.welleno.sdk.oppo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.plugin.LifecycleHook;
import cn.welleno.sdk.common.plugin.PlatformApi;
import cn.welleno.sdk.common.plugin.ActivityLifecycle;
import cn.welleno.sdk.common.task.GotUserInfoTask;
import cn.welleno.sdk.common.task.PayTask;
import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;

public final class OppoPlatform implements PlatformApi, LifecycleHook, ActivityLifecycle {
    public static final String TAG = "GoGameSDK";
    ResultListener loginListener;
    ResultListener payListener;
    Activity activity;
    GotUserInfoTask oauthHandler;
    ConfigInfo config;
    private boolean loggedIn = false;
    String accessToken = "";
    /**
     * Empty until an order is created; PayCallback stores the new order id here and
     * ConsumeCallback reads it back.
     */
    String orderId = "";
    PayInfo payInfo;
    private Context context;
    /**
     * Zero at start, so the first exit call always shows the toast.
     */
    private long lastBackPressTime;
    private SDKCallBackListener exitListener;
    private PayTask payHandler;
    /**
     * One callback object per platform instance, created with the instance and reused for every
     * SDK call.
     */
    ApiCallback loginCallback = new LoginCallback(this);

    ApiCallback userInfoCallback = new UserInfoCallback(this);
    ApiCallback emptyCallback = new EmptyCallback(this);

    ApiCallback roleCallback = new RoleSubmitCallback(this);

    ApiCallback consumeCallback = new ConsumeCallback(this);

    /**
     * The static GameCenterSettings flags are assigned before GameCenterSDK.init is called, and
     * the config's app key and secret go into the settings object.
     */
    public OppoPlatform(Context context, ConfigInfo configInfo) {
        this.context = context;
        this.config = configInfo;
        GameCenterSettings settings = new OppoSettings(this, configInfo.getAppKey(),
                configInfo.getAppSecret());
        GameCenterSettings.isDebugModel = false;
        GameCenterSettings.isOritationPort = false;
        GameCenterSettings.proInnerSwitcher = false;
        GameCenterSDK.init(settings,this.context);
    }

    private static OppoPlatform create(Context context, ConfigInfo configInfo) {
        return new OppoPlatform(context, configInfo);
    }

    private void initSdk() {
        GameCenterSettings settings = new OppoSettings(this, config.getAppKey(),
                config.getAppSecret());
        GameCenterSettings.isDebugModel = false;
        GameCenterSettings.isOritationPort = false;
        GameCenterSettings.proInnerSwitcher = false;
        GameCenterSDK.init(settings,this.context);
	}

    private void handleOauthToken(String oauthToken) {
        oauthHandler = new GotUserInfoTask();
        String[] tokens = oauthToken.split("&");
        String oauth_token = tokens[0].split("=")[1];
        String oauth_token_secret = tokens[1].split("=")[1];
        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG,
                "oauth_token=" + oauth_token + ",oauth_token_secret=***");
        oauthHandler.execute(activity, config, oauth_token,
                oauth_token_secret, new LoginResultListener(this));

    }

    /**
     * Synchronized on this instance, so two posted PayRunnables cannot run startPay at the same
     * time. Each call replaces payHandler, and the PayTask result goes to PayCallback.
     */
    final synchronized void startPay() {
        payHandler = new PayTask();
        payHandler.execute(activity, config, payInfo, new PayCallback(this));
    }

    private void showPayConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle("支付提示");
        dialog.setMessage("您确定支付 " + payInfo.getAmount() + " 元购买吗？");
        dialog.setButton("确定支付", new PayConfirmListener(this));
        dialog.setButton2("取消", new DialogCancelListener(this));
        dialog.show();

    }

    @Override
    public void showFloatIcon(Context context) {
        GameCenterSDK.getInstance().doShowSprite(emptyCallback,
                (Activity) context);
    }

    @Override
    public void pay(Context context, PayInfo payInfo,
                    ResultListener payListener) {
        this.activity = (Activity) context;
        GameCenterSDK.setmCurrentContext(activity);
        this.payListener = payListener;
        this.payInfo = payInfo;

        // PayInfo and payListener are stored before posting, because startPay and the callbacks
        // read them from these fields.
        activity.runOnUiThread(new PayRunnable(this));

    }


    @Override
    public void login(Context context, ResultListener loginListener) {
        // The context must be an Activity; it is kept for the later game-center calls and the
        // callbacks.
        this.activity = (Activity) context;
        this.loginListener = loginListener;
        GameCenterSDK.setmCurrentContext(activity);
        activity.runOnUiThread(new LoginRunnable(this));


    }

    @Override
    public void hideFloatIcon(Context context) {
        GameCenterSDK.getInstance().doDismissSprite((Activity) context);
    }

    /**
     * Only an Activity context submits anything; otherwise nothing happens. Example: user id 42,
     * zone 3, nickname Li and grade 10 give gameId=42&service=3&role=Li&grade=10, and
     * RoleSubmitCallback logs the result.
     */
    public void submitRoleInfo(Context context, UserInfo userInfo) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            String extInfo = "gameId=" + userInfo.getUserId() + "&service="
                    + userInfo.getZoneId() + "&role="
                    + userInfo.getNickName() + "&grade="
                    + userInfo.getGame_grade();
            GameCenterSDK.getInstance().doSubmitExtendInfo(roleCallback,
                    extInfo, activity);

        }

    }

    @Override
    public void exit(Context context, final UserInfo logoffUserInfo,
                     SDKCallBackListener listener) {
        // a second call within two seconds confirms the exit
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            Toast.makeText(context,
                    "再按一次退出游戏", Toast.LENGTH_SHORT).show();
            // The listener fires only inside the window. The time is not reset after it fires, so
            // a further call within the same two seconds fires it again.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            listener.onCallBack(2007, "用户退出账号");
        }
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onDestroy(Context context) {

    }
}
