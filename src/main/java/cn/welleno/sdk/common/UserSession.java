/*
 * Wraps the JSON of a channel login: the SDK fills it through setters, signs it via SignedRequest
 * and sends it, and fromJson wraps the server's answer object so the getters can read the game's
 * user from it.
 */
package cn.welleno.sdk.common;

import org.json.JSONObject;

/**
 * A channel login sent to the server, and the game's user the server answers with.
 */
public final class UserSession extends SignedRequest {
    /**
     * Starts with appId, channelId and usesSdk only; sign must still be called before toJson is
     * sent.
     */
    public UserSession(String appId, String channelId, String usesSdk) {
        super(appId, channelId, usesSdk);
    }

    private UserSession(JSONObject data) {
        super(data);
    }

    /**
     * Keeps the given object itself as its values, so later setters write into the caller's JSON.
     */
    public static UserSession fromJson(JSONObject data) {
        return new UserSession(data);
    }

    /**
     * True when the server named the game's user.
     */
    public boolean isSuccess() {
        // A missing userId, a JSON null and an empty string all count as failure.
        return getUserId() != null && getUserId().length() > 0;
    }

    public String getUserId() {
        return get("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getChannelUserId() {
        return get("channelUserId");
    }

    public void setChannelUserId(String channelUserId) {
        put("channelUserId", channelUserId);
    }

    public String getAccount() {
        return get("account");
    }

    public void setAccount(String account) {
        put("account", account);
    }

    public String getLogTime() {
        return get("logTime");
    }

    public void setLogTime(String logTime) {
        put("logTime", logTime);
    }

    public String getToken() {
        return get("token");
    }

    public void setToken(String token) {
        put("token", token);
    }

    public String getSid() {
        return get("sid");
    }

    public void setSid(String sid) {
        put("sid", sid);
    }

    /**
     * The channel's uid of the player.
     */
    public void setUid(String uid) {
        put("uid", uid);
    }

    /**
     * uid, loginResult, deviceId, userName and nickName are only sent; none of them has a getter.
     */
    public void setLoginResult(String loginResult) {
        put("loginResult", loginResult);
    }

    public void setDeviceId(String deviceId) {
        put("deviceId", deviceId);
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public void setNickName(String nickName) {
        put("nickName", nickName);
    }
}
