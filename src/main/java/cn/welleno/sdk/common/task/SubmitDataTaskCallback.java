/*
 * Interprets the reply to SubmitDataTask's post for a SubmitDataListener. A state code of 1 parses
 * data into a GameInfo for onSuccess. Any other code, a null body or a JSON error calls onFailure
 * without details. Both methods set SubmitDataTask.task to null.
 */
package cn.welleno.sdk.common.task;

import cn.welleno.sdk.common.net.HttpTaskListener;
import cn.welleno.sdk.gosdk.model.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitDataTaskCallback implements HttpTaskListener {
    final SubmitDataTask submitTask;
    private final SubmitDataListener callback;

    SubmitDataTaskCallback(SubmitDataTask task, SubmitDataListener callback) {
        this.submitTask = task;
        this.callback = callback;
    }

    @Override
    public final void onCancelled() {
        // Cancellation notifies nobody, so a cancelled submit ends silently.
        submitTask.task = null;
    }

    @Override
    public final void onResponse(String json) {
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject state = jsonObject.getJSONObject("state");
                int code = state.getInt("code");
                // The value is discarded, but a reply without msg throws here and is handled as a
                // failure.
                state.getString("msg");
                if (code == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    GameInfo info = GameInfo.fromJson(data);
                    callback.onSuccess(info);
                } else {
                    callback.onFailure();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure();
            }
            submitTask.task = null;
        } else {
            callback.onFailure();
            submitTask.task = null;
        }
    }
}
