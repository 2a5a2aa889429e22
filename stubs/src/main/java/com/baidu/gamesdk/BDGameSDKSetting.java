/*
 * STAND-IN for the Baidu game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baidu.gamesdk;

/** The game's app id and key and how the SDK shows itself, given to init. */
public class BDGameSDKSetting {
    public enum Domain { RELEASE }

    public enum Orientation { LANDSCAPE }

    private int appID;
    private String appKey;
    private Domain domain;
    private Orientation orientation;

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
