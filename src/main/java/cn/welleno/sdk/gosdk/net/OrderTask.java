/*
 * Sends one order-number request and turns the raw reply into an OrderCallback result. The task is
 * its own RequestCallback, so each reply comes back through onResponse or onNetError. A call to
 * request must come before either of them runs.
 */
package cn.welleno.sdk.gosdk.net;

import android.content.Context;

import cn.welleno.sdk.gosdk.callback.OrderCallback;
import cn.welleno.sdk.gosdk.http.RequestCallback;
import cn.welleno.sdk.gosdk.http.RequestClient;

import org.json.JSONException;

/**
 * Asks the server for an order number. Shows no dialog; a cancelled request answers nothing.
 */
public final class OrderTask implements RequestCallback {
    private final RequestClient client = new RequestClient();
    private OrderCallback callback;

    public void request(Context context, String url, String body, OrderCallback callback) {
        // Stored before posting, because the reply reaches this object and both reply paths need
        // the callback.
        this.callback = callback;
        client.post(context, url, body, this);
    }

    public void cancel() {
        client.release();
    }

    @Override
    public void onResponse(int stateCode, String content) {
        // State 1 is the only success; any other state goes to onFailure with the message read
        // from the content.
        if (stateCode != 1) {
            callback.onFailure(stateCode, RequestClient.getMessage(content));
            return;
        }
        try {
            callback.onOrderCreated(RequestClient.getData(content).getString("order_number"));
        } catch (JSONException e) {
            // A reply of state 1 without an "order_number" string in its data is reported as code
            // 500 with the JSON error text.
            callback.onFailure(500, e.getMessage());
        }
    }

    @Override
    public void onNetError(int netErrorCode, String netErrorMsg) {
        callback.onFailure(netErrorCode, netErrorMsg);
    }
}
