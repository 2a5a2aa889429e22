package cn.welleno.sdk.gosdk.util;

import android.content.Context;

import java.util.UUID;

public final class DeviceIdUtils {
    /**
     * One id for this install: made on the first call and kept in the "INSTALLATION" preferences.
     */
    public static synchronized String getUuid(Context context) {
        String uuid = context.getSharedPreferences("INSTALLATION", Context.MODE_PRIVATE).getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PrefsStore.putString(context, "INSTALLATION", "uuid", uuid);
        }
        return uuid;
    }
}
