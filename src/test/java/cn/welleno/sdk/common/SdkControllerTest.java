/*
 * Robolectric tests of SdkController against the test GameServer. controller() saves channel id
 * "test" and calls createSdk with app id 10001. Tests cover which platform createSdk builds for
 * each usesdk value, storing the activation code, sending role data, and logout codes and retries.
 * network(false) saves the active network and removes it; network(true) restores the saved one, so
 * calls must come in that order.
 */
package cn.welleno.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import cn.welleno.api.UserInfo;
import cn.welleno.sdk.TestSupport;
import cn.welleno.sdk.gosdk.CorePlatform;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.stubs.GameServer;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkControllerTest {
    @Rule
    public TestSupport.Server server = new TestSupport.Server();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TestSupport.Answers answers = new TestSupport.Answers();

    private SdkController controller() {
        PrefsStore.putString(activity, "Channel", "GO_CHANNEL_ID", "test");
        SdkController controller = new SdkController(activity);
        controller.createSdk(activity, "10001", "k");
        return controller;
    }

    private static UserInfo user(String id) {
        UserInfo user = new UserInfo();
        user.setUserId(id);
        user.setNickName("hero");
        user.setGame_grade(12);
        return user;
    }

    @Test
    public void createSdkMakesThePlatformOfTheChannel() throws Exception {
        // Without a channel id in preferences or manifest meta-data, no platform is made.
        assertNull("no GO_CHANNEL_ID", new SdkController(activity).createSdk(activity, "10001", "k"));
        Bundle metaData = new Bundle();
        metaData.putString("GO_CHANNEL_ID", "from-manifest");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertTrue(new SdkController(activity).createSdk(activity, "10001", "k") instanceof CorePlatform);
        assertEquals("from-manifest", activity.getSharedPreferences("Channel", Context.MODE_PRIVATE)
                .getString("GO_CHANNEL_ID", null));

        Map<String, String> platforms = new LinkedHashMap<>();
        platforms.put("5", "oppo.OppoPlatform");
        platforms.put("6", "downjoy.DownjoySdkAdapter");
        platforms.put("7", "anzhi.AnzhiChannel");
        platforms.put("8", "wandoujia.WandouGameSdk");
        platforms.put("10", "baofeng.BaofengSdkAdapter");
        platforms.put("11", "multisdk.baidu.BaiDuGame");
        platforms.put("3", null);
        // The private properties field is replaced by reflection so each usesdk value can be tried
        // without a config file.
        Field field = SdkController.class.getDeclaredField("properties");
        field.setAccessible(true);
        for (Map.Entry<String, String> platform : platforms.entrySet()) {
            Properties properties = new Properties();
            for (String key : new String[] {"appid", "cpId", "gameId", "serverSeqNum", "merchantId"}) {
                // cpId, gameId, serverSeqNum and merchantId are set because BaofengSdkAdapter
                // needs them, as BaofengSdkAdapterTest also shows.
                properties.setProperty(key, "7");
            }
            properties.setProperty("usesdk", platform.getKey());
            SdkController controller = new SdkController(activity);
            field.set(controller, properties);
            Object sdk = controller.createSdk(activity, "10001", "k");
            // substring(15) strips the package prefix cn.welleno.sdk., which is 15 characters
            // long: cn.welleno.sdk.anzhi.AnzhiChannel becomes anzhi.AnzhiChannel. usesdk 3 gives
            // null.
            assertEquals(platform.getValue(), sdk == null ? null : sdk.getClass().getName().substring(15));
        }
    }

    @Test
    public void activationStoresTheCodeOnlyForTheRightAppKey() throws Exception {
        server.server.stop();
        // A server signing with a different key than testkey makes activation show an unauthorized
        // toast and store no code.
        server.server = GameServer.start("otherkey");
        controller().activate(activity);
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未授权"));
        assertNull(activity.getSharedPreferences("INSTALLATION", 0).getString("code", null));

        server.server.stop();
        server.server = GameServer.start(TestSupport.APP_KEY);
        controller().activate(activity);
        TestSupport.await(() -> activity.getSharedPreferences("INSTALLATION", 0).getString("code", null) != null);
        // With the matching key, the code 1 returned by the server is stored in INSTALLATION
        // preferences.
        assertEquals("1", activity.getSharedPreferences("INSTALLATION", 0).getString("code", null));
    }

    private void network(boolean connected) {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        if (connected) {
            shadowOf(manager).setActiveNetworkInfo(network);
        } else {
            // The saved network is what network(true) puts back.
            network = manager.getActiveNetworkInfo();
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    private NetworkInfo network;

    @Test
    public void submitDataPostsSignedRoleDataButNotWithoutNetworkOrUser() throws Exception {
        SdkController controller = controller();
        // A null user and, below, a missing network both send nothing, so only user 1002 reaches
        // the server.
        controller.submitData(activity, null);
        network(false);
        controller.submitData(activity, user("1001"));
        network(true);
        controller.submitData(activity, user("1002"));
        TestSupport.await(() -> !server.server.received("IGoGame", "ISaveGameInfo").isEmpty());
        // The pause gives any extra request time to arrive before the count is checked.
        Thread.sleep(200);
        assertEquals(1, server.server.received("IGoGame", "ISaveGameInfo").size());
        JSONObject sent = server.server.received("IGoGame", "ISaveGameInfo").get(0);
        assertEquals("1002 hero 12 SUBMITDATA", sent.getString("userId") + " " + sent.getString("nickName") + " "
                + sent.getString("gameGrade") + " " + sent.getString("action"));
        // The sign field is checked only for its length of 32 characters.
        assertEquals(32, sent.getString("sign").length());
    }

    @Test
    public void logoutReportsSuccessRetriesAndRefusesNoUser() throws Exception {
        SdkController controller = controller();
        controller.logout(activity, null, answers);
        controller.logout(activity, user(null), answers);
        // A null user or a user with a null id answers 2008 at once, without a request.
        assertEquals("[2008, 2008]", answers.codes.toString());

        controller.logout(activity, user("1001"), answers);
        TestSupport.await(() -> answers.codes.size() == 3);
        controller.logout(activity, user("1001"), answers);
        TestSupport.await(() -> answers.codes.size() == 4);
        // Each logout sends 4 requests (one refused, then 3 retries), so two logouts make 8, and
        // each still ends in 2008.
        assertEquals("refused, then 3 retries, twice", 8, server.server.received("IGoGame", "IGameLogout").size());
        assertEquals("[2008, 2008, 2008, 2008]", answers.codes.toString());

        // The stored LogTime is sent as loginTime in the next logout request.
        PrefsStore.putString(activity, "INSTALLATION", "LogTime", "1700000000");
        network(false);
        controller.logout(activity, user("1001"), answers);
        // Without a network, logout opens a retry dialog; the network comes back before its
        // positive button is clicked.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        network(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> answers.codes.size() == 5);
        // This logout succeeds, calling onSuccess(null), which Answers records as code 0 with a
        // null bundle.
        assertNull("onSuccess(null)", answers.last());
        // Index 8 is the ninth logout request, the first one after the 8 counted above.
        JSONObject sent = server.server.received("IGoGame", "IGameLogout").get(8);
        assertEquals("1001 1700000000", sent.getString("userId") + " " + sent.getString("loginTime"));
    }
}
