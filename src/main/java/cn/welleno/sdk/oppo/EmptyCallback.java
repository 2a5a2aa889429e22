/*
 * No-op game-center callback, used where a call's result is ignored, such as showing the floating
 * icon.
 */
package cn.welleno.sdk.oppo;

import com.nearme.gamecenter.open.api.ApiCallback;

final class EmptyCallback implements ApiCallback {
    final OppoPlatform platform;

    EmptyCallback(OppoPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onSuccess(String msg, int code) {
    }

    @Override
    public void onFailure(String msg, int code) {
    }
}
