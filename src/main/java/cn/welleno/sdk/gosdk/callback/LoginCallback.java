package cn.welleno.sdk.gosdk.callback;

import cn.welleno.sdk.gosdk.model.AccountInfo;

/**
 * Answer of a login, register or one-key register request.
 */
public interface LoginCallback {
    void onLoginResult(AccountInfo accountInfo);

    void onLoginError(String msg);
}
