package cn.welleno.sdk.common;

import cn.welleno.sdk.gosdk.util.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the server, or the data of its answer: named string values, sent as JSON. Every
 * request carries appId, channelId and usesSdk and is signed with the app key.
 */
public abstract class SignedRequest {
    private final JSONObject values;

    protected SignedRequest(String appId, String channelId, String usesSdk) {
        this(new JSONObject());
        put("appId", appId);
        put("channelId", channelId);
        put("usesSdk", usesSdk);
    }

    protected SignedRequest(JSONObject values) {
        this.values = values;
    }

    protected final void put(String name, String value) {
        try {
            values.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    protected final String get(String name) {
        return values.isNull(name) ? null : values.optString(name);
    }

    /**
     * sign = md5(appId + channelId + usesSdk + action + time + appKey), time in seconds.
     */
    public final void sign(String action, String appKey) {
        put("action", action);
        put("time", String.valueOf(System.currentTimeMillis() / 1000));
        put("sign", SdkUtils.md5(get("appId") + get("channelId") + get("usesSdk") + action + get("time") + appKey));
    }

    public final String toJson() {
        return values.toString();
    }
}
