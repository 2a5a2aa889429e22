package cn.welleno.sdk.gosdk.http;

import android.content.Context;

import cn.welleno.sdk.common.net.HttpTask;
import cn.welleno.sdk.common.net.HttpTaskListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON to the server and reads the state code of its answer,
 * {"state":{"code":N,"msg":"…"},"data":{…}}.
 */
public final class RequestClient {
    private HttpTask task;

    public void post(Context context, String url, String json, final RequestCallback callback) {
        task = new HttpTask(context);
        task.post(url, json, new HttpTaskListener() {
            @Override
            public void onResponse(String content) {
                if (content == null) {
                    callback.onNetError(503, "请求超时，请检查联网状态后重试！");
                    return;
                }
                try {
                    callback.onResponse(new JSONObject(content).getJSONObject("state").getInt("code"), content);
                } catch (JSONException e) {
                    callback.onNetError(500, e.getMessage());
                }
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Cancels the last request if its answer has not come; its callback then hears nothing.
     */
    public void release() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * The state message of an answer.
     */
    public static String getMessage(String content) {
        try {
            return new JSONObject(content).getJSONObject("state").optString("msg");
        } catch (JSONException e) {
            return content;
        }
    }

    /**
     * The data object of an answer.
     */
    public static JSONObject getData(String content) throws JSONException {
        return new JSONObject(content).getJSONObject("data");
    }
}
