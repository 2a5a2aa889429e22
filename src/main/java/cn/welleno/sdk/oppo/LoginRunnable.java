/*
 * Posted by OppoPlatform.login through runOnUiThread, so the game-center login call runs on the UI
 * thread with the shared login callback.
 */
package cn.welleno.sdk.oppo;

import com.nearme.gamecenter.open.api.GameCenterSDK;

final class LoginRunnable implements Runnable {
    final OppoPlatform platform;

    LoginRunnable(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        GameCenterSDK.getInstance().doLogin(platform.loginCallback,
                platform.activity);
    }
}
