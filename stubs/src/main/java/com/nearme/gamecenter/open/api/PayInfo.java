// STAND-IN for the Oppo game center SDK (sign-in and billing service that can't be had here).
package com.nearme.gamecenter.open.api;

/** A payment of an amount of Kebi (in hundredths of a yuan). */
public class PayInfo {
    final String orderId;
    final String attach;
    final int amount;
    String productDesc;
    String productName;
    String callbackUrl;

    public PayInfo(String orderId, String attach, int amount) {
        this.orderId = orderId;
        this.attach = attach;
        this.amount = amount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
