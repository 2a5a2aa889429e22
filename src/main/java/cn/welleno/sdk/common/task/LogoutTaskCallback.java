/*
 * Turns the HTTP answer of a logout into the LogoutListener's success or failure, and clears the
 * LogoutTask's task field either way.
 */
package cn.welleno.sdk.common.task;

import cn.welleno.sdk.common.net.HttpTaskListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State code 1 is a logout the server took; any other answer, or none, is a failure.
 */
final class LogoutTaskCallback implements HttpTaskListener {
    final LogoutTask logoutTask;
    private final LogoutListener listener;

    LogoutTaskCallback(LogoutTask logoutTask, LogoutListener listener) {
        this.logoutTask = logoutTask;
        this.listener = listener;
    }

    @Override
    public final void onCancelled() {
        // A cancelled logout reaches neither listener method.
        logoutTask.task = null;
    }

    @Override
    public final void onResponse(String json) {
        logoutTask.task = null;
        int code = 0;
        try {
            // A null body, bad JSON, or a missing state or code leaves code at 0, so each of them
            // reaches onFailure.
            code = json == null ? 0 : new JSONObject(json).getJSONObject("state").getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == 1) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
