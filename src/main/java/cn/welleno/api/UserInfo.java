/*
 * Mutable role data: a login fills id and nickname, role submission fills grade and zone, and the
 * same object goes along with pay, logout and exit. Accessors only store and return values, with
 * no checks; ints start at 0 and strings at null.
 */
package cn.welleno.api;

/**
 * The game's role data.
 */
public class UserInfo {
    private String userId;
    private String nickName;
    private int game_grade;
    private int zoneId;
    private String zoneName;
    /**
     * The demo's submitRoleData never sets partyName, vipLevel or balance, so they go out as null
     * and 0 there.
     */
    private String partyName;
    private int vipLevel;
    private int balance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGame_grade() {
        return game_grade;
    }

    public void setGame_grade(int game_grade) {
        this.game_grade = game_grade;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
