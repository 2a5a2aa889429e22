/*
 * Reports the result of the Downjoy payment dialog, reaching the adapter through the OrderCallback
 * that created it.
 */
package cn.welleno.sdk.downjoy;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.downjoy.CallbackListener;
import com.downjoy.util.Util;

final class PaymentCallback implements CallbackListener {
    final OrderCallback owner;
    /**
     * The same Bundle that was already sent with Key 2001 and UserOrder; on success Key is
     * overwritten to 2000 and the same object is sent again with the order id still in it.
     */
    private final Bundle resultBundle;

    PaymentCallback(OrderCallback orderCallback, Bundle bundle) {
        owner = orderCallback;
        resultBundle = bundle;
    }

    private void handlePayResult(int resultCode, String resultMsg) {
        if (resultCode == 2000) {
            Util.alert(owner.owner.context, "您已完成支付!正在验证支付结果...");
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "payment success! \n data:" + resultMsg);
            resultBundle.putInt("Key", 2000);
            if (owner.owner.payListener != null) {
                owner.owner.payListener.onSuccess(resultBundle);
            }
        } else if (resultCode == 2001) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "onError:" + resultMsg);
            Util.alert(owner.owner.context, "支付失败!onError:" + resultMsg);
            if (owner.owner.payListener != null) {
                owner.owner.payListener.onFailture(2004, "支付失败：" + resultMsg);
            }
        }
    }

    @Override
    public void callback(int resultCode, Object data) {
        // A data value that is not a String throws ClassCastException; null is accepted and
        // appears as "null" in the messages.
        String resultMsg = (String) data;
        // 2000 shows an alert and reports success, 2001 shows an alert and reports 2004 with the
        // SDK message, and any other code does nothing.
        if (resultCode == 2000) {
            Util.alert(owner.owner.context, "您已完成支付!正在验证支付结果...");
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "payment success! \n data:" + resultMsg);
            resultBundle.putInt("Key", 2000);
            if (owner.owner.payListener != null) {
                owner.owner.payListener.onSuccess(resultBundle);
            }
        } else if (resultCode == 2001) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "onError:" + resultMsg);
            Util.alert(owner.owner.context, "支付失败!onError:" + resultMsg);
            if (owner.owner.payListener != null) {
                owner.owner.payListener.onFailture(2004, "支付失败：" + resultMsg);
            }
        }
    }
}
