// STAND-IN for the Oppo game center SDK (sign-in and billing service that can't be had here).
package com.nearme.gamecenter.open.api;

/** The game's key and secret, and the game center's switches; the game answers its forced events. */
public abstract class GameCenterSettings {
    public static boolean isDebugModel;
    public static boolean isOritationPort;
    public static boolean proInnerSwitcher;

    final String appKey;
    final String appSecret;

    public GameCenterSettings(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public abstract void onForceReLogin();

    public abstract void onForceUpgradeCancel();
}
