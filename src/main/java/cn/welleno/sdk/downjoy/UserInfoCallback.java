/*
 * Ends a Downjoy login after the server has turned the token and umid into a user session, and
 * reports to the adapter's current loginListener.
 */
package cn.welleno.sdk.downjoy;

import android.os.Bundle;

import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.task.HttpCallback;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class UserInfoCallback implements HttpCallback {
    final DownjoySdkAdapter owner;

    UserInfoCallback(DownjoySdkAdapter sdkAdapter) {
        owner = sdkAdapter;
    }

    @Override
    public void onError(String error) {
        // The error text is dropped; the listener gets 1000 with the localized get_user_fail
        // string.
        if (owner.loginListener != null) {
            owner.loginListener.onFailture(1000, ResUtil.getString(owner.context, "get_user_fail"));
        }
    }

    @Override
    public void onUserInfo(UserSession session) {
        // Success needs a non-null session whose isSuccess is true; the log time is saved in
        // preferences before the listener gets Account and UserId. Any other session gets the same
        // 1000 as onError.
        if (session != null && session.isSuccess()) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "登录成功！返回,DCNUserID:" + session.getChannelUserId() + ",GoUserID:" + session.getUserId());
            PrefsStore.putString(owner.context, "INSTALLATION", "LogTime", session.getLogTime());
            Bundle resultBundle = new Bundle();
            resultBundle.putString("Account", session.getAccount());
            resultBundle.putString("UserId", session.getUserId());
            if (owner.loginListener != null) {
                owner.loginListener.onSuccess(resultBundle);
            }
        } else if (owner.loginListener != null) {
            owner.loginListener.onFailture(1000, ResUtil.getString(owner.context, "get_user_fail"));
        }
    }

}
