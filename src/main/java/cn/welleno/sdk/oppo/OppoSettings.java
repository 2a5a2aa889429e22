/*
 * Settings passed to GameCenterSDK.init, carrying the config's app key and secret as the channel
 * code and key; forced re-login and upgrade-cancel events are ignored.
 */
package cn.welleno.sdk.oppo;

import com.nearme.gamecenter.open.api.GameCenterSettings;

final class OppoSettings extends GameCenterSettings {
    final OppoPlatform platform;

    OppoSettings(OppoPlatform platform, String channelCode, String channelKey) {
        super(channelCode, channelKey);
        this.platform = platform;
    }


    @Override
    public void onForceReLogin() {
    }

    @Override
    public void onForceUpgradeCancel() {
    }
}
