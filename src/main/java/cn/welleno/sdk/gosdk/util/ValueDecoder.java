package cn.welleno.sdk.gosdk.util;

/**
 * Reads the protected values of sdk.properties. Values are handed back as written.
 */
public final class ValueDecoder {
    public static String decode(String value) {
        return value;
    }
}
