/*
 * Tests ConfigInfo.load directly. They cover the null result without a channel id, the defaults,
 * how a bad number stops filling midway, and which isLand and debug values count.
 * TestSupport.config is called first where a test needs the channel id "test" saved in preferences
 * before load runs.
 */
package cn.welleno.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.welleno.sdk.TestSupport;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Properties properties(String... keyValues) {
        Properties properties = new Properties();
        for (int i = 0; i < keyValues.length; i += 2) {
            properties.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return properties;
    }

    @Test
    public void loadNeedsAChannelIdAndFallsBackToTheDefaults() {
        // Nothing has saved GO_CHANNEL_ID yet in this test, so load returns null.
        assertNull(ConfigInfo.load(context, properties(), "id", "key"));
        ConfigInfo config = TestSupport.config(context);
        // usesdk falls back to 1, and isLand comes out true for properties that do not set it.
        assertEquals("test 1 10001 testkey true", config.getChannelId() + " " + config.getUsesSdk() + " "
                + config.getAppId() + " " + config.getAppKey() + " " + config.isLand());
        assertNull(config.getGameName());

        // Null properties still load, because the channel id was saved by TestSupport.config just
        // before. The go id and key come from the arguments, appid stays null and isLand is false.
        ConfigInfo bare = ConfigInfo.load(context, null, "goId", "goKey");
        assertEquals("1 goId goKey", bare.getUsesSdk() + " " + bare.getGoAppId() + " " + bare.getGoAppKey());
        assertNull(bare.getAppId());
        assertFalse(bare.isLand());
    }

    @Test
    public void badNumbersLeaveTheConfigPartlyFilled() {
        TestSupport.config(context);
        ConfigInfo badUsesSdk = ConfigInfo.load(context, properties("usesdk", "x", "appid", "9"), "id", "key");
        // "x" for usesdk leaves it at 1, and appid 9 is never stored, so the values after the bad
        // number stay unset.
        assertEquals("test 1", badUsesSdk.getChannelId() + " " + badUsesSdk.getUsesSdk());
        assertNull(badUsesSdk.getAppId());

        ConfigInfo badRate = ConfigInfo.load(context, properties("usesdk", "5", "CurrencyRate", "x"), "id", "key");
        assertEquals(5, badRate.getUsesSdk());
        // usesdk 5 is stored before the bad CurrencyRate, which stops loading before isLand is
        // set.
        assertFalse("isLand is not reached", badRate.isLand());
    }

    @Test
    public void isLandAndDebugTakeOnlyTheirExactValues() {
        TestSupport.config(context);
        // TRUE counts as true, but yes does not.
        assertTrue(ConfigInfo.load(context, properties("isLand", "TRUE"), "id", "key").isLand());
        assertFalse(ConfigInfo.load(context, properties("isLand", "yes", "debug", "on"), "id", "key").isLand());
        // debug "on" does not enable debugging; isDebugEnabled is static, so only a load with
        // gogamedebug switches it on.
        assertFalse(ConfigInfo.isDebugEnabled());
        ConfigInfo.load(context, properties("debug", "gogamedebug"), "id", "key");
        assertTrue(ConfigInfo.isDebugEnabled());
    }
}
