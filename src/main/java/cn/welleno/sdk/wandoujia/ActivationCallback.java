/*
 * Handles the server reply to the activation request sent by WandouGameSdk.activateUser. On a
 * successful UserSession it copies the channel user id, user id, account, log time and token into
 * the owner's session, saves the log time through PrefsStore under INSTALLATION/LogTime, and sends
 * Account and UserId to the login listener. Otherwise, and on a transport error, it reports code
 * 1000 with the get_user_fail string. The progress dialog is dismissed in every path.
 */
package cn.welleno.sdk.wandoujia;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.task.HttpCallback;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class ActivationCallback implements HttpCallback {
    final WandouGameSdk owner;

    ActivationCallback(WandouGameSdk sdk) {
        this.owner = sdk;
    }

    @Override
    public final void onUserInfo(UserSession session) {
        DialogUtil.dismiss(this.owner.progressDialog);
        // A null session is treated the same as one whose isSuccess returns false.
        if (session != null && session.isSuccess()) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, WandouGameSdk.TAG, "登录成功！返回,WDJUserID:" + session.getChannelUserId()
                    + ",GoUserID:" + session.getUserId());

            // Writes into the session that activateUser built before sending; the token set there
            // was the channel session id and is replaced here by the server's token.
            this.owner.userSession.setChannelUserId(session.getChannelUserId());
            this.owner.userSession.setUserId(session.getUserId());
            this.owner.userSession.setAccount(session.getAccount());
            this.owner.userSession.setLogTime(session.getLogTime());
            this.owner.userSession.setToken(session.getToken());

            PrefsStore.putString(this.owner.context, "INSTALLATION", "LogTime", session.getLogTime());

            Bundle bundle = new Bundle();
            bundle.putString("Account", session.getAccount());
            bundle.putString("UserId", session.getUserId());
            this.owner.loginListener.onSuccess(bundle);
        } else {
            this.owner.loginListener.onFailture(1000,
                    ResUtil.getString(this.owner.context, "get_user_fail"));// 获取用户信息失败
        }

    }

    @Override
    public final void onError(String errorMsg) {
        // errorMsg is not used; both the log line and the listener get the localized get_user_fail
        // text.
        SdkUtils.logIfDebug(SdkUtils.levelError, WandouGameSdk.TAG, "登录失败！返回MSG:"
                + ResUtil.getString(this.owner.context, "get_user_fail"));
        this.owner.loginListener.onFailture(1000, ResUtil.getString(this.owner.context, "get_user_fail"));
        DialogUtil.dismiss(this.owner.progressDialog);
    }
}
