/*
 * STAND-IN for the Anzhi user-centre SDK (a sign-in and billing service that can't be had here):
 * only what cn.welleno.sdk.anzhi calls.
 */
package com.anzhi.usercenter.sdk.item;

/** The game's keys, as the game hands them to the SDK. */
public final class CPInfo {
    private String appKey;
    private String secret;
    private String channel;
    private String gameName;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
