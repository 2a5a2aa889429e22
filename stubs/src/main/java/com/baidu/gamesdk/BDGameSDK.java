/*
 * STAND-IN for the Baidu game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baidu.gamesdk;

import android.app.Activity;

import cn.welleno.stubs.StandIns;

import com.baidu.platformsdk.PayOrderInfo;

/**
 * Init answers initAnswer (0 unless a test sets another); sign-in ends as StandIns says (0 with a
 * token and uid for StandIns' player, -20 cancelled, -1 failed); pay answers -30 (not paid)
 * unless StandIns.isPaid(), then 0. A test plays the player's session loss or account switch
 * with loseSession / switchAccount, and sees the float view through isFloatViewShown.
 */
public final class BDGameSDK {
    /** What the next inits answer; a test may set another code. */
    public static volatile int initAnswer = 0;
    private static IResponse<Void> sessionInvalidListener;
    private static IResponse<Void> changeAccountListener;
    private static String accessToken;
    private static String uid;
    private static boolean floatViewShown;

    private BDGameSDK() {
    }

    public static void init(Activity activity, BDGameSDKSetting setting, final IResponse<Void> listener) {
        final int code = initAnswer;
        StandIns.later(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(code, code == 0 ? "init ok" : "init failed", null);
            }
        });
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void login(final IResponse<Void> listener) {
        StandIns.later(new Runnable() {
            @Override
            public void run() {
                StandIns.SignIn signIn = StandIns.getSignIn();
                if (signIn == StandIns.SignIn.OK) {
                    accessToken = StandIns.issueToken("baidu");
                    uid = "bd_" + StandIns.getPlayer();
                    listener.onResponse(0, "login ok", null);
                } else if (signIn == StandIns.SignIn.CANCEL) {
                    listener.onResponse(-20, "login cancelled", null);
                } else {
                    listener.onResponse(-1, "login failed", null);
                }
            }
        });
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static String getLoginUid() {
        return uid;
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static boolean isFloatViewShown() {
        return floatViewShown;
    }

    public static void pay(final PayOrderInfo payOrderInfo, String extra, final IResponse<PayOrderInfo> listener) {
        final boolean paid = StandIns.isPaid();
        StandIns.later(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(paid ? 0 : -30, paid ? "paid" : "not paid", payOrderInfo);
            }
        });
    }

    /** The player's session ends in the SDK: the session-invalid listener hears 0. */
    public static void loseSession() {
        accessToken = null;
        sessionInvalidListener.onResponse(0, "session invalid", null);
    }

    /** The player switches account in the SDK's float window: that listener hears 0. */
    public static void switchAccount() {
        accessToken = null;
        changeAccountListener.onResponse(0, "account changed", null);
    }
}
