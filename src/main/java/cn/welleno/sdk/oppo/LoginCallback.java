/*
 * Result of the game-center login: success chains straight to the user-info request, whose reply
 * goes to UserInfoCallback, and failure reports code 1000 to the login listener if one is set.
 */
package cn.welleno.sdk.oppo;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;

final class LoginCallback implements ApiCallback {
    final OppoPlatform platform;

    LoginCallback(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onSuccess(String msg, int code) {
        GameCenterSDK.getInstance().doGetUserInfo(platform.userInfoCallback,
                platform.activity);

    }

    @Override
    public void onFailure(String msg, int code) {
        if (this.platform.loginListener != null) {

            this.platform.loginListener.onFailture(1000, "用户登录失败");
        }

    }
}
