// STAND-IN for the Downjoy SDK (sign-in and billing service that can't be had here).
package com.downjoy;

import android.app.Activity;
import android.content.Context;

import cn.welleno.stubs.StandIns;

/**
 * The SDK: initialises, opens its login dialog (StandIns decides how it ends and who signs in),
 * payment dialog (unpaid unless StandIns.isPaid()) and exit dialog, and hears the activity's
 * lifecycle. Every answer comes on the main thread after the call has returned.
 */
public final class Downjoy {
    /** What a test observes: the lifecycle calls received, and the payment dialogs' amounts, in order. */
    public String lifecycle = "";
    public String payments = "";
    private LogoutListener logoutListener;

    public static Downjoy getInstance(Context context, String merchantId, String appId,
            String serverSeqNum, String appKey, final InitListener initListener) {
        StandIns.later(() -> initListener.onInitComplete());
        return new Downjoy();
    }

    /** The floating icon after login and where it starts; the stand-in draws none. */
    public void showDownjoyIconAfterLogined(boolean show) {
    }

    public void setInitLocation(int location) {
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    /** For tests: the player logs out from the SDK's own menu. */
    public void logoutFromMenu() {
        StandIns.later(() -> logoutListener.onLogoutSuccess());
    }

    public void openLoginDialog(Context context, final CallbackListener callback) {
        final StandIns.SignIn outcome = StandIns.getSignIn();
        final String player = StandIns.getPlayer();
        final String token = outcome == StandIns.SignIn.OK ? StandIns.issueToken("downjoy") : null;
        StandIns.later(() -> {
            if (outcome == StandIns.SignIn.OK) {
                callback.callback(2000, new LoginInfo("dj-" + player, player, player, token, null));
            } else if (outcome == StandIns.SignIn.CANCEL) {
                callback.callback(2002, new LoginInfo(null, null, null, null, "login cancelled"));
            } else {
                callback.callback(2001, new LoginInfo(null, null, null, null, "login failed"));
            }
        });
    }

    public void openPaymentDialog(Context context, float amount, String productName,
            String productMsg, String orderId, final CallbackListener callback) {
        payments += amount + " ";
        final boolean paid = StandIns.isPaid();
        StandIns.later(() -> {
            if (paid) {
                callback.callback(2000, "order " + orderId + " paid " + amount);
            } else {
                callback.callback(2001, "order " + orderId + " not paid");
            }
        });
    }

    /** The player confirms the exit dialog. */
    public void openExitDialog(Context context, final CallbackListener callback) {
        StandIns.later(() -> callback.callback(2000, null));
    }

    public void resume(Activity activity) {
        lifecycle += "resume ";
    }

    public void pause() {
        lifecycle += "pause ";
    }

    public void destroy() {
        lifecycle += "destroy ";
    }
}
