/*
 * Receives the result of gamesApi.login. A CANCEL result reports code 1000 to the owner's login
 * listener. Any other result takes the player's token and id and, when both are non-empty, hands
 * them to WandouGameSdk.activateUser.
 */
package cn.welleno.sdk.wandoujia;

import android.text.TextUtils;

import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

final class LoginListener implements OnLoginFinishedListener {
    final WandouGameSdk owner;

    LoginListener(WandouGameSdk sdk) {
        this.owner = sdk;
    }

    public final void onLoginFinished(LoginFinishType loginFinishType, UnverifiedPlayer localPlayer) {
        // On cancel, localPlayer is not read.
        if (loginFinishType.equals(LoginFinishType.CANCEL)) {
            this.owner.loginListener.onFailture(1000, "取消登录");
            SdkUtils.logIfDebug(SdkUtils.levelError, WandouGameSdk.TAG, "login cancal");
        } else {
            String sessionId = localPlayer.getToken(); // get WDJ token
            String uid = localPlayer.getId(); // get WDJ uid
            // When either value is empty only a log line is written, and the login listener gets
            // no callback at all.
            if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(uid)) {
                SdkUtils.logIfDebug(SdkUtils.levelError, WandouGameSdk.TAG, "sessionId Or uid is null");
            } else {
                SdkUtils.logIfDebug(SdkUtils.levelError, WandouGameSdk.TAG, "login success");
                this.owner.activateUser(sessionId, uid);
            }
        }
    }
}
