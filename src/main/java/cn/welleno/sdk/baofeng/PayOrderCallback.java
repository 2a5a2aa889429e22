package cn.welleno.sdk.baofeng;

import android.content.Context;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.sdk.gosdk.callback.OrderCallback;
import cn.welleno.sdk.gosdk.util.SdkUtils;

/**
 * Handles order creation for one payment; a created order goes on to the Baofeng pay.
 */
final class PayOrderCallback implements OrderCallback {
    final BaofengSdkAdapter owner;
    private final ResultListener listener;
    private final Context context;
    private final PayInfo payInfo;

    PayOrderCallback(BaofengSdkAdapter sdkAdapter, ResultListener resultListener, Context context, PayInfo payInfo) {
        owner = sdkAdapter;
        listener = resultListener;
        this.context = context;
        this.payInfo = payInfo;
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        SdkUtils.showLongToast(context, "支付失败!msg=" + errorMsg);
        SdkUtils.logIfDebug(SdkUtils.levelDebug, BaofengSdkAdapter.LOG_TAG, "支付失败！code= " + statusCode + ",msg=" + errorMsg);
        listener.onFailture(2004, "用户未完成支付操作");
    }

    @Override
    public void onOrderCreated(String orderId) {
        if (orderId != null) {
            // Key 2001 tells the caller the order exists before any payment.
            Bundle callbackBundle = new Bundle();
            callbackBundle.putInt("Key", 2001);
            callbackBundle.putString("UserOrder", orderId);
            listener.onSuccess(callbackBundle);
            owner.startPay(context, payInfo, orderId, listener);
        } else {
            // A null order id (request cancelled) counts as a failure and is reported as 2004.
            SdkUtils.showLongToast(context, "创建订单失败，请稍后重试");
            listener.onFailture(2004, "用户未完成支付操作");
        }
    }
}
