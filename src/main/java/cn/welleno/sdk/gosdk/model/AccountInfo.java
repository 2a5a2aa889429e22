/*
 * Holds an account as named string values: the account screens fill a request with setters and
 * send it signed, and fromJson wraps the data object of a server answer for the getters. The
 * signature covers appId, channelId, usesSdk, action, time and the app key, not the account
 * fields.
 */
package cn.welleno.sdk.gosdk.model;

import cn.welleno.sdk.common.SignedRequest;

import org.json.JSONObject;

/**
 * An account with its role data: sent to the server, and read from its answers.
 */
public final class AccountInfo extends SignedRequest {
    public AccountInfo(String appId, String channelId, String usesSdk) {
        super(appId, channelId, usesSdk);
    }

    private AccountInfo(JSONObject data) {
        super(data);
    }

    /**
     * Wraps the given object itself, so the getters read the server's data directly and return
     * null for a missing key or a JSON null.
     */
    public static AccountInfo fromJson(JSONObject data) {
        return new AccountInfo(data);
    }

    public String getUserId() {
        return get("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getAccount() {
        return get("account");
    }

    public void setAccount(String account) {
        put("account", account);
    }

    /**
     * The password is kept in the values as given and goes out in toJson.
     */
    public String getPassword() {
        return get("password");
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public String getLoginTime() {
        return get("loginTime");
    }

    public void setLoginTime(String loginTime) {
        put("loginTime", loginTime);
    }

    /**
     * What the player typed to log in.
     */
    public void setLoginInput(String loginInput) {
        put("loginInput", loginInput);
    }

    public void setNickName(String nickName) {
        put("nickName", nickName);
    }

    /**
     * The role fields from here down can be set but not read back through this class.
     */
    public void setGameGrade(String gameGrade) {
        put("gameGrade", gameGrade);
    }

    public void setZoneId(String zoneId) {
        put("zoneId", zoneId);
    }

    public void setZoneName(String zoneName) {
        put("zoneName", zoneName);
    }

    public void setPartyName(String partyName) {
        put("partyName", partyName);
    }

    public void setVipLevel(String vipLevel) {
        put("vipLevel", vipLevel);
    }

    public void setBalance(String balance) {
        put("balance", balance);
    }
}
