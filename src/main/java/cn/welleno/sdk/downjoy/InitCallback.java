/*
 * Completes Downjoy init by opening the login dialog and setting initialized, but only while the
 * adapter still holds a Downjoy instance.
 */
package cn.welleno.sdk.downjoy;

import com.downjoy.InitListener;

final class InitCallback implements InitListener {
    final DownjoySdkAdapter owner;

    InitCallback(DownjoySdkAdapter sdkAdapter) {
        owner = sdkAdapter;
    }

    public void onInitComplete() {
        if (owner.downjoy != null) {
            owner.openLoginDialog();
            owner.initialized = true;
        }
    }
}
