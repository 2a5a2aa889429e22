package cn.welleno.api;

/**
 * Process-wide switches of the SDK that a game may set.
 */
public final class GoGameSDK {
    private static boolean debugLog = false;

    public static void setDebugLog(boolean debugLog) {
        GoGameSDK.debugLog = debugLog;
    }

    public static boolean isDebugLog() {
        return debugLog;
    }
}
