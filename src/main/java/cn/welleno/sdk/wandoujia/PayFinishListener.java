/*
 * Receives the channel payment result started by PayRunnable and only shows a long toast, either
 * "payment failed" or "completed, confirming result". It reaches the Context through PayRunnable,
 * PayOrderCallback and WandouGameSdk, and sends nothing to the game's ResultListener.
 */
package cn.welleno.sdk.wandoujia;

import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;

final class PayFinishListener implements OnPayFinishedListener {
    final PayRunnable parent;

    PayFinishListener(PayRunnable runnable) {
        this.parent = runnable;
    }

    public final void onPayFail(PayResult result) {
        SdkUtils.showLongToast(this.parent.callback.outer.context, "支付失败！ ");
    }

    public final void onPaySuccess(PayResult result) {
        SdkUtils.showLongToast(this.parent.callback.outer.context, "支付完成!正在确认支付结果! ");
    }
}
