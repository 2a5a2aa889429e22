/*
 * STAND-IN for the Baofeng game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baofeng.game.sdk;

import android.content.Context;

import cn.welleno.stubs.StandIns;

import com.baofeng.game.sdk.exception.BFCallbackListenerNullException;
import com.baofeng.game.sdk.listener.BFGameCallbackListener;
import com.baofeng.game.sdk.listener.BFPayCallbackListener;
import com.baofeng.game.sdk.vo.BFGameParamInfo;
import com.baofeng.game.sdk.vo.BFGamePayParamInfo;

/**
 * Init answers initAnswer (1 unless a test sets another); sign-in ends as StandIns says, with a
 * ticket for StandIns' player; pay answers 22 (unpaid) unless StandIns.isPaid(), then 1.
 */
public final class BFGameSDK {
    private static final BFGameSDK SDK = new BFGameSDK();
    /** What the next inits answer; a test may set another code. */
    public static volatile int initAnswer = 1;
    private String ticket;

    public static BFGameSDK defaultSDK() {
        return SDK;
    }

    public void initSDK(Context context, BFGameParamInfo paramInfo, final BFGameCallbackListener listener)
            throws BFCallbackListenerNullException {
        check(listener);
        final int code = initAnswer;
        StandIns.later(new Runnable() {
            @Override
            public void run() {
                listener.callback(code, null);
            }
        });
    }

    public void login(Context context, final BFGameCallbackListener listener) throws BFCallbackListenerNullException {
        check(listener);
        StandIns.later(new Runnable() {
            @Override
            public void run() {
                StandIns.SignIn signIn = StandIns.getSignIn();
                if (signIn == StandIns.SignIn.OK) {
                    ticket = StandIns.issueToken("baofeng");
                    listener.callback(1, null);
                } else {
                    listener.callback(signIn == StandIns.SignIn.CANCEL ? -103 : -1, null);
                }
            }
        });
    }

    /** The ticket of the last sign-in. */
    public String getTicket() {
        return ticket;
    }

    public void pay(Context context, final BFPayCallbackListener listener, BFGamePayParamInfo payParamInfo)
            throws BFCallbackListenerNullException {
        check(listener);
        final boolean paid = StandIns.isPaid();
        StandIns.later(new Runnable() {
            @Override
            public void run() {
                listener.callback(paid ? 1 : 22, null, 0);
            }
        });
    }

    private static void check(Object listener) throws BFCallbackListenerNullException {
        if (listener == null) {
            throw new BFCallbackListenerNullException();
        }
    }
}
