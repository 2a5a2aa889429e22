/*
 * Turns the server's reply to a Baofeng login into the answer on the adapter's loginListener: a
 * successful session gives a bundle with Account and UserId, and a request error or any other
 * session gives failure 1000 with the get_user_fail text. The owner's context and loginListener
 * are read when the reply comes, so both must be set before the request answers.
 */
package cn.welleno.sdk.baofeng;

import android.os.Bundle;

import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.task.HttpCallback;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

/**
 * Finishes Baofeng login once the server has resolved the ticket.
 */
final class LoginResultCallback implements HttpCallback {
    final BaofengSdkAdapter owner;

    LoginResultCallback(BaofengSdkAdapter sdkAdapter) {
        owner = sdkAdapter;
    }

    @Override
    public void onError(String msg) {
        // A request error gives the same failure as an unsuccessful session.
        owner.loginListener.onFailture(1000, ResUtil.getString(owner.context, "get_user_fail"));
    }

    @Override
    public void onUserInfo(UserSession session) {
        // A null (cancelled) or unsuccessful session gets the same 1000 failure as a request error.
        if (session != null && session.isSuccess()) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, BaofengSdkAdapter.LOG_TAG, "登录成功！返回,BFUserID:" + session.getChannelUserId() + ",GoUserID:" + session.getUserId());
            // LogTime is stored in the INSTALLATION preferences before the listener is told, so it
            // is already there when the game handles the success.
            PrefsStore.putString(owner.context, "INSTALLATION", "LogTime", session.getLogTime());
            Bundle resultBundle = new Bundle();
            resultBundle.putString("Account", session.getAccount());
            resultBundle.putString("UserId", session.getUserId());
            owner.loginListener.onSuccess(resultBundle);
        } else {
            owner.loginListener.onFailture(1000, ResUtil.getString(owner.context, "get_user_fail"));
        }
    }
}
