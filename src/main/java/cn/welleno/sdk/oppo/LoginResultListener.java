/*
 * Final step of login, fed by GotUserInfoTask: a non-null session has its LogTime saved to
 * preferences and its Account and UserId sent to the login listener, while a null session or an
 * onError call reports code 1000 with the get_user_fail string resource.
 */
package cn.welleno.sdk.oppo;

import android.os.Bundle;

import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.task.HttpCallback;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.sdk.gosdk.util.ResUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

 final class LoginResultListener implements HttpCallback {
     final OppoPlatform platform;

     LoginResultListener(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onUserInfo(UserSession us) {

        if (us != null) {
            // 写入用户信息
            SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK",
                    "登录成功！返回,OppoUserID:" + us.getChannelUserId() + ",GoUserID:"
                            + us.getUserId());


            // Stored in the INSTALLATION preferences under LogTime, overwriting any value saved by
            // an earlier login.
            PrefsStore.putString(this.platform.activity, "INSTALLATION",
                    "LogTime", us.getLogTime());

            Bundle extraData = new Bundle();
            extraData.putString("Account", us.getAccount());
            extraData.putString("UserId", us.getUserId());
            if (this.platform.loginListener != null) {
                this.platform.loginListener.onSuccess(extraData);
            }

        } else {
            if (this.platform.loginListener != null) {

                this.platform.loginListener.onFailture(1000, ResUtil.getString(
                        this.platform.activity, "get_user_fail"));
            }

        }
    }

    @Override
    public void onError(String retCode) {
        if (this.platform.loginListener != null) {
            this.platform.loginListener.onFailture(1000, ResUtil.getString(
                    this.platform.activity, "get_user_fail"));

        }
    }
}
