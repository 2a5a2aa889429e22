package cn.welleno.sdk.gosdk.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects shared across the process, such as what a screen needs from the platform that opened it.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }
}
