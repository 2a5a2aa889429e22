/*
 * STAND-IN for the Anzhi user-centre SDK (a sign-in and billing service that can't be had here):
 * only what cn.welleno.sdk.anzhi calls.
 */
package com.anzhi.usercenter.sdk;

import android.app.Activity;
import android.content.Context;

import cn.welleno.stubs.StandIns;

import com.anzhi.usercenter.sdk.inter.AnzhiCallback;
import com.anzhi.usercenter.sdk.inter.InitSDKCallback;
import com.anzhi.usercenter.sdk.inter.KeybackCall;
import com.anzhi.usercenter.sdk.item.CPInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's one instance. Sign-in ends as StandIns.getSignIn() says and, when OK, answers with a
 * token of StandIns.getPlayer(); billing answers paid only when StandIns.isPaid(). Every answer
 * comes on the main thread after the call has returned.
 */
public final class AnzhiUserCenter {
    private static final AnzhiUserCenter INSTANCE = new AnzhiUserCenter();
    private CPInfo cpInfo;
    private AnzhiCallback callback;
    private boolean signingIn;
    private boolean floatIconShown;
    private boolean gameOver;

    public static AnzhiUserCenter getInstance() {
        return INSTANCE;
    }

    /** Starts afresh with the game's keys; the init callback hears when that is done. */
    public void azinitSDK(Activity activity, CPInfo info, final InitSDKCallback initCallback) {
        cpInfo = info;
        signingIn = false;
        StandIns.later(() -> initCallback.ininSdkCallcack());
    }

    public void setOpendTestLog(boolean open) {
    }

    public void setKeybackCall(KeybackCall keybackCall) {
    }

    public void setCallback(AnzhiCallback anzhiCallback) {
        callback = anzhiCallback;
    }

    public void setActivityOrientation(int orientation) {
    }

    /** Opens sign-in; while a sign-in is open, another call opens nothing. Answers key_login. */
    public void login(Context context, boolean option) {
        if (signingIn) {
            return;
        }
        signingIn = true;
        StandIns.later(() -> {
            signingIn = false;
            StandIns.SignIn outcome = StandIns.getSignIn();
            if (outcome == StandIns.SignIn.OK) {
                String player = StandIns.getPlayer();
                answer("key_login", 200, "code_desc", "ok", "uid", player, "sid", StandIns.issueToken("anzhi"),
                        "login_name", player, "nick_name", player);
            } else {
                answer("key_login", outcome == StandIns.SignIn.CANCEL ? 0 : 500, "code_desc", outcome.name(), "uid", "");
            }
        });
    }

    /** Bills the order; answers key_pay, code 200 only when paid. */
    public void pay(Context context, int index, float price, String productName, final String orderId) {
        final boolean paid = StandIns.isPaid();
        StandIns.later(() -> answer("key_pay", paid ? 200 : 0, "desc", paid ? "paid" : "unpaid", "order_id", orderId,
                "price", String.valueOf(price), "time", String.valueOf(System.currentTimeMillis())));
    }

    public void showFloaticon() {
        floatIconShown = true;
    }

    public void dismissFloaticon() {
        floatIconShown = false;
    }

    public void gameOver(Context context) {
        gameOver = true;
    }

    /** Stand-in hook: the player signs out in the SDK's own screens; answers key_logout. */
    public void logoutInSdk() {
        StandIns.later(() -> answer("key_logout", 200));
    }

    public boolean isFloatIconShown() {
        return floatIconShown;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    private void answer(String key, int code, String... namesAndValues) {
        try {
            JSONObject result = new JSONObject().put("callback_key", key).put("code", code);
            for (int i = 0; i < namesAndValues.length; i += 2) {
                result.put(namesAndValues[i], namesAndValues[i + 1]);
            }
            callback.onCallback(cpInfo, result.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
