/*
 * Opens the channel payment with the product name and the amount in hundredths that
 * PayOrderCallback left on WandouGameSdk, plus the order id, and passes PayFinishListener for the
 * result. It reads those shared fields when it runs, not when it is created.
 */
package cn.welleno.sdk.wandoujia;

import android.app.Activity;

final class PayRunnable implements Runnable {
    final PayOrderCallback callback;
    private final String orderId;

    PayRunnable(PayOrderCallback callback, String orderId) {
        this.callback = callback;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        WandouGameSdk.gamesApi.pay((Activity) this.callback.outer.context, this.callback.outer.productName,
                this.callback.outer.amountCents, this.orderId, new PayFinishListener(this));
    }
}
