/*
 * Receives the PayTask result. A created order is first announced to the pay listener with Key
 * 2001, then stored on the platform and turned into a fixed-amount game-center payment whose
 * result goes to ConsumeCallback. A null order id or a task failure shows a toast and reports code
 * 2004.
 */
package cn.welleno.sdk.oppo;

import android.os.Bundle;

import cn.welleno.sdk.gosdk.callback.OrderCallback;
import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.nearme.gamecenter.open.api.FixedPayInfo;
import com.nearme.gamecenter.open.api.GameCenterSDK;

final class PayCallback implements OrderCallback {
    final OppoPlatform platform;

    PayCallback(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        SdkUtils.showLongToast(this.platform.activity, "支付失败!msg=" + errMsg);
        SdkUtils.logIfDebug(SdkUtils.levelDebug, "GoGameSDK", "支付失败！code= "
                + code + ",msg=" + errMsg);
        if (this.platform.payListener != null) {

            this.platform.payListener.onFailture(2004,
                    "用户未完成支付操作");
        }
    }

    @Override
    public void onOrderCreated(String userOrder) {
        if (userOrder != null) {
            Bundle extraData = new Bundle();
            // A successful payment therefore reaches payListener.onSuccess twice: first with Key
            // 2001 here, and later with Key 2000 from ConsumeCallback.
            extraData.putInt("Key", 2001);
            extraData.putString("UserOrder", userOrder);
            if (platform.payListener != null) {
                platform.payListener.onSuccess(extraData);
            }
            platform.orderId = userOrder;
            // The amount is converted to hundredths with rounding: 0.29 gives 28.999999999999996
            // after the multiply, which Math.round makes 29, where a plain cast would give 28.
            FixedPayInfo fixedPayInfo = new FixedPayInfo(
                    platform.orderId, "", (int) Math.round(platform.payInfo.getAmount() * 100.0));
            fixedPayInfo.setProductDesc(platform.payInfo.getProductMsg());
            fixedPayInfo.setProductName(platform.payInfo.getProductName());

            // The product name must be non-null here. For the literal name checked below, an
            // amount of 6.0 gives 60 goods, truncated by the cast; any other name gives 1.
            if (platform.payInfo.getCount() == 0) {
                // 未传入数量时按商品名推算
                if (platform.payInfo.getProductName().equals("元宝")) {
                        fixedPayInfo.setGoodsCount((int) (platform.payInfo
                                .getAmount() * 10.0));
                    } else {
                        fixedPayInfo.setGoodsCount(1);
                    }
            } else {
                // 有传入数量的情况
                fixedPayInfo.setGoodsCount(platform.payInfo.getCount());
            }
            fixedPayInfo.setCallbackUrl(OrderCallbackConfig.callbackUrl);
            GameCenterSDK.getInstance().doFixedKebiPayment(
                    platform.consumeCallback, fixedPayInfo, platform.activity);

        } else {
            SdkUtils.showLongToast(this.platform.activity,
                    "创建订单失败，请稍后重试");
            if (this.platform.payListener != null) {

                this.platform.payListener.onFailture(2004,
                        "用户未完成支付操作");
            }
        }
    }
}
