package cn.welleno.sdk.gosdk.callback;

/**
 * Answer of an order request: the new order number (null when the request was cancelled), or the
 * server's failure.
 */
public interface OrderCallback {
    void onOrderCreated(String orderNumber);

    void onFailure(int code, String msg);
}
