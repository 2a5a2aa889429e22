/*
 * Logs the reply to SdkController.submitData's post: status 1 as a debug success, any other status
 * and network errors as errors. Both methods first call release on the controller's shared
 * RequestClient.
 */
package cn.welleno.sdk.common;

import cn.welleno.sdk.gosdk.http.RequestCallback;
import cn.welleno.sdk.gosdk.util.SdkUtils;

final class SubmitDataCallback implements RequestCallback {
    final SdkController sdk;

    SubmitDataCallback(SdkController sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onResponse(int statusCode, String result) {
        this.sdk.requester.release();
        if (statusCode == 1) {
            SdkUtils.logIfDebug(SdkUtils.levelDebug, "NimbusSDK", "SubmitData Success!code=" + statusCode + ",msg=" + result);
        } else {
            SdkUtils.logIfDebug(SdkUtils.levelError, "NimbusSDK", "SubmitData is Fail!code=" + statusCode + ",msg=" + result);
        }
    }

    @Override
    public final void onNetError(int netErrorCode, String netErrorMsg) {
        this.sdk.requester.release();
        SdkUtils.logIfDebug(SdkUtils.levelError, "NimbusSDK", "SubmitData is Fail!netErrorCode=" + netErrorCode + ",netErrorMsg=" + netErrorMsg);
    }
}
