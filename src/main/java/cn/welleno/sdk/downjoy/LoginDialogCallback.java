/*
 * Takes the Downjoy login dialog result and either starts the server lookup through loginWithToken
 * or reports failure or cancel to the adapter's loginListener, which it checks for null each time.
 */
package cn.welleno.sdk.downjoy;

import android.text.TextUtils;

import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.downjoy.CallbackListener;
import com.downjoy.LoginInfo;

final class LoginDialogCallback implements CallbackListener {
    final DownjoySdkAdapter owner;

    LoginDialogCallback(DownjoySdkAdapter sdkAdapter) {
        owner = sdkAdapter;
    }

    private void handleLoginResult(int resultCode, LoginInfo loginInfo) {
        if (resultCode == 2000 && loginInfo != null) {
            String umid = loginInfo.getUmid();
            loginInfo.getUserName();
            loginInfo.getNickName();
            String loginToken = loginInfo.getToken();
            if (TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(umid)) {
                SdkUtils.logIfDebug(SdkUtils.levelError, DownjoySdkAdapter.LOG_TAG, "token Or memberId is null");
            } else {
                owner.loginWithToken(loginToken, umid);
            }
        } else if (resultCode == 2001 && loginInfo != null) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "onError:" + loginInfo.getMsg());
            if (owner.loginListener != null) {
                owner.loginListener.onFailture(1000, "用户登录失败");
            }
        } else if (resultCode == 2002 && loginInfo != null) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, loginInfo.getMsg());
            if (owner.loginListener != null) {
                owner.loginListener.onFailture(1001, "用户取消登录");
            }
        }
    }

    /**
     * 2000 continues with token and umid, or reports 1000 without them. 2001 reports failure
     * 1000 and 2002 reports cancel 1001. A null data object or any other code produces no
     * callback.
     */
    @Override
    public void callback(int resultCode, Object data) {
        // A data object that is not a LoginInfo throws ClassCastException; null passes the cast
        // and then matches no branch.
        LoginInfo loginInfo = (LoginInfo) data;
        if (resultCode == 2000 && loginInfo != null) {
            String umid = loginInfo.getUmid();
            loginInfo.getUserName();
            loginInfo.getNickName();
            String loginToken = loginInfo.getToken();
            // An empty token or umid is a failed login (1000).
            if (TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(umid)) {
                SdkUtils.logIfDebug(SdkUtils.levelError, DownjoySdkAdapter.LOG_TAG, "token Or memberId is null");
                if (owner.loginListener != null) {
                    owner.loginListener.onFailture(1000, "用户登录失败");
                }
            } else {
                // This starts a new GotUserInfoTask, and UserInfoCallback reports the answer to
                // loginListener, so success is reported later and not here.
                owner.loginWithToken(loginToken, umid);
            }
        } else if (resultCode == 2001 && loginInfo != null) {
            // The SDK's message goes only to the debug log, and the listener gets fixed text: code
            // 2001 with any message becomes 1000 and the login-failed text.
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "onError:" + loginInfo.getMsg());
            if (owner.loginListener != null) {
                owner.loginListener.onFailture(1000, "用户登录失败");
            }
        } else if (resultCode == 2002 && loginInfo != null) {
            // The message is logged and the listener gets 1001, the cancel code.
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, loginInfo.getMsg());
            if (owner.loginListener != null) {
                owner.loginListener.onFailture(1001, "用户取消登录");
            }
        }
    }
}
