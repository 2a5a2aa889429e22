/*
 * Result of the role data submitted by OppoPlatform.submitRoleInfo; success and failure are only
 * logged at debug level, no listener is told, and the failure log leaves out the code.
 */
package cn.welleno.sdk.oppo;

import cn.welleno.sdk.gosdk.util.SdkUtils;

import com.nearme.gamecenter.open.api.ApiCallback;

final class RoleSubmitCallback implements ApiCallback {
    final OppoPlatform platform;

    RoleSubmitCallback(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onSuccess(String msg, int code) {
        SdkUtils.logIfEnabled(SdkUtils.levelDebug, "GoGameSDK",
                "提交角色数据成功:" + msg + "#" + code);

    }

    @Override
    public void onFailure(String msg, int code) {
        SdkUtils.logIfEnabled(SdkUtils.levelDebug, "GoGameSDK",
                "提交角色数据失败:" + msg);

    }
}
