/*
 * Adapts the Baofeng game SDK to the plugin's login and pay hooks. Creating it through newInstance
 * starts SDK init, and its LoginInitCallback sets sdkReady and repeats a login that arrived
 * earlier. Login then runs from the SDK login to LoginCallback, then loginWithTicket, then a
 * GotUserInfoTask whose result goes to LoginResultCallback. Pay first runs a PayTask with
 * PayOrderCallback, and startPay opens the SDK payment for an order number and reports through
 * PayCallback. The context and loginListener fields are shared with these callbacks and replaced
 * on each login.
 */
package cn.welleno.sdk.baofeng;

import android.content.Context;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.plugin.LifecycleHook;
import cn.welleno.sdk.common.task.GotUserInfoTask;
import cn.welleno.sdk.common.task.PayTask;
import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.baofeng.game.sdk.BFGameSDK;
import com.baofeng.game.sdk.exception.BFCallbackListenerNullException;
import com.baofeng.game.sdk.type.BFOrientation;
import com.baofeng.game.sdk.vo.BFGameParamInfo;
import com.baofeng.game.sdk.vo.BFGamePayParamInfo;

public final class BaofengSdkAdapter implements LifecycleHook {

    public static final String LOG_TAG = "GameSDK_BF";
    private ConfigInfo config;
    Context context;
    private GotUserInfoTask loginHelper;
    ResultListener loginListener;//外部监听器
    private PayTask payHelper;
    boolean sdkReady;
    private UserInfo userInfo;
    /**
     * Built on the first initSdk from config and reused if init runs again.
     */
    private BFGameParamInfo paramInfo;

    private BaofengSdkAdapter(Context context, ConfigInfo configInfo) {
        this.context = context;
        config = configInfo;
    }

    /**
     * Creates the adapter and starts the SDK's init at once.
     */
    public static BaofengSdkAdapter newInstance(Context context, ConfigInfo configInfo) {
        BaofengSdkAdapter adapter = new BaofengSdkAdapter(context, configInfo);
        // Init starts before the adapter is returned, so by the time the caller logs in sdkReady
        // may already be true and login goes straight to the SDK.
        adapter.initSdk();
        return adapter;
    }

    private void initSdk() {
        if (paramInfo == null) {
            paramInfo = new BFGameParamInfo();
            paramInfo.setCpId(Integer.valueOf(config.getCpId()));
            paramInfo.setCpKey("123456");
            paramInfo.setGameId(Integer.valueOf(config.getGameId()));
            // The config's server sequence number and merchant id become the SDK's server id and
            // channel id.
            paramInfo.setServerId(Integer.valueOf(config.getServerSeqNum()));
            paramInfo.setChannelId(Integer.valueOf(config.getMerchantId()));
            if (config.isLand()) {
                paramInfo.setScreenOrientation(BFOrientation.HORIZONTAL);
            } else {
                paramInfo.setScreenOrientation(BFOrientation.VERTICAL);
            }
        }

        try {
            BFGameSDK.defaultSDK().initSDK(context, paramInfo, new LoginInitCallback(this));
        } catch (BFCallbackListenerNullException e) {
            // A rejected init listener is only logged; sdkReady is not set, so login keeps storing
            // its arguments and waiting.
            SdkUtils.logIfDebug(SdkUtils.levelError, LOG_TAG, "BFGame SDK init Fail!Listener is Null!");
        }
    }

    /**
     * The order number is sent as both bill number and extra, and the PayCallback built here
     * returns it as UserOrder.
     */
    void startPay(Context context, PayInfo payInfo, String orderNumber,
                          ResultListener resultListener) {
        try {
            BFGamePayParamInfo payParamInfo = new BFGamePayParamInfo();
            payParamInfo.setCpBillNo(orderNumber);//CP订单号
            payParamInfo.setExtra(orderNumber);
            payParamInfo.setCpBillMoney(payInfo.getAmount());
            payParamInfo.setNotifyUrl("http://your_notify_url");
            BFGameSDK.defaultSDK().pay(context, new PayCallback(this, orderNumber, resultListener), payParamInfo);
        } catch (BFCallbackListenerNullException e) {
            // The caller gets failure 2005 instead of the exception.
            resultListener.onFailture(2005, "支付异常");
        }
    }

    @Override
    public final void pay(Context context, PayInfo payInfo, ResultListener resultListener) {
        // One PayTask is created on first use and reused; each call gives it a PayOrderCallback
        // holding that call's listener, context and payInfo.
        if (payHelper == null) {
            payHelper = new PayTask();
        }
        payHelper.execute(context, config, payInfo, new PayOrderCallback(this, resultListener, context, payInfo));
    }

    @Override
    public final void login(Context context, ResultListener resultListener) {
        this.context = context;
        loginListener = resultListener;
        // Until init has reported success, this only records the context and listener; the
        // init callback then logs in with them.
        if (sdkReady) {
            try {
                // The result arrives in LoginCallback, which reads the SDK ticket and calls
                // loginWithTicket.
                BFGameSDK.defaultSDK().login(context, new LoginCallback(this));
            } catch (BFCallbackListenerNullException e) {
                // The stored loginListener receives no failure here; the exception is only
                // printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void exit(Context context, UserInfo userInfo, SDKCallBackListener sdkCallBackListener) {
    }

    /**
     * Uses the context from the latest login and passes null as the second id, where the Downjoy
     * adapter passes a umid.
     */
    public final void loginWithTicket(String token) {
        if (loginHelper == null) {
            loginHelper = new GotUserInfoTask();
        }
        loginHelper.execute(context, config, token, null, new LoginResultCallback(this));
    }
}
