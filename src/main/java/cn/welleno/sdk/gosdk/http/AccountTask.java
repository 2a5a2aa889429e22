/*
 * Posts an AccountInfo through a RequestClient and turns the answer into a LoginCallback call:
 * state code 1 with a readable data object gives an AccountInfo, and anything else gives an error
 * message.
 */
package cn.welleno.sdk.gosdk.http;

import android.content.Context;

import cn.welleno.sdk.gosdk.callback.LoginCallback;
import cn.welleno.sdk.gosdk.model.AccountInfo;

import org.json.JSONException;

/**
 * One login, register or one-key register request of the SDK's own account screens.
 */
public final class AccountTask implements RequestCallback {
    private final RequestClient client = new RequestClient();
    private LoginCallback callback;

    public void request(Context context, String url, AccountInfo request, LoginCallback callback) {
        this.callback = callback;
        client.post(context, url, request.toJson(), this);
    }

    /**
     * After cancel the callback hears nothing, because RequestClient ignores onCancelled.
     */
    public void cancel() {
        client.release();
    }

    @Override
    public void onResponse(int stateCode, String content) {
        // For any code other than 1 the message is the answer's state.msg, or the whole answer if
        // it is not JSON.
        if (stateCode != 1) {
            callback.onLoginError(RequestClient.getMessage(content));
            return;
        }
        try {
            callback.onLoginResult(AccountInfo.fromJson(RequestClient.getData(content)));
        } catch (JSONException e) {
            callback.onLoginError(e.getMessage());
        }
    }

    @Override
    public void onNetError(int netErrorCode, String netErrorMsg) {
        callback.onLoginError(netErrorMsg);
    }
}
