/*
 * Reports the result of the Downjoy exit dialog to the listener given to exit: code 2000 is logged
 * and sent as 2007, user quit account, and other codes send nothing.
 */
package cn.welleno.sdk.downjoy;

import cn.welleno.api.SDKCallBackListener;
import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.downjoy.CallbackListener;

final class LogoutCallback implements CallbackListener {
    final DownjoySdkAdapter owner;

    /**
     * This is the listener from the exit call, not the adapter's callbackListener, which receives
     * 2006 from DownjoyLogoutListener instead.
     */
    private final SDKCallBackListener listener;

    LogoutCallback(DownjoySdkAdapter sdkAdapter, SDKCallBackListener callBackListener) {
        owner = sdkAdapter;
        listener = callBackListener;
    }


    private void handleLogoutResult(int resultCode) {
        if (2000 == resultCode) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "DCN logout ok");
            listener.onCallBack(2007, "用户退出账号");
        }
    }

    @Override
    public void callback(int resultCode, Object callbackObj) {
        if (2000 == resultCode) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, DownjoySdkAdapter.LOG_TAG, "DCN logout ok");
            listener.onCallBack(2007, "用户退出账号");
        }
    }
}
