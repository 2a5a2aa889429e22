/*
 * Once the server order exists, reports the order id to the pay listener with Key 2001, then opens
 * the Downjoy payment dialog; PaymentCallback writes its result into the same Bundle.
 */
package cn.welleno.sdk.downjoy;

import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.sdk.gosdk.util.SdkUtils;

/**
 * Handles order creation for the payInfo stored on the adapter when the order was asked for.
 */
final class OrderCallback implements cn.welleno.sdk.gosdk.callback.OrderCallback {
    final DownjoySdkAdapter owner;
    private final PayInfo payInfo;

    OrderCallback(DownjoySdkAdapter sdkAdapter) {
        owner = sdkAdapter;
        // Copied when the object is built, so a later pay() does not change this order's amount or
        // product, while context and payListener are read from the adapter when the callback runs.
        payInfo = sdkAdapter.payInfo;
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        SdkUtils.showLongToast(owner.context, "支付失败!msg=" + errorMsg);
        // statusCode goes only to the log; the listener gets 2004.
        SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "支付失败！code= " + statusCode + ",msg=" + errorMsg);
        if (owner.payListener != null) {
            owner.payListener.onFailture(2004, "用户未完成支付操作");
        }
    }

    @Override
    public void onOrderCreated(String orderId) {
        if (orderId != null) {
            Bundle callbackBundle = new Bundle();
            callbackBundle.putInt("Key", 2001);
            callbackBundle.putString("UserOrder", orderId);
            if (owner.payListener != null) {
                owner.payListener.onSuccess(callbackBundle);
            }
            // Converted to float for the dialog, so an amount of 6 becomes 6.0f.
            float amount = payInfo.getAmount().floatValue();
            String productName = payInfo.getProductName();
            String productMsg = payInfo.getProductMsg();
            PaymentCallback paymentCallback = new PaymentCallback(this, callbackBundle);
            //打开支付中心
            owner.downjoy.openPaymentDialog(owner.context, amount, productName, productMsg, orderId, paymentCallback);
        } else {
            SdkUtils.showLongToast(owner.context, "创建订单失败，请稍后重试");
            if (owner.payListener != null) {
                owner.payListener.onFailture(2004, "用户未完成支付操作");
            }
        }
    }
}
