package cn.welleno.sdk.gosdk.util;

import android.content.Context;

import cn.welleno.sdk.gosdk.model.AccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values kept in the app's preferences files.
 */
public final class PrefsStore {
    private static final String ACCOUNT_FILE = "GoGameAccount";

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Keeps the account, with its password where it has one, under the given key.
     */
    public static void saveAccount(Context context, AccountInfo accountInfo, String key) {
        putString(context, ACCOUNT_FILE, key, accountInfo.toJson());
    }

    /**
     * The account saved under the key, or null when there is none.
     */
    public static AccountInfo loadAccount(Context context, String key) {
        String json = context.getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE).getString(key, null);
        try {
            return json == null ? null : AccountInfo.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
