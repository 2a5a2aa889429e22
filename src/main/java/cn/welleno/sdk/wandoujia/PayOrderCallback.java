/*
 * Called with the outcome of the PayTask order request. For a non-null order id it tells the
 * listener with Key 2001, stores the id, the amount and the product name on WandouGameSdk, posts
 * PayRunnable to the UI thread to open the channel payment, and then reports Key 2002. A null id,
 * or a failure, shows a toast and reports 2004.
 */
package cn.welleno.sdk.wandoujia;

import android.app.Activity;
import android.os.Bundle;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.sdk.gosdk.callback.OrderCallback;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class PayOrderCallback implements OrderCallback {
    final WandouGameSdk outer;
    private final ResultListener resultListener;
    private final PayInfo payInfo;

    PayOrderCallback(WandouGameSdk wdjGameSdk, ResultListener payListener, PayInfo payInfo) {
        this.outer = wdjGameSdk;
        this.resultListener = payListener;
        this.payInfo = payInfo;
    }

    @Override
    public final void onFailure(int status, String errorMsg) {
        SdkUtils.showLongToast(this.outer.context, "支付失败！code= " + status + ",msg=" + errorMsg);
        // The caller always gets 2004 with a fixed message; the server's status and errorMsg only
        // reach the toast.
        this.resultListener.onFailture(2004, "用户未完成支付操作");
    }

    @Override
    public final void onOrderCreated(String orderId) {
        if (orderId != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("Key", 2001);
            bundle.putString("UserOrder", orderId);
            this.resultListener.onSuccess(bundle);
            this.outer.orderId = orderId;
            // Amount in hundredths, rounded; e.g. 6.0 becomes 600.
            this.outer.amountCents = Math.round(this.payInfo.getAmount() * 100);
            this.outer.productName = this.payInfo.getProductName();

            // For these three names, ten times the integer part of the amount is put in front of
            // the name; for example amount 6.5 with 钻石 gives "60钻石".
            if (this.outer.productName.equals("钻石") || this.outer.productName.equals("元宝")
                    || this.outer.productName.equals("水晶")) {
                this.outer.productName = String.valueOf(this.payInfo.getAmount().intValue() * 10)
                        + this.outer.productName;
            }
            // The context must be an Activity, or this cast throws.
            Activity activity = (Activity) this.outer.context;
            activity.runOnUiThread(new PayRunnable(this, orderId));
            // The same Bundle is reused, with Key overwritten and UserOrder unchanged. Since
            // runOnUiThread may only queue PayRunnable, this second report can arrive before the
            // payment UI opens.
            bundle.putInt("Key", 2002);
            this.resultListener.onSuccess(bundle);
        } else {
            SdkUtils.showLongToast(this.outer.context, "创建订单失败，请稍后重试");
            this.resultListener.onFailture(2004, "用户未完成支付操作");
        }
    }
}
