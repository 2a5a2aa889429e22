package cn.welleno.sdk.baofeng;

import com.baofeng.game.sdk.listener.BFGameCallbackListener;

final class LoginInitCallback implements BFGameCallbackListener {
    final BaofengSdkAdapter owner;

    LoginInitCallback(BaofengSdkAdapter sdkAdapter) {
        owner = sdkAdapter;
    }

    /**
     * Only code 1 marks the SDK ready, and a login made before it goes on. Any other code clears
     * sdkReady, so later login calls do nothing until an init succeeds.
     */
    public final void callback(int resultCode, Object data) {
        if (resultCode == 1) {
            owner.sdkReady = true;
            if (owner.loginListener != null) {
                owner.login(owner.context, owner.loginListener);
            }
        } else {
            owner.sdkReady = false;
        }
    }
}
