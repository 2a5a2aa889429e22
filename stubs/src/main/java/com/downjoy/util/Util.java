// STAND-IN for the Downjoy SDK (sign-in and billing service that can't be had here).
package com.downjoy.util;

import android.content.Context;
import android.widget.Toast;

/** The SDK's notice to the player. */
public final class Util {
    public static void alert(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
