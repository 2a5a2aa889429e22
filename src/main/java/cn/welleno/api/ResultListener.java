package cn.welleno.api;

import android.os.Bundle;

/**
 * Answer of a login or pay call. Bundle keys: UserId, Account, Key, UserOrder.
 */
public interface ResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
