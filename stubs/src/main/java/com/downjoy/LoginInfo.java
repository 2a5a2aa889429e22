// STAND-IN for the Downjoy SDK (sign-in and billing service that can't be had here).
package com.downjoy;

/** What the login dialog hands over: the member id (umid), names, token, or a message. */
public class LoginInfo {
    private final String umid;
    private final String userName;
    private final String nickName;
    private final String token;
    private final String msg;

    public LoginInfo(String umid, String userName, String nickName, String token, String msg) {
        this.umid = umid;
        this.userName = userName;
        this.nickName = nickName;
        this.token = token;
        this.msg = msg;
    }

    public String getUmid() {
        return umid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }
}
