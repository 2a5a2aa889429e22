/*
 * Connects a generic game-SDK plugin interface to the Baidu game SDK. A static init configures and
 * starts the Baidu SDK and registers account-switch listeners. Login runs the Baidu login, then
 * exchanges its access token and uid for a GO user session. Payment first creates an order on the
 * GO side, then hands it to Baidu's pay screen. Static fields carry state across instances and
 * callbacks: the last ConfigInfo passed to a constructor, the event listener, the init flag, the
 * logged-in flag and a pending login. A BaiDuGame must be constructed before initSDK runs, because
 * initSDK reads the static configInfo.
 */
package cn.welleno.sdk.multisdk.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.plugin.SdkPlugin;
import cn.welleno.sdk.common.plugin.LifecycleHook;
import cn.welleno.sdk.common.plugin.ActivityLifecycle;
import cn.welleno.sdk.common.task.PayTask;
import cn.welleno.sdk.common.task.GotUserInfoTask;
import cn.welleno.sdk.common.task.HttpCallback;
import cn.welleno.sdk.gosdk.view.LogoutDialog;
import cn.welleno.sdk.gosdk.callback.OrderCallback;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

/**
 * Besides the plugin calls, the activity hooks onResume and onPause show and hide Baidu's floating
 * window, and onDestroy does nothing.
 */
public class BaiDuGame implements SdkPlugin, LifecycleHook, ActivityLifecycle {
    public static final String TAG = "GoGameSDK";

    /**
     * Static so that the static initSDK can read it; each constructor call replaces it for every
     * instance.
     */
    private static ConfigInfo configInfo;
    private Context context;

    /**
     * Receives code 2006 whenever a session-invalid or account-switch callback fires. Those
     * callbacks are registered once in initSDK and null-check this field, because
     * setCallBackListener may not have been called yet.
     */
    private static SDKCallBackListener cbListener;
    private ResultListener loginListener;
    private GotUserInfoTask userInfoTask;
    private PayTask payTask;
    /**
     * True from a successful Baidu login until the next account switch or session loss; onResume
     * re-shows the floating window only while it is set.
     */
    private static boolean inLogin=false;
    /**
     * Set only by a successful init callback (code 0); login uses it to choose between logging in
     * now and initializing first.
     */
    private static boolean isInit=false;
    /** The game whose login started init; it logs in once init succeeds. */
    private static BaiDuGame loginAfterInit;

    public BaiDuGame(Context context, ConfigInfo configInfo) {
        this.context = context;
        BaiDuGame.configInfo = configInfo;
    }

