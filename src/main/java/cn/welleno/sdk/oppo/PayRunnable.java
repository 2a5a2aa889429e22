/*
 * Posted by OppoPlatform.pay so that startPay runs on the UI thread.
 */
package cn.welleno.sdk.oppo;

final class PayRunnable implements Runnable {
    final OppoPlatform platform;

    PayRunnable(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        platform.startPay();
    }
}
