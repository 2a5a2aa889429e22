/*
 * STAND-IN for the Wandoujia games SDK (a sign-in and billing service that can't be had here):
 * only what cn.welleno.sdk.wandoujia calls.
 */
package com.wandoujia.mariosdk.plugin.api.model.model;

/** The signed-in player as the SDK names them: uid and session token, not yet checked by the game's server. */
public final class UnverifiedPlayer {
    private final String id;
    private final String token;

    public UnverifiedPlayer(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
