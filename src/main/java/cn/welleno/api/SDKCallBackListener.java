package cn.welleno.api;

/**
 * Events the SDK reports to the game, such as 2006 (switch account) and 2007 (exit).
 */
public interface SDKCallBackListener {
    void onCallBack(int code, String msg);
}
