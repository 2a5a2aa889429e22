/*
 * Second login step, called with the game-center user-info reply. On success it reads the SDK
 * access token, splits it into token and secret, and starts GotUserInfoTask, whose result goes to
 * LoginResultListener. A failed request or a blank token reports code 1000 to the login listener.
 */
package cn.welleno.sdk.oppo;

import cn.welleno.sdk.common.task.GotUserInfoTask;
import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.oauth.model.UserInfo;

final class UserInfoCallback implements ApiCallback {
    final OppoPlatform platform;

    UserInfoCallback(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onFailure(String msg, int code) {
        if (this.platform.loginListener != null) {
            this.platform.loginListener.onFailture(1000, "获取用户数据失败!");
        }

        SdkUtils.logIfDebug(SdkUtils.levelError, "GoGameSDK",
                "content=" + msg + ",code=" + code);
    }

    @Override
    public void onSuccess(String msg, int code) {
        // Built only to be logged; nothing else reads it.
        UserInfo userInfo = new UserInfo(msg);
        this.platform.accessToken = GameCenterSDK.getInstance().doGetAccessToken();
        SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK", userInfo.toString());
        if (!SdkUtils.isBlank(this.platform.accessToken)) {
            this.platform.oauthHandler = new GotUserInfoTask();
            // The token needs at least two &-separated parts, each containing '=':
            // oauth_token=abc&oauth_token_secret=def gives abc and def, while fewer parts throw
            // ArrayIndexOutOfBoundsException.
            String[] tokens = this.platform.accessToken.split("&");
            String oauth_token = tokens[0].split("=")[1];
            String oauth_token_secret = tokens[1].split("=")[1];
            SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK",
                    "oauth_token=" + oauth_token + ",oauth_token_secret=***");
            this.platform.oauthHandler.execute(this.platform.activity, this.platform.config, oauth_token,
                    oauth_token_secret, new LoginResultListener(this.platform));
        } else {
            if (this.platform.loginListener != null) {
                this.platform.loginListener.onFailture(1000,
                        "获取用户数据错误!");
            }
        }
    }
}
