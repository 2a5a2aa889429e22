/*
 * Holds the fields of an order request as named values of the signed request. The constructor
 * passes the app, channel and usesSdk values to the parent, and each setter stores one value under
 * a fixed key. PayView fills the user, the parameter string and the order id, and PayCardView adds
 * the card fields and reads the order id back.
 */
package cn.welleno.sdk.gosdk.model;

import cn.welleno.sdk.common.SignedRequest;

/**
 * A request for an order number; once the order exists it carries its id to the pay screens.
 */
public final class OrderRequest extends SignedRequest {
    public OrderRequest(String appId, String channelId, String usesSdk) {
        super(appId, channelId, usesSdk);
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public void setParamStr(String paramStr) {
        put("paramStr", paramStr);
    }

    public String getOrderId() {
        return get("orderId");
    }

    /**
     * PayView.PayHandler sets this from the number the server returns, before the object is cached
     * for the pay screens.
     */
    public void setOrderId(String orderId) {
        put("orderId", orderId);
    }

    public void setCardType(String cardType) {
        put("cardType", cardType);
    }

    public void setCardValue(String cardValue) {
        put("cardValue", cardValue);
    }

    public void setCardNumber(String cardNumber) {
        put("cardNumber", cardNumber);
    }

    public void setCardPassword(String cardPassword) {
        put("cardPassword", cardPassword);
    }
}
