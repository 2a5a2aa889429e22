/*
 * Runs login on the UI thread: it opens the Downjoy login dialog if init has finished, and
 * otherwise starts init, whose completion opens the dialog.
 */
package cn.welleno.sdk.downjoy;

final class LoginRunnable implements Runnable {
    final DownjoySdkAdapter owner;

    LoginRunnable(DownjoySdkAdapter sdkAdapter) {
        owner = sdkAdapter;
    }

    @Override
    public final void run() {
        if (owner.initialized) {
            owner.openLoginDialog();
        } else {
            owner.initDownjoy();
        }
    }
}
