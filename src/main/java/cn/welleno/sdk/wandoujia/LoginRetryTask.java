/*
 * Runnable that calls WandouGameSdk.login() again; login posts it to the UI thread when the
 * channel login call throws.
 */
package cn.welleno.sdk.wandoujia;

final class LoginRetryTask implements Runnable {
    final WandouGameSdk owner;

    LoginRetryTask(WandouGameSdk sdk) {
        this.owner = sdk;
    }

    @Override
    public final void run() {
        this.owner.login();
    }
}
