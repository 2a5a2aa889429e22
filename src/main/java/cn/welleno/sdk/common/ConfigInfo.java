/*
 * Builds a bundle of SDK settings from a Properties source, plus the channel id that
 * SdkUtils.getChannel reads under the key GO_CHANNEL_ID. load returns null when that channel id is
 * empty; otherwise it fills the fields through private setters, so callers can only read them. The
 * values of appid, appkey, AppSecret, goAppid and goAppKey go through ValueDecoder.decode, while
 * the other keys are copied as they are. A null Properties gives only the channel id, usesSdk 1
 * and the two default Go values. A debug value of exactly gogamedebug turns on GoGameSDK debug
 * logging and the static flag read by isDebugEnabled.
 */
package cn.welleno.sdk.common;

import android.content.Context;
import android.util.Log;

import cn.welleno.api.GoGameSDK;
import cn.welleno.sdk.gosdk.util.SdkUtils;
import cn.welleno.sdk.gosdk.util.ValueDecoder;

import java.util.Properties;

/**
 * sdk.properties: { usesdk, appid, appkey, AppSecret, goAppid, goAppKey,
 * gameName, merchantId, serverSeqNum, cpId, gameId,
 * CurrencyName 余额币的名称, CurrencyRate 余额币比例,
 * isLand 不填默认为true, debug=gogamedebug 打开调试日志 }
 */
public final class ConfigInfo {
    private static String TAG = "GoGameSDK";
    /**
     * Static and shared by every instance; the setter is only ever called with true, so once set
     * it stays on for the process.
     */
    private static boolean debugEnabled = false;

    /**
     * Stays 1 when usesdk is absent, and also when Properties is null.
     */
    private int usesSdk = 1;
    private String appId;
    private String appKey;
    private String appSecret;
    private String goAppId;
    private String goAppKey;
    private String gameName;
    private String channelId;
    private String merchantId;
    private String serverSeqNum;
    private String cpId;
    private String gameId;
    /**
     * The field defaults to false, but the properties branch of load sets true when the isLand key
     * is absent; a config loaded from null Properties keeps false.
     */
    private boolean isLand;
    private String currencyName; // 余额币名称
    /**
     * Parsed with Float.parseFloat and 0.0 when absent; for example CurrencyRate=0.1 gives 0.1f.
     */
    private float currencyRate; // 余额币比例

    

    public final int getUsesSdk() {
        return this.usesSdk;
    }


    public final String getAppId() {
        return this.appId;
    }


    public final String getAppKey() {
        return this.appKey;
    }


    public final String getGoAppId() {
        return this.goAppId;
    }


    public final String getGoAppKey() {
        return this.goAppKey;
    }

    public final String getGameName() {
        return this.gameName;
    }

    public final String getChannelId() {
        return this.channelId;
    }
    
    public final String getMerchantId() {
        return this.merchantId;
    }


    public final String getServerSeqNum() {
        return this.serverSeqNum;
    }


    public final String getCpId() {
        return this.cpId;
    }


    public final String getGameId() {
        return this.gameId;
    }


    public final String getCurrencyName() {
        return this.currencyName;
    }

    public final float getCurrencyRate() {
        return this.currencyRate;
    }


    public final boolean isLand() {
        return this.isLand;
    }

    public final String getAppSecret() {
        return appSecret;
    }

    

