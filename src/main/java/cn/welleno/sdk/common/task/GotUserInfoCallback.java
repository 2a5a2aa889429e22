/*
 * Parses a user-info reply for a GotUserInfoTask and forwards it to an HttpCallback. Both methods
 * dismiss the task's progressDialog first and set the task's task field to null last. A reply
 * shaped like {"state":{"code","msg"},"data":{...}} with code 1 yields a UserSession built from
 * data; other codes pass msg to onError.
 */
package cn.welleno.sdk.common.task;

import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.common.UserSession;
import cn.welleno.sdk.common.net.HttpTaskListener;

import org.json.JSONException;
import org.json.JSONObject;

final class GotUserInfoCallback implements HttpTaskListener {
    final GotUserInfoTask task;
    private final HttpCallback listener;

    GotUserInfoCallback(GotUserInfoTask task, HttpCallback listener) {
        this.task = task;
        this.listener = listener;
    }

    /**
     * Cancellation reports a null UserSession, not an error, so listeners must treat null as
     * cancelled.
     */
    public final void onCancelled() {
        DialogUtil.dismiss(task.progressDialog);
        listener.onUserInfo(null);
        task.task = null;
    }

    public final void onResponse(String json) {
        DialogUtil.dismiss(task.progressDialog);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject state = jsonObject.getJSONObject("state");
                int code = state.getInt("code");
                if (code == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    UserSession info = UserSession.fromJson(data);
                    listener.onUserInfo(info);
                } else {
                    listener.onError(state.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError(e.getMessage());
            }
        } else {
            // A null json is reported as a request timeout.
            listener.onError("请求超时，请检查联网状态后重试！");
        }
        task.task = null;
    }
}
