// STAND-IN for the Oppo game center SDK (sign-in and billing service that can't be had here).
package com.nearme.gamecenter.open.api;

/** A payment of a fixed amount of Kebi (in hundredths of a yuan) for a number of goods. */
public class FixedPayInfo extends PayInfo {
    int goodsCount;

    public FixedPayInfo(String orderId, String attach, int amount) {
        super(orderId, attach, amount);
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }
}
