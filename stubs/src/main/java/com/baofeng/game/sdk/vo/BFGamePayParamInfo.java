/*
 * STAND-IN for the Baofeng game SDK (a sign-in and billing service that cannot be had here):
 * only what the project calls.
 */
package com.baofeng.game.sdk.vo;

/** One payment: the game's bill number, amount, extra data and notify address. */
public class BFGamePayParamInfo {
    private String cpBillNo;
    private String extra;
    private double cpBillMoney;
    private String notifyUrl;

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCpBillMoney(double cpBillMoney) {
        this.cpBillMoney = cpBillMoney;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
