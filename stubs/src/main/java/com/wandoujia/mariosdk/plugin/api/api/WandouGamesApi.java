/*
 * STAND-IN for the Wandoujia games SDK (a sign-in and billing service that can't be had here):
 * only what cn.welleno.sdk.wandoujia calls.
 */
package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;

import cn.welleno.stubs.StandIns;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

/**
 * Sign-in ends as StandIns.getSignIn() says and, when OK, answers with a token of
 * StandIns.getPlayer(); billing answers paid only when StandIns.isPaid(). Every answer comes on
 * the main thread after the call has returned.
 */
public final class WandouGamesApi {
    private boolean resumed;

    private WandouGamesApi() {
    }

    public static final class Builder {
        public Builder(Context context, long appId, String appKey) {
        }

        public WandouGamesApi create() {
            return new WandouGamesApi();
        }
    }

    public static void initPlugin(Context context, long appId, String appKey) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void init(Activity activity) {
    }

    public void onResume(Activity activity) {
        resumed = true;
    }

    public void onPause(Activity activity) {
        resumed = false;
    }

    /** Whether the game's activity is resumed, as the lifecycle calls told. */
    public boolean isResumed() {
        return resumed;
    }

    /** A failed sign-in answers a player without uid or token. */
    public void login(final OnLoginFinishedListener listener) {
        StandIns.later(() -> {
            StandIns.SignIn outcome = StandIns.getSignIn();
            if (outcome == StandIns.SignIn.OK) {
                listener.onLoginFinished(LoginFinishType.LOGIN,
                        new UnverifiedPlayer(StandIns.getPlayer(), StandIns.issueToken("wandoujia")));
            } else if (outcome == StandIns.SignIn.CANCEL) {
                listener.onLoginFinished(LoginFinishType.CANCEL, null);
            } else {
                listener.onLoginFinished(LoginFinishType.FAIL, new UnverifiedPlayer(null, null));
            }
        });
    }

    public void pay(Activity activity, String productName, long amountCents, String orderId,
            final OnPayFinishedListener listener) {
        final boolean paid = StandIns.isPaid();
        StandIns.later(() -> {
            if (paid) {
                listener.onPaySuccess(new PayResult());
            } else {
                listener.onPayFail(new PayResult());
            }
        });
    }
}
