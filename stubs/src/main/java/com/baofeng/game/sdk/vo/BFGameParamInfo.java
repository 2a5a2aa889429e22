/*
 * STAND-IN for the Baofeng game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baofeng.game.sdk.vo;

import com.baofeng.game.sdk.type.BFOrientation;

/** The game's ids, given to init. */
public class BFGameParamInfo {
    private int cpId;
    private String cpKey;
    private int gameId;
    private int serverId;
    private int channelId;
    private BFOrientation screenOrientation;

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setCpKey(String cpKey) {
        this.cpKey = cpKey;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setScreenOrientation(BFOrientation screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