    /**
     * Returns null only when the channel id is empty, so callers must check for null. Otherwise it
     * always returns the instance, even after one of the handlers below has caught an exception,
     * in which case some fields may still hold their Java defaults.
     */
    public static ConfigInfo load(Context ac ,Properties properties ,String defaultGoAppId,String defaultGoAppKey) {
        ConfigInfo configInfo = new ConfigInfo();
        try {
            String gogameChannelId = SdkUtils.getChannel(ac,"GO_CHANNEL_ID");
            // An empty channel id stops the load before any property is read.
            if(gogameChannelId.equals("")){
               Log.e(TAG, "ConfigInfo||GO_CHANNEL_ID读取错误!请在主配置文件中正确配置GO_CHANNEL_ID，否则将导致签名错误");
               return null;
            }
            configInfo.setChannelId(gogameChannelId);
            // With no Properties, appId and appKey stay null, and gameName and the other strings
            // stay null too, rather than the empty strings the properties branch uses.
            if (properties == null) {
                configInfo.setUsesSdk(1);
                configInfo.setGoAppId(defaultGoAppId);
                configInfo.setGoAppKey(defaultGoAppKey);
            } else {
                SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "get sdk.properties Success");
                // A non-numeric usesdk throws NumberFormatException and jumps to the first
                // handler, so every field after this one keeps its default while channelId is
                // already set.
                configInfo.setUsesSdk(Integer.parseInt((properties.getProperty("usesdk") == null ? "1" : properties
                        .getProperty("usesdk"))));
                // A missing key becomes the empty string, not null; a present value is passed
                // through ValueDecoder.decode first.
                configInfo.setAppId(properties.getProperty("appid") != null ? ValueDecoder.decode(properties.getProperty("appid")) : "");
                configInfo.setAppKey(properties.getProperty("appkey") != null ? ValueDecoder.decode(properties.getProperty("appkey"))
                        : "");
                configInfo.setAppSecret(properties.getProperty("AppSecret") != null ? ValueDecoder.decode(properties
                        .getProperty("AppSecret")) : "");
                // Copied with no default, so gameName is null when the key is absent.
                configInfo.setGameName(properties.getProperty("gameName"));
                // Falls back to the caller's default only when the key is absent; a present but
                // empty value is still decoded.
                configInfo.setGoAppId(properties.getProperty("goAppid") != null ? ValueDecoder.decode(properties
                        .getProperty("goAppid")) : defaultGoAppId);
                configInfo.setGoAppKey(properties.getProperty("goAppKey") != null ? ValueDecoder.decode(properties
                        .getProperty("goAppKey")) : defaultGoAppKey);
                configInfo.setMerchantId(properties.getProperty("merchantId") != null ? properties
                        .getProperty("merchantId") : "");
                configInfo.setServerSeqNum(properties.getProperty("serverSeqNum") != null ? properties
                        .getProperty("serverSeqNum") : "");
                configInfo.setCpId(properties.getProperty("cpId") != null ? properties.getProperty("cpId") : "");
                configInfo.setGameId(properties.getProperty("gameId") != null ? properties.getProperty("gameId") : "");

                configInfo.setCurrencyName(properties.getProperty("CurrencyName") != null ? properties
                        .getProperty("CurrencyName") : "");
                // A malformed CurrencyRate also throws NumberFormatException, which leaves isLand
                // and debug unapplied.
                configInfo.setCurrencyRate(Float.parseFloat(properties.getProperty("CurrencyRate") != null ? properties
                        .getProperty("CurrencyRate") : "0.0"));
                // Boolean.valueOf returns true only for "true" in any letter case, so isLand=yes
                // gives false, while a missing key gives true.
                configInfo.setLand(properties.getProperty("isLand") != null ? Boolean.valueOf(properties.getProperty("isLand")) : true);

                String debugStr = properties.getProperty("debug") != null ? properties.getProperty("debug") : "";
                // The match is exact and case-sensitive; any other value leaves the debug flags as
                // they were.
                if (debugStr.equals("gogamedebug")) {
                    GoGameSDK.setDebugLog(true);
                    setDebugEnabled(true);
                }
            }
        } catch (NumberFormatException e) {
            // Only logs; the partly filled object still falls through to the return below.
            Log.e(TAG, e.getMessage());
        } catch (Exception e) {
            // fall back to the raw values without decoding them
            SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "get sdk.properties Success");
            // Reached for any other exception in the try block. Values set before the failure stay
            // unless they are overwritten here; cpId, gameId, CurrencyName, CurrencyRate and
            // isLand are not re-read. A non-numeric usesdk at this point is not caught and
            // propagates to the caller.
            configInfo.setUsesSdk(Integer.parseInt((properties.getProperty("usesdk") == null ? "1" : properties
                    .getProperty("usesdk"))));
            configInfo.setAppId(properties.getProperty("appid") != null ? properties.getProperty("appid") : "");
            configInfo.setAppKey(properties.getProperty("appkey") != null ? properties.getProperty("appkey") : "");
            // Unlike appid, appkey, goAppid and goAppKey in this block, AppSecret is still passed
            // through ValueDecoder.decode.
            configInfo.setAppSecret(properties.getProperty("AppSecret") != null ? ValueDecoder.decode(properties
                    .getProperty("AppSecret")) : "");
            configInfo.setGameName(properties.getProperty("gameName"));

            configInfo.setGoAppId(properties.getProperty("goAppid") != null ? properties.getProperty("goAppid")
                    : defaultGoAppId);
            configInfo.setGoAppKey(properties.getProperty("goAppKey") != null ? properties.getProperty("goAppKey")
                    : defaultGoAppKey);

