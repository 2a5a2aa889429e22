/*
 * Handles the Baofeng login result: code 1 reads the SDK ticket and passes it to the adapter's
 * server lookup, -1 reports failure 1000, -103 reports cancel 1001, and any other code reports
 * nothing.
 */
package cn.welleno.sdk.baofeng;

import com.baofeng.game.sdk.BFGameSDK;
import com.baofeng.game.sdk.listener.BFGameCallbackListener;

final class LoginCallback implements BFGameCallbackListener {
    final BaofengSdkAdapter owner;

    LoginCallback(BaofengSdkAdapter sdkAdapter) {
        owner = sdkAdapter;
    }

    @Override
    public void callback(int resultCode, Object data) {
        if (resultCode == 1) {
            String token = BFGameSDK.defaultSDK().getTicket();

            owner.loginWithTicket(token);
        } else if (resultCode == -1) {
            owner.loginListener.onFailture(1000, "登录失败");
        } else if (resultCode == -103) {
            owner.loginListener.onFailture(1001, "取消登录");
        }

    }
}
