package cn.welleno.sdk.downjoy;

import com.downjoy.LogoutListener;
import com.downjoy.util.Util;

final class DownjoyLogoutListener implements LogoutListener {
    final DownjoySdkAdapter owner;

    DownjoyLogoutListener(DownjoySdkAdapter sdkAdapter) {
        owner = sdkAdapter;
    }

    public void onLogoutError(String errorMeg) {
        Util.alert(owner.context, "注销失败：" + errorMeg);
    }

    /**
     * A logout from the Downjoy UI is reported as 2006, switch account. It is reported only if
     * setCallBackListener was called.
     */
    public void onLogoutSuccess() {
        Util.alert(owner.context, "注销成功");
        if (owner.callbackListener != null) {
            owner.callbackListener.onCallBack(2006, "用户切换账号");
        }
    }
}
