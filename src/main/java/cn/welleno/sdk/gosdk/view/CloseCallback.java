package cn.welleno.sdk.gosdk.view;

/**
 * Runs when a GoFloatWebView is closed.
 */
public interface CloseCallback {
    void onClose();
}
