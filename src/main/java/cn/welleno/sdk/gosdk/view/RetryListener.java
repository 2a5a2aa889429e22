package cn.welleno.sdk.gosdk.view;

/**
 * What the retry button of a NetworkErrorDialog does.
 */
public interface RetryListener {
    void retry();
}
