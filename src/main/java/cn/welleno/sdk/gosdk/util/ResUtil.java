package cn.welleno.sdk.gosdk.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so they resolve in whichever app holds the SDK.
 */
public final class ResUtil {
    public static String getString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
