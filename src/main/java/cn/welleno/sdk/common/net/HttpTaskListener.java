package cn.welleno.sdk.common.net;

/**
 * Answer of an HttpTask, on the main thread: the body, or null when no answer came.
 */
public interface HttpTaskListener {
    void onResponse(String json);

    void onCancelled();
}