            configInfo.setMerchantId(properties.getProperty("merchantId") != null ? properties
                    .getProperty("merchantId") : "");
            configInfo.setServerSeqNum(properties.getProperty("serverSeqNum") != null ? properties
                    .getProperty("serverSeqNum") : "");


            String debugStr = properties.getProperty("debug") != null ? properties.getProperty("debug") : "";
            if (debugStr.equals("gogamedebug")) {
                GoGameSDK.setDebugLog(true);
                setDebugEnabled(true);
            }
            // The log comes after the fields have been filled again, so the returned object
            // reflects the raw values.
            Log.e(TAG, e.getMessage());
        }
        return configInfo;
    }



    private void setCurrencyRate(float currencyRate) {
        this.currencyRate = currencyRate;
    }


    private void setUsesSdk(int usesSdk) {
        this.usesSdk = usesSdk;
    }


    /**
     * Fills the same fields, with the same defaults, as the exception handler in load: raw appid,
     * appkey, goAppid and goAppKey, a decoded AppSecret, and the debug check. It sets none of
     * channelId, cpId, gameId, the currency fields or isLand.
     */
    private static void applyProperties(ConfigInfo configInfo, Properties properties, String defaultGoAppId,
            String defaultGoAppKey) {
        SdkUtils.logIfDebug(SdkUtils.levelDebug, TAG, "get sdk.properties Success");
        configInfo.setUsesSdk(Integer.parseInt((properties.getProperty("usesdk") == null ? "1" : properties
                .getProperty("usesdk"))));
        configInfo.setAppId(properties.getProperty("appid") != null ? properties.getProperty("appid") : "");
        configInfo.setAppKey(properties.getProperty("appkey") != null ? properties.getProperty("appkey") : "");
        configInfo.setAppSecret(properties.getProperty("AppSecret") != null ? ValueDecoder.decode(properties
                .getProperty("AppSecret")) : "");
        configInfo.setGameName(properties.getProperty("gameName"));
        configInfo.setGoAppId(properties.getProperty("goAppid") != null ? properties.getProperty("goAppid")
                : defaultGoAppId);
        configInfo.setGoAppKey(properties.getProperty("goAppKey") != null ? properties.getProperty("goAppKey")
                : defaultGoAppKey);
        configInfo.setMerchantId(properties.getProperty("merchantId") != null ? properties
                .getProperty("merchantId") : "");
        configInfo.setServerSeqNum(properties.getProperty("serverSeqNum") != null ? properties
                .getProperty("serverSeqNum") : "");
        String debugStr = properties.getProperty("debug") != null ? properties.getProperty("debug") : "";
        if (debugStr.equals("gogamedebug")) {
            GoGameSDK.setDebugLog(true);
            setDebugEnabled(true);
        }
    }


    private void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Writes the static field, so a flag turned on while loading one config is seen through every
     * instance.
     */
    private static void setDebugEnabled(boolean debugEnabled) {
        ConfigInfo.debugEnabled = debugEnabled;
    }


    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }


    private void setLand(boolean isLand) {
        this.isLand = isLand;
    }


    private void setGoAppId(String goAppId) {
        this.goAppId = goAppId;
    }


    private void setGoAppKey(String goAppKey) {
        this.goAppKey = goAppKey;
    }

    private void setGameName(String gameName) {
        this.gameName = gameName;
    }
    
    private void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    private void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    private void setServerSeqNum(String serverSeqNum) {
        this.serverSeqNum = serverSeqNum;
    }

    private void setCpId(String cpId) {
        this.cpId = cpId;
    }

    private void setGameId(String gameId) {
        this.gameId = gameId;
    }


    private void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }


    private void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * Reports whether any load in the process has seen debug=gogamedebug, not something tied to a
     * single config.
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }


    /**
     * Concatenates every field, including appKey, appSecret and goAppKey as they are stored.
     */
    @Override
    public final String toString() {
        return "ConfigInfo [usesdk=" + usesSdk + ", appid=" + appId + ", appkey=" + appKey + ", AppSecret="
                + appSecret + ", goAppid=" + goAppId + ", goAppKey=" + goAppKey + ", channelId=" + channelId
                + ", gameName=" + gameName + ", merchantId=" + merchantId + ", serverSeqNum=" + serverSeqNum
                + ", cpId=" + cpId + ", gameId=" + gameId + ", isLand=" + isLand + ", currencyName=" + currencyName
                + ", currencyRate=" + currencyRate + "]";
    }

}
