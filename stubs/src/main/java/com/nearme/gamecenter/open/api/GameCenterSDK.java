// STAND-IN for the Oppo game center SDK (sign-in and billing service that can't be had here).
package com.nearme.gamecenter.open.api;

import android.app.Activity;
import android.content.Context;

import cn.welleno.stubs.StandIns;

import java.util.UUID;

/**
 * The game center: signs the player in (StandIns decides how it ends and who signs in), hands
 * over the access token, takes Kebi payments (unpaid unless StandIns.isPaid()), extend info and
 * the sprite. Every answer comes on the main thread after the call has returned.
 */
public final class GameCenterSDK {
    private static GameCenterSDK instance;
    /** What a test observes: the last extend info, whether the sprite shows, the last payment. */
    public static String lastExtendInfo;
    public static boolean spriteShown;
    public static String lastPayment;

    private String token;
    private String tokenSecret;

    public static void init(GameCenterSettings settings, Context context) {
        instance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    /** The screen the game center's own views would open on; the stand-in opens none. */
    public static void setmCurrentContext(Context context) {
    }

    public void doLogin(final ApiCallback callback, Activity activity) {
        final StandIns.SignIn outcome = StandIns.getSignIn();
        if (outcome == StandIns.SignIn.OK) {
            token = StandIns.issueToken("oppo");
            tokenSecret = UUID.randomUUID().toString().replace("-", "");
        }
        StandIns.later(() -> {
            if (outcome == StandIns.SignIn.OK) {
                callback.onSuccess("login success", 1001);
            } else if (outcome == StandIns.SignIn.CANCEL) {
                callback.onFailure("login cancelled", 1004);
            } else {
                callback.onFailure("login failed", 1002);
            }
        });
    }

    public void doGetUserInfo(final ApiCallback callback, Activity activity) {
        final String player = StandIns.playerOf(token);
        StandIns.later(() -> {
            if (player == null) {
                callback.onFailure("not signed in", 1002);
            } else {
                callback.onSuccess("{\"nickname\":\"" + player + "\"}", 1001);
            }
        });
    }

    /** oauth_token=…&oauth_token_secret=… of the signed-in player, or "" before a sign-in. */
    public String doGetAccessToken() {
        return token == null ? "" : "oauth_token=" + token + "&oauth_token_secret=" + tokenSecret;
    }

    public void doFixedKebiPayment(ApiCallback callback, FixedPayInfo info, Activity activity) {
        lastPayment = info.orderId + " " + info.amount + " " + info.goodsCount;
        answerPayment(callback);
    }

    public void doNormalKebiPayment(ApiCallback callback, PayInfo info, Activity activity) {
        lastPayment = info.orderId + " " + info.amount;
        answerPayment(callback);
    }

    private void answerPayment(final ApiCallback callback) {
        final boolean paid = StandIns.isPaid();
        StandIns.later(() -> {
            if (paid) {
                callback.onSuccess("paid", 1001);
            } else {
                callback.onFailure("not paid", 1002);
            }
        });
    }

    public void doSubmitExtendInfo(final ApiCallback callback, String extendInfo, Activity activity) {
        lastExtendInfo = extendInfo;
        StandIns.later(() -> callback.onSuccess("submitted", 1001));
    }

    public void doShowSprite(final ApiCallback callback, Activity activity) {
        spriteShown = true;
        StandIns.later(() -> callback.onSuccess("sprite shown", 1001));
    }

    public void doDismissSprite(Activity activity) {
        spriteShown = false;
    }
}