    /**
     * 初始化
     *
     */
    public static void initSDK(final Context context) {
        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "initSDK start>>>>>>");
        BDGameSDKSetting setting = new BDGameSDKSetting();
        // The configured app id must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise, before init is requested.
        setting.setAppID(Integer.parseInt(configInfo.getAppId()));
        setting.setAppKey(configInfo.getAppKey());
        setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        setting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);    //横竖屏设置
        // The cast requires context to be an Activity. Init completes asynchronously, so the two
        // listeners below are registered without waiting for its result.
        BDGameSDK.init((Activity) context, setting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                /**
                 * 回调结果信息，通过resultCode，判定初始化结果
                 *
                 */
                switch (resultCode) {
                    case 0:
                        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "初始化成功:" + resultDesc);
                        isInit = true;
                        // Init success opens this activity, and a login that triggered init goes on.
                        Intent loginIntent=new Intent("cn.welleno.sdk.demo.LoginActivity");
                        context.startActivity(loginIntent);
                        // Clearing the field after the call keeps a later init success from
                        // logging the same instance in again.
                        if (loginAfterInit != null) {
                            loginAfterInit.bdLogin();
                            loginAfterInit = null;
                        }
                        break;
                    // Failures, whether -10 or any other code, are only logged. isInit stays false
                    // and a pending login is neither run nor cleared, so the next login call
                    // starts init again.
                    case -10:
                        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "初始化失败:" + resultDesc);
                        break;
                    default:
                        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "初始化失败-default:" + resultDesc);
                        break;
                }

            }
        });


        /**
         * 注册会话失效监听器，游戏可以开始登录 
         * 此监听器在游戏生命周期动作中只需要注册一次即可，无需重复注册
         * 游戏尽量在mainactivity的oncreate中进行注册
         *
         */
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Only code 0 is acted on; any other code leaves inLogin and the game untouched.
                if(resultCode==0) {
                    // 用户切换账号，游戏判断分支做相应逻辑
                    inLogin=false;
                    if(cbListener!=null) {
                        cbListener.onCallBack(2006,"用户切换账号");
                    }
                }
            }
        });

        /**
         * 设置用户切换账号监听器，注意，所有用户触发切换账号的操作
         * （退出个人中心点击切换按钮、论坛账号登录）都会回调
         * 此监听器在游戏生命周期动作中只需要注册一次即可，无需重复注册
         *
         */
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0:
                        /**
                         * 切换账号成功回调，游戏收到回调通知之后，需要回退到登录前界面，等待用户登录。
                         *
                         */
                        inLogin=false;
                        if(cbListener!=null) {
                            cbListener.onCallBack(2006,"用户切换账号");
                        }
                        break;
                    // Handled exactly like a successful switch: the login flag is cleared and 2006
                    // is reported.
                    case -21:
                        /**
                         * 切换账号操作，但游戏尚未登录。
                         *
                         */
                        inLogin=false;
                        if(cbListener!=null) {
                            cbListener.onCallBack(2006,"用户切换账号");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 登录
     * @param listener
     */
    @Override
    public void login(Context context, ResultListener listener) {
        this.context=context;
        this.loginListener=listener;
        // Before init, this instance is parked in loginAfterInit and init is started. The field
        // holds a single instance, so only the most recent caller logs in once init succeeds.
        if(isInit) {
            bdLogin();
        }else {
            loginAfterInit = this;
            initSDK(context);
        }
    }

    public void bdLogin() {
        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // str feeds only the log line after the switch.
                String str=null;
                switch (resultCode) {
                    case 0:
                        str="登录成功";
                        // 显示悬浮窗
                        BDGameSDK.showFloatView((Activity)BaiDuGame.this.context);
                        // Success reaches loginListener only later, from the GO server lookup, not
                        // here; the token and uid come from the Baidu login just completed.
                        onGotUserInfoByToken(BDGameSDK.getLoginAccessToken(),BDGameSDK.getLoginUid());
                        inLogin=true;
                        break;
                    // A cancel reports 1001, any other non-zero code 1000.
                    case -20:
                        str="取消登录";
                        if (loginListener != null)
                            loginListener.onFailture(1001, "用户取消登录");
                        break;
                    default:
                        str="登录失败";
                        if (loginListener != null)
                            loginListener.onFailture(1000, "用户登录失败");
                        break;
                }
                SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "BDGameSDK登录结果:" + str);
            }
        });
    }

    /**
     * 登录GO服务器
     * 通过BD的Token获取GO的 UserInfo
     *
     */
    private void onGotUserInfoByToken(String sid ,String uin) {
        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "登录GO服务器");
        userInfoTask = new GotUserInfoTask();
        // Runs with the current context and the static configInfo; the HttpCallback results decide
        // whether the game's listener sees success or failure.
        userInfoTask.execute(context, configInfo, sid,uin, new HttpCallback() {
            @Override
            public void onUserInfo(UserSession userInfo) {
                // A null session, or one not marked successful, is treated the same as a network
                // error: failure code 1000 with the localized get_user_fail text.
                if (userInfo != null && userInfo.isSuccess()) {
                    SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "登录成功！返回,UserID:"+userInfo.getChannelUserId()
                            +",GoUserID:"+userInfo.getUserId());
                    // Stores the session's log time under key LogTime in the INSTALLATION
                    // preferences before the game is notified.
                    PrefsStore.putString(context, "INSTALLATION", "LogTime", userInfo.getLogTime());
                    // The game receives only Account and UserId; the channel user id is logged but
                    // not passed on.
                    Bundle bundle = new Bundle();
                    bundle.putString("Account", userInfo.getAccount());
                    bundle.putString("UserId", userInfo.getUserId());

                    if (loginListener != null)
                        loginListener.onSuccess(bundle);

                } else {
                    if (loginListener != null) {
                        loginListener.onFailture(1000, ResUtil.getString(context, "get_user_fail"));
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (loginListener != null)
                    loginListener.onFailture(1000, ResUtil.getString(context, "get_user_fail"));
            }
        });
    }


    /**
     *支付
     *
     * @param context
     * @param payInfo
     * @param listener
     */
    @Override
    public void pay(final Context context, final PayInfo payInfo, final ResultListener listener) {
        // One PayTask is created lazily and reused for every later pay call on this instance.
        if (payTask == null) {
            payTask = new PayTask();
        }
        payTask.execute(context, configInfo, payInfo, new OrderCallback() {
            @Override
            public void onOrderCreated(String orderNumber) {
                // A null order number means no order was created and leads to the else branch with
                // code 2004.
                if (orderNumber != null) {
                    Bundle dataInfo = new Bundle();
                    dataInfo.putInt("Key", 2001);
                    dataInfo.putString("UserOrder", orderNumber);
                    // Success with Key 2001 is reported as soon as the order exists, before
                    // Baidu's payment runs; the payment outcome below is only logged.
                    listener.onSuccess(dataInfo);
                    SdkUtils.showLongToast(context, "成功创建订单！订单编号为 " + orderNumber);

                    // The order number goes in as the cooperator serial. The price is sent in
                    // cents, rounded rather than truncated: an amount of 12.34 times 100.0 gives
                    // 1233.9999999999998 in double arithmetic, which Math.round turns into 1234
                    // where a cast would give 1233.
                    PayOrderInfo payOrderInfo = new PayOrderInfo();
                    //传入开发者的订单流水号，回调时会相应回传，便于开发者识别订单支付结果。
                    payOrderInfo.setCooperatorOrderSerial(orderNumber);
                    //商品名称
                    payOrderInfo.setProductName(payInfo.getProductName());
                    /**
                     * 支付总金额:以分为单位，必须是大于0的整数
                     *
                     */
                    payOrderInfo.setTotalPriceCent(Math.round(payInfo.getAmount().doubleValue() * 100.0));
                    /**
                     * 该支付用于即时到帐接口，该字段有效。
                     * 与ratio字段配合使用，必须是大于0的整数
                     *
                     */
                    payOrderInfo.setRatio(1);
                    //回传参数，必须经过utf-8编码
                    payOrderInfo.setExtInfo(payInfo.getParamStr());
                    // The second argument is passed as null. Codes 0, -30, -32 and -31 map to log
                    // text, and any other code logs an empty string.
                    BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
                        @Override
                        public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                            String payResultStr = "";
                            switch (resultCode) {
                                case 0:
                                    payResultStr = "支付成功:" + resultDesc;
                                    break;
                                case -30:
                                    payResultStr = "取消支付";
                                    break;
                                case -32:
                                    payResultStr = "订单已经提交，支付结果未知";
                                    break;
                                case -31:
                                    payResultStr = "支付失败：" + resultDesc;
                                    break;
                                default:
                                    break;
                            }
                            SdkUtils.logIfEnabled(SdkUtils.levelDebug, TAG, "BDGameSDK支付结果:" + payResultStr);
                        }
                    });
                } else {
                    listener.onFailture(2004, "支付异常");
                    SdkUtils.showLongToast(context, "创建订单失败，请稍后重试");
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                    // The toast shows the task's own code and message, while the game always gets
                    // 2004 with a fixed message.
                    SdkUtils.showLongToast(context, "支付失败！code= " + code + ",msg=" + msg);
                    listener.onFailture(2004, "用户未完成支付操作");

            }
        });

    }


    /**
     * 注销
     *
     * @param ctx
     * @param listener
     */
    @Override
    public void exit(Context ctx, UserInfo userInfo, SDKCallBackListener listener) {
        // Exit only shows the logout dialog with the given listener; userInfo is not used.
        LogoutDialog dialog = new LogoutDialog(ctx, listener);
        dialog.show();
    }

    /**
     * 设置账号切换等事件的回调
     * @param callBackListener
     */
    @Override
    public void setCallBackListener(SDKCallBackListener callBackListener) {
        // Stored statically, so the listener reaches the account-switch callbacks registered in
        // initSDK no matter which instance set it.
        cbListener=callBackListener;

    }

    @Override
    public void onResume(Context context) {
        // The cast requires an Activity context.
        if(inLogin) {
            BDGameSDK.showFloatView((Activity)context);
        }
    }

    @Override
    public void onPause(Context ctx) {
        // Closes the floating window on every pause, whether or not a user is logged in; onResume
        // re-opens it only when inLogin is true.
        BDGameSDK.closeFloatView((Activity)ctx);
    }

    @Override
    public void onDestroy(Context ctx) {
    }



}
