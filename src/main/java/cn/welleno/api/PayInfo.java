/*
 * A plain holder of one payment request that the game fills and passes to the platform's pay. It
 * only stores and returns values, with no checks.
 */
package cn.welleno.api;

/**
 * What the game sells: amount in yuan, product, count and the game's own parameter string.
 */
public class PayInfo {
    private UserInfo userInfo;
    /**
     * Boxed, so it stays null until setAmount is called.
     */
    private Double amount;
    private String productName;
    private String productMsg;
    /**
     * The demo's pay never sets it, so it stays 0 there.
     */
    private int count;
    private String paramStr;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductMsg() {
        return productMsg;
    }

    public void setProductMsg(String productMsg) {
        this.productMsg = productMsg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getParamStr() {
        return paramStr;
    }

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }
}
