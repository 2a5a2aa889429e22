/*
 * Posted by pay() to the UI thread so that order creation starts there, using the pay state stored
 * on the adapter.
 */
package cn.welleno.sdk.downjoy;

final class CreateOrderRunnable implements Runnable {
    final DownjoySdkAdapter owner;

    CreateOrderRunnable(DownjoySdkAdapter sdkAdapter) {
        owner = sdkAdapter;
    }

    @Override
    public final void run() {
        this.owner.createOrder();
    }
}
