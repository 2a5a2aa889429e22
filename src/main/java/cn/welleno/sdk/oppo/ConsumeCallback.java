/*
 * Handles the result of the payment started after an order is created: success sends the pay
 * listener a Bundle with Key 2000 and the order id, and failure sends code 2004.
 */
package cn.welleno.sdk.oppo;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.nearme.gamecenter.open.api.ApiCallback;

final class ConsumeCallback implements ApiCallback {
    final OppoPlatform platform;

    ConsumeCallback(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onSuccess(String msg, int code) {
        SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK", "消耗可币成功:"
                + msg + "#" + code);

        Bundle extraData = new Bundle();
        // Set by PayCallback.onOrderCreated just before the payment call, so it names the latest
        // created order.
        extraData.putString("UserOrder", this.platform.orderId);
        extraData.putInt("Key", 2000);
        if (this.platform.payListener != null) {
            this.platform.payListener.onSuccess(extraData);
        }

    }

    @Override
    public void onFailure(String msg, int code) {
        SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK", "消耗可币失败:" + msg);
        if (this.platform.payListener != null) {

            this.platform.payListener.onFailture(2004,
                    "用户未完成支付操作");
        }

    }
}
