// STAND-IN for the Oppo game center SDK (sign-in and billing service that can't be had here).
package com.nearme.oauth.model;

/** The signed-in player's data, as the game center hands it over. */
public class UserInfo {
    private final String data;

    public UserInfo(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserInfo" + data;
    }
}
