/*
 * Receives the order-creation result for PayView, and both outcomes first dismiss the progress
 * dialog. A created order goes to the pay listener with key 2001 and the order id, appears in a
 * toast and is passed to the pay handler. A failure is logged, shown in a toast and reported to
 * the listener as code 2005.
 */
package cn.welleno.sdk.gosdk.view;

import android.os.Bundle;
import android.util.Log;

import cn.welleno.sdk.gosdk.callback.OrderCallback;
import cn.welleno.sdk.gosdk.util.DialogUtil;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class PayOrderCallback implements OrderCallback {

    final PayView payView;

    PayOrderCallback(PayView payView) {
        this.payView = payView;
    }

    @Override
    public final void onOrderCreated(String orderId) {
        DialogUtil.dismiss(PayView.getProgressDialog(this.payView));
        // A null order id only dismisses the dialog; no listener call, toast or handler step
        // follows.
        if (orderId != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("Key", 2001);
            bundle.putString("UserOrder", orderId);
            PayView.getPayListener(this.payView).onSuccess(bundle);
            SdkUtils.showLongToast(this.payView, "成功创建订单！订单编号为 " + orderId);
            SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK", "成功创建订单！订单编号为 " + orderId);
            PayView.getPayHandler(this.payView).handleOrder(orderId);
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        DialogUtil.dismiss(PayView.getProgressDialog(this.payView));
        Log.e("GoGameSDK", "code=" + code + ",msg=" + msg);
        SdkUtils.showLongToast(this.payView, "创建订单失败！code:" + code + ",msg=" + msg);
        PayView.getPayListener(this.payView).onFailture(2005, "支付异常");
    }
}
