/*
 * Turns the order-number reply into OrderCallback calls. The dialog PayTask opened is dismissed
 * first and PayTask.task is set to null last. A reply like
 * {"state":{"code":1},"data":{"order_number":...}} delivers that number through onOrderCreated;
 * any other code passes the code and msg to onFailure.
 */
package cn.welleno.sdk.common.task;

import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.common.net.HttpTaskListener;
import cn.welleno.sdk.gosdk.callback.OrderCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PayTaskCallback implements HttpTaskListener {
    final PayTask payTask;
    private final OrderCallback callback;

    PayTaskCallback(PayTask payTask, OrderCallback callback) {
        this.payTask = payTask;
        this.callback = callback;
    }

    @Override
    public final void onCancelled() {
        DialogUtil.dismiss(this.payTask.progressDialog);
        callback.onOrderCreated(null);
        payTask.task = null;
    }

    @Override
    public final void onResponse(String json) {
        DialogUtil.dismiss(payTask.progressDialog);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject state = jsonObject.getJSONObject("state");
                int code = state.getInt("code");
                if (code == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String id = data.getString("order_number");
                    callback.onOrderCreated(id);
                } else {
                    callback.onFailure(code, state.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure(500, e.getMessage());
            }
        } else {
            // A null body reports code 503 with a timeout message.
            callback.onFailure(503, "请求超时，请检查联网状态后重试！");
        }
        payTask.task = null;
    }
}
