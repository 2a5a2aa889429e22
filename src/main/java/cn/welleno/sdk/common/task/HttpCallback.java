package cn.welleno.sdk.common.task;

import cn.welleno.sdk.common.UserSession;

/**
 * Answer of a user-info request: the session the server gave (null when the request was
 * cancelled), or the server's message.
 */
public interface HttpCallback {
    void onUserInfo(UserSession session);

    void onError(String msg);
}
