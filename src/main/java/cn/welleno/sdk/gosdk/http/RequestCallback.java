package cn.welleno.sdk.gosdk.http;

/**
 * Answer of a RequestClient post: the state code with the whole answer, or a network error.
 */
public interface RequestCallback {
    void onResponse(int stateCode, String content);

    void onNetError(int netErrorCode, String netErrorMsg);
}
