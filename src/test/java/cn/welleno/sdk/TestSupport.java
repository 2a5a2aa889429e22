package cn.welleno.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import cn.welleno.api.PayInfo;
import cn.welleno.api.ResultListener;
import cn.welleno.api.SDKCallBackListener;
import cn.welleno.api.UserInfo;
import cn.welleno.sdk.common.ConfigInfo;
import cn.welleno.sdk.gosdk.util.PrefsStore;
import cn.welleno.stubs.GameServer;
import cn.welleno.stubs.StandIns;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Shared by the tests: the server stand-in, waiting for answers, configs and a listener that records. */
public final class TestSupport {
    public static final String APP_KEY = "testkey";

    /** Idles the main looper until the condition holds; background answers reach the code through it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A payment of user 42 for gems. */
    public static PayInfo payInfo(double amount) {
        UserInfo user = new UserInfo();
        user.setUserId("42");
        PayInfo pay = new PayInfo();
        pay.setUserInfo(user);
        pay.setAmount(amount);
        pay.setProductName("gems");
        return pay;
    }

    /** Points the SDK at a server that answers every request with {}, a reply without state or data. */
    public static HttpServer emptyReplies() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty(GameServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** A config as createSdk loads it, for GO_CHANNEL_ID "test", with appid 10001 and appkey testkey. */
    public static ConfigInfo config(Context context, String... keyValues) {
        PrefsStore.putString(context, "Channel", "GO_CHANNEL_ID", "test");
        Properties properties = new Properties();
        properties.setProperty("appid", "10001");
        properties.setProperty("appkey", APP_KEY);
        for (int i = 0; i < keyValues.length; i += 2) {
            properties.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return ConfigInfo.load(context, properties, "10001", APP_KEY);
    }

    /** Starts the server stand-in for each test, and puts the SDK stand-ins back to player1, unpaid. */
    public static final class Server extends ExternalResource {
        public GameServer server;

        @Override
        protected void before() throws Exception {
            StandIns.reset();
            server = GameServer.start(APP_KEY);
        }

        @Override
        protected void after() {
            server.stop();
            StandIns.reset();
        }
    }

    /** Records every answer: the code (Key of a success bundle, 0 without one) and a copy of the bundle. */
    public static final class Answers implements ResultListener, SDKCallBackListener {
        public final List<Integer> codes = new ArrayList<>();
        public final List<Bundle> bundles = new ArrayList<>();

        @Override
        public void onSuccess(Bundle bundle) {
            codes.add(bundle == null ? 0 : bundle.getInt("Key", 0));
            bundles.add(bundle == null ? null : new Bundle(bundle));
        }

        @Override
        public void onFailture(int code, String msg) {
            codes.add(code);
            bundles.add(null);
        }

        @Override
        public void onCallBack(int code, String msg) {
            onFailture(code, msg);
        }

        public Bundle last() {
            return bundles.get(bundles.size() - 1);
        }
    }
}
