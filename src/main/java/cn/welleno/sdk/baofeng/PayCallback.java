/*
 * Reports one Baofeng payment to the caller's listener, keyed by the order number it was built
 * with.
 */
package cn.welleno.sdk.baofeng;

import android.os.Bundle;

import cn.welleno.api.ResultListener;

import com.baofeng.game.sdk.listener.BFPayCallbackListener;

final class PayCallback implements BFPayCallbackListener {

    private final String orderId;
    private final ResultListener listener;

    final BaofengSdkAdapter owner;

    PayCallback(BaofengSdkAdapter sdkAdapter, String orderNumber, ResultListener resultListener) {
        owner = sdkAdapter;
        orderId = orderNumber;
        listener = resultListener;
    }

    private void handlePayResult(int resultCode) {
        Bundle bundle = new Bundle();
        if (resultCode == 1) {
            bundle.putInt("Key", 2002);
            bundle.putString("UserOrder", this.orderId);
            listener.onSuccess(bundle);
        } else if (resultCode == 22) {
            listener.onFailture(2004, "用户未完成支付操作");
        }
    }

    @Override
    public void callback(int resultCode, Object data, int platform) {
        Bundle bundle = new Bundle();
        if (resultCode == 1) {
            bundle.putInt("Key", 2002);
            bundle.putString("UserOrder", this.orderId);
            listener.onSuccess(bundle);
        } else if (resultCode == 22) {
            listener.onFailture(2004, "用户未完成支付操作");
        }
    }


}
